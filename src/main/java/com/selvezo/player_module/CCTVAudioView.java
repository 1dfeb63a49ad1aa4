/*
 * Hidden Polyv player view that plays a given video id with options built from a data map.
 * Construction hides the view and attaches a sub video view; mPlay then builds default play
 * options, lets PlayerOptionUtils configure them, applies them with the vid and starts playback.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.player_module.utils.PlayerOptionUtils;
import com.easefun.povplayer.core.config.PolyvPlayOption;
import com.easefun.povplayer.core.video.PolyvSubVideoView;
import com.easefun.povplayer.core.video.PolyvVideoView;

import java.util.Map;

/**
 * Describe: keep audio play
 */
public class CCTVAudioView extends PolyvVideoView {

    public CCTVAudioView(Context context) {
        this(context, null);
    }

    public CCTVAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCTVAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // GONE keeps the view out of layout entirely, so playback runs without taking any screen
        // space.
        this.setVisibility(GONE);
        this.setSubVideoView(new PolyvSubVideoView(getContext()));
    }

    public void mPlay(boolean isAutoContinue, String vid, Map<String, String> dataMap) {
        PolyvPlayOption playOption =
                generatePlayOption(isAutoContinue, dataMap);

        // The vid and options must be set before play(), so the player starts with this video and
        // this configuration.
        this.setOption(vid, playOption);
        this.play();
    }


    private PolyvPlayOption generatePlayOption(boolean isAutoContinue, Map<String, String> dataMap) {
        // The utility call's result is not used, so all configuration has to land on this same
        // default object, which is then returned.
        PolyvPlayOption playOption = PolyvPlayOption.getDefault();

        // 配置 播放设置项
        PlayerOptionUtils.playerOption(playOption, isAutoContinue, false, null, false, dataMap);

        return playOption;
    }
}
