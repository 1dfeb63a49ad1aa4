/*
 * A player view that plugs in the vertical live controller through the createMediaController hook
 * and narrows getMediaController to that type. It also owns the network-change observer that the
 * controller unregisters when it is destroyed.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.basemodule.listener.SelvezoNetChangeObserver;
import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.CCTVVideoView;

/**
 * <p>描述：竖屏直播播放器基类，使用竖屏直播控制器，横屏时显示弹幕</p>
 */
public class CCTVVerticalVideoView extends CCTVVideoView {
    /**
     * 网络变化监听，控制器销毁时注销
     */
    protected SelvezoNetChangeObserver mNetChangeObserver;

    public CCTVVerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CCTVVideoMediaController createMediaController(Context context) {
        // The base player calls this to build its controller, and this is what makes the cast in
        // getMediaController hold.
        return new CCTVVerticalVideoMediaController(context);
    }

    @Override
    public CCTVVerticalVideoMediaController getMediaController() {
        return (CCTVVerticalVideoMediaController) super.getMediaController();
    }

    /**
     * 按弹幕开关显示弹幕，竖屏时不显示
     */
    public void setDanmuNoOff() {
        // Visibility follows the controller's orientation, so danmu can appear only in landscape.
        getDanmuManager().onHideShow(getMediaController().isHorizontal());
    }
}
