// Stand-in for the PolyV player's IPolyvOnPlayErrorListener: the source could not be played.
package com.easefun.povplayer.core.video.listener;

import com.easefun.povplayer.core.video.PolyvPlayError;

public interface IPolyvOnPlayErrorListener {
    void onError(PolyvPlayError error);
}
