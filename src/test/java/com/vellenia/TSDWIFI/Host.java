package com.vellenia.TSDWIFI;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host state a phone would give the app: its Wi-Fi, and the main looper. */
final class Host {
    /**
     * Static and shared by all tests; closeAll empties it in each tearDown.
     */
    private static final List<ActivityController<?>> LAUNCHED = new ArrayList<>();

    private Host() {
    }

    /** Launches an activity as the system would, to be closed again by closeAll. */
    static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        LAUNCHED.add(controller);
        return controller;
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, null);
    }

    /** Destroys what the test launched, which stops each activity's Wi-Fi poll. */
    static void closeAll() {
        for (ActivityController<?> controller : LAUNCHED) {
            // Activities already destroyed are skipped, so destroy is not run twice.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        LAUNCHED.clear();
    }

    static void joinWifi(String ssid, int frequency) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        // The 02 prefix marks a locally administered address, not a vendor's.
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = wifiNetwork(NetworkInfo.State.CONNECTED);
        // Both the Wi-Fi entry and the active network are set, for code that asks either way.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    static NetworkInfo wifiNetwork(NetworkInfo.State state) {
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Subtype 0 and available true; only the state differs between connected and not.
        return ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
    }

    /** The broadcast the system sends when the Wi-Fi link comes up or goes down. */
    static void broadcastWifi(NetworkInfo.State state) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiNetwork(state));
        // Sent on the application, so receivers on any of the app's contexts get it; the idle
        // delivers it before return.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /** The phone's AVC encoder, listed with one colour format; reset with clearCodecs and reset. */
    static void addAvcEncoder(int colorFormat) {
        // Bytes of one 480 x 480 frame at 12 bits per pixel: 480 * 480 * 3 / 2 = 345600.
        int size = 480 * 480 * 3 / 2;
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(format).setColorFormats(new int[]{colorFormat}).build())
                .build());
        // The encoder copies each input buffer to output unchanged.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(size, size, (in, out) -> out.put(in)));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource an ImageView's picture was made from. */
    static int icon(Activity activity, int id) {
        // Robolectric records the resource a drawable was loaded from; this fails if the view has
        // no drawable.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for work the app does on its threads. */
    static void waitFor(String what, BooleanSupplier condition) {
        // A ten-second limit; the 50 ms sleeps let the app's threads run between idles.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each sleep, so a condition that turns true during the
            // last idle still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * On a phone an activity's context has a display (LiveActivity reads it); Robolectric builds
     * activities on the application's context, which has none.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ActivityDisplay extends ShadowContextImpl {
        /**
         * Gives the default display to every context, the application's included, not only to
         * activities.
         */
        @Implementation
        protected Display getDisplay() {
            return ShadowDisplay.getDefaultDisplay();
        }
    }
}
