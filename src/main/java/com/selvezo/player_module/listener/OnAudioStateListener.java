/*
 * Callbacks for audio player events. The info, completion and prepared callbacks receive the ijk
 * IMediaPlayer, while play and pause receive no arguments.
 */
package com.selvezo.player_module.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnAudioStateListener {
    void onInfo(IMediaPlayer iMediaPlayer, int i, int i1);

    void onCompletion(IMediaPlayer iMediaPlayer);

    void onPrepared(IMediaPlayer iMediaPlayer);

    void onPlay();

    void onPause();
}
