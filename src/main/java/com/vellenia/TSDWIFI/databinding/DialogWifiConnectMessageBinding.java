/*
 * Binds the dialog_wifi_connect_message tree to one ImageView and two TextViews plus its
 * LinearLayout root. inflate builds the tree from the layout resource and calls bind, which
 * searches for the three views in order and either builds the binding or throws, naming the first
 * one missing.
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
 * Holds the views of R.layout.dialog_wifi_connect_message that the code uses.
 * The root must be a LinearLayout.
 */
public final class DialogWifiConnectMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGotoConn;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, and bind is its only caller, which passes references it has already checked for null.
   */
  private DialogWifiConnectMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvGotoConn, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvGotoConn = tvGotoConn;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiConnectMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only for LayoutParams; the tree is added to it separately, and
   * only when attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static DialogWifiConnectMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wifi_connect_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiConnectMessageBinding bind(@NonNull View rootView) {
    int id;
    // The id variable carries the current lookup out of this block on failure, so the message
    // below names iv_close, tv_goto_conn or tv_sure, whichever failed first.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_goto_conn;
      TextView tvGotoConn = rootView.findViewById(id);
      if (tvGotoConn == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogWifiConnectMessageBinding((LinearLayout) rootView, ivClose, tvGotoConn,
          tvSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
