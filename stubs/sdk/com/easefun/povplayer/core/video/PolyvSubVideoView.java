// Stand-in for the PolyV player's PolyvSubVideoView (the ad layer): an empty view; the stand-in plays no ads.
package com.easefun.povplayer.core.video;

import android.content.Context;
import android.widget.FrameLayout;

public class PolyvSubVideoView extends FrameLayout {
    public PolyvSubVideoView(Context context) {
        super(context);
    }
}
