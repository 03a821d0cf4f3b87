/*
 * Binds the start_dialog_wifi_connect layout, a LinearLayout root with one ImageView and two
 * TextViews, to final typed fields. Both inflate overloads funnel into bind. bind resolves the
 * three IDs in order and returns a new instance, or throws naming the first ID not found under the
 * root.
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

public final class StartDialogWifiConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGotoConn;

  @NonNull
  public final TextView tvSure;

  private StartDialogWifiConnectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvGotoConn, @NonNull TextView tvSure) {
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
  public static StartDialogWifiConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root's layout_ attributes yield no layout parameters
    // until it is attached elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartDialogWifiConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's root is returned rather than the parent. The
    // parent only lends layout parameters.
    View root = inflater.inflate(R.layout.start_dialog_wifi_connect, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException, before bind
      // is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartDialogWifiConnectBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_goto_conn;
      TextView tvGotoConn = (TextView) rootView.findViewById(id);
      if (tvGotoConn == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = (TextView) rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      // Runs only once all three children were found; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new StartDialogWifiConnectBinding((LinearLayout) rootView, ivClose, tvGotoConn,
          tvSure);
    }
    // id is left at the lookup that broke out. For example, a tree with iv_close but no
    // tv_goto_conn reports tv_goto_conn, and tv_sure is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
