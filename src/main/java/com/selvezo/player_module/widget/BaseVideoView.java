/*
 * Base player that gates playback on network type. verify4gPlay plays at once on WiFi or after
 * mobile data has been accepted. Otherwise it first puts a NetworkView prompt in the controller
 * centre and plays only when that prompt's continue button is tapped. playCurrentUrl plays the
 * play entity's current URL with fallback. getCodeRateList turns a card's Video into the stream
 * list that subclasses pass to setPlay.
 */
package com.selvezo.player_module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.player_module.CCTVVideoView;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：横屏播放器基类：非WiFi时先提示，确认后播放当前清晰度</p>
 */
public class BaseVideoView extends CCTVVideoView {

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void verify4gPlay(final boolean isShowTips) {
        // NetworkView.isWifiPlay is a static field, so after one acceptance no player in the same
        // process shows the prompt again.
        if (!DeviceUtils.isWifi(getContext()) && !NetworkView.isWifiPlay) {
            NetworkView networkView = new NetworkView(getContext());
            networkView.setVideoView(this);
            getMediaController().addControllerCenterCustomView(networkView);
            networkView.setKeepPlayClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this runs, NetworkView's own click handler has already set
                    // isWifiPlay.
                    getMediaController().addControllerCenterCustomView(null);
                    playCurrentUrl(isShowTips);
                }
            });
        } else {
            // Both branches clear the centre view with null right before playing.
            getMediaController().addControllerCenterCustomView(null);
            playCurrentUrl(isShowTips);
        }
    }

    private void playCurrentUrl(boolean isShowTips) {
        resetVideoLayout();
        showOrHiddenLoadingView(View.VISIBLE);
        // With no play entity, a null URL goes to play. Fallback true means an empty current
        // stream falls back to the first non-empty URL.
        play(getPlayEntity() == null ? null : getPlayEntity().getCurPlayURL(true), isShowTips, null, false);
    }

    /**
     * 卡片视频的清晰度列表：超清、高清、标清（默认），地址为空的不加
     */
    protected static List<CCTVStreamEntity> getCodeRateList(Video video) {
        List<CCTVStreamEntity> codeRateList = new ArrayList<>(3);
        // A null video yields an empty list, never null.
        if (video == null) {
            return codeRateList;
        }
        // The order is fixed: ultra, high, standard. Only standard is default, so with all three
        // URLs the current index is 2. If the standard URL is empty, no stream is default and
        // index 0, the first stream added, is current.
        addStream(codeRateList, video.getUrl_cd(), "超清", false);
        addStream(codeRateList, video.getUrl_hd(), "高清", false);
        addStream(codeRateList, video.getUrl(), "标清", true);
        return codeRateList;
    }

    private static void addStream(List<CCTVStreamEntity> codeRateList, String url, String name, boolean isDefault) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CCTVStreamEntity stream = new CCTVStreamEntity();
        stream.setPlayURL(url);
        stream.setName(name);
        stream.setDefault(isDefault);
        codeRateList.add(stream);
    }
}
