/*
 * Shared constants: integer message codes, a permission request code, Wi-Fi name markers, and the
 * hosts and base URL for network access.
 */
package com.vellenia.TSDWIFI.util;

/**
 * @description 常量
 */
public final class Constants {

    // msg
    public static final int MSG_WHAT_IMAGE = 110;
    /**
     * Each code has a distinct value, so a receiver can switch on it without ambiguity.
     */
    public static final int MSG_WHAT_TIME = 112;
    public static final int MSG_WHAT_LOAD = 122;
    public static final int MSG_WHAT_DISCONNECT = 123;
    public static final int MSG_WHAT_FINISH = 124;
    public static final int MSG_WHAT_SOCKET = 125;
    public static final int MSG_WHAT_SENSOR = 120;
    public static final int MSG_WHAT_SAVED = 119;
    public static final int MSG_WHAT_CRC = 911;

    public final static int REQUEST_PERMISSION_LOCATION = 1;

    /**
     * net
     */
    public static final String WIFI_NAME = "TSD-";
    /**
     * A second name marker, kept next to WIFI_NAME.
     */
    public static final String WIFI_NAME_TEST = "-camera-";

    /**
     * The camera's address; the system property tsd.device.address points a run at another host.
     */
    public static final String SERVER_ADDRESS = System.getProperty("tsd.device.address", "192.168.10.10");
    /**
     * Fixed alternate host; unlike SERVER_ADDRESS, no system property can change it.
     */
    public static final String SERVER_ADDRESS_TEST = "192.168.10.56";
    public static final String BASE_URL = "https://app.vendor-service.example";   // url
}
