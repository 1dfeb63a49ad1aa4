/*
 * Connects an Activity to SwipeBackLayout in two steps that must run in order. onActivityCreate
 * clears the window backgrounds and builds the layout, and onPostCreate moves the content into it.
 */
package com.selvezo.us_swipeback.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.selvezo.us_swipeback.base.SwipeBackLayout;

/**
 * <p>滑动返回的 Activity 帮助类：onCreate 时准备透明窗口和 SwipeBackLayout，onPostCreate 时把内容放进去</p>
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        // Clearing both backgrounds leaves only the moved content painting one, so nothing stays
        // behind when it slides away.
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mActivity.getWindow().getDecorView().setBackground(null);
        mSwipeBackLayout = new SwipeBackLayout(mActivity);
    }

    public void onPostCreate() {
        // Must follow onActivityCreate, because before that mSwipeBackLayout is null.
        mSwipeBackLayout.attachToActivity(mActivity);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
