package com.vellenia.TSDWIFI.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DisplayUtils {
    /**
     * Metrics come from the system Resources, not an app or activity context, and are captured
     * when the class loads.
     */
    private static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    /**
     * dp 转 px
     *
     * @param dpValue dp
     * @return px
     */
    public static int dp2px( float dpValue) {
        // The cast truncates, for example 1.5 dp at density 3.0 gives 4 px, not 5.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }


    /**
     * sp 转 px
     *
     * @param spValue sp
     * @return px
     */
    public static int sp2px( float spValue) {
        // Scaled by the system font scale in the same metrics; truncated the same way.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics);
    }

    /**
     * 获取屏幕宽(像素px)
     *
     * @return 屏幕宽
     */
    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高(像素px)
     *
     * @return 屏幕高
     */
    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

}
