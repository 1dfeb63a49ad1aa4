/*
 * Handles notification-bar broadcasts for audio playback by matching the intent's action against
 * the public action constants. Only the pause action changes playback, through
 * SelvezoAudioManager's static calls. The next, previous and play actions are only logged.
 */
package com.selvezo.audiodetailsmodule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.player_module.SelvezoAudioManager;

public class AudioPlayerReceiver extends BroadcastReceiver {

    //播放下一首
    public final static String PLAY_NEXT = "play_next";
    //上一首
    public final static String PLAY_PRE = "play_pre";
    //暂停
    public final static String PLAY_PAUSE = "play_pause";
    //播放
    public final static String PLAY_PLAY = "play_play";

    public final static String CLOSE_PLAY = "close_audio";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(PLAY_NEXT)) {
            SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击了下一首");
        }
        if (intent.getAction().equals(PLAY_PRE)) {
            SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击了上一首");
        }
        // One action serves as a toggle: it pauses when audio is playing and resumes otherwise, so
        // a single notification button covers both states.
        if (intent.getAction().equals(PLAY_PAUSE)) {
            SelvezoLogUtils.i("AudioPlayerReceiver: PLAY_PAUSE getInstance= "+ SelvezoAudioManager.getInstance());
            if (SelvezoAudioManager.isPlaying()) {
                SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击aa了暂停");
                SelvezoAudioManager.pauseAudioView();
            } else {
                SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击aa了开始");
                SelvezoAudioManager.resumeAudioView();
            }
        }
        if (intent.getAction().equals(PLAY_PLAY)) {
            SelvezoLogUtils.i("AudioPlayerReceiver:PLAY_PLAY getInstance= "+ SelvezoAudioManager.getInstance());
        }
    }
}
