package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.animation.Transformation;
import android.view.animation.Animation;
import android.media.MediaCodecInfo;
import android.graphics.Matrix;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.vellenia.TSDWIFI.stubs.CameraStandIn;
import com.vellenia.TSDWIFI.ui.activities.AlbumActivity;
import com.vellenia.TSDWIFI.ui.activities.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.ActivityDisplay.class)
public class LiveActivityTest {
    private CameraStandIn camera;
    private ActivityController<LiveActivity> controller;

    @Before
    public void setUp() throws Exception {
        camera = new CameraStandIn("127.0.0.1").start();
        // A TSD- name with 2412 is the pair RulesTest shows SSIDUtil.isConned accepts, so the
        // screen finds itself on a camera network.
        Host.joinWifi("TSD-1234", 2412);
    }

    @After
    public void tearDown() {
        Host.closeAll();
        camera.close();
    }

    private LiveActivity startLive() {
        controller = Host.launch(LiveActivity.class);
        LiveActivity live = controller.get();
        // Tests begin only once a frame is drawn, so frame(live) is non-null afterwards.
        Host.waitFor("a frame", () -> frame(live) != null);
        return live;
    }

    private static Bitmap frame(LiveActivity live) {
        // A null drawable means no frame has arrived yet; a drawable that is not a BitmapDrawable
        // would throw ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) live.findViewById(R.id.iv_frames)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private static boolean white(int color) {
        // Opaque with every channel above 200, so near-white pixels from a compressed, scaled
        // frame still count.
        return Color.alpha(color) == 255 && Color.red(color) > 200 && Color.green(color) > 200 && Color.blue(color) > 200;
    }

    /** Where the picture's top mark lands after turning it by the given degrees, clockwise. */
    private static boolean markAt(Bitmap frame, double degrees, boolean mirrored) {
        int w = frame.getWidth();
        double radians = Math.toRadians(degrees);
        // The mark sits on a circle of radius 0.44 of the width around the centre, with 0 degrees
        // straight up; for 121 degrees on a 480 frame, x = 0.5 + 0.44 × 0.857 ≈ 0.877 and y = 0.5
        // + 0.44 × 0.515 ≈ 0.727, pixel (421, 348).
        double x = 0.5 + 0.44 * Math.sin(radians);
        // Mirroring flips only x: at 121 degrees the mirrored x is about 0.123, pixel column 59.
        if (mirrored) x = 1 - x;
        double y = 0.5 - 0.44 * Math.cos(radians);
        // y is scaled by the width too, which holds because the frames are asserted square.
        return white(frame.getPixel((int) (x * w), (int) (y * w)));
    }

    @Test
    public void livePictureIsRoundTurnedByTiltAndMirroredForLeftEar() {
        camera.setTiltDegrees(30);
        LiveActivity live = startLive();
        // A 30 degree tilt is read as 31; the mount adds 90.
        Host.waitFor("turned frame", () -> markAt(frame(live), 121, false));
        Bitmap shown = frame(live);
        int w = shown.getWidth();
        // The frame is shown as a 480-pixel square.
        assertEquals(480, w);
        assertEquals(w, shown.getHeight());
        // The corner pixel is transparent because the picture is cut round.
        assertEquals(0, Color.alpha(shown.getPixel(2, 2)));
        int centre = shown.getPixel(w / 2, w / 2);
        // The centre must be strongly red: red above 200, green and blue below 60.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
        // The unmirrored mark must not also light the mirrored spot, or the later mirror check
        // would prove nothing.
        assertFalse(markAt(shown, 121, true));

        // The ear tap mirrors the picture: the mark must move to the mirrored position and leave
        // the original one.
        live.findViewById(R.id.iv_ear).performClick();
        Host.waitFor("mirrored frame", () -> markAt(frame(live), 121, true));
        assertFalse(markAt(frame(live), 121, false));
    }

