/*
 * Switches an activity between full-screen landscape and normal portrait. Each mode method sets
 * the requested orientation and then hides or shows the status and navigation bars.
 */
package com.selvezo.player_module.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

/**
 * <p>描述：全屏播放时屏幕方向与系统栏</p>
 */
public class SystemBarlUtils {

    /**
     * 横屏并隐藏状态栏、导航栏
     */
    public static void setLandscapeModel(Activity activity) {
        // Sensor landscape lets the device pick either landscape side.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        hideSystemBar(activity);
    }

    /**
     * 竖屏并显示状态栏、导航栏
     */
    public static void setPortraitModel(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        showSystemBar(activity);
    }

    public static void hideSystemBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again, so full
        // screen survives edge swipes.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showSystemBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Resetting visibility clears the hide-navigation and immersive bits set by hideSystemBar,
        // which clearing the window flag alone leaves in place.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
