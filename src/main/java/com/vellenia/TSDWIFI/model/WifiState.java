package com.vellenia.TSDWIFI.model;

/**
 * Process-wide holder for the current Wi-Fi connection details, shared by every caller of
 * getInstance.
 */
public class WifiState {
    public String ssid = "";
    public String versionName = "";
    public boolean connectedDeviceWifi = false;
    public int frequency;

    private static WifiState sWifiState;

    /**
     * Lazily created; synchronized because the first calls race between the main thread and the
     * Wi-Fi poll's timer thread, and a second instance would drop what was written to the first.
     */
    public static synchronized WifiState getInstance() {
        if (sWifiState == null) {
            sWifiState = new WifiState();
        }
        return sWifiState;
    }
}
