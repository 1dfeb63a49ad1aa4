/*
 * Landscape live-room player that adds nothing to BaseVideoView; the one-argument constructor
 * passes a null AttributeSet.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.player_module.widget.BaseVideoView;

/**
 * <p>描述：横屏直播间播放器，直播评论以弹幕显示在视频上（getDanmuManager）</p>
 */
public class VideoLiveView extends BaseVideoView {

    public VideoLiveView(Context context) {
        this(context, null);
    }

    public VideoLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
