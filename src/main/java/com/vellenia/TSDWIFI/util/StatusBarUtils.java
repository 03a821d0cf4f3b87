/*
 * Makes an activity's content draw under a transparent status bar and chooses dark or light
 * status-bar icons. Each method acts only on API levels above M and does nothing on older ones.
 */
package com.vellenia.TSDWIFI.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * View#setSystemUiVisibility(int)
 */
public class StatusBarUtils {


    /**
     * 全屏沉浸
     */
    public static void fitSystemBar(Activity activity) {
        // Sets the light-status-bar flag, which gives dark icons, and lays the content out
        // full-screen behind the bar.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            Window window=activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The window must draw bar backgrounds, with the translucent flag cleared, for
            // setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏颜色
        }
    }

    /**
     * 全屏沉浸
     */
    public static void fitSystemBar(Activity activity, boolean dark) {
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            Window window=activity.getWindow();
            View view=window.getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);//状态栏颜色
            // Reads the flags back after setting them and changes only the light-status-bar bit:
            // dark=true keeps dark icons, and false switches to light icons.
            int vis=view.getSystemUiVisibility();
            if(dark){
                vis |=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }else {
                vis &=~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(vis);
        }
    }

    /**
     * 设置状态栏图标style
     */
    public static void lightStatusBar(Activity activity,boolean deep) {
        // Changes only the light-status-bar bit and keeps the other visibility flags; deep=true
        // gives dark icons.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M){
            final View decor=activity.getWindow().getDecorView();
            int vis=decor.getSystemUiVisibility();
            if(deep){
                vis |=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }else {
                vis &=~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(vis);
        }
    }

}
