/*
 * Shows a centered dialog with R.style.DialogTheme asking the user to connect to Wi-Fi. The
 * connect button opens Settings.ACTION_WIFI_SETTINGS and then dismisses. The confirm and close
 * buttons both only dismiss, so neither leads anywhere else. onCreateDialog inflates the layout,
 * sets it as content, widens its container and wires the buttons. The binding is released in
 * onDestroyView.
 */
package com.vellenia.TSDWIFI.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.StartDialogWifiConnectBinding;
import com.vellenia.TSDWIFI.util.DisplayUtils;

public class StartConnectWifiDialog extends DialogFragment {

    private StartDialogWifiConnectBinding mWifiConnectBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(getArguments());
        mWifiConnectBinding = StartDialogWifiConnectBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(mWifiConnectBinding.getRoot());
        // Needs the root already placed in the dialog by setContentView, since it resizes the
        // root's parent.
        fixRootView(mWifiConnectBinding.getRoot());
        initListener();
        return dialog;
    }

    private void initListener() {
        mWifiConnectBinding.tvGotoConn.setOnClickListener(v -> {
            Intent dialogIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(dialogIntent);
            dismiss();
        });
        mWifiConnectBinding.tvSure.setOnClickListener(v -> this.dismiss());
        mWifiConnectBinding.ivClose.setOnClickListener(v -> this.dismiss());
    }

    private void fixRootView(View rootView) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // The width is the screen width / 10 * 8; for 720 pixels that is 72 * 8 = 576.
        layoutParams.width = DisplayUtils.getScreenWidth() / 10 * 8;
        parent.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWifiConnectBinding = null;
    }
}
