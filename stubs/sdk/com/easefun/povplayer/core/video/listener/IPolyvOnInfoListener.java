// Stand-in for the PolyV player's IPolyvOnInfoListener: player info codes (701/702 around a seek).
package com.easefun.povplayer.core.video.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPolyvOnInfoListener {
    void onInfo(IMediaPlayer mp, int what, int extra);
}
