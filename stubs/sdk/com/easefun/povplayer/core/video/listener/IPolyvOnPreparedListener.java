// Stand-in for the PolyV player's IPolyvOnPreparedListener: the source is ready to play.
package com.easefun.povplayer.core.video.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPolyvOnPreparedListener {
    void onPrepared(IMediaPlayer mp);
}
