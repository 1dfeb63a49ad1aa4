// Stand-in for the PolyV player's PolyvVideoView: plays a path on the IjkMediaPlayer stand-in and reports its states to the listeners.
package com.easefun.povplayer.core.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.povplayer.core.config.PolyvPlayOption;
import com.easefun.povplayer.core.video.listener.IPolyvOnInfoListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayErrorListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPreparedListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnSeekCompleteListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * play() fires onPreparing, then (after IjkMediaPlayer.PREPARE_DELAY_MS) onPrepared and, unless
 * pause() came first, onPlay(true). pause() fires onPause, start() onPlay(false) on a resume and
 * onPlay(true) on a restart after completion. onCompletion fires at the end of an on-demand
 * source; a live one (KEY_PLAYMODE 5) never ends. An empty path fires onError instead of
 * onPrepared. release() stops without callbacks.
 */
public class PolyvVideoView extends FrameLayout {
    private IjkMediaPlayer mediaPlayer;
    private String playPath;
    private PolyvPlayOption option;
    /** Whether playback should run once the source is prepared. */
    private boolean playWhenPrepared;
    private boolean enableBackgroundPlay;
    private PolyvSubVideoView subVideoView;
    private View bufferingIndicator;
    private IPolyvOnPreparedListener onPreparedListener;
    private IPolyvOnPlayPauseListener onPlayPauseListener;
    private IPolyvOnInfoListener onInfoListener;
    private IPolyvOnPlayErrorListener onPlayErrorListener;
    private IPolyvOnSeekCompleteListener onSeekCompleteListener;

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
    }

    public void setOption(String path, PolyvPlayOption option) {
        this.playPath = path;
        this.option = option;
    }

    /** Drops any current source and prepares the path given to setOption. */
    public void play() {
        releaseMediaPlayer();
        final IjkMediaPlayer mp = new IjkMediaPlayer();
        mediaPlayer = mp;
        mp.setLive(isLivePlayMode());
        mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer player) {
                showBuffering(false);
                if (onPreparedListener != null) onPreparedListener.onPrepared(player);
                if (playWhenPrepared && mediaPlayer == mp) {
                    mp.start();
                    if (onPlayPauseListener != null) onPlayPauseListener.onPlay(true);
                }
            }
        });
        mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer player) {
                if (onPlayPauseListener != null) onPlayPauseListener.onCompletion(player);
            }
        });
        mp.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer player, int what, int extra) {
                showBuffering(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START);
                if (onInfoListener != null) onInfoListener.onInfo(player, what, extra);
                return true;
            }
        });
        mp.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer player) {
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(player);
            }
        });
        mp.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer player, int what, int extra) {
                showBuffering(false);
                if (onPlayErrorListener != null) onPlayErrorListener.onError(new PolyvPlayError(playPath, what));
                return true;
            }
        });
        playWhenPrepared = true;
        showBuffering(true);
        if (onPlayPauseListener != null) onPlayPauseListener.onPreparing();
        mp.setDataSource(playPath);
        mp.prepareAsync();
    }

    public void start() {
        if (mediaPlayer == null) return;
        playWhenPrepared = true;
        if (mediaPlayer.isPrepared() && !mediaPlayer.isPlaying()) {
            boolean fromStart = mediaPlayer.isCompleted();
            mediaPlayer.start();
            if (onPlayPauseListener != null) onPlayPauseListener.onPlay(fromStart);
        }
    }

    public void pause() {
        pause(false);
    }

    public void pause(boolean userAction) {
        if (mediaPlayer == null) return;
        if (mediaPlayer.isPlaying() || (playWhenPrepared && !mediaPlayer.isPrepared())) {
            playWhenPrepared = false;
            mediaPlayer.pause();
            if (onPlayPauseListener != null) onPlayPauseListener.onPause();
        }
    }

    /** Resumes a paused source (not one that has completed). */
    public void onResume() {
        if (!isCompletedState()) start();
    }

    public void onPause() {
        pause();
    }

    public void release(boolean isRemoveView) {
        releaseMediaPlayer();
        showBuffering(false);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playWhenPrepared = false;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) mediaPlayer.seekTo(msec);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPreparedState() {
        return mediaPlayer != null && mediaPlayer.isPrepared();
    }

    public boolean isCompletedState() {
        return mediaPlayer != null && mediaPlayer.isCompleted();
    }

    /** Live when the option's KEY_PLAYMODE is 5. */
    public boolean isLivePlayMode() {
        return option != null && Integer.valueOf(5).equals(option.get("KEY_PLAYMODE"));
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getDuration();
    }

    public int getVideoWidth() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public boolean isDolbyAudio() {
        return false;
    }

    public void setSubVideoView(PolyvSubVideoView subVideoView) {
        this.subVideoView = subVideoView;
    }

    public void setPlayerBufferingIndicator(View bufferingIndicator) {
        this.bufferingIndicator = bufferingIndicator;
    }

    public void setEnableBackgroundPlay(boolean enableBackgroundPlay) {
        this.enableBackgroundPlay = enableBackgroundPlay;
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        this.onPlayPauseListener = listener;
    }

    public void setOnInfoListener(IPolyvOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnPlayErrorListener(IPolyvOnPlayErrorListener listener) {
        this.onPlayErrorListener = listener;
    }

    public void setOnSeekCompleteListener(IPolyvOnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }
}
