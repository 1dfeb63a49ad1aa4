/*
 * Singleton that keeps a PolyvVideoView handed in from outside, two lists of views, an init flag
 * and two stored indexes. Callers register layer views through putPlayLayerView; pauseSDKAdView
 * and resetVideoView each hide every view in mShowList, show every view in mLayerList and empty
 * both lists, and resetVideoView first clears the init flag and releases the player. onResume and
 * onPause forward to the player only once one has been set.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.view.View;

import com.selvezo.c_utils.SelvezoUtils;
import com.easefun.povplayer.core.video.PolyvVideoView;

import java.util.ArrayList;
import java.util.List;

public class CCTVSpringVideoManager {
    private static volatile CCTVSpringVideoManager singleton;

    private PolyvVideoView mVideoView;

    private List<View> mLayerList = new ArrayList<>(2);
    private List<View> mShowList = new ArrayList<>(2);

    /**
     * Both are plain stored values that start at 0; this class only sets and returns them.
     */
    private int playerPosition, adLiveIndex;

    private boolean isPlayerInit;

    public static CCTVSpringVideoManager getInstance() {
        if (singleton == null) {
            synchronized (SelvezoUtils.class) {
                if (singleton == null) {
                    singleton = new CCTVSpringVideoManager();
                }
            }
        }
        return singleton;
    }

    public void setSpringVideo(PolyvVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    /**
     * Unlike the list managers, there is no size cap here: every call appends, and all entries are
     * made visible again on the next pause or reset.
     */
    public void putPlayLayerView(Context context, View layerView) {
        if (context != null && layerView != null) {
            mLayerList.add(layerView);
        }
    }

    public void putPlayerInit(boolean isPlayer) {
        isPlayerInit = isPlayer;
    }

    public boolean getPlayerInit() {
        return isPlayerInit;
    }

    /**
     * 暂停SDK广告
     */
    public void pauseSDKAdView() {

        if (mShowList != null && mShowList.size() > 0) {
            for (View view : mShowList) {
                view.setVisibility(View.GONE);
            }
            mShowList.clear();
        }

        // Each registered layer view is made visible again, and clearing the list means a later
        // pause or reset will not touch them.
        if (mLayerList != null && mLayerList.size() > 0) {
            for (View view : mLayerList) {
                view.setVisibility(View.VISIBLE);
            }
            mLayerList.clear();
        }
    }

    public void resetVideoView() {
        // Without a player set, reset does nothing at all: the init flag and both lists keep their
        // current state.
        if (mVideoView == null) {
            return;
        }
        // The flag is cleared before release so getPlayerInit reports false from here on.
        isPlayerInit = false;
        mVideoView.release(false);

        if (mShowList != null && mShowList.size() > 0) {
            for (View view : mShowList) {
                view.setVisibility(View.GONE);
            }
            mShowList.clear();
        }

        if (mLayerList != null && mLayerList.size() > 0) {
            for (View view : mLayerList) {
                view.setVisibility(View.VISIBLE);
            }
            mLayerList.clear();
        }
    }

    public void onResume() {
        // Lifecycle calls that arrive before setSpringVideo are ignored rather than failing on a
        // null player.
        if (mVideoView == null)
            return;
        mVideoView.onResume();
    }

    public void onPause() {
        if (mVideoView == null)
            return;
        mVideoView.onPause();
    }

    public int getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    public int getAdLiveIndex() {
        return adLiveIndex;
    }

    public void setAdLiveIndex(int adLiveIndex) {
        this.adLiveIndex = adLiveIndex;
    }
}
