/*
 * Binds the dialog_wifi_connect tree, giving typed access to the iv_close ImageView and the
 * tv_goto_settings TextView beside its LinearLayout root. Instances are built only through bind,
 * reached either directly or through inflate.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

/**
 * Holds the views of R.layout.dialog_wifi_connect that the code uses.
 * The root must be a LinearLayout.
 */
public final class DialogWifiConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGotoSettings;

  private DialogWifiConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvGotoSettings) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGotoSettings = tvGotoSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wifi_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.iv_close is also looked up by ActivityPlayerBinding and
      // DialogWifiConnectMessageBinding; findViewById searches only this rootView's subtree, so
      // each binding gets the view from its own tree.
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_goto_settings;
      TextView tvGotoSettings = rootView.findViewById(id);
      if (tvGotoSettings == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout, after both child
      // lookups have already succeeded.
      return new DialogWifiConnectBinding((LinearLayout) rootView, ivClose, tvGotoSettings);
    }
    // Example: with iv_close present and tv_goto_settings absent, id is R.id.tv_goto_settings and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
