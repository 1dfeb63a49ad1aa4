/*
 * Makes the window edge-to-edge in onCreate and offers switches for status-bar icon shade and a
 * hidden navigation bar. Every switch goes through one helper that sets or clears only its own
 * bits in the decor view's system UI flags. It also holds a route-path string that subclasses set.
 */
package com.selvezo.basemodule.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvezo.us_swipeback.SelvezoSwipeBackActivity;

/**
 * <p>描述：Activity 基类。滑动返回（SelvezoSwipeBackActivity），透明状态栏（内容绘制到状态栏下方，
 * 页面自己用状态栏高度的占位 View），状态栏图标深浅，底部导航栏沉浸，页面类型（埋点用的路由路径）</p>
 */
public class BaseActivity extends SelvezoSwipeBackActivity {

    /**
     * 页面类型，取页面的路由路径，例如 "/main_module/main_activity"
     */
    private String activityType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing the translucent flag lets the transparent color below apply. Drawing system bar
        // backgrounds is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays content under the status bar, and the layout
        // does not shift as the bars appear or hide.
        setSystemUiFlags(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
    }

    /**
     * 状态栏浅色模式：true 为浅色状态栏（深色图标，用于白色页头），false 为深色图标取消（浅色图标，用于深色或图片页头）
     */
    public void setStatusBarLightMode(boolean lightMode) {
        // The light flag has effect only from API 23. Clearing it brings back light icons.
        setSystemUiFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, lightMode);
    }

    /**
     * 底部导航栏沉浸：true 隐藏导航栏（从底部边缘滑动时临时显示），false 恢复。可在 super.onCreate 之前调用
     */
    public void setSystemBottomNavImmersiveMode(boolean immersive) {
        setSystemUiFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, immersive);
    }

    private void setSystemUiFlags(int flags, boolean add) {
        View decorView = getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // ORs the bits in or ANDs them out and leaves the rest alone. For example, 0x500 with
        // 0x2000 added gives 0x2500, and clearing 0x2000 again gives 0x500.
        decorView.setSystemUiVisibility(add ? visibility | flags : visibility & ~flags);
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
