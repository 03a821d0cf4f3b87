/*
 * Runs the app's main screen. A bottom bar of four tabs switches between four fragments that are
 * added once to one container and then shown or hidden, and the fragment references are saved and
 * restored with the instance state. It tracks whether the phone is on the device's Wi-Fi in the
 * WifiState singleton, using a broadcast receiver registered in onStart and unregistered in
 * onStop, plus a background SSID check in onResume. While on that network, the UDP sensor channel,
 * built around the main-thread handler, runs on a cached thread pool, and the handler turns sensor
 * packets into a charge level for the ear fragment. On other networks, the phone's Wi-Fi info is
 * posted to a server through Retrofit at most once per start.
 */
package com.vellenia.TSDWIFI.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.vellenia.TSDWIFI.Base.BaseActivity;
import com.vellenia.TSDWIFI.R;
import com.vellenia.TSDWIFI.databinding.ActivityMainBinding;
import com.vellenia.TSDWIFI.model.WifiInfos;
import com.vellenia.TSDWIFI.model.WifiState;
import com.vellenia.TSDWIFI.net.ApiServer;
import com.vellenia.TSDWIFI.net.RetrofitApi;
import com.vellenia.TSDWIFI.net.UdpImageChannel;
import com.vellenia.TSDWIFI.net.UdpSensorChannel;
import com.vellenia.TSDWIFI.ui.dialogs.ConnectWifiDialog;
import com.vellenia.TSDWIFI.ui.dialogs.ConnectWifiDialogMessage;
import com.vellenia.TSDWIFI.ui.dialogs.StartConnectWifiDialog;
import com.vellenia.TSDWIFI.ui.fragments.EarVisibleFragment;
import com.vellenia.TSDWIFI.ui.fragments.FaqFragment;
import com.vellenia.TSDWIFI.ui.fragments.MoreFragment;
import com.vellenia.TSDWIFI.ui.fragments.PhotoAlbumFragment;
import com.vellenia.TSDWIFI.util.BaseUtils;
import com.vellenia.TSDWIFI.util.Constants;
import com.vellenia.TSDWIFI.util.DeviceInfo;
import com.vellenia.TSDWIFI.util.SSIDUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页展示内容
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    /**
     * Bundle keys under which onSaveInstanceState stores each tab fragment and onCreate looks it
     * up again, so each key must stay unique among the four.
     */
    private final String EAR_KEY = "0";
    private final String ALBUM_KEY = "1";
    private final String FAQ_KEY = "2";
    private final String MORE_KEY = "3";
    private EarVisibleFragment mEarVisibleFragment;
    private PhotoAlbumFragment mPhotoAlbumFragment;
    private FaqFragment mFaqFragment;
    private MoreFragment mMoreFragment;
    private ActivityMainBinding mBinding;
    /**
     * The tab view last passed to switchTab, which makes a repeat click on the current tab a
     * no-op; it is null until the first switchTab call in onCreate.
     */
    private View mSelectedTab;
    /**
     * Copied from SSIDUtil on the onResume background thread and later handed to DeviceInfo.save
     * in updateUiByWifiState; it stays null until that thread has run.
     */
    private String macAddress;
    /**
     * Becomes true in onStop; from then on onRequestPermissionsResult no longer shows the
     * go-to-settings dialog.
     */
    private boolean isRequest = false;

    /**
     * Created once in onCreate around mHandler; updateUiByWifiState submits this same instance to
     * the executor, and both onStop and a Wi-Fi disconnect close it.
     */
    private UdpSensorChannel mUdpSensorChannel;
    /**
     * Cached pool created in onCreate; in this class its only job is running mUdpSensorChannel.
     */
    private ExecutorService mExecutorService;

    private WifiBroadcastReceiver mWifiBroadcastReceiver;

    /**
     * Written by the thread started in onCreate and read from other threads, so both readers check
     * it for null first.
     */
    private DeviceInfo info;

    /**
     * Set true in onStart and cleared by the receiver when it starts a report, so at most one
     * Wi-Fi report is started per start of the activity.
     */
    private boolean isSendMessage;

    /**
     * One reused instance per dialog; the open*Dialog methods check isAdded before showing it.
     */
    private ConnectWifiDialog mConnectWifiDialog;
    private StartConnectWifiDialog mStartConnectWifiDialog;
    private ConnectWifiDialogMessage mConnectWifiDialogMessage;

    /**
     * Read only by the socket branch of mHandler; within this class it is only ever assigned
     * false.
     */
    private boolean isShowTs = false;
    /**
     * Bound to the main looper, so its branches can touch fragments and views directly; the 200 ms
     * delayed update posted by the receiver also runs here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only the sensor, disconnect and socket codes are handled; the socket code does
            // nothing further, whether or not isShowTs is set. The sensor code carries a raw
            // status packet whose obj must be a byte array of at least 10 bytes.
            if (msg.what == Constants.MSG_WHAT_SOCKET) {
                if (isShowTs) return;
            } else if (msg.what == Constants.MSG_WHAT_SENSOR) {
                byte[] bytes = (byte[]) msg.obj;
                String bits = UdpImageChannel.bytes2HexString(bytes);
                // Takes hex characters 2 to 5 of the packet string, one 16-bit value, and parses
                // it as unsigned hex, so i ranges from 0 to 65535.
                String s = bits.substring(2, 6);
                int i = Integer.valueOf(s, 16);
                // The raw value is scaled by 0.00247 and then tripled; for example, i = 500 gives
                // v1 = 1.235 and v2 = 3.705.
                float v1 = i * 0.00247f;
                float v2 = v1 * 3;
                float electricQuantity;
                // Below 3.5 the level is pinned at 1. From 3.5 up it grows by 100 per 0.7, so
                // 3.705 gives (0.205 / 0.7) * 100 ≈ 29.3 and 4.2 gives about 100; nothing here
                // caps larger readings.
                if (v2 < 3.5) {
                    electricQuantity = 1;
                } else {
                    electricQuantity = ((v2 - 3.5f) / 0.6999998f) * 100;
                }
                // Byte 9 goes to the fragment as it is, without the scaling applied to the level.
                byte currentElectricQuantity = bytes[9];
                mEarVisibleFragment.uiByChargeState(currentElectricQuantity, electricQuantity);
            } else if (msg.what == Constants.MSG_WHAT_DISCONNECT) {
                // The disconnect code only clears the device-Wi-Fi flag and refreshes the
                // fragment. It does not close the sensor channel.
                WifiState.getInstance().connectedDeviceWifi = false;
                // The isAdded check keeps the refresh from reaching a fragment that is not
                // attached when the message arrives.
                if (mEarVisibleFragment.isAdded()) {
                    mEarVisibleFragment.uiByWifiState();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMainBinding.inflate(this.getLayoutInflater());
        setContentView(mBinding.getRoot());
        // On a fresh start all four fragments are created and added. After recreation the
        // FragmentManager has already re-added them, so only the field references are looked up,
        // which keeps initFragment from adding duplicates.
        if (savedInstanceState == null) {
            initFragment();
        } else {
            mEarVisibleFragment = (EarVisibleFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, EAR_KEY);
            mPhotoAlbumFragment = (PhotoAlbumFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, ALBUM_KEY);
            mFaqFragment = (FaqFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, FAQ_KEY);
            mMoreFragment = (MoreFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, MORE_KEY);
        }
        // The result arrives later in onRequestPermissionsResult, which also decides whether the
        // privacy dialog appears.
        requestPermission();
        initListener();
        //默认选中第一个标签并显示蓝色
        switchTab(mBinding.llEarVisible);
        checkWifiConnect(mHandler);
        // The executor and the sensor channel are created here, before onResume's thread can reach
        // updateUiByWifiState, which needs both.
        mExecutorService = Executors.newCachedThreadPool();
        mConnectWifiDialog = new ConnectWifiDialog();
        mStartConnectWifiDialog = new StartConnectWifiDialog();
        mConnectWifiDialogMessage = new ConnectWifiDialogMessage();
        mUdpSensorChannel = new UdpSensorChannel(this.mHandler);
        // DeviceInfo is built off the main thread. Until this finishes, info is null, and
        // updateUiByWifiState and retrofitPost skip their DeviceInfo work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                info = new DeviceInfo(MainActivity.this, locationManager);
            }
        }).start();
        // Stores the app version in WifiState, where retrofitPost reads it for the version header.
        getVersionName();
    }



    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Each fragment reference is stored under its key so that onCreate can fetch the same
        // instances after recreation instead of adding new ones.
        if (mEarVisibleFragment != null) {
            getSupportFragmentManager()
                    .putFragment(outState, EAR_KEY, mEarVisibleFragment);
        }
        if (mPhotoAlbumFragment != null) {
            getSupportFragmentManager()
                    .putFragment(outState, ALBUM_KEY, mPhotoAlbumFragment);
        }
        if (mFaqFragment != null) {
            getSupportFragmentManager()
                    .putFragment(outState, FAQ_KEY, mFaqFragment);
        }
        if (mMoreFragment != null) {
            getSupportFragmentManager()
                    .putFragment(outState, MORE_KEY, mMoreFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-arms the one-report-per-start flag that the receiver reads.
        isSendMessage = true;
        // 初始化 WIFI 广播接收者
        mWifiBroadcastReceiver = new WifiBroadcastReceiver();
        // 注册监听 WIFI 连接状态广播接收者,当连接上 WIFI 或与 WIFI 断开连接的时候进入手机此广播接收者
        // Registered here, before onStart returns, so that onStop always finds the receiver.
        registerWifiConnectChangeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSelectedTab still points at the current tab here, so this call returns early and only
        // fills in the default tab when it is null.
        switchTab(mSelectedTab);
        // SSID, frequency and MAC are read off the main thread, then the UI is refreshed on it.
        // updateUiByWifiState starts the sensor channel only when this check finds the phone on
        // the device network.
        new Thread(new Runnable() {
            @SuppressLint("MissingPermission")
            @Override
            public void run() {
                WifiState.getInstance().ssid = SSIDUtil.getWifiSSID(MainActivity.this);
                WifiState.getInstance().frequency = SSIDUtil.frequency;
                macAddress = SSIDUtil.macAddress;
                // Here the device-Wi-Fi flag is decided from both SSID and frequency, while the
                // receiver sets it at connect time from the SSID alone.
                WifiState.getInstance().connectedDeviceWifi = SSIDUtil.isConned(WifiState.getInstance().ssid, WifiState.getInstance().frequency);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUiByWifiState();
                        if (mEarVisibleFragment.isAdded()) {
                            mEarVisibleFragment.uiByWifiState();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From now on a permission result no longer shows the settings dialog.
        isRequest = true;
        if (mUdpSensorChannel != null) {
            // The channel is closed on every stop; onResume's thread submits the same instance
            // again if the phone is still on the device Wi-Fi.
            mUdpSensorChannel.close();
        }
        // The catch covers the IllegalArgumentException of a receiver that is not registered.
        try {
            if (mWifiBroadcastReceiver != null) {
                unregisterReceiver(mWifiBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowTs = false;
    }


    /**
     * Each bottom-bar item calls switchTab with its own view, and the view's id picks the
     * fragment.
     */
    private void initListener() {
        mBinding.llEarVisible.setOnClickListener(view -> {
            switchTab(mBinding.llEarVisible);
        });
        mBinding.llProjectAlbum.setOnClickListener(view -> {
            switchTab(mBinding.llProjectAlbum);
        });
        mBinding.llFaq.setOnClickListener(view -> {
            switchTab(mBinding.llFaq);
        });
        mBinding.llMore.setOnClickListener(view -> {
            switchTab(mBinding.llMore);
        });
    }

    private void initFragment() {
        // Each fragment is added to fl_content_view in its own transaction, so all four end up
        // added and visible until switchTab hides the other three.
        if (mEarVisibleFragment == null) {
            mEarVisibleFragment = EarVisibleFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content_view, mEarVisibleFragment);
            fragmentTransaction.commit();
        }
        if (mPhotoAlbumFragment == null) {
            mPhotoAlbumFragment = PhotoAlbumFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content_view, mPhotoAlbumFragment);
            fragmentTransaction.commit();
        }

        if (mFaqFragment == null) {
            mFaqFragment = FaqFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content_view, mFaqFragment);
            fragmentTransaction.commit();
        }

        if (mMoreFragment == null) {
            mMoreFragment = MoreFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_content_view, mMoreFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * 隐藏全部Fragment
     *
     * @param fragmentTransaction
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // The null checks let this run before any fragment exists; it only queues hides on the
        // caller's transaction and leaves the commit to the caller.
        if (mEarVisibleFragment != null) {
            fragmentTransaction.hide(mEarVisibleFragment);
        }
        if (mPhotoAlbumFragment != null) {
            fragmentTransaction.hide(mPhotoAlbumFragment);
        }
        if (mFaqFragment != null) {
            fragmentTransaction.hide(mFaqFragment);
        }
        if (mMoreFragment != null) {
            fragmentTransaction.hide(mMoreFragment);
        }
    }

    /**
     * 显示对应的Fragment
     *
     * @param fragment 要显示的Fragment
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            // Hiding all four and showing one in the same transaction leaves exactly one tab
            // visible. commitAllowingStateLoss lets the switch go through even after the state is
            // saved, but such a switch can be lost if the activity is then recreated.
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            hideAllFragment(transaction);
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void updateUiByWifiState() {
        // Only while the phone is on the device Wi-Fi, a thread submits the sensor channel to the
        // pool and saves the network info with the MAC read in onResume.
        if (WifiState.getInstance().connectedDeviceWifi) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e(TAG, "===run: 线程启动");
                        // The channel runs on a pool thread, while info.save runs on this extra
                        // thread; any exception from either step is only printed.
                        mExecutorService.execute(mUdpSensorChannel);

                        if (info != null) {
                            // 获取联网信息
                            info.save(macAddress);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * All four permissions go into one request under REQUEST_PERMISSION_LOCATION, the code that
     * onRequestPermissionsResult matches on.
     */
    private void requestPermission() {
        // 获取位置和电话权限
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,

        }, Constants.REQUEST_PERMISSION_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_PERMISSION_LOCATION) {
            // The settings dialog is considered only when both location permissions are denied;
            // either one being granted is enough to skip it.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //未授权
                if (!isRequest) {
                    isRequest = false;
                    // The positive button opens this app's system settings page, where the user
                    // can grant the permission, and then closes the dialog.
                    BaseUtils.showDialog(this,
                            getString(R.string.hint_title),
                            getString(R.string.hint_permissions),
                            getString(R.string.hint_permissions_sure),
                            getString(R.string.cancel), new BaseUtils.OnPositiveClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    openAppDetailSettings(MainActivity.this);
                                    dialog.dismiss();
                                }
                            });

                }
            }
            // The privacy dialog shows until the user agrees; state is null before the first answer.
            String state = BaseUtils.getSharedPreferences(this, "privacy_policy_state", "state");
            if (!"1".equals(state)) {
                BaseUtils.showDialog(this);
            }
        }
    }

    // 打开连接到指定WiFi的对话框
    public void openConnectionDialog() {
        // All three dialogs share the tag "WiFi", so while any one of them is in the
        // FragmentManager the others will not open; isAdded also keeps the same instance from
        // being shown twice.
        if (getSupportFragmentManager().findFragmentByTag("WiFi") != null) return;
        if (!mConnectWifiDialog.isAdded()) {
            mConnectWifiDialog.show(getSupportFragmentManager(), "WiFi");
        }
    }

    // 打开连接到指定WiFi的对话框
    public void openStartConnectionDialog() {
        // Same single-dialog rule as openConnectionDialog, through the shared "WiFi" tag.
        if (getSupportFragmentManager().findFragmentByTag("WiFi") != null) return;
        if (!mStartConnectWifiDialog.isAdded()) {
            mStartConnectWifiDialog.show(getSupportFragmentManager(), "WiFi");
        }
    }

    // 打开连接到指定WiFi信息的对话框
    public void openConnectionDialogMessage() {
        if (getSupportFragmentManager().findFragmentByTag("WiFi") != null) return;
        if (!mConnectWifiDialogMessage.isAdded()) {
            mConnectWifiDialogMessage.show(getSupportFragmentManager(), "WiFi");
        }
    }

    /**
     * 注册监听 WIFI 连接状态广播接收者,当连接上 WIFI 或与 WIFI 断开连接的时候进入手机此广播接收者
     */
    private void registerWifiConnectChangeReceiver() {
        //创建广播接收器接收WiFi状态变化的广播
        IntentFilter filter = new IntentFilter();
        // onReceive acts only on NETWORK_STATE_CHANGED_ACTION; the other two actions also reach
        // the receiver but pass through it with no effect.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the receiver created in onStart; onStop unregisters that same object.
        registerReceiver(mWifiBroadcastReceiver, filter);
    }

    /**
     * 监听 WIFI 状态改变广播的接收者
     */
    private class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // On a disconnect the device-Wi-Fi flag is cleared and the channel closed before
                // the fragment redraws, and the stored frequency is reset to -1 in every case.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (mUdpSensorChannel != null) {
                        WifiState.getInstance().connectedDeviceWifi = false;
                        mUdpSensorChannel.close();
                        if (mEarVisibleFragment.isAdded()) {
                            mEarVisibleFragment.uiByWifiState();
                        }
                    }
                    if (WifiState.getInstance().frequency != -1) {
                        WifiState.getInstance().frequency = -1;
                    }
                    Log.i(TAG, "===wifi断开");
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) { //连接状态
                    // SSID and frequency are refreshed first, because isFoseeDevice chooses
                    // between the two connect paths from the SSID.
                    WifiState.getInstance().ssid = SSIDUtil.getWifiSSID(MainActivity.this);
                    WifiState.getInstance().frequency = SSIDUtil.frequency;
                    if (!SSIDUtil.isFoseeDevice(WifiState.getInstance().ssid)) {
                        // A non-device network starts the report once per start; the flag is
                        // cleared before the thread starts, so a second connect broadcast cannot
                        // start another report.
                        if (isSendMessage) {
                            isSendMessage = false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    retrofitPost();
                                }
                            }).start();
                        }

                    } else {
                        if (!WifiState.getInstance().connectedDeviceWifi) {
                            WifiState.getInstance().connectedDeviceWifi = true;
                        }
                        if (mEarVisibleFragment.isAdded()) {
                            mEarVisibleFragment.uiByWifiState();
                        }

                        // The channel start is delayed 200 ms on mHandler. Because
                        // updateUiByWifiState re-checks connectedDeviceWifi when it runs, a
                        // disconnect within that window means nothing is started.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateUiByWifiState();
                            }
                        }, 200);
                    }
                }
            }
        }
    }

    /**
     * 跳转到权限设置
     */
    private void openAppDetailSettings(Context context) {
        // Opens the system app-details screen for this package, addressed by a package: URI;
        // NEW_TASK lets the settings screen start in a task of its own.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);

    }

    /**
     * 根据TabId切换Fragment
     *
     * @param tab
     */
    private void switchTab(View tab) {
        // A null tab falls back to the ear tab, and the current tab returns early, so a repeated
        // click redraws nothing.
        if (tab != null) {
            if (mSelectedTab == tab) {
                return;
            }
        }
        if (tab == null) {
            tab = mBinding.llEarVisible;
        }
        Log.e(TAG, "===switchTab: " + (tab == null));
        // Each case paints its own icon and label blue and the other three black, then shows its
        // fragment. An id that matches no case changes nothing on screen but is still recorded in
        // mSelectedTab.
        switch (tab.getId()) {
            case R.id.ll_ear_visible:
                mBinding.ivEarImg.setImageResource(R.mipmap.ic_tab_ear_blue);
                mBinding.tvEar.setTextColor(getResources().getColor(R.color.mainBlue));
                mBinding.ivAlbumImg.setImageResource(R.mipmap.ic_tab_photo_black);
                mBinding.tvAlbum.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivFaqImg.setImageResource(R.mipmap.ic_tab_question_black);
                mBinding.tvFaq.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivMoreImg.setImageResource(R.mipmap.ic_tab_more_black);
                mBinding.tvMore.setTextColor(getResources().getColor(R.color.black));
                showFragment(mEarVisibleFragment);
                break;
            case R.id.ll_project_album:
                mBinding.ivEarImg.setImageResource(R.mipmap.ic_tab_ear_black);
                mBinding.tvEar.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivAlbumImg.setImageResource(R.mipmap.ic_tab_photo_blue);
                mBinding.tvAlbum.setTextColor(getResources().getColor(R.color.mainBlue));
                mBinding.ivFaqImg.setImageResource(R.mipmap.ic_tab_question_black);
                mBinding.tvFaq.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivMoreImg.setImageResource(R.mipmap.ic_tab_more_black);
                mBinding.tvMore.setTextColor(getResources().getColor(R.color.black));
                showFragment(mPhotoAlbumFragment);
                break;
            case R.id.ll_faq:
                mBinding.ivEarImg.setImageResource(R.mipmap.ic_tab_ear_black);
                mBinding.tvEar.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivAlbumImg.setImageResource(R.mipmap.ic_tab_photo_black);
                mBinding.tvAlbum.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivFaqImg.setImageResource(R.mipmap.ic_tab_question_bluek);
                mBinding.tvFaq.setTextColor(getResources().getColor(R.color.mainBlue));
                mBinding.ivMoreImg.setImageResource(R.mipmap.ic_tab_more_black);
                mBinding.tvMore.setTextColor(getResources().getColor(R.color.black));
                showFragment(mFaqFragment);
                break;
            case R.id.ll_more:
                mBinding.ivEarImg.setImageResource(R.mipmap.ic_tab_ear_black);
                mBinding.tvEar.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivAlbumImg.setImageResource(R.mipmap.ic_tab_photo_black);
                mBinding.tvAlbum.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivFaqImg.setImageResource(R.mipmap.ic_tab_question_black);
                mBinding.tvFaq.setTextColor(getResources().getColor(R.color.black));
                mBinding.ivMoreImg.setImageResource(R.mipmap.ic_tab_more_blue);
                mBinding.tvMore.setTextColor(getResources().getColor(R.color.mainBlue));
                showFragment(mMoreFragment);
                break;
        }
        mSelectedTab = tab;
    }

    private void getVersionName() {
        WifiState.getInstance().versionName = BaseUtils.getVersionName(this);
        Log.e(TAG, "===versionName " + WifiState.getInstance().versionName);
    }


    private void retrofitPost() {
        // info is built on a thread of its own; until it is set there is nothing to report.
        WifiInfos wifiInfos = info == null ? null : info.getWifiInfos();
        // The report is skipped when there is no phone UUID.
        if (wifiInfos == null || wifiInfos.getPhoneUuid() == null) {
            return;
        }
        // The headers carry the product id, a fixed client type, and the version that
        // getVersionName stored in onCreate before the receiver was registered.
        String productId = wifiInfos.getProductId();
        Map<String, String> heads = new HashMap<>();
        heads.put("productId", productId);
        heads.put("clientType", "Android");
        heads.put("version", WifiState.getInstance().versionName);
        RetrofitApi instance = RetrofitApi.getInstance(heads);
        // If either lookup returns null, the report ends without sending anything.
        if (instance == null) return;
        ApiServer apiServer = instance.getApiServer(ApiServer.class);
        if (apiServer == null) return;
        // The Wi-Fi info is sent as a JSON body. The response body is only logged; an error reply
        // has none, so its status code is logged instead.
        apiServer.getWifiInfo(RequestBody.create(new Gson().toJson(wifiInfos), MediaType.parse("application/json"))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    Log.d(TAG, "===responseResult  " + (body != null ? body.string() : response.code()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "===onFailure: ", t);
            }
        });
    }
}
