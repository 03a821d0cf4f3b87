/*
 * Shows a bottom sheet offering to save or cancel. onCreateDialog inflates the layout into the
 * sheet and wires both taps. Save calls the registered OnMediaSaveListener, if one was set, and
 * then dismisses; cancel only dismisses. The listener has to be set through setOnMediaSaveListener
 * before the user taps save, or the sheet just closes.
 */
package com.vellenia.TSDWIFI.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.vellenia.TSDWIFI.databinding.DialogBottomSaveBinding;

public class BottomSaveDialog extends BottomSheetDialogFragment {

    private DialogBottomSaveBinding mBottomSaveBinding;

    private OnMediaSaveListener mOnMediaSaveListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        mBottomSaveBinding = DialogBottomSaveBinding.inflate(LayoutInflater.from(requireContext()));
        dialog.setContentView(mBottomSaveBinding.getRoot());
        initListener();
        return dialog;
    }

    private void initListener() {
        mBottomSaveBinding.tvSave.setOnClickListener(v -> {
            if (mOnMediaSaveListener != null) {
                mOnMediaSaveListener.onMediaSave();
            }
            // The callback runs before dismiss, while the sheet is still showing and attached.
            this.dismiss();
        });
        mBottomSaveBinding.tvCancel.setOnClickListener(v -> this.dismiss());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBottomSaveBinding = null;
    }

    public void setOnMediaSaveListener(OnMediaSaveListener onMediaSaveListener) {
        this.mOnMediaSaveListener = onMediaSaveListener;
    }

    public interface OnMediaSaveListener {
        /**
         * 保存媒体文件
         */
        void onMediaSave();
    }
}
