package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vellenia.TSDWIFI.util.SSIDUtil;

import org.junit.Test;

/** The plain rules the jobs rest on. */
public class RulesTest {

    @Test
    public void cameraWifiDecision() {
        assertTrue(SSIDUtil.isConned("TSD-1234", 2412));
        assertFalse(SSIDUtil.isConned("TSD-1234", -1));
        assertFalse(SSIDUtil.isConned("HomeNet", 2412));
        assertFalse(SSIDUtil.isConned(null, 2412));

        assertTrue(SSIDUtil.isBreaked("TSD-1234", -1));
        assertTrue(SSIDUtil.isBreaked("HomeNet", 2412));
        assertFalse(SSIDUtil.isBreaked("TSD-1234", 2412));
        assertFalse(SSIDUtil.isBreaked("<unknown ssid>", 2412));

        assertTrue(SSIDUtil.isFoseeDeivce("my TSD-1234"));
        assertFalse(SSIDUtil.isFoseeDeivce("TSD-unknown"));
        assertFalse(SSIDUtil.isFoseeDeivce(null));
    }
}
