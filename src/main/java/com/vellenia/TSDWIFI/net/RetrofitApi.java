/*
 * Builds the Retrofit object that services such as ApiServer are created from, using the base URL
 * from baseUrl() and a Gson converter. getInstance hands out one shared instance. The map variant
 * also installs an OkHttp interceptor that adds each map entry to every request as a header. The
 * Retrofit object sits in a static field, and both constructors replace it, so getApiServer uses
 * whichever was built last.
 */
package com.vellenia.TSDWIFI.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApi {
    private static final String TAG = "RetrofitApi";
    private static RetrofitApi mRetrofitApi;
    /**
     * Static and shared by every instance; getApiServer reads it, so a constructor must have run
     * before any service is created.
     */
    private static Retrofit mRetrofit;

    public RetrofitApi() {
        buildRetrofit();
    }

    public RetrofitApi(Map<String, String> map) {
        buildRetrofit(map);
    }

    public static RetrofitApi getInstance() {
        if (mRetrofitApi == null) {
            synchronized (RetrofitApi.class) {
                if (mRetrofitApi == null) {
                    mRetrofitApi = new RetrofitApi();
                }
            }
        }
        return mRetrofitApi;
    }

    /**
     * The map is used only by the call that creates the instance; once either getInstance has
     * created it, later maps are ignored and the existing client is returned.
     */
    public static RetrofitApi getInstance(Map<String, String> map) {
        if (mRetrofitApi == null) {
            synchronized (RetrofitApi.class) {
                if (mRetrofitApi == null) {
                    mRetrofitApi = new RetrofitApi(map);
                }
            }
        }
        return mRetrofitApi;
    }


    private void buildRetrofit() {
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl())
                .build();
    }

    private void buildRetrofit(Map<String, String> map) {
        OkHttpClient client = httpIntercept(map);
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl())
                .client(client)
                .build();
    }

    /**
     * The server's base URL; the system property tsd.base.url points a run at another server.
     */
    private static String baseUrl() {
        return System.getProperty("tsd.base.url", "https://app.f-union.com");
    }

    public <T> T getApiServer(Class<T> service) {
        return mRetrofit.create(service);
    }

    private OkHttpClient httpIntercept(Map<String, String> map) {
        //拦截器
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor keeps a reference to the map and reads it each time a call is sent, so
        // later changes to that map reach later requests.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request request = original;
                // Each pass builds on the request from the previous pass, so every entry's header
                // accumulates, and addHeader keeps duplicate names rather than replacing them.
                // Method and body are copied from the original each time. With an empty map the
                // original request goes out unchanged.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    request = request.newBuilder()
                            .addHeader(key, value)
                            .method(original.method(), original.body())
                            .build();
                }
                return chain.proceed(request);
            }
        });
        return builder.build();
    }


}
