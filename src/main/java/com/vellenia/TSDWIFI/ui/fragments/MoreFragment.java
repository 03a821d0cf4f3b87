/*
 * Shows the app's more page: a version label built from the shared WifiState singleton and three
 * rows that each open an activity. onCreateView inflates the view binding, then onViewCreated
 * fills the label and attaches the row listeners, and onHiddenChanged refreshes the label when the
 * page comes back.
 */
package com.vellenia.TSDWIFI.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellenia.TSDWIFI.databinding.FragmentMoreBinding;
import com.vellenia.TSDWIFI.model.WifiState;
import com.vellenia.TSDWIFI.ui.activities.FeedbackActivity;
import com.vellenia.TSDWIFI.ui.activities.InstructionsActivity;
import com.vellenia.TSDWIFI.ui.activities.PrivacyPolicyActivity;

/**
 * @desc: More Page
 */
public class MoreFragment extends Fragment {

    /**
     * Set in onCreateView; initView, initListener and onHiddenChanged all dereference it, so they
     * rely on the view having been inflated first.
     */
    private FragmentMoreBinding mMoreBinding;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        mMoreBinding = FragmentMoreBinding.inflate(inflater, container, false);
        return mMoreBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        // A versionName of 1.2.0 is shown as V1.2.0.
        mMoreBinding.tvVersionCode.setText("V" + WifiState.getInstance().versionName);
    }

    private void initListener() {
        mMoreBinding.llInstructions.setOnClickListener(view -> navigateTo(InstructionsActivity.class));

        mMoreBinding.llPrivacyPolicy.setOnClickListener(view -> navigateTo(PrivacyPolicyActivity.class));

        mMoreBinding.llFeedback.setOnClickListener(view -> navigateTo(FeedbackActivity.class));
    }

    /**
     * Builds an explicit intent from the host activity to the given class and starts it; each of
     * the three row listeners calls this.
     */
    private <T> void navigateTo(Class<T> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    /**
     * Refreshes the version label each time the page is shown again, since versionName may have
     * changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mMoreBinding.tvVersionCode.setText("V" + WifiState.getInstance().versionName);
        }
    }
}
