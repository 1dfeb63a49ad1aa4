/*
 * Process-wide registry that ties each page's Context to its player container, an optional overlay
 * layer view, a saved play position and a player object, all in maps keyed by context.toString().
 * The video view itself is not stored: getVideoView() finds the first CCTVVideoView child of the
 * registered container, and that view's controller drives back, restart, stop and destroy.
 * addPlayer() registers a container and moves a view into it. remove() pauses and detaches the
 * view but keeps the map entries, while release() and onDestroy() destroy the controller and drop
 * every entry for that context.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.CCTVVideoView;
import com.selvezo.player_module.ControllablePolyvVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 描述：说明：CCTVVideoView 管理类
 */
public class CCTVVerticalVideoManager {
    private CCTVVerticalVideoManager() {
    }

    /**
     * The holder class is loaded only on the first getInstance() call, and JVM class
     * initialization creates the single instance once.
     */
    public static class SingleVideoManager {
        private static final CCTVVerticalVideoManager singleInstance = new CCTVVerticalVideoManager();
    }

    public static CCTVVerticalVideoManager getInstance() {
        return SingleVideoManager.singleInstance;
    }

    /**
     * Two contexts whose toString() values are equal share one entry in each of these maps.
     */
    private Map<String, ViewGroup> mContainerMap = new HashMap<String, ViewGroup>(6);
    /*图层 view*/
    private Map<String, View> mLayerMap = new HashMap<String, View>(6);

    /*播放位置*/
    private Map<String, Integer> mPositionMap = new HashMap<String, Integer>(6);

    private Map<String, Object> mPlayerMap = new HashMap<String, Object>(6);

    /**
     * Held only for get/set access; nothing else in this class reads it.
     */
    private VerticalVideoLiveView videoDetailsView;

    public Object getPlayerInstance(Context context) {
        // Returns null when nothing was stored for this context.
        return mPlayerMap.get(context.toString());
    }

    /**
     * A null context or object leaves the map unchanged rather than storing null.
     */
    public void putPlayerInstance(Context context, Object object) {
        if (context == null) {
            return;
        }
        if (object == null) {
            return;
        }
        mPlayerMap.put(context.toString(), object);
    }

    public void putPlayerContainer(Context context, ViewGroup container) {
        if (context == null) {
            return;
        }
        if (container == null) {
            return;
        }
        String key = context.toString();
        mContainerMap.put(key, container);
    }

    public void putPlayLayerView(Context context, View layer) {
        if (context == null) {
            return;
        }
        if (layer == null) {
            return;
        }
        String key = context.toString();
        mLayerMap.put(key, layer);
    }

    public void showOrHiddenPlayLayerView(Context context, int visibility) {
        showOrHiddenPlayLayerView(context, visibility, true, null);
    }

    public void showOrHiddenPlayLayerView(Context context, int visibility, CCTVVideoView video) {
        showOrHiddenPlayLayerView(context, visibility, true, video);
    }

    public void showOrHiddenPlayLayerView(Context context, int visibility, boolean flag, CCTVVideoView video) {
        if (context == null) {
            return;
        }
        String key = context.toString();
        View view = mLayerMap.get(key);
        if (view != null) {
            view.setVisibility(visibility);
            // The layer may carry extra views as an ArrayList tag, and each of them gets the same
            // visibility.
            if (view.getTag() != null && view.getTag() instanceof ArrayList<?>) {
                List<View> customViewList = (ArrayList<View>) view.getTag();
                for (int i = 0, length = customViewList.size(); i < length; i++) {
                    customViewList.get(i).setVisibility(visibility);
                }
            }
        }
        // With flag true and no video given, the page's player is paused and detached. Both
        // shorter overloads pass flag true, so the first always removes and the second removes
        // only when its video is null.
        if (flag) {
            if (video == null) {
                remove(context);
            }
        }
    }

