/*
 * Exercises the secondary screens under Robolectric: FAQ and instructions answer rows, the More
 * tab's links, the FQA screen and the bottom save dialog. Robolectric only records activity
 * starts. So screens reached by tapping are launched again from the recorded Intent, then closed
 * with their own back control. idle drains the main looper after taps that post fragment or dialog
 * work.
 */
package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenia.TSDWIFI.ui.activities.FeedbackActivity;
import com.vellenia.TSDWIFI.ui.activities.FqaActivity;
import com.vellenia.TSDWIFI.ui.activities.InstructionsActivity;
import com.vellenia.TSDWIFI.ui.activities.MainActivity;
import com.vellenia.TSDWIFI.ui.activities.PrivacyPolicyActivity;
import com.vellenia.TSDWIFI.ui.dialogs.BottomSaveDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @After
    public void tearDown() {
        Host.closeAll();
    }


    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works for any screen with these row ids: row 2 toggles its answer and arrow, while row 1's
     * answer stays hidden throughout.
     */
    private static void assertToggles(Activity activity) {
        View answer = activity.findViewById(R.id.tv_content2);
        ImageView arrow = activity.findViewById(R.id.img_2);
        activity.findViewById(R.id.ll_problem_2).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        // Icons are compared by the resource id they were created from.
        assertEquals(R.mipmap.ic_up_black, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.ll_problem_2).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(R.mipmap.ic_down_black, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_content1).getVisibility());
    }

    @Test
    public void faqTabAndInstructionsToggleAnswers() {
        MainActivity main = Host.launch(MainActivity.class).get();
        main.findViewById(R.id.ll_faq).performClick();
        idle();
        assertToggles(main);
        // The same ids serve both the FAQ tab and InstructionsActivity.
        assertToggles(Host.launch(InstructionsActivity.class).get());
    }

    @Test
    public void moreTabShowsVersionAndOpensScreensThatClose() {
        MainActivity main = Host.launch(MainActivity.class).get();
        main.findViewById(R.id.ll_more).performClick();
        idle();
        // The version text carries a V prefix.
        assertEquals("V1.0.0", ((TextView) main.findViewById(R.id.tv_version_code)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        // The three arrays line up by index as row tapped, screen expected and that screen's back
        // control; privacy policy uses iv_back, the others iv_fback.
        int[] rows = {R.id.ll_instructions, R.id.ll_privacy_policy, R.id.ll_feedback};
        Class<?>[] screens = {InstructionsActivity.class, PrivacyPolicyActivity.class, FeedbackActivity.class};
        int[] backs = {R.id.iv_fback, R.id.iv_back, R.id.iv_fback};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Activity screen = Host.launch(screens[i].asSubclass(Activity.class), intent).get();
            screen.findViewById(backs[i]).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void fqaOpensAndBackCloses() {
        MainActivity main = Host.launch(MainActivity.class).get();
        shadowOf(main).clearNextStartedActivities();
        // actionStart starts FqaActivity from the given context, and the recorded Intent is then
        // launched.
        FqaActivity.actionStart(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        FqaActivity fqa = Host.launch(FqaActivity.class, intent).get();
        fqa.findViewById(R.id.iv_back).performClick();
        assertTrue(fqa.isFinishing());
    }

    @Test
    public void bottomSaveDialogSavesThenClosesOrJustCloses() {
        FqaActivity host = Host.launch(FqaActivity.class).get();
        AtomicInteger saved = new AtomicInteger();
        BottomSaveDialog dialog = new BottomSaveDialog();
        // The listener counts saves: tv_save must call it once and dismiss, tv_cancel must dismiss
        // without calling it.
        dialog.setOnMediaSaveListener(saved::incrementAndGet);
        dialog.show(host.getSupportFragmentManager(), "save");
        idle();
        dialog.getDialog().findViewById(R.id.tv_save).performClick();
        idle();
        assertEquals(1, saved.get());
        assertFalse(dialog.isAdded());

        BottomSaveDialog cancel = new BottomSaveDialog();
        cancel.setOnMediaSaveListener(saved::incrementAndGet);
        cancel.show(host.getSupportFragmentManager(), "save");
        idle();
        cancel.getDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals(1, saved.get());
        assertFalse(cancel.isAdded());
    }
}
