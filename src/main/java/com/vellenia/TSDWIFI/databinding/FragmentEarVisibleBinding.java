/*
 * Binds the fragment_ear_visible tree, holding typed references to eight views (four TextViews,
 * one ImageView, two LinearLayouts and one RelativeLayout) plus the LinearLayout root. Callers
 * either go through inflate, which hands the new tree to bind, or bind a view they already have.
 * bind performs every lookup once and fails on the first missing id, so all fields are set
 * whenever an instance exists.
 */
package com.vellenia.TSDWIFI.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.TSDWIFI.R;

/**
 * Holds the views of R.layout.fragment_ear_visible that the code uses.
 * The root must be a LinearLayout.
 */
public final class FragmentEarVisibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connProjectName;

  @NonNull
  public final ImageView ivBatteryImg;

  @NonNull
  public final LinearLayout llWifiConn;

  @NonNull
  public final LinearLayout llWifiConn1;

  @NonNull
  public final RelativeLayout rlStart;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvConnectWifiSsid;

  /**
   * Stores the eight references bind found; it does no checking of its own.
   */
  private FragmentEarVisibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connProjectName, @NonNull ImageView ivBatteryImg,
      @NonNull LinearLayout llWifiConn, @NonNull LinearLayout llWifiConn1,
      @NonNull RelativeLayout rlStart, @NonNull TextView tvBattery,
      @NonNull TextView tvConnectState, @NonNull TextView tvConnectWifiSsid) {
    this.rootView = rootView;
    this.connProjectName = connProjectName;
    this.ivBatteryImg = ivBatteryImg;
    this.llWifiConn = llWifiConn;
    this.llWifiConn1 = llWifiConn1;
    this.rlStart = rlStart;
    this.tvBattery = tvBattery;
    this.tvConnectState = tvConnectState;
    this.tvConnectWifiSsid = tvConnectWifiSsid;
  }

  /**
   * Returns the root as a LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it; otherwise
   * it is used only to build the root's LayoutParams.
   */
  @NonNull
  public static FragmentEarVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ear_visible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarVisibleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.conn_project_name;
      TextView connProjectName = rootView.findViewById(id);
      if (connProjectName == null) {
        break missingId;
      }

      id = R.id.iv_battery_img;
      ImageView ivBatteryImg = rootView.findViewById(id);
      if (ivBatteryImg == null) {
        break missingId;
      }

      id = R.id.ll_wifi_conn;
      LinearLayout llWifiConn = rootView.findViewById(id);
      if (llWifiConn == null) {
        break missingId;
      }

      // ll_wifi_conn and ll_wifi_conn1 are separate ids looked up independently, and the layout
      // must contain both.
      id = R.id.ll_wifi_conn1;
      LinearLayout llWifiConn1 = rootView.findViewById(id);
      if (llWifiConn1 == null) {
        break missingId;
      }

      id = R.id.rl_start;
      // findViewById takes its return type from the variable, so if rl_start exists but is not a
      // RelativeLayout, the assignment throws ClassCastException instead of reaching the
      // missing-id message.
      RelativeLayout rlStart = rootView.findViewById(id);
      if (rlStart == null) {
        break missingId;
      }

      // tv_battery is also an id in activity_live; here it is resolved only within this tree.
      id = R.id.tv_battery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_connect_state;
      TextView tvConnectState = rootView.findViewById(id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_connect_wifi_ssid;
      TextView tvConnectWifiSsid = rootView.findViewById(id);
      if (tvConnectWifiSsid == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentEarVisibleBinding((LinearLayout) rootView, connProjectName, ivBatteryImg,
          llWifiConn, llWifiConn1, rlStart, tvBattery, tvConnectState, tvConnectWifiSsid);
    }
    // Example: if the first five views are found and tv_battery is not, id is R.id.tv_battery and
    // the message names it; the later lookups were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
