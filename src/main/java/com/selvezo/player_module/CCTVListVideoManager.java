/*
 * Process-wide singleton that owns one shared ListVideoView for list pages and tracks the page
 * type, the playing row position and an auto-play position and tab. showOrHiddenLayoutView moves
 * the player out of its old parent and swaps which row's cover (layer) view is hidden. pauseAll
 * either only clears the landscape flag or detaches and stops the player, resets the auto-play
 * position and restores the remaining cover. onDestroyAll destroys the player so getPlayerInstance
 * builds a new one next time.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;

import java.util.ArrayList;
import java.util.List;

public class CCTVListVideoManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance across
     * threads.
     */
    private static volatile CCTVListVideoManager singleton;
    private Context mContext;

    private ListVideoView mVideoView;
    /**
     * After each showOrHiddenLayoutView call this holds at most one view, the cover hidden for the
     * playing row; pauseList clears it.
     */
    private List<View> mLayerList = new ArrayList<>(2);

    private String subPageType;

    private int playerPosition;
    /**
     * -1 marks that no row is set for auto play; setPlayerPosition copies every new position here,
     * and pauseList puts it back to -1.
     */
    private int autoPlayerPosition = -1;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String autoFragmentTab;

    public static final String LIST_VIDEO_PLAYING = "LIST_VIDEO_PLAYING";
    public static final String LIST_VIDEO_STOP = "LIST_VIDEO_STOP";


    public static CCTVListVideoManager getInstance() {
        if (singleton == null) {
            // Locks on the same shared class object as the other managers' getInstance, so their
            // first creations are serialized together.
            synchronized (SelvezoUtils.class) {
                if (singleton == null) {
                    singleton = new CCTVListVideoManager();
                }
            }
        }
        return singleton;
    }

    public ListVideoView getVideoView() {
        return this.mVideoView;
    }

    public void setSubPageType(String type) {
        this.subPageType = type;
    }

    public String getSubPageType(){
        return this.subPageType;
    }

    public void setPlayerPosition(int mPosition) {
        this.playerPosition = mPosition;
        // Setting the playing position always overwrites the auto-play position too, so call
        // setAutoPlayerPosition afterwards if the two must differ.
        this.setAutoPlayerPosition(mPosition);
    }

    public int getPlayerPosition() {
        return this.playerPosition;
    }

    public int getAutoPlayerPosition() {
        return this.autoPlayerPosition;
    }

    public void setAutoPlayerPosition(int mPosition) {
        this.autoPlayerPosition = mPosition;
    }

    public String getAutoFragmentTab() {
        return this.autoFragmentTab;
    }

    public void setAutoFragmentTab(String fragmentTab) {
        this.autoFragmentTab = fragmentTab;
    }

    /**
     * Only the first call creates the view; later calls reuse it regardless of the context passed,
     * though mContext is replaced each time.
     */
    public ListVideoView getPlayerInstance(Context context) {
        mContext = context;
        if (mVideoView == null) {
            mVideoView = new ListVideoView(context);
        }
        return mVideoView;
    }

    private void putPlayLayerView(Context context, View layerView) {
        if (context != null && layerView != null) {
            mLayerList.add(layerView);
        }
    }

    /**
     * 显示或隐藏上层
     */
    public void showOrHiddenLayoutView(Context context, View layerView) {
        // Detach first so the single player view can be added into the new row's container;
        // Android will not add a view that still has a parent.
        removeSelfFromParent(getPlayerInstance(context));
        layerView.setVisibility(View.GONE);
        putPlayLayerView(context, layerView);
        SelvezoLogUtils.i("列表播放器上层view数1：" + mLayerList.size());
        // Example: the list holds row 3's cover; opening row 5 hides row 5's cover and appends it
        // (size 2), so row 3's cover is shown again and removed.
        if (mLayerList.size() > 1) {
            mLayerList.get(0).setVisibility(View.VISIBLE);
            mLayerList.remove(0);
            SelvezoLogUtils.i("列表播放器上层view数2：" + mLayerList.size());
        }
    }

    public void pauseAll() {
        // When the controller reports landscape, only the play entity's horizontal flag is cleared
        // and the player is not stopped.
        if (mVideoView != null && mVideoView.getMediaController().isHorizontal()) {
            mVideoView.getPlayEntity().setHorizontal(false);
        } else {
            pauseList();
        }
    }

    private void pauseList() {
        if (mVideoView != null) {
            removeSelfFromParent(mVideoView);
            mVideoView.getMediaController().onStop();
            // The reset happens only when a player exists; with a null player the auto-play
            // position keeps its value.
            autoPlayerPosition = -1;
        }
        if (mLayerList != null && mLayerList.size() > 0) {
            // Covers are restored only when the player exists and is not horizontal; otherwise the
            // list survives this call.
            if (mVideoView != null && !mVideoView.getMediaController().isHorizontal()) {
                mLayerList.get(0).setVisibility(View.VISIBLE);
                mLayerList.clear();
            }
        }

    }

    public void onDestroyAll() {
        if (mVideoView != null) {
            mVideoView.getMediaController().onDestroy();
            // Nulling the field forces getPlayerInstance to build a new view afterwards.
            mVideoView = null;
        }
    }

    /**
     * 将易视Video从容器中移除
     */
    public void removeSelfFromParent(View videoView) {
        if (videoView != null) {
            ViewParent viewParent = videoView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(videoView);
            }
        }
    }
}
