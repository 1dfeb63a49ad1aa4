/*
 * A no-network prompt built on the shared network view. The constructor swaps in the offline tip
 * and a retry label, and the keep-playing action is overridden so that it does nothing.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;

import com.selvezo.player_module.widget.NetworkView;
import com.selvezo.videolivedetailsmodule.R;

/**
 * <p>描述：竖屏直播断网提示，点“重试”继续播放</p>
 */
public class VerticalNoNetworkView extends NetworkView {

    public VerticalNoNetworkView(Context context) {
        super(context);
        mTipsView.setText(R.string.us_base_module_no_network_tips);
        mKeepPlayView.setText(R.string.player_retry);
    }

    /**
     * 断网后重试不代表同意用移动网络播放
     */
    @Override
    protected void onKeepPlay() {
    }
}