    public void addPlayer(ViewGroup container, VerticalVideoLiveView video) {
        putPlayerContainer(container.getContext(), container);
        // Removing the view from the target first, then from any other parent, leaves it with no
        // parent before addView(), which Android requires.
        container.removeView(video);
        ViewGroup parentContainer = (ViewGroup) video.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(video);
        }
        container.addView(video);
    }

    public void addPlayer(ViewGroup container, ControllablePolyvVideoView video) {
        putPlayerContainer(container.getContext(), container);
        container.removeView(video);
        ViewGroup parentContainer = (ViewGroup) video.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(video);
        }
        container.addView(video);
    }

    public void setVideoDetailsView(VerticalVideoLiveView videoDetailsView) {
        this.videoDetailsView = videoDetailsView;
    }

    public VerticalVideoLiveView getVideoDetailsView() {
        return videoDetailsView;
    }

    public void removeAll() {
        // remove() does not change mContainerMap, so the live values view can be iterated
        // directly; the map is cleared afterwards.
        Iterator<ViewGroup> i = mContainerMap.values().iterator();
        while (i.hasNext()) {
            ViewGroup container = i.next();
            remove(container.getContext());
        }
        mContainerMap.clear();
    }

    public void remove(Context context) {
        if (context == null) {
            return;
        }
        ViewGroup container = getContainer(context);
        if (container == null) {
            return;
        }
        pause(context);
        // Called on every removal that finds a container, even when no video view is in it.
        IjkMediaPlayer.native_profileEnd();
        CCTVVideoView video = getVideoView(context);
        if (video != null) {
            video.onActivityStop();
            container.removeView(video);
        }
    }

    public void remove(Context context, CCTVVideoView view) {
        if (context == null) {
            return;
        }
        ViewGroup container = getContainer(context);
        if (container == null) {
            return;
        }
        pause(context);
        IjkMediaPlayer.native_profileEnd();
        CCTVVideoView video = getVideoView(context);
        if (video != null) {
            // When the view now in the container is the given one it stays attached, though pause
            // and native_profileEnd() have already run.
            if (video.equals(view)) {
                return;
            }
            video.onActivityStop();
            container.removeView(video);
        }
    }

    /**
     * 说明：释放相关 mediaController 和 player 相关资源
     */
    public void release(Context context) {
        if (context == null) {
            return;
        }
        ViewGroup container = getContainer(context);
        CCTVVideoMediaController controller = getMediaController(context);
        // Both must be present, and the controller comes from a video still inside the container.
        // After remove() has detached it, release() returns without dropping any entries.
        if (!(container != null && controller != null)) {
            return;
        }
        //释放本视频相关播放资源
        controller.onDestroy();
        mContainerMap.remove(context.toString());
        mLayerMap.remove(context.toString());
        mPositionMap.remove(context.toString());
        mPlayerMap.remove(context.toString());
    }

    public void releaseAll() {
        // release() 会修改 mContainerMap，因此遍历副本
        Iterator<ViewGroup> i = new ArrayList<ViewGroup>(mContainerMap.values()).iterator();
        while (i.hasNext()) {
            ViewGroup container = i.next();
            release(container.getContext());
        }
        mContainerMap.clear();
    }

    public void start(Context context) {
        if (context == null) {
            return;
        }
        CCTVVideoView video = getVideoView(context);
        if (video == null) {
            return;
        }
        video.getPlayerView().start();
    }

    public void pause(Context context) {
        if (context == null) {
            return;
        }
        CCTVVideoView video = getVideoView(context);
        if (video == null) {
            return;
        }
        video.getPlayerView().pause();
    }

    /**
     * Pauses each registered page's first CCTVVideoView; containers without one are skipped inside
     * pause().
     */
    public void pauseAll() {
        Iterator<ViewGroup> i = mContainerMap.values().iterator();
        while (i.hasNext()) {
            ViewGroup container = i.next();
            pause(container.getContext());
        }
    }

    public CCTVVideoMediaController getMediaController(Context context) {
        if (context == null) {
            return null;
        }
        CCTVVideoView video = getVideoView(context);
        if (video != null) {
            return video.getMediaController();
        }
        return null;
    }

    public CCTVVideoView getVideoView(Context context) {
        if (context == null) {
            return null;
        }
        ViewGroup container = getContainer(context);
        // Returns the first CCTVVideoView child in child order; other children are skipped, and
        // null means there is none.
        if (container != null && container.getChildCount() >= 1) {
            View viewTemp = null;
            for (int i = 0; i < container.getChildCount(); i++) {
                viewTemp = container.getChildAt(i);
                if (viewTemp instanceof CCTVVideoView) {
                    return (CCTVVideoView) viewTemp;
                }
            }
        }
        return null;
    }

    public ViewGroup getContainer(Context context) {
        if (context == null) {
            return null;
        }
        String key = context.toString();
        return mContainerMap.get(key);
    }

    public boolean isPagePlayer(Context context) {
        // True only when the context's container holds a CCTVVideoView whose controller is
        // non-null.
        boolean flag = false;
        if (context == null) {
            return flag;
        }
        CCTVVideoMediaController mediaController = getMediaController(context);
        if (mediaController != null) {
            flag = true;
        }
        return flag;
    }

    public void onBackPressed(Context context) {
        if (context == null) {
            return;
        }
        // This and the lifecycle forwards below do nothing unless the context's container
        // currently holds a video with a controller.
        CCTVVideoMediaController mediaController = getMediaController(context);
        if (mediaController == null) {
            return;
        }
        mediaController.onBackPressed();
    }

    /**
     * 页面切回前台调用
     */
    public void onRestart(Context context) {
        if (context == null) {
            return;
        }
        CCTVVideoMediaController mediaController = getMediaController(context);
        if (mediaController == null) {
            return;
        }
        mediaController.onRestart();
    }

    /**
     * 页面进入后台调用
     */
    public void onStop(Context context) {
        if (context == null) {
            return;
        }
        CCTVVideoMediaController mediaController = getMediaController(context);
        if (mediaController == null) {
            return;
        }
        mediaController.onStop();
    }

    /**
     * 页面销毁调用，释放相关播放资源
     */
    public void onDestroy(Context context) {
        if (context == null) {
            return;
        }
        ViewGroup container = getContainer(context);
        CCTVVideoMediaController controller = getMediaController(context);
        // When nothing is registered, only the Dolby headset receiver of the stored player object
        // is unregistered; that object is expected to be a CCTVVideoView, or the cast fails.
        if (!(container != null && controller != null)) {
            //销毁CCTVVideoView对象的广播监听,关闭杜比设备插拔监听广播
            CCTVVideoView video = (CCTVVideoView) CCTVVerticalVideoManager.getInstance().getPlayerInstance(context);
            if (video != null) {
                if (video.getDolbyHeadsetPlugReceiver() != null) {
                    video.getDolbyHeadsetPlugReceiver().unregisterReceiver();
                }
            }

            return;
        }
        // Unlike release(), this also detaches the video view before dropping the entries.
        controller.onDestroy();
        //父控件移除子控件，保证子控件不被重复添加，否则会重叠
        CCTVVideoView video = getVideoView(context);
        if (video != null) {
            container.removeView(video);
        }

        mContainerMap.remove(context.toString());
        mLayerMap.remove(context.toString());
        mPositionMap.remove(context.toString());
        mPlayerMap.remove(context.toString());
    }

    public int getPlayPosition(Context context) {
        String key = context.toString();
        Integer value = mPositionMap.get(key);
        if (value == null) {
            // -1 means no position was saved; otherwise the stored value is unboxed.
            return -1;
        }
        return value;
    }

    public void putPlayPosition(Context context, int playPostion) {
        if (context == null) {
            return;
        }
        String key = context.toString();
        // Overwrites any earlier position for the same key.
        mPositionMap.put(key, playPostion);
    }
}
