/*
 * Home panel showing the device Wi-Fi connection and the battery, reading the shared WifiState
 * singleton. initListener wires two taps. The Wi-Fi row opens MainActivity's connection dialog
 * when not connected, and the start button either launches LiveActivity or picks one of two
 * connection dialogs. uiByWifiState redraws the connection labels and runs each time the fragment
 * is shown again, while uiByChargeState is called from outside with charge data. The casts need
 * the fragment to be hosted by MainActivity.
 */
package com.vellenia.TSDWIFI.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.FragmentEarVisibleBinding;
import com.vellenia.TSDWIFI.model.WifiState;
import com.vellenia.TSDWIFI.ui.activities.LiveActivity;
import com.vellenia.TSDWIFI.ui.activities.MainActivity;

public class EarVisibleFragment extends Fragment {
    private static final String TAG = "EarVisibleFragment";

    private FragmentEarVisibleBinding mBinding;

    @SuppressWarnings("unused")
    public static EarVisibleFragment newInstance() {
        return new EarVisibleFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentEarVisibleBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }



    private void initListener() {
        mBinding.llWifiConn1.setOnClickListener(v -> {
            // A tap while already connected does nothing.
            if (!WifiState.getInstance().connectedDeviceWifi) {
                ((MainActivity) getActivity()).openConnectionDialog();
            }
        });
        mBinding.rlStart.setOnClickListener(v -> {
            if(WifiState.getInstance().connectedDeviceWifi){
                LiveActivity.actionStart(getActivity());
            }else {
                // A frequency other than -1 together with a null SSID or one containing "unknown"
                // opens the message dialog. Every other case, for example frequency -1 with any
                // SSID, opens the start dialog.
                if (WifiState.getInstance().frequency != -1 && (WifiState.getInstance().ssid == null || WifiState.getInstance().ssid.contains("unknown"))) {
                    ((MainActivity) getActivity()).openConnectionDialogMessage();
                } else {
                    ((MainActivity) getActivity()).openStartConnectionDialog();
                }
            }

        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The labels refresh only when the fragment becomes visible, not when it is hidden.
        if (!hidden){
            uiByWifiState();
        }
    }

    /**
     * chargeState 1 shows the charging icon and label. Any other value shows the percentage
     * clamped to 0..100 and rounded by %.0f, so -5 shows "0%", 57.6 shows "58%" and 120 shows
     * "100%".
     */
    public void uiByChargeState(int chargeState, float percent) {
        if (chargeState == 1) {
            mBinding.ivBatteryImg.setImageResource(R.mipmap.ic_charge_black);
            mBinding.tvBattery.setText("正在充电");
        } else {
            if (percent < 0) {
                percent = 0;
            } else if (percent > 100) {
                percent = 100;
            }
            mBinding.ivBatteryImg.setImageResource(R.mipmap.ic_battery_black);
            mBinding.tvBattery.setText(String.format("%.0f", percent)+"%");
        }
    }

    public void uiByWifiState() {
        if (WifiState.getInstance().connectedDeviceWifi) {
            mBinding.llWifiConn.setClickable(false);
            Log.e(TAG, "===updateUiByWifiState: "  + WifiState.getInstance().connectedDeviceWifi);
            mBinding.connProjectName.setText(R.string.wifi_conn_name);
            mBinding.tvConnectState.setText(getString(R.string.conn));
            if (WifiState.getInstance().ssid != null) {
                mBinding.tvConnectWifiSsid.setText(WifiState.getInstance().ssid);
            }
        } else {
            mBinding.llWifiConn.setClickable(true);
            mBinding.connProjectName.setText(R.string.wifi_conn_name);
            mBinding.tvConnectState.setText(getString(R.string.ununited));
            mBinding.tvConnectWifiSsid.setText(getString(R.string.click_conn_wifi));

            // Without a device connection the battery readout is reset to 0% with its own icon,
            // replacing whatever uiByChargeState last drew.
            mBinding.tvBattery.setText("0%");
            mBinding.ivBatteryImg.setImageResource(R.mipmap.ic_battery_1);
        }
    }

}
