/*
 * Prompt view shown over the player on non-WiFi networks. Its back button forwards to the video
 * view's media controller. Its continue button first records consent in the static isWifiPlay,
 * then runs the listener BaseVideoView sets to clear the prompt and play. setVideoView and
 * setKeepPlayClickListener are called after construction, so both handlers check for null at click
 * time.
 */
package com.selvezo.player_module.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvezo.player_module.CCTVVideoView;
import com.selvezo.player_module.R;

/**
 * <p>描述：非WiFi网络播放提示，点“继续播放”后本次运行内不再提示</p>
 */
public class NetworkView extends RelativeLayout {
    /**
     * 用户已同意用移动网络播放
     */
    public static boolean isWifiPlay = false;

    private CCTVVideoView mVideoView;
    private OnClickListener mKeepPlayClickListener;
    protected ImageView mBackView;
    protected TextView mTipsView;
    protected TextView mKeepPlayView;

    public NetworkView(Context context) {
        super(context);
        inflate(context, R.layout.cctv_network_view, this);
        mBackView = findViewById(R.id.cctv_network_back);
        mTipsView = findViewById(R.id.cctv_network_tips);
        mKeepPlayView = findViewById(R.id.cctv_network_keep_play);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no video view set, the back button does nothing.
                if (mVideoView != null) {
                    mVideoView.getMediaController().onBackPressed();
                }
            }
        });
        mKeepPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is recorded before the outside listener runs; a subclass can change what
                // is recorded by overriding onKeepPlay.
                onKeepPlay();
                if (mKeepPlayClickListener != null) {
                    mKeepPlayClickListener.onClick(v);
                }
            }
        });
    }

    public void setVideoView(CCTVVideoView videoView) {
        mVideoView = videoView;
    }

    public void setKeepPlayClickListener(OnClickListener keepPlayClickListener) {
        mKeepPlayClickListener = keepPlayClickListener;
    }

    /**
     * 点继续播放：记下用户同意用移动网络播放
     */
    protected void onKeepPlay() {
        isWifiPlay = true;
    }
}
