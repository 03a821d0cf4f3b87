/*
 * FAQ page of three collapsible answers. Each question row flips its own flag and shows or hides
 * the matching answer, switching the arrow between up and down. The three rows share no state, so
 * opening one leaves the others as they are.
 */
package com.vellenia.TSDWIFI.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.FragmentFaqBinding;

public class FaqFragment extends Fragment {

    private FragmentFaqBinding mFaqBinding;

    /**
     * Each flag records whether its answer is expanded. It starts false, so the first tap on a
     * question sets it true, shows the answer and the up arrow, and the next tap hides it again.
     */
    private boolean isShow01 = false;
    private boolean isShow02 = false;
    private boolean isShow03 = false;

    @SuppressWarnings("unused")
    public static FaqFragment newInstance() {
        return new FaqFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mFaqBinding = FragmentFaqBinding.inflate(inflater, container, false);
        return mFaqBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }

    private void initListener() {
        mFaqBinding.llProblem1.setOnClickListener(v -> {
            // The flag is flipped before it is read, so the branch follows the new state.
            isShow01 = !isShow01;
            if (isShow01) {
                // Collapsing uses GONE rather than INVISIBLE, so the hidden answer takes no space
                // and the rows below move up.
                mFaqBinding.tvContent1.setVisibility(View.VISIBLE);
                mFaqBinding.img1.setImageResource(R.mipmap.ic_up_black);
            } else {
                mFaqBinding.tvContent1.setVisibility(View.GONE);
                mFaqBinding.img1.setImageResource(R.mipmap.ic_down_black);
            }
        });

        mFaqBinding.llProblem2.setOnClickListener(v -> {
            isShow02 = !isShow02;
            if (isShow02) {
                mFaqBinding.tvContent2.setVisibility(View.VISIBLE);
                mFaqBinding.img2.setImageResource(R.mipmap.ic_up_black);
            } else {
                mFaqBinding.tvContent2.setVisibility(View.GONE);
                mFaqBinding.img2.setImageResource(R.mipmap.ic_down_black);
            }
        });

        mFaqBinding.llProblem3.setOnClickListener(v -> {
            isShow03 = !isShow03;
            if (isShow03) {
                mFaqBinding.tvContent3.setVisibility(View.VISIBLE);
                mFaqBinding.img3.setImageResource(R.mipmap.ic_up_black);
            } else {
                mFaqBinding.tvContent3.setVisibility(View.GONE);
                mFaqBinding.img3.setImageResource(R.mipmap.ic_down_black);
            }
        });
    }

    /**
     * Nothing is refreshed on show or hide; expanded answers stay as they were.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
