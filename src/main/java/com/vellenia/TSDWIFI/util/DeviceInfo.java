/*
 * Records which Wi-Fi device the phone joined. save() fills a WifiInfos with the bssid, the last
 * known location when location permission is granted, a per-install UUID and a fixed product id.
 * It then stores the record as JSON under the "wifi_info" preferences, and getWifiInfos reads it
 * back. getInstance keeps one instance per process, so the first context and location manager
 * passed are the ones used.
 */
package com.vellenia.TSDWIFI.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.vellenia.TSDWIFI.model.WifiInfos;

import java.util.UUID;

/**
 * describe:设备信息工具类
 */
public class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    /**
     * getLocation reads providers through this; only the public constructor sets it.
     */
    protected LocationManager mLocationManager;
    private Context mContext;
    /**
     * Holds the first instance created through getInstance; later calls return it unchanged.
     */
    private static DeviceInfo mInfo;

    private DeviceInfo(Context context) {
        mContext = context;
    }

    public DeviceInfo(Context context, LocationManager locationManager) {
        mContext = context;
        mLocationManager = locationManager;
    }

    /**
     * Double-checked creation; the arguments of calls after the first are ignored.
     */
    public static DeviceInfo getInstance(Context context,LocationManager locationManager) {
        if (mInfo == null) {
            synchronized (DeviceInfo.class) {
                if (mInfo == null) {
                    mInfo = new DeviceInfo(context,locationManager);
                }
            }
        }
        return mInfo;
    }



    /**
     * 获取手机唯一id 并保存
     * @return uuid
     */
    private String getPhoneUuid() {
        // Generated once and stored, so later calls return the same id, provided BaseUtils returns
        // null for a missing key.
        String phoneUuid = BaseUtils.getSharedPreferences(mContext, "wifi_info","phoneUUI");
        if (phoneUuid == null) {
            phoneUuid = UUID.randomUUID().toString();
            BaseUtils.setSharedPreferences(mContext, "wifi_info", "phoneUUI", phoneUuid);
        }
        return phoneUuid;
    }

    /**
     * 保存设备（连接wifi）的信息
     *
     * @param bssid wifi设备的 bssid
     */
    public void save(String bssid) {
        WifiInfos wifiInfos = new WifiInfos();
        Log.d(TAG, "===macAddress "+bssid);
        Location location = getLocation();
        // The uuid field holds the device's bssid; the phone's own id goes in a separate field.
        wifiInfos.setUuid( bssid);
        // Latitude and longitude stay unset when no location is available.
        if (location != null){
            String lat = String.valueOf(location.getLatitude());
            String lng = String.valueOf(location.getLongitude());
            wifiInfos.setLat(lat);
            wifiInfos.setLng(lng);
            Log.d(TAG, "===lat "+ lat);
            Log.d(TAG, "===lng: "+ lng);
        }
        String uuid = getPhoneUuid();
        Log.d(TAG, "=== " + uuid);
        wifiInfos.setPhoneUuid(uuid);
        wifiInfos.setProductId("1375696890867617794");
        Gson gson = new Gson();
        // Replaces any record saved earlier under the same key.
        BaseUtils.setSharedPreferences(mContext, "wifi_info", "wifiinfo", gson.toJson(wifiInfos));
    }

    /**
     * 获取经纬度
     *
     * @return Location(Latitude Longitude)
     */
    private Location getLocation() {
        // 获取最好的定位方式
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//高精度
        criteria.setAltitudeRequired(false);//无high要求
        criteria.setBearingRequired(false);//无方向要求
        criteria.setCostAllowed(true);//允许有花费
        criteria.setPowerRequirement(Criteria.POWER_LOW);//低功耗

        /**
         * 获取当前可能可用于的位置提供程序的名称，同时根据标准限制结果
         */
        String bestProvider = mLocationManager.getBestProvider(criteria, true);
        // Both fine and coarse permission are required; missing either gives null, so save()
        // stores no coordinates.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //没有权限
            return null;
        }
        /**
         * 要根据给定的提供程序获取位置，请首先使用getProviders（）获取提供程序的列表， 或使用getBestProvider（）选择最佳提供程序。 然后可以通过将此方法返回的Location传递给getLatitude（），getLongitude（）等来从中检索各个坐标。
         *
         * 可以使用getLastKnownLocation（String）获取之前已知的位置， 或使用requestLocationUpdates（String，long，float，LocationListener）注册监听器以获取位置更新。
         */
        Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Tries the network fix first and falls back to GPS; both may be null when no provider has
        // a cached fix.
        if (location == null) {
            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        return location;
    }

    /**
     * 获取保存的设备信息
     */
    public WifiInfos getWifiInfos() {
        String wifiinfo = BaseUtils.getSharedPreferences(mContext, "wifi_info","wifiinfo");
        WifiInfos wifiInfos = null;
        // Returns null when nothing has been saved.
        if (wifiinfo != null) {
            Gson gson = new Gson();
            wifiInfos = gson.fromJson(wifiinfo, WifiInfos.class);
        }
        return wifiInfos;
    }

}
