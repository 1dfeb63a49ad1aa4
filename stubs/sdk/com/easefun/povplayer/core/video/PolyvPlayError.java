// Stand-in for the PolyV player's PolyvPlayError: what failed to play, and the player's error code.
package com.easefun.povplayer.core.video;

public class PolyvPlayError {
    public final String playPath;
    public final int errorCode;

    public PolyvPlayError(String playPath, int errorCode) {
        this.playPath = playPath;
        this.errorCode = errorCode;
    }
}
