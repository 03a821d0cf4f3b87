/*
 * Tests the home screen under Robolectric: its tab bar, which fragment is shown, the location
 * permission request, the privacy dialog and the hint leading to the app's system settings. start
 * launches MainActivity, drains the main looper and clears recorded starts. answerPermissions
 * replays a permission result built from the shadow application's current grants. So each test
 * sets grants, or the stored privacy state, before and between calls to choose which dialog
 * appears.
 */
package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellenia.TSDWIFI.ui.activities.MainActivity;
import com.vellenia.TSDWIFI.ui.fragments.FaqFragment;
import com.vellenia.TSDWIFI.util.BaseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The permissions replayed to onRequestPermissionsResult; each result is read from the current
     * grants.
     */
    private static final String[] ASKED = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Host.launch(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing starts made during launch leaves getNextStartedActivity to report only starts
        // the test causes.
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    @After
    public void tearDown() {
        Host.closeAll();
    }

    private void answerPermissions(MainActivity activity) {
        int[] results = new int[ASKED.length];
        for (int i = 0; i < ASKED.length; i++) {
            // The reply tracks whatever grantPermissions and denyPermissions have set on the
            // shadow application.
            results[i] = activity.checkSelfPermission(ASKED[i]);
        }
        // Request code 1 is passed directly; idling then runs any dialog work posted from the
        // callback.
        activity.onRequestPermissionsResult(1, ASKED, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(MainActivity activity, int textViewId) {
        return ((TextView) activity.findViewById(textViewId)).getCurrentTextColor();
    }

    @Test
    public void launchShowsEarTabSelectedAndAsksForLocation() {
        MainActivity activity = start();
        int blue = activity.getColor(R.color.mainBlue);
        // On launch the ear tab is blue and only EarVisibleFragment is not hidden; the class name
        // serves as the failure message.
        assertEquals(blue, color(activity, R.id.tv_ear));
        assertEquals(R.mipmap.ic_tab_ear_blue, Host.icon(activity, R.id.iv_ear_img));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getSimpleName(), fragment.getClass().getSimpleName().equals("EarVisibleFragment"), !fragment.isHidden());
        }
        // Launch must have asked for both location permissions, possibly among others.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)));
    }

    @Test
    public void tabsSwitchFragmentAndColours() {
        MainActivity activity = start();
        // The FAQ tab turns blue, the ear tab black, and only FaqFragment shows; More then takes
        // the blue from FAQ.
        activity.findViewById(R.id.ll_faq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int blue = activity.getColor(R.color.mainBlue);
        int black = activity.getColor(R.color.black);
        assertEquals(blue, color(activity, R.id.tv_faq));
        assertEquals(black, color(activity, R.id.tv_ear));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment instanceof FaqFragment, !fragment.isHidden());
        }
        activity.findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(blue, color(activity, R.id.tv_more));
        assertEquals(black, color(activity, R.id.tv_faq));
    }

    @Test
    public void privacyDialogShowsOnceUntilAgreed() {
        // With fine location granted, the privacy dialog appears and the refusal hint does not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = start();
        answerPermissions(activity);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // Dismiss closes without storing agreement, so the state stays null and the dialog comes
        // back.
        privacy.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(privacy.isShowing());
        assertNull(BaseUtils.getSharedPreferences(activity, "privacy_policy_state", "state"));

        answerPermissions(activity);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != privacy && again.isShowing());
        // Agreeing stores state "1"; the third answer then shows no new dialog, leaving the count
        // at 2.
        again.findViewById(R.id.btn_true).performClick();
        assertFalse(again.isShowing());
        assertEquals("1", BaseUtils.getSharedPreferences(activity, "privacy_policy_state", "state"));

        answerPermissions(activity);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusedLocationShowsHintThatOpensAppSettings() {
        // Agreement is stored beforehand, so the privacy dialog is skipped and, with no location
        // granted, the hint appears.
        BaseUtils.setSharedPreferences(RuntimeEnvironment.getApplication(), "privacy_policy_state", "state", "1");
        MainActivity activity = start();
        answerPermissions(activity);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button opens the app-details settings page for this package and closes the
        // hint.
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals("package:com.vellenia.TSDWIFI", intent.getDataString());
        assertFalse(hint.isShowing());
    }

    @Test
    public void hintOnlyWhenBothLocationPermissionsRefused() {
        BaseUtils.setSharedPreferences(RuntimeEnvironment.getApplication(), "privacy_policy_state", "state", "1");
        // Coarse location alone is enough to keep the hint away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = start();
        answerPermissions(activity);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once coarse is denied as well, the hint appears; its negative button closes it without
        // starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        answerPermissions(activity);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        hint.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(hint.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
