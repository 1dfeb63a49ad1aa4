// Stand-in for the PolyV player's IPolyvOnPlayPauseListener: preparing, playing, paused and completed.
package com.easefun.povplayer.core.video.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPolyvOnPlayPauseListener {
    /** play() was called; the source is being prepared. */
    void onPreparing();

    /** Playback runs: isFirst is true when it starts from the beginning, false when it resumes. */
    void onPlay(boolean isFirst);

    void onPause();

    void onCompletion(IMediaPlayer mp);
}
