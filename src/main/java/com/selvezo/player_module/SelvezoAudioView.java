/*
 * Base audio player on PolyvVideoView: the view is hidden on creation and given a sub video view.
 * For each url, mPlay builds a fresh play option carrying the live flag and request headers. It
 * applies the url and option before starting playback.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.player_module.utils.PlayerOptionUtils;
import com.easefun.povplayer.core.config.PolyvPlayOption;
import com.easefun.povplayer.core.video.PolyvSubVideoView;
import com.easefun.povplayer.core.video.PolyvVideoView;

import java.util.Map;

public class SelvezoAudioView extends PolyvVideoView {
    public SelvezoAudioView(Context context) {
        this(context, null);
    }

    public SelvezoAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelvezoAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
        setSubVideoView(new PolyvSubVideoView(getContext()));
    }

    public void mPlay(boolean isLive, String playUrl, Map<String, String> headers) {
        setOption(playUrl, generatePlayOption(isLive, headers));
        play();
    }

    private PolyvPlayOption generatePlayOption(boolean isLive, Map<String, String> headers) {
        // 播放设置
        PolyvPlayOption option = PolyvPlayOption.getDefault();
        // Starts from the library default option; PlayerOptionUtils applies the live flag and
        // headers, with the remaining arguments fixed to false and null.
        PlayerOptionUtils.playerOption(option, isLive, false, null, false, headers);
        return option;
    }
}
