package com.vellenia.TSDWIFI.model;

/**
 * The phone's Wi-Fi report: stored as JSON by DeviceInfo and sent as the body of the POST in
 * MainActivity.retrofitPost.
 */
public class WifiInfos {
    /**
     * Every field stays null until its setter is called; nothing here checks that a report is
     * complete before it is sent.
     */
    private String uuid;
    private String lat;
    private String lng;
    private String phoneUuid;
    private String productId;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getPhoneUuid() {
        return phoneUuid;
    }

    public void setPhoneUuid(String phoneUuid) {
        this.phoneUuid = phoneUuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
