/*
 * A vertical short-video player that hooks into its base player class in two ways:
 * createMediaController builds a CCTVVerticalMediaController, and setFullScreen is emptied so
 * rotation never moves the player.
 */
package com.selvezo.shortvideomodule.player;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.CCTVVideoView;

/**
 * <p>描述：短视频竖屏播放器基类，使用短视频控制器</p>
 */
public class CCTVVerticalVideoView extends CCTVVideoView {

    public CCTVVerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected CCTVVideoMediaController createMediaController(Context context) {
        return new CCTVVerticalMediaController(context);
    }

    @Override
    public CCTVVerticalMediaController getMediaController() {
        // The cast holds as long as the base returns the controller that createMediaController
        // built.
        return (CCTVVerticalMediaController) super.getMediaController();
    }

    /**
     * 短视频页面本身铺满屏幕，横屏时不移动播放器
     */
    @Override
    protected void setFullScreen(boolean fullScreen) {
    }
}
