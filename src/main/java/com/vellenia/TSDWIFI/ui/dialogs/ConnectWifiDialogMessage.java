/*
 * Shows a centered dialog with R.style.DialogTheme offering three choices about the Wi-Fi
 * connection. The connect button opens Settings.ACTION_WIFI_SETTINGS and dismisses. The confirm
 * button starts LiveActivity and dismisses, and close only dismisses. onCreateDialog inflates the
 * layout, sets it as content, widens its container to 80% of the screen and wires the buttons, in
 * that order. The binding is released in onDestroyView.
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
import com.vellenia.TSDWIFI.databinding.DialogWifiConnectMessageBinding;
import com.vellenia.TSDWIFI.ui.activities.LiveActivity;
import com.vellenia.TSDWIFI.util.DisplayUtils;

public class ConnectWifiDialogMessage extends DialogFragment {

    private DialogWifiConnectMessageBinding mWifiConnectBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(getArguments());
        mWifiConnectBinding = DialogWifiConnectMessageBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(mWifiConnectBinding.getRoot());
        // Must follow setContentView, because the root only gets a parent when the dialog takes it
        // as content.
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
        mWifiConnectBinding.tvSure.setOnClickListener(v -> {
            // LiveActivity is started from the host activity before dismiss, so getActivity() is
            // read while the fragment is still attached.
            LiveActivity.actionStart(getActivity());
            dismiss();
        });
        mWifiConnectBinding.ivClose.setOnClickListener(v -> this.dismiss());
    }

    private void fixRootView(View rootView) {
        ViewGroup parent = (ViewGroup) rootView.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        // Integer division comes first, so a 1080-pixel screen gives 108 * 8 = 864 and a
        // 1085-pixel screen also gives 864.
        layoutParams.width = DisplayUtils.getScreenWidth() / 10 * 8;
        parent.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mWifiConnectBinding = null;
    }
}
