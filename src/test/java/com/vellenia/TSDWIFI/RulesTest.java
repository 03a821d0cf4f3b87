/*
 * Plain JUnit checks, without Robolectric, of small helpers: camera Wi-Fi recognition, the record
 * timer text, the growable frame buffer and hex conversion.
 */
package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellenia.TSDWIFI.net.UdpImageChannel;
import com.vellenia.TSDWIFI.util.ByteUtils;
import com.vellenia.TSDWIFI.util.MutableByteData;
import com.vellenia.TSDWIFI.util.SSIDUtil;
import com.vellenia.TSDWIFI.util.TimeUtils;

import org.junit.Test;

/** The plain rules the jobs rest on. */
public class RulesTest {

    @Test
    public void cameraWifiDecision() {
        // Connected needs a TSD- name together with 2412; -1, another name or null all fail.
        assertTrue(SSIDUtil.isConned("TSD-1234", 2412));
        assertFalse(SSIDUtil.isConned("TSD-1234", -1));
        assertFalse(SSIDUtil.isConned("HomeNet", 2412));
        assertFalse(SSIDUtil.isConned(null, 2412));

        // Broken needs a known non-camera state; "<unknown ssid>", the placeholder Android gives
        // when the name is hidden, does not count.
        assertTrue(SSIDUtil.isBreaked("TSD-1234", -1));
        assertTrue(SSIDUtil.isBreaked("HomeNet", 2412));
        assertFalse(SSIDUtil.isBreaked("TSD-1234", 2412));
        assertFalse(SSIDUtil.isBreaked("<unknown ssid>", 2412));

        // The device name may sit inside a longer name; "TSD-unknown" is rejected.
        assertTrue(SSIDUtil.isFoseeDevice("my TSD-1234"));
        assertFalse(SSIDUtil.isFoseeDevice("TSD-unknown"));
        assertFalse(SSIDUtil.isFoseeDevice(null));
    }

    @Test
    public void recordTimerFormat() {
        assertEquals("00:00", TimeUtils.timeFormat(0));
        assertEquals("01:05", TimeUtils.timeFormat(65));
        assertEquals("10:00", TimeUtils.timeFormat(600));
        // Only minutes within the hour show: 3725 s is 1 h 2 min 5 s, giving "02:05".
        assertEquals("02:05", TimeUtils.timeFormat(3725));
    }

    @Test
    public void frameBufferGrowsAndResets() {
        MutableByteData data = new MutableByteData(4);
        byte[] packet = new byte[1496];
        packet[0] = 7;
        packet[1495] = 9;
        // Capacity 4 must grow to 1496 + 1496 + 1 = 2993 bytes. The second packet starts at 1496
        // and ends at 2991, and the single byte lands at 2992.
        data.append(packet).append(packet).append((byte) 5);
        byte[] all = data.getByteData();
        assertEquals(2993, all.length);
        assertEquals(7, all[1496]);
        assertEquals(9, all[2991]);
        assertEquals(5, all[2992]);
        // reset empties the data, and later appends start again from index 0.
        data.reset(4);
        assertEquals(0, data.getSize());
        assertEquals(0, data.getByteData().length);
        data.append(new byte[]{1, 2});
        assertArrayEquals(new byte[]{1, 2}, data.getByteData());
    }

    @Test
    public void hexConversion() {
        assertArrayEquals(new byte[]{0x20, 0x36, (byte) 0xFE, 0x10}, ByteUtils.StringToHexBytes("2036fe10"));
        // Odd-length text drops its last digit and a blank string gives no bytes; output hex is
        // upper case, two digits per byte.
        assertArrayEquals(new byte[]{(byte) 0xAB}, ByteUtils.StringToHexBytes("ABC"));
        assertEquals(0, ByteUtils.StringToHexBytes(" ").length);
        assertEquals("55AA010F", ByteUtils.bytes2HexString(new byte[]{0x55, (byte) 0xAA, 1, 0x0F}));
        assertEquals("020E", UdpImageChannel.bytes2HexString(new byte[]{2, 14}));
    }
}
