/*
 * Mutable pair of a bitmap frame and a rotation angle in degrees; it stores the caller's Bitmap
 * reference itself, not a copy.
 */
package com.vellenia.TSDWIFI.model;

import android.graphics.Bitmap;

public class FrameInfo {
    private Bitmap frame;
    private float degrees;

    public FrameInfo(Bitmap frame, float degrees) {
        this.frame = frame;
        this.degrees = degrees;
    }

    public Bitmap getFrame() {
        return frame;
    }

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    public float getDegrees() {
        return degrees;
    }

    public void setDegrees(float degrees) {
        this.degrees = degrees;
    }
}
