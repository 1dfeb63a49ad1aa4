/*
 * Callback that reports audio live playback state as a string.
 */
package com.selvezo.player_module.listener;

/**
 * <p>描述：音频直播播放状态回调，state取值见SelvezoConstants.AudioState</p>
 */
public interface CCTVAudioLiveStateListener {
    void audioLiveState(String state);
}
