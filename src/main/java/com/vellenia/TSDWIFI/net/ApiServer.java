/*
 * Retrofit service with one POST to /sjtyApi/app/deviceTally/add that sends a raw request body and
 * returns the unparsed response body.
 */
package com.vellenia.TSDWIFI.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiServer {
    @POST("/sjtyApi/app/deviceTally/add")
    Call<ResponseBody> getWifiInfo(@Body RequestBody body);
}
