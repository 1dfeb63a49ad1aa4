// Stand-in for the PolyV player's seek-complete listener: a seek has finished.
package com.easefun.povplayer.core.video.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPolyvOnSeekCompleteListener {
    void onSeekComplete(IMediaPlayer mp);
}
