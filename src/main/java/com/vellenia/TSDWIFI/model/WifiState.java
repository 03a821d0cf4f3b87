package com.vellenia.TSDWIFI.model;

/**
 * Process-wide holder for the current Wi-Fi connection details, shared by every caller of
 * getInstance.
 */
public class WifiState {
    public String ssid = "";
    public String versionCode = "";
    public boolean connectedDeviceWifi = false;
    public int frequency;

    private static WifiState sWifiState;

    /**
     * Lazily created without locking, so it is only consistent when first called from a single
     * thread.
     */
    public static WifiState getInstance() {
        if (sWifiState == null) {
            sWifiState = new WifiState();
        }
        return sWifiState;
    }
}
