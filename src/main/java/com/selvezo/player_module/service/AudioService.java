/*
 * Keeps the media notification in step with the shared audio player while the service runs.
 * onCreate fetches the player from SelvezoAudioManager and registers a listener. The listener's
 * pause and play callbacks post messages to a Handler, which then posts or cancels the
 * notification through NotificationUtils. onDestroy unregisters the listener and drops queued
 * messages, so no notification work runs after the service stops.
 */
package com.selvezo.player_module.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvezo.player_module.SelvezoArtAudioView;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.listener.OnAudioStateListener;
import com.selvezo.player_module.utils.NotificationUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AudioService extends Service{
    private Context mContext;
    private SelvezoArtAudioView mAudioView;
    private static final int SEND_NOTIFICATION = 1;

    private static final int CANCEL_NOTIFICATION = 2;
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        mAudioView.setAudioServiceListener(onAudioStateListener);
    }

    /**
     * This is built as a field initializer, so it binds to the looper of the thread that
     * constructs the service, and notification calls run there rather than on the thread that
     * raises the player callback.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_NOTIFICATION:
                    NotificationUtils.sendNotification(mContext);
                    break;
                case CANCEL_NOTIFICATION:
                    NotificationUtils.cancelNotification(mContext);
                    break;
            }
        }
    };
    OnAudioStateListener onAudioStateListener = new OnAudioStateListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
        }

        @Override
        public void onPause() {
            // Pausing reposts the notification, so its button switches to the play icon.
            mHandler.sendEmptyMessage(SEND_NOTIFICATION);
        }

        @Override
        public void onPlay() {
            // Live playback removes the notification instead of showing one; other modes post it
            // or refresh it.
            if(SelvezoAudioManager.getInstance().getPlayerInstance(mContext).isLivePlayMode()){
                mHandler.sendEmptyMessage(CANCEL_NOTIFICATION);
            }else{
                mHandler.sendEmptyMessage(SEND_NOTIFICATION);
            }
        }

        @Override
        public void onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        }
    };
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        if (mAudioView != null) {
            mAudioView.setAudioServiceListener(null);
            mAudioView = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
