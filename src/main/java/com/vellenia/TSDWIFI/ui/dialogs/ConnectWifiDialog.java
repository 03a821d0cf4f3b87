/*
 * Shows a centered dialog with R.style.DialogTheme that sends the user to the system Wi-Fi
 * settings. onCreate sets the style, and onCreateDialog inflates the layout, sets it as content,
 * widens its container and wires the buttons. Close only dismisses; the settings button opens
 * Settings.ACTION_WIFI_SETTINGS and then dismisses. The binding is released in onDestroyView.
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
import com.vellenia.TSDWIFI.databinding.DialogWifiConnectBinding;
import com.vellenia.TSDWIFI.util.DisplayUtils;

public class ConnectWifiDialog extends DialogFragment {

    private DialogWifiConnectBinding mWifiConnectBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(getArguments());
        mWifiConnectBinding = DialogWifiConnectBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(mWifiConnectBinding.getRoot());
        // Must follow setContentView, because the root only has a parent once it has been added to
        // the dialog.
        fixRootView(mWifiConnectBinding.getRoot());
        initListener();
        return dialog;
    }

    private void initListener() {
        mWifiConnectBinding.ivClose.setOnClickListener(v -> this.dismiss());
        mWifiConnectBinding.tvGotoSettings.setOnClickListener(v -> {
            Intent dialogIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(dialogIntent);
            dismiss();
        });
    }

    private void fixRootView(View rootView) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // The container is 80% of the screen width, dividing before multiplying: a 1085-pixel
        // screen gives 1085 / 10 = 108, times 8 = 864.
        layoutParams.width = DisplayUtils.getScreenWidth() / 10 * 8;
        parent.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWifiConnectBinding = null;
    }
}
