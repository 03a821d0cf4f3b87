package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.vellenia.TSDWIFI.model.WifiState;
import com.vellenia.TSDWIFI.stubs.CameraStandIn;
import com.vellenia.TSDWIFI.ui.activities.LiveActivity;
import com.vellenia.TSDWIFI.ui.activities.MainActivity;
import com.vellenia.TSDWIFI.ui.dialogs.ConnectWifiDialog;
import com.vellenia.TSDWIFI.ui.dialogs.ConnectWifiDialogMessage;
import com.vellenia.TSDWIFI.ui.dialogs.StartConnectWifiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EarTabTest {
    /**
     * Serves the battery readings; setVolts and setCharging change what the running app reads
     * next.
     */
    private CameraStandIn camera;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        camera = new CameraStandIn("127.0.0.1").start();
    }

    /**
     * Activities are closed before the camera, so no Wi-Fi poll runs against a closed camera.
     */
    @After
    public void tearDown() {
        Host.closeAll();
        camera.close();
    }

    private MainActivity start() {
        controller = Host.launch(MainActivity.class);
        Host.idle();
        return controller.get();
    }

    /** The README's start: MainActivity on the camera's Wi-Fi, with the stand-in as the camera. */
    @Test
    public void cameraWifiShowsSsidAndBatteryFromCamera() {
        // 2412 MHz is the frequency of 2.4 GHz Wi-Fi channel 1.
        Host.joinWifi("TSD-1234", 2412);
        MainActivity activity = start();
        // 3.9 V is read as 526 -> 3.898 V -> 57%.
        Host.waitFor("battery from the camera", () -> Host.text(activity, R.id.tv_battery).equals("57%"));
        assertEquals(activity.getString(R.string.conn), Host.text(activity, R.id.tv_connect_state));
        assertEquals("TSD-1234", Host.text(activity, R.id.tv_connect_wifi_ssid));
        assertEquals(R.mipmap.ic_battery_black, Host.icon(activity, R.id.iv_battery_img));
        System.out.println("Ear tab: " + Host.text(activity, R.id.tv_connect_wifi_ssid) + ", "
                + Host.text(activity, R.id.tv_connect_state) + ", battery " + Host.text(activity, R.id.tv_battery));
        shadowOf(activity).clearNextStartedActivities();
        // On the camera's Wi-Fi, start opens LiveActivity directly, with no dialog.
        activity.findViewById(R.id.rl_start).performClick();
        assertEquals(LiveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherWifiShowsNotConnected() {
        Host.joinWifi("HomeNet", 2437);
        MainActivity activity = start();
        // Off the camera's network the panel shows 0%, the not-connected state and the prompt to
        // connect.
        Host.waitFor("not connected", () -> Host.text(activity, R.id.tv_battery).equals("0%"));
        assertEquals(activity.getString(R.string.ununited), Host.text(activity, R.id.tv_connect_state));
        assertEquals(activity.getString(R.string.click_conn_wifi), Host.text(activity, R.id.tv_connect_wifi_ssid));
    }

    @Test
    public void wifiBroadcastsSwitchBetweenConnectedAndNot() {
        Host.joinWifi("TSD-1234", 2412);
        MainActivity activity = start();
        Host.waitFor("battery", () -> Host.text(activity, R.id.tv_battery).equals("57%"));

        // Off the camera's Wi-Fi the camera is out of reach.
        camera.close();
        // broadcastWifi idles after sending, so the receiver has already updated the panel when
        // the assertions run.
        Host.broadcastWifi(NetworkInfo.State.DISCONNECTED);
        assertEquals(activity.getString(R.string.ununited), Host.text(activity, R.id.tv_connect_state));
        assertEquals(activity.getString(R.string.click_conn_wifi), Host.text(activity, R.id.tv_connect_wifi_ssid));
        assertEquals("0%", Host.text(activity, R.id.tv_battery));
        // 0% is shown with the lowest battery icon.
        assertEquals(R.mipmap.ic_battery_1, Host.icon(activity, R.id.iv_battery_img));

        // Only the broadcast changes; the WifiInfo set by joinWifi still names TSD-1234, which the
        // panel shows again.
        Host.broadcastWifi(NetworkInfo.State.CONNECTED);
        assertEquals(activity.getString(R.string.conn), Host.text(activity, R.id.tv_connect_state));
        assertEquals("TSD-1234", Host.text(activity, R.id.tv_connect_wifi_ssid));
    }

    @Test
    public void batteryFloorAndCharging() {
        // Set before launch, so the first reading is already 3.2 V.
        camera.setVolts(3.2f);
        Host.joinWifi("TSD-1234", 2412);
        MainActivity activity = start();
        // Below 3.5 V the level is pinned to 1%.
        Host.waitFor("floor", () -> Host.text(activity, R.id.tv_battery).equals("1%"));
        // Charging replaces the percentage with the charging text and the charge icon.
        camera.setCharging(true);
        Host.waitFor("charging", () -> Host.text(activity, R.id.tv_battery).equals("正在充电"));
        assertEquals(R.mipmap.ic_charge_black, Host.icon(activity, R.id.iv_battery_img));
    }

    /**
     * Idles so pending fragment transactions commit. Every dialog here is a fragment tagged
     * "WiFi", and null means none is showing.
     */
    private static Fragment wifiDialog(MainActivity activity) {
        Host.idle();
        return activity.getSupportFragmentManager().findFragmentByTag("WiFi");
    }

    @Test
    public void connectPromptsWhileNotConnected() throws InterruptedException {
        Host.joinWifi("HomeNet", 2437);
        MainActivity activity = start();
        Host.waitFor("not connected", () -> Host.text(activity, R.id.tv_connect_state).equals(activity.getString(R.string.ununited)));
        shadowOf(activity).clearNextStartedActivities();

        // While not connected, the Wi-Fi row opens ConnectWifiDialog. Its settings button opens
        // the system Wi-Fi settings and closes the dialog.
        activity.findViewById(R.id.ll_wifi_conn1).performClick();
        ConnectWifiDialog connect = (ConnectWifiDialog) wifiDialog(activity);
        connect.getDialog().findViewById(R.id.tv_goto_settings).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(null, wifiDialog(activity));

        // While not connected, start opens StartConnectWifiDialog, whose confirm button only
        // closes it.
        activity.findViewById(R.id.rl_start).performClick();
        StartConnectWifiDialog start = (StartConnectWifiDialog) wifiDialog(activity);
        start.getDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(null, wifiDialog(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A known frequency without a readable SSID gets the message dialog, which can go live.
        Host.joinWifi("<unknown ssid>", 2412);
        // The Wi-Fi poll picks the change up within its one-second period.
        Thread.sleep(1100);
        // The app's shared WifiState must have no SSID before start is tapped; otherwise the
        // message dialog would not be chosen.
        Host.waitFor("unknown ssid", () -> WifiState.getInstance().ssid == null);
        // This time start opens ConnectWifiDialogMessage, whose confirm button starts LiveActivity
        // and closes the dialog.
        activity.findViewById(R.id.rl_start).performClick();
        ConnectWifiDialogMessage message = (ConnectWifiDialogMessage) wifiDialog(activity);
        message.getDialog().findViewById(R.id.tv_sure).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(wifiDialog(activity) == null);
    }
}
