/*
 * Reads the current Wi-Fi network name and checks it against the product name held in
 * Constants.WIFI_NAME. getWifiSSID tries three sources in order: WifiInfo, then the active
 * NetworkInfo's extra info, then a lookup of the network id among configured networks. Along the
 * way it stores the frequency in a public static field, and when a name is found it also stores
 * the MAC address. The three predicates take a name and a network id and decide by substring
 * match.
 */
package com.vellenia.TSDWIFI.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class SSIDUtil {
    /**
     * 连接失败，SSID返回的值
     */
    private static final String WIFISSID_UNKNOW = "<unknown ssid>";
    /**
     * 当前WIFI频率
     */
    public static int frequency;

    /**
     * Set only when getWifiSSID finds a usable name. Otherwise it keeps the value from an earlier
     * call, or null.
     */
    public static String macAddress;
    /**
     * 不包含unknown且为本产品名称时返回true
     */
    public static boolean isFoseeDevice(String textWifiStatus) {
        // Null text or text containing "unknown" is not a match. Otherwise a match needs the
        // product name somewhere in the text.
        if (textWifiStatus == null) return false;
        if (textWifiStatus.contains("unknown")) return false;
        return isProductRealName(textWifiStatus);
    }

    /**
     * 连接失败的情况包括:
     * 1)networkId==-1;
     * 2)不包含unknown时根据isProductRealName判断;
     */
    public static boolean isBreaked(String textWifiStatus,int networkId) {
        // Network id -1 counts as broken whatever the text says. Null text or text containing
        // "unknown" is not counted as broken.
        if (networkId == -1) return true;
        if (textWifiStatus == null) return false;
        if (textWifiStatus.contains("unknown")) return false;
        return !isProductRealName(textWifiStatus);
    }

    /**
     * True only with a network id other than -1 and text containing WIFI_NAME; text containing
     * "unknown" is not rejected here.
     */
    public static boolean isConned(String textWifiStatus, int networkId) {
        boolean res = false;
        if (textWifiStatus == null) return false;
        if(networkId != -1){
            res = isProductRealName(textWifiStatus);
        }
        return res;
    }

    private static boolean isProductRealName(String text) {
        return isProductType(text);
    }

    /**
     * A plain case-sensitive substring test, so any longer name that contains the product name
     * also passes.
     */
    private static boolean isProductType(String text) {
        return text.contains(Constants.WIFI_NAME);
    }


    public static String getWifiSSID(Context context) {
        WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // The frequency is recorded before the SSID is checked, so it is updated on every call.
        frequency = wifiInfo.getFrequency();
        String SSID = null;
        if (wifiInfo != null) {
            SSID = wifiInfo.getSSID();
        }
        if (null != SSID) {
            SSID = SSID.trim();
        }
        // A name wrapped in double quotes has them stripped, so "\"Net\"" becomes Net.
        if (!TextUtils.isEmpty(SSID) && SSID.charAt(0) == '"' && SSID.charAt(SSID.length() - 1) == '"') {
            SSID = SSID.substring(1, SSID.length() - 1);
        }
        // An empty name or the "<unknown ssid>" placeholder falls back to the active connection's
        // extra info, with all quotes removed.
        if (TextUtils.isEmpty(SSID) || WIFISSID_UNKNOW.equalsIgnoreCase(SSID.trim())) {
            NetworkInfo info = getNetworkInfo(context);
            if (info != null && info.isConnected()) {
                if (info.getExtraInfo() != null) {
                    SSID = info.getExtraInfo().replace("\"", "");
                }
            }
        }
        if (!TextUtils.isEmpty(SSID) && !WIFISSID_UNKNOW.equalsIgnoreCase(SSID.trim())) {
            macAddress = wifiInfo.getMacAddress();
        }else{
            // If there is still no usable name, the result comes from the configured-network
            // lookup, which can itself be null or the placeholder.
            SSID = getSSIDByNetworkId(context);
        }
        return SSID;
    }

    /**
     * Returns null if the connectivity service is missing or the query throws.
     */
    private static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo networkInfo;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                networkInfo = null;
            } else {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            return networkInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches the current network id against the configured networks and returns that SSID as
     * stored, without the quote stripping done in getWifiSSID. Returns null without fine location
     * permission. Returns the placeholder when the list is empty or nothing matches.
     */
    private static String getSSIDByNetworkId(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String SSID = WIFISSID_UNKNOW;
        if (wifiManager != null) {
            int networkId = wifiManager.getConnectionInfo().getNetworkId();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
            if (null != wifiConfigurations && wifiConfigurations.size() > 0) {
                for (WifiConfiguration wifiConfiguration : wifiConfigurations) {
                    if (wifiConfiguration.networkId == networkId) {
                        SSID = wifiConfiguration.SSID;
                        break;
                    }
                }
            } else {
                SSID = WIFISSID_UNKNOW;
            }
        }
        return SSID;
    }
}
