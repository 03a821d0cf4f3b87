/*
 * Robolectric tests check that device info saved while the phone is on the camera's Wi-Fi is
 * posted to a server once the phone joins a different Wi-Fi network. All tests share one static
 * MockWebServer, whose root URL is published as the system property tsd.base.url the first time it
 * is started. Each test launches MainActivity through Host. It waits until a broadcast receiver is
 * registered, then simulates a connection to "HomeNet". Saved values are read from the "wifi_info"
 * shared preferences, and tearDown closes everything Host opened.
 */
package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellenia.TSDWIFI.net.ApiServer;
import com.vellenia.TSDWIFI.net.RetrofitApi;
import com.vellenia.TSDWIFI.stubs.CameraStandIn;
import com.vellenia.TSDWIFI.ui.activities.MainActivity;
import com.vellenia.TSDWIFI.util.BaseUtils;
import com.vellenia.TSDWIFI.util.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WifiReportTest {
    /** One server for the class: RetrofitApi keeps the first base URL it is built with. */
    private static MockWebServer server;
    private ActivityController<MainActivity> controller;

    /**
     * Lazily starts the shared server; later calls reuse it, so the URL property is set only once
     * per run.
     */
    private static MockWebServer server() throws IOException {
        if (server == null) {
            server = new MockWebServer();
            server.start();
            System.setProperty("tsd.base.url", server.url("/").toString());
        }
        // Each call queues one "{}" success reply, so a test that calls this has a canned answer
        // for one request.
        server.enqueue(new MockResponse().setBody("{}"));
        return server;
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    private MainActivity start() {
        controller = Host.launch(MainActivity.class);
        Host.idle();
        return controller.get();
    }

    private static String stored(String key) {
        return BaseUtils.getSharedPreferences(RuntimeEnvironment.getApplication(), "wifi_info", key);
    }

    private static void leaveForOtherWifi(MainActivity activity) {
        // A Wi-Fi broadcast sent before the app registers its receiver would reach nobody, so this
        // waits for at least one registration.
        Host.waitFor("wifi receiver", () -> !shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        Host.joinWifi("HomeNet", 2437);
        Host.broadcastWifi(NetworkInfo.State.CONNECTED);
    }

    @Test
    public void infoSavedOnCameraWifiIsPostedOnTheNextWifi() throws Exception {
        MockWebServer server = server();
        Application app = RuntimeEnvironment.getApplication();
        // Permissions plus a simulated network-provider fix give the saved info the coordinates
        // checked as lat 31.25 and lng 121.5 below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.25);
        location.setLongitude(121.5);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(location);

        try (CameraStandIn camera = new CameraStandIn("127.0.0.1").start()) {
            // The phone is already on the camera's network when MainActivity starts.
            Host.joinWifi("TSD-1234", 2412);
            MainActivity activity = start();
            // The save waits for MainActivity's DeviceInfo, made on a thread of its own; until
            // then each camera Wi-Fi connect tries again.
            Host.waitFor("wifi receiver", () -> !shadowOf(app).getRegisteredReceivers().isEmpty());
            // Up to 25 rounds of 400 ms, about 10 seconds, stopping as soon as "wifiinfo" appears
            // in preferences.
            for (int i = 0; i < 25 && stored("wifiinfo") == null; i++) {
                Host.broadcastWifi(NetworkInfo.State.CONNECTED);
                Thread.sleep(400);
                Host.idle();
            }
            assertNotNull(stored("wifiinfo"));
            leaveForOtherWifi(activity);
        }
        // The post only happens after the switch to HomeNet, so this waits up to 10 seconds for
        // it.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/sjtyApi/app/deviceTally/add", request.getPath());
        assertEquals("Android", request.getHeader("clientType"));
        assertEquals("1.0.0", request.getHeader("version"));
        assertEquals("1375696890867617794", request.getHeader("productId"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("02:11:22:33:44:55", body.get("uuid").getAsString());
        assertEquals("31.25", body.get("lat").getAsString());
        assertEquals("121.5", body.get("lng").getAsString());
        // The body must carry the same phone UUID that was stored under "phoneUUI".
        assertEquals(stored("phoneUUI"), body.get("phoneUuid").getAsString());
        assertEquals("1375696890867617794", body.get("productId").getAsString());
        // No second request within 500 ms, so the saved info is posted just once.
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void serverErrorReplyIsOnlyLogged() throws Exception {
        MockWebServer server = server();
        // Every request now gets a 500 reply, whatever replies are queued.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
            }
        });
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Stores info directly under the key "aa:bb" instead of going through the camera.
            new DeviceInfo(app, (LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).save("aa:bb");
            leaveForOtherWifi(start());
            assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
            // Passes once MainActivity logs the 500 status; no other effect of the error is
            // asserted.
            Host.waitFor("reply", () -> ShadowLog.getLogsForTag("MainActivity").stream()
                    .anyMatch(log -> log.msg.equals("===responseResult  500")));
        } finally {
            // Restores queue dispatching so later tests on the shared server get the replies that
            // server() queues.
            server.setDispatcher(new QueueDispatcher());
        }
    }

    @Test
    public void nothingIsSentWithoutStoredInfo() throws Exception {
        MockWebServer server = server();
        MainActivity activity = start();
        leaveForOtherWifi(activity);
        // Gives any background post time to go out before the queue is checked for emptiness.
        Thread.sleep(500);
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        // Info without a phone UUID is not sent either.
        BaseUtils.setSharedPreferences(activity, "wifi_info", "wifiinfo", "{\"uuid\":\"02:11:22:33:44:55\"}");
        // Stops and resumes the activity before the second Wi-Fi change, so that change happens
        // after the info was written.
        controller.pause().stop().restart().resume();
        leaveForOtherWifi(activity);
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void phoneUuidIsMadeOnceAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfo info = new DeviceInfo(app, (LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        info.save("aa:bb");
        String first = info.getWifiInfos().getPhoneUuid();
        // A second save with a different key must not produce a new phone UUID.
        info.save("cc:dd");
        assertNotNull(first);
        assertEquals(first, info.getWifiInfos().getPhoneUuid());
        // The UUID also persists in preferences under "phoneUUI", not only in memory.
        assertEquals(first, stored("phoneUUI"));
    }

    @Test
    public void headerInterceptorAddsEachHeader() throws Exception {
        MockWebServer server = server();
        Map<String, String> heads = new LinkedHashMap<>();
        heads.put("productId", "p1");
        heads.put("clientType", "Android");
        heads.put("version", "9.9");
        // Builds the client directly from the header map; execute() blocks until the queued "{}"
        // reply arrives.
        new RetrofitApi(heads).getApiServer(ApiServer.class)
                .getWifiInfo(RequestBody.create("{}", MediaType.parse("application/json"))).execute();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("p1", request.getHeader("productId"));
        assertEquals("Android", request.getHeader("clientType"));
        assertEquals("9.9", request.getHeader("version"));
    }
}
