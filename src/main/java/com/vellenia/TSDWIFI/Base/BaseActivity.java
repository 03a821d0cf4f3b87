/*
 * Base for activities that watch Wi-Fi: onCreate fits the system bar and caches the WifiManager,
 * and checkWifiConnect starts a one-second Timer. On each tick, on the timer's own thread, the
 * task checks connectivity, stores the current ssid and frequency in the WifiState singleton and
 * posts Constants.MSG_WHAT_DISCONNECT to the caller's Handler. mLastConnectState carries state
 * between ticks so a connected-to-broken change can be detected. onDestroy cancels the task and
 * timer, so subclasses that start the check rely on super.onDestroy running.
 */
package com.vellenia.TSDWIFI.Base;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.TSDWIFI.model.WifiState;
import com.vellenia.TSDWIFI.util.Constants;
import com.vellenia.TSDWIFI.util.SSIDUtil;
import com.vellenia.TSDWIFI.util.StatusBarUtils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity {

    private Timer mConnTimer;
    private TimerTask mConnTimerTask;
    private static final String TAG = "BaseActivity";
    /**
     * Result of the previous tick; it starts false, so a link that is already broken on the very
     * first tick produces no transition message.
     */
    protected boolean mLastConnectState;
    protected WifiManager mWifiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.fitSystemBar(this, true);
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }


    /**
     * Each call builds a new Timer and TimerTask and stores them in the fields that onDestroy
     * cancels; run executes off the main thread, so results reach the UI only through the
     * Handler's looper.
     */
    protected void checkWifiConnect(Handler handler) {

        mConnTimer = new Timer();
        mConnTimerTask = new TimerTask() {
            @Override
            public void run() {

                // MSG_WHAT_DISCONNECT is sent every second while Wi-Fi is down, apart from the
                // transition message below, so the handler can see repeats.
                if (!isWifiConnected()) {
                    handler.sendEmptyMessage(Constants.MSG_WHAT_DISCONNECT);
                }
                isOpenGps(BaseActivity.this);

                // The shared WifiState singleton is overwritten every tick, and frequency is read
                // from SSIDUtil only after getWifiSSID has run in the same tick.
                WifiState.getInstance().ssid = SSIDUtil.getWifiSSID(BaseActivity.this);
                WifiState.getInstance().frequency = SSIDUtil.frequency;
                Log.d(TAG, "===WIFI:ssid " + WifiState.getInstance().ssid + " frequency: " + WifiState.getInstance().frequency);
                // Notify only on the transition from connected to disconnected
                if (SSIDUtil.isBreaked(WifiState.getInstance().ssid, WifiState.getInstance().frequency)){
                    // Example: ticks reporting connected, connected, broken, broken send one
                    // transition message, on the third tick; a later connected tick sets the flag
                    // again so the next break notifies again.
                    if (mLastConnectState){
                        Log.d("BASE", "run: WIFI未连接"+Thread.currentThread().getName());
                        handler.sendEmptyMessage(Constants.MSG_WHAT_DISCONNECT);
                    }
                    mLastConnectState = false;
                }else {
                    mLastConnectState = true;
                }

            }
        };
        // Zero delay and a 1000 ms period: the first check runs at once, then once per second
        // until cancelled.
        mConnTimer.schedule(mConnTimerTask, 0,1000);
    }

    @Override
    protected void onDestroy() {
        // A Timer thread keeps firing after the activity is gone unless cancelled here; both
        // fields are nulled so a repeated call finds nothing to cancel.
        super.onDestroy();
        try {
            if (mConnTimerTask != null){
                mConnTimerTask.cancel();
                mConnTimerTask = null;
            }
            if (mConnTimer != null){
                mConnTimer.cancel();
                mConnTimer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when the network location provider is enabled; false when the context gives no
     * LocationManager.
     */
    public static boolean isOpenGps(Context context) {
        LocationManager locationManager =  (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return false;
    }

    /**
     * Asks ConnectivityManager for the TYPE_WIFI network and reports whether that network is
     * connected.
     */
    protected boolean isWifiConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


}
