/*
 * A non-WiFi playback prompt that reuses the shared network view and only adds control over the
 * visibility of its back button.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;

import com.selvezo.player_module.widget.NetworkView;

/**
 * <p>描述：竖屏直播的非WiFi播放提示</p>
 */
public class VerticalNetworkView extends NetworkView {

    public VerticalNetworkView(Context context) {
        super(context);
    }

    public void setBackVisibility(int visibility) {
        mBackView.setVisibility(visibility);
    }
}
