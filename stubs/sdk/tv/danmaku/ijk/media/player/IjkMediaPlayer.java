// Stand-in for ijkplayer's IjkMediaPlayer: decodes nothing; on the main looper's clock it reports prepared, plays, pauses, seeks and completes.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

public class IjkMediaPlayer implements IMediaPlayer {
    /** Every on-demand source lasts this long. A live source has no end and reports duration 0. */
    public static final long VOD_DURATION_MS = 60_000L;
    /** Delay from prepareAsync to onPrepared (or onError for an empty path), and from seekTo to onSeekComplete. */
    public static final long PREPARE_DELAY_MS = 300L;
    public static final long SEEK_DELAY_MS = 100L;

    /**
     * Callbacks always run on the main looper. ijkplayer delivers them on the looper of the thread
     * that created the player when that thread has one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean live, preparing, prepared, playing, completed, released;
    /** Position in ms at startedAt (while playing) or where it stopped. */
    private long position, startedAt;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnInfoListener onInfoListener;
    private OnErrorListener onErrorListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = getDuration();
            playing = false;
            completed = true;
            if (onCompletionListener != null) onCompletionListener.onCompletion(IjkMediaPlayer.this);
        }
    };

    /**
     * Does nothing here. In ijkplayer this is a native call.
     */
    public static void native_profileEnd() {
    }

    /** Stand-in only: whether the source is live (no end, duration 0). */
    public void setLive(boolean live) {
        this.live = live;
    }

    @Override
    public void setDataSource(String path) {
        // Only stores the path and opens nothing. An empty path shows up 300 ms after prepareAsync
        // as onError.
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        if (released || preparing || prepared) return;
        preparing = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preparing = false;
                if (TextUtils.isEmpty(path)) {
                    if (onErrorListener != null) onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        }, PREPARE_DELAY_MS);
    }

    /** Starts or resumes; after completion it starts again from 0. */
    @Override
    public void start() {
        if (!prepared || playing || released) return;
        if (completed) {
            position = 0;
            completed = false;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    /** Buffering start (701) at once, then buffering end (702) and onSeekComplete after SEEK_DELAY_MS. */
    @Override
    public void seekTo(long msec) {
        if (!prepared || released) return;
        position = live ? Math.max(0, msec) : Math.max(0, Math.min(msec, VOD_DURATION_MS));
        startedAt = SystemClock.uptimeMillis();
        completed = false;
        scheduleCompletion();
        if (onInfoListener != null) onInfoListener.onInfo(this, MEDIA_INFO_BUFFERING_START, 0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
                if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        }, SEEK_DELAY_MS);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && !live) {
            handler.postDelayed(completion, Math.max(0, VOD_DURATION_MS - position));
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!prepared) return 0;
        long p = playing ? position + SystemClock.uptimeMillis() - startedAt : position;
        return live ? p : Math.min(p, VOD_DURATION_MS);
    }

    @Override
    public long getDuration() {
        return prepared && !live ? VOD_DURATION_MS : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isCompleted() {
        return completed;
    }

    @Override
    public int getVideoWidth() {
        // This is a fixed 1280 by 720 once prepared. ijkplayer reports the decoded stream's own
        // size.
        return prepared ? 1280 : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? 720 : 0;
    }

    /** Stops at once; nothing is reported after this. */
    @Override
    public void release() {
        released = true;
        preparing = prepared = playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
