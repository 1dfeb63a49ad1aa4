/*
 * Media controller for the vertical short-video page. It wraps base-class members for the centre
 * prompt, the replay flag, the top-bar margin and orientation state. It also turns the base
 * onLeftSwipe and onOrientationChanged hooks into calls on listeners the page sets:
 * LeftSwipeListener.leftSwipe, and OnMyCallBackListener.onFullScreenClick with the landscape flag.
 */
package com.selvezo.shortvideomodule.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.shortvideomodule.OnMyCallBackListener;
import com.selvezo.shortvideomodule.player.impl.LeftSwipeListener;

/**
 * <p>描述：短视频控制器：非WiFi提示、左滑进入绑定页、横竖屏回调给页面</p>
 */
public class CCTVVerticalMediaController extends CCTVVideoMediaController {
    private OnMyCallBackListener mMyVideoCallBack;
    private LeftSwipeListener mLeftSwipeListener;

    public CCTVVerticalMediaController(Context context) {
        super(context);
    }

    /**
     * 放入非WiFi提示，传null清除；提示显示时隐藏播放按钮
     */
    public void addVerticalNetWorkUI(View view, ViewGroup.LayoutParams layoutParams) {
        addControllerCenterCustomView(view, layoutParams);
        // The play icon is hidden only when a view is added; clearing with null does not show it
        // again here.
        if (view != null && mPlayIcon != null) {
            mPlayIcon.setVisibility(GONE);
        }
    }

    public void addVerticalNetWorkUI(View view) {
        // By default the prompt fills the controller in both directions.
        addVerticalNetWorkUI(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 播放完成后点播放是否从头重播
     */
    public void setReplay(boolean replay) {
        isReplay = replay;
    }

    public void setTopLayoutTopMargin(int topMargin) {
        // Precondition: mTopLayout's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mTopLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mTopLayout.setLayoutParams(layoutParams);
    }

    /**
     * 按页面的屏幕方向设置横竖屏状态，再由setPlayOrientationUI刷新控制栏
     */
    public void setHorizontal(boolean horizontal) {
        setHorizontalState(horizontal);
    }

    public void setPlayOrientationUI() {
        updateOrientationUI();
    }

    public void setMyVideoCallBack(OnMyCallBackListener myVideoCallBack) {
        mMyVideoCallBack = myVideoCallBack;
    }

    public void setLeftSwipeListener(LeftSwipeListener leftSwipeListener) {
        mLeftSwipeListener = leftSwipeListener;
    }

    @Override
    protected void onLeftSwipe() {
        // With no listener set, a left swipe is ignored.
        if (mLeftSwipeListener != null) {
            mLeftSwipeListener.leftSwipe();
        }
    }

    @Override
    protected void onOrientationChanged(boolean landscape) {
        // With no callback set, orientation changes are not reported to the page.
        if (mMyVideoCallBack != null) {
            mMyVideoCallBack.onFullScreenClick(landscape);
        }
    }
}
