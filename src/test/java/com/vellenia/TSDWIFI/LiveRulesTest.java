package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.vellenia.TSDWIFI.stubs.CameraStandIn;
import com.vellenia.TSDWIFI.net.UdpImageChannel;
import com.vellenia.TSDWIFI.ui.activities.LiveActivity;
import com.vellenia.TSDWIFI.util.BitmapsVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The rules the live screen rests on: frame assembly, the image channel's stop, the video frame
 * layout, tilt, square root, low-battery dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.ActivityDisplay.class)
public class LiveRulesTest {
    @After
    public void tearDown() {
        Host.closeAll();
    }


    private static void send(DatagramSocket socket, byte[] data, java.net.SocketAddress to) throws Exception {
        socket.send(new DatagramPacket(data, data.length, to));
    }

    @Test
    public void frameAssemblyDropsMismatchedCountsAndEmptyPacketCloses() throws Exception {
        Host.joinWifi("TSD-1234", 2412);
        // Address reuse is set before bind, as it must be to take effect; the 10 s timeout keeps
        // receive from hanging.
        try (DatagramSocket camera = new DatagramSocket(null)) {
            camera.setReuseAddress(true);
            camera.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), CameraStandIn.IMAGE_PORT));
            camera.setSoTimeout(10_000);
            LiveActivity live = Host.launch(LiveActivity.class).get();
            DatagramPacket request = new DatagramPacket(new byte[16], 16);
            // The screen's first packet is its request, and its first two bytes read big-endian
            // must be 0x2036.
            camera.receive(request);
            assertEquals(0x2036, ((request.getData()[0] & 0xff) << 8) | (request.getData()[1] & 0xff));

            // A 200-wide JPEG split into packets must need more than one packet, so the count
            // check has something to catch.
            byte[][] packets = CameraStandIn.framePackets(CameraStandIn.jpeg(CameraStandIn.drawPicture(200)), 1);
            assertTrue(packets.length > 1);
            // The last packet claims one packet more than were sent: the frame is dropped.
            packets[packets.length - 1][2]++;
            for (byte[] packet : packets) send(camera, packet, request.getSocketAddress());
            // A real-time pause lets the packets arrive, then Host.idle runs the posted UI work.
            Thread.sleep(300);
            Host.idle();
            assertNull(((ImageView) live.findViewById(R.id.iv_frames)).getDrawable());

            // Restoring the count turns the same packets into a whole frame, shown at its
            // 200-pixel width.
            packets[packets.length - 1][2]--;
            for (byte[] packet : packets) send(camera, packet, request.getSocketAddress());
            Host.waitFor("frame", () -> ((ImageView) live.findViewById(R.id.iv_frames)).getDrawable() != null);
            assertEquals(200, live.mCacheFrame.getWidth());

            // A packet shorter than the header is dropped; an empty one closes the screen.
            send(camera, new byte[2], request.getSocketAddress());
            Thread.sleep(300);
            Host.idle();
            assertFalse(live.isFinishing());
            send(camera, new byte[0], request.getSocketAddress());
            Host.waitFor("closed", live::isFinishing);
        }
    }

    @Test
    public void stopBeforeTheImageChannelRunsSendsNothing() {
        // Must return without throwing, though the channel was never started.
        new UdpImageChannel(new Handler(Looper.getMainLooper())).stopVideo();
    }

    @Test
    public void packedSemiPlanarFrameIsLumaThenChromaPairs() {
        Host.addAvcEncoder(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar);
        try {
            // A 4 by 2 red picture gives 8 luma bytes of 82 each, then width/2 × height/2 = 2
            // chroma pairs (blue-difference 90, red-difference 240), 12 bytes in all.
            Bitmap red = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            byte[] yuv = new BitmapsVideo().getNv21(4, 2, red);
            assertArrayEquals(new byte[]{82, 82, 82, 82, 82, 82, 82, 82, 90, (byte) 240, 90, (byte) 240}, yuv);
        } finally {
            ShadowMediaCodecList.reset();
            ShadowMediaCodec.clearCodecs();
        }
    }

    /** getDegrees after its eight-sample filter has filled with one reading. */
    private static int degrees(int x, int z) throws Exception {
        // A built but uncreated activity is enough to call the private method.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).get();
        Method getDegrees = LiveActivity.class.getDeclaredMethod("getDegrees", int.class, int.class, int.class);
        getDegrees.setAccessible(true);
        float result = 0;
        // Eight calls with one reading fill the filter, so the result is that reading's angle
        // alone.
        for (int i = 0; i < 8; i++) result = (float) getDegrees.invoke(live, x, 0, z);
        return (int) result;
    }

    @Test
    public void tiltInEachQuadrant() throws Exception {
        // Same magnitudes, and the signs of x and z pick the quadrant: 31, 150, 210, 329.
        assertEquals(31, degrees(-8192, 14189));
        assertEquals(150, degrees(-8192, -14189));
        assertEquals(210, degrees(8192, -14189));
        assertEquals(329, degrees(8192, 14189));
        try {
            // x and z both zero must throw ArithmeticException, which reflection wraps in
            // InvocationTargetException.
            degrees(0, 0);
            throw new AssertionError("both zero must not give an angle");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof ArithmeticException);
        }
    }

    @Test
    public void integerSquareRoot() {
        // The result is the floor of the square root: 65535 gives 255 (√ ≈ 255.998), 65536 gives
        // exactly 256.
        assertEquals(0, LiveActivity.Real_Sqrt_16(0));
        assertEquals(500, LiveActivity.Real_Sqrt_16(250000));
        assertEquals(255, LiveActivity.Real_Sqrt_16(65535));
        assertEquals(256, LiveActivity.Real_Sqrt_16(65536));
    }

    @Test
    public void lowBatteryDialogOncePerDropBelowFive() {
        Host.joinWifi("TSD-1234", 2412);
        LiveActivity live = Host.launch(LiveActivity.class).get();
        // 4 shows the dialog, and 3 and 2 don't; a reading of 40 between them doesn't re-arm it,
        // but 41 does, so 4.9 shows a second one. Exactly 5 is not below five.
        live.showDialog(4f);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        live.showDialog(3f);
        live.showDialog(40f);
        live.showDialog(2f);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        live.showDialog(41f);
        live.showDialog(4.9f);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        live.showDialog(5f);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
