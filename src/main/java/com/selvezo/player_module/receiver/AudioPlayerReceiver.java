/*
 * Turns taps on the playback notification's buttons into player commands: each broadcast's action
 * string is compared with the constants below, and the matching static call on SelvezoAudioManager
 * runs after a log line. The same constants are set as the actions on the notification's
 * PendingIntents, so changing a value here changes both sides.
 */
package com.selvezo.player_module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.player_module.SelvezoAudioManager;

public class AudioPlayerReceiver extends BroadcastReceiver {
    public static final String CLOSE_PLAY = "close_audio";
    public static final String PLAY_PRE = "play_pre";
    public static final String PLAY_PLAY = "play_play";
    public static final String PLAY_NEXT = "play_next";
    public static final String PLAY_PAUSE = "play_pause";

    @Override
    public void onReceive(Context context, Intent intent) {
        //下一首
        if (intent.getAction().equals(PLAY_NEXT)) {
            SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击了下一首");
            SelvezoAudioManager.nextAudioView();
        }
        //上一首
        if (intent.getAction().equals(PLAY_PRE)) {
            SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击了上一首");
            SelvezoAudioManager.prevAudioView();
        }
        //暂停开始
        if (intent.getAction().equals(PLAY_PAUSE)) {
            // A single button toggles playback: whether the player is playing at the moment of the
            // tap decides between pause and resume.
            if(SelvezoAudioManager.isPlaying()){
                SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击了暂停");
                SelvezoAudioManager.pauseAudioView();
            }else{
                SelvezoLogUtils.i("AudioPlayerReceiver:通知栏点击了开始");
                SelvezoAudioManager.resumeAudioView();
            }
        }
    }
}