    @Test
    public void batteryPercentClampedLowDialogAndCharging() {
        // 4.5 V must be clamped to 100%.
        camera.setVolts(4.5f);
        LiveActivity live = startLive();
        Host.waitFor("clamped level", () -> Host.text(live, R.id.tv_battery).equals("100%"));
        // 3.2 V must floor at 1%, and dropping below five percent brings up the low-battery
        // dialog.
        camera.setVolts(3.2f);
        Host.waitFor("floor", () -> Host.text(live, R.id.tv_battery).equals("1%"));
        Dialog low = ShadowDialog.getLatestDialog();
        assertTrue(low.isShowing());
        // Its dismiss button closes it.
        low.findViewById(R.id.btn_dismiss).performClick();
        assertFalse(low.isShowing());
        // Charging swaps the percent text for the battery icon.
        camera.setCharging(true);
        Host.waitFor("charging icon", () -> live.findViewById(R.id.iv_battery).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, live.findViewById(R.id.tv_battery).getVisibility());
        // No second low-battery dialog appears while the level stays low and charging starts.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    /** The rotation, in degrees, that a view's animation ends at. */
    private static long endAngle(View view) {
        Animation animation = view.getAnimation();
        assertTrue(animation instanceof RotateAnimation);
        Transformation transformation = new Transformation();
        // Any non-zero size works, since only the rotation angle is read, not the pivot
        // translation.
        animation.initialize(10, 10, 10, 10);
        animation.setStartTime(0);
        // Sampling one millisecond past the duration, from start time 0, gives the finished state.
        animation.getTransformation(animation.getDuration() + 1, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // For a rotation by θ the matrix holds cos θ at MSCALE_X and sin θ at MSKEW_Y, so atan2
        // recovers θ; 90 degrees is atan2(1, 0).
        return Math.round(Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])));
    }

    @Test
    public void lockEarAndOrientationControls() {
        LiveActivity live = startLive();
        // Lock hides the control bar, the back button and ll_tt2 and shows the locked icon; a
        // second tap restores them.
        live.findViewById(R.id.iv_lock).performClick();
        assertEquals(View.INVISIBLE, live.findViewById(R.id.ll_views).getVisibility());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.ll_tt2).getVisibility());
        assertEquals(R.drawable.ic_live_lock, Host.icon(live, R.id.iv_lock));
        live.findViewById(R.id.iv_lock).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_views).getVisibility());
        assertEquals(R.drawable.ic_live_unlock, Host.icon(live, R.id.iv_lock));

        // Each ear tap flips icon and label, and the label names the other ear from the icon.
        live.findViewById(R.id.iv_ear).performClick();
        assertEquals(R.mipmap.ic_ear_left, Host.icon(live, R.id.iv_ear));
        assertEquals(live.getString(R.string.right_ear), Host.text(live, R.id.tv_ear));
        live.findViewById(R.id.iv_ear).performClick();
        assertEquals(R.mipmap.ic_ear_right, Host.icon(live, R.id.iv_ear));
        assertEquals(live.getString(R.string.left_ear), Host.text(live, R.id.tv_ear));

        // The orientation toggle rotates the ear icon, the camera text and ll_tr1 to 90 degrees
        // and then back to 0.
        live.findViewById(R.id.iv_screen_orientation).performClick();
        assertEquals(R.mipmap.ic_horizontal, Host.icon(live, R.id.iv_screen_orientation));
        assertEquals(live.getString(R.string.portrait_screen), Host.text(live, R.id.tv_overturn));
        assertEquals(90, endAngle(live.findViewById(R.id.iv_ear)));
        assertEquals(90, endAngle(live.findViewById(R.id.tv_camera)));
        assertEquals(90, endAngle(live.findViewById(R.id.ll_tr1)));
        live.findViewById(R.id.iv_screen_orientation).performClick();
        assertEquals(R.mipmap.ic_vertical, Host.icon(live, R.id.iv_screen_orientation));
        assertEquals(live.getString(R.string.landscape), Host.text(live, R.id.tv_overturn));
        assertEquals(0, endAngle(live.findViewById(R.id.iv_ear)));
        assertEquals(0, endAngle(live.findViewById(R.id.tv_camera)));
        assertEquals(0, endAngle(live.findViewById(R.id.ll_tr1)));

        // Clearing earlier starts leaves the album tap's launch as the next started activity.
        shadowOf(live).clearNextStartedActivities();
        live.findViewById(R.id.iv_album).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takePhotoSavesTheShownFrame() {
        LiveActivity live = startLive();
        live.findViewById(R.id.iv_take_photo).performClick();
        assertEquals(live.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Exactly one file, a JPEG, whose width matches the cached frame.
        File[] photos = live.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        Bitmap photo = BitmapFactory.decodeFile(photos[0].getPath());
        assertEquals(live.mCacheFrame.getWidth(), photo.getWidth());
    }

    @Test
    public void takePhotoThatCannotBeWrittenIsNotCalledSaved() throws Exception {
        LiveActivity live = startLive();
        File pictures = live.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Replacing the pictures folder with a plain file of the same name makes the photo
        // unwritable; no save toast may appear.
        assertTrue(pictures.delete() && pictures.createNewFile());
        live.findViewById(R.id.iv_take_photo).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordVideoTimesAndEncodesIntoMovies() {
        // Registers a fake AVC encoder taking semi-planar YUV; the finally block removes it so
        // other tests see no codecs.
        Host.addAvcEncoder(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        try {
            LiveActivity live = startLive();
            live.findViewById(R.id.iv_record_video).performClick();
            assertEquals(View.VISIBLE, live.findViewById(R.id.tv_record_time).getVisibility());
            assertEquals(R.mipmap.ic_pause, Host.icon(live, R.id.iv_record_video));
            // Advances the main looper clock by 2.1 s so the record timer ticks twice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            Host.waitFor("timer", () -> Host.text(live, R.id.tv_record_time).equals("00:02"));
            live.findViewById(R.id.iv_record_video).performClick();
            // Stopping restores the video icon, and the finished file lands in movies with a save
            // toast.
            assertEquals(R.mipmap.video, Host.icon(live, R.id.iv_record_video));
            Host.waitFor("saved", () -> live.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
            File[] videos = live.getExternalFilesDir(Environment.DIRECTORY_MOVIES).listFiles();
            assertEquals(1, videos.length);
            assertTrue(videos[0].getName().endsWith(".mp4"));
            assertTrue(videos[0].length() > 0);
        } finally {
            ShadowMediaCodec.clearCodecs();
            ShadowMediaCodecList.reset();
        }
    }

    @Test
    public void recordingSavesAfterFramesTooSmallToEncode() throws Exception {
        Host.addAvcEncoder(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        try {
            LiveActivity live = startLive();
            live.findViewById(R.id.iv_record_video).performClick();
            // Lets the start of recording run before the frame size changes.
            Host.idle();
            // The camera sends smaller frames for more frames than the encoder has input buffers.
            camera.setPicture(CameraStandIn.drawPicture(200));
            // Waits until a 200-wide frame is shown, then sleeps in real time so small frames keep
            // arriving while recording runs.
            Host.waitFor("small frame", () -> live.mCacheFrame.getWidth() == 200);
            Thread.sleep(1500);
            live.findViewById(R.id.iv_record_video).performClick();
            // Recording must still save despite those frames.
            Host.waitFor("saved", () -> live.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ShadowMediaCodec.clearCodecs();
            ShadowMediaCodecList.reset();
        }
    }

    @Test
    public void backSendsStopAndCloses() {
        LiveActivity live = startLive();
        live.findViewById(R.id.iv_back).performClick();
        assertTrue(live.isFinishing());
        Host.waitFor("stop command", () -> camera.getStopsReceived() == 1);
    }

    @Test
    public void wifiLostCloses() {
        LiveActivity live = startLive();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reporting Wi-Fi as disconnected must close the screen with the wifi_disconnected toast.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, Host.wifiNetwork(NetworkInfo.State.DISCONNECTED));
        Host.waitFor("closed", live::isFinishing);
        assertEquals(live.getString(R.string.wifi_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noFramesForFiveSecondsCloses() throws InterruptedException {
        camera.close();
        controller = Host.launch(LiveActivity.class);
        // Five seconds pass both in real time and on the main looper's clock before the screen
        // must be finishing.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(controller.get().isFinishing());
    }
}
