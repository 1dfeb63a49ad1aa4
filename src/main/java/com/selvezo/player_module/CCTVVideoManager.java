/*
 * Process-wide singleton that keeps four things for each page: the player's container, an overlay
 * layer, a saved play position and a player object. Each sits in its own map keyed by the
 * Context's toString. Pages register through addPlayer, putPlayLayerView, putPlayPosition and
 * putPlayerInstance, and drive pause and resume through onStop and onRestart. onDestroy is the
 * only method that clears the maps; until it runs they hold strong references to the views and so
 * to the page. The current CCTVVideoView is not stored; it is found as a child of the saved
 * container.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：说明：CCTVVideoView 管理类，按页面（Context）记录播放器、容器、播放层与播放位置
 */
public class CCTVVideoManager {

    private CCTVVideoManager() {
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class SingleVideoManager {
        private static final CCTVVideoManager singleInstance = new CCTVVideoManager();
    }

    public static CCTVVideoManager getInstance() {
        return SingleVideoManager.singleInstance;
    }

    /*播放器容器*/
    private Map<String, ViewGroup> mContainerMap = new HashMap<String, ViewGroup>(6);
    /*图层 view*/
    private Map<String, View> mLayerMap = new HashMap<String, View>(6);
    /*播放位置*/
    private Map<String, Integer> mPositionMap = new HashMap<String, Integer>(6);
    /*播放器*/
    private Map<String, Object> mPlayerMap = new HashMap<String, Object>(6);

    public Object getPlayerInstance(Context context) {
        // Activity's toString is its class name plus identity hash, so two instances of the same
        // page get separate entries; a null context throws here.
        return mPlayerMap.get(context.toString());
    }

    public void putPlayerInstance(Context context, Object object) {
        if (context == null || object == null) {
            return;
        }
        // A later call for the same page replaces the earlier player.
        mPlayerMap.put(context.toString(), object);
    }

    private void putPlayerContainer(Context context, ViewGroup container) {
        if (context == null || container == null) {
            return;
        }
        mContainerMap.put(context.toString(), container);
    }

    public void putPlayLayerView(Context context, View layer) {
        if (context == null || layer == null) {
            return;
        }
        mLayerMap.put(context.toString(), layer);
    }

    /**
     * 显示或隐藏播放层，不传播放器时同时暂停并移出当前播放器
     */
    public void showOrHiddenPlayLayerView(Context context, int visibility) {
        showOrHiddenPlayLayerView(context, visibility, null);
    }

    public void showOrHiddenPlayLayerView(Context context, int visibility, CCTVVideoView video) {
        if (context == null) {
            return;
        }
        View view = mLayerMap.get(context.toString());
        if (view != null) {
            // Takes a View constant such as View.VISIBLE or View.GONE.
            view.setVisibility(visibility);
            // 播放层的tag中可带一组View（如封面），与播放层一同显示或隐藏
            if (view.getTag() instanceof ArrayList<?>) {
                // Each element of the tag list must be a View, or the loop throws
                // ClassCastException.
                List<View> customViewList = (ArrayList<View>) view.getTag();
                for (int i = 0, length = customViewList.size(); i < length; i++) {
                    customViewList.get(i).setVisibility(visibility);
                }
            }
        }
        // Passing a video changes visibility only; without one the current player is also paused
        // and detached.
        if (video == null) {
            remove(context);
        }
    }

    public void addPlayer(ViewGroup container, CCTVVideoView video) {
        // The page key comes from the container's own context, not from the video.
        putPlayerContainer(container.getContext(), container);
        // The view is detached from the target container and then from any other parent, so
        // addView never gets a view that already has a parent; re-adding to the same container
        // moves the view to its end.
        container.removeView(video);
        ViewGroup parentContainer = (ViewGroup) video.getParent();
        if (parentContainer != null) {
            parentContainer.removeView(video);
        }
        container.addView(video);
    }

    /**
     * 暂停、停止并移出播放器，各记录保留
     */
    public void remove(Context context) {
        if (context == null) {
            return;
        }
        ViewGroup container = getContainer(context);
        if (container == null) {
            return;
        }
        // Only the view is detached; every map keeps its entries, so a later addPlayer into the
        // same container reuses them.
        CCTVVideoView video = getVideoView(context);
        if (video != null) {
            // Pauses playback and runs the view's stop hook before detaching it.
            video.getPlayerView().pause();
            video.onActivityStop();
            container.removeView(video);
        }
    }

    public CCTVVideoMediaController getMediaController(Context context) {
        CCTVVideoView video = getVideoView(context);
        return video == null ? null : video.getMediaController();
    }

    private CCTVVideoView getVideoView(Context context) {
        ViewGroup container = getContainer(context);
        if (container != null) {
            // Returns the first CCTVVideoView child; overlays and any other children are skipped.
            for (int i = 0; i < container.getChildCount(); i++) {
                View viewTemp = container.getChildAt(i);
                if (viewTemp instanceof CCTVVideoView) {
                    return (CCTVVideoView) viewTemp;
                }
            }
        }
        return null;
    }

    private ViewGroup getContainer(Context context) {
        if (context == null) {
            return null;
        }
        return mContainerMap.get(context.toString());
    }

    /**
     * 页面切回前台调用
     */
    public void onRestart(Context context) {
        // Does nothing when no player is in the page's container.
        CCTVVideoMediaController mediaController = getMediaController(context);
        if (mediaController != null) {
            mediaController.onRestart();
        }
    }

    /**
     * 页面进入后台调用
     */
    public void onStop(Context context) {
        CCTVVideoMediaController mediaController = getMediaController(context);
        if (mediaController != null) {
            mediaController.onStop();
        }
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
        // When the video has left its recorded container, its controller can no longer be found
        // there, so the stored player instance is used instead.
        if (container == null || controller == null) {
            // 播放器已移出容器时，仍关闭它的耳机插拔监听
            Object video = getPlayerInstance(context);
            if (video instanceof CCTVVideoView) {
                CCTVVideoMediaController playerController = ((CCTVVideoView) video).getMediaController();
                if (playerController != null) {
                    playerController.onDestroy();
                } else {
                    ((CCTVVideoView) video).getDolbyHeadsetPlugReceiver().unregisterReceiver();
                }
            }
        } else {
            controller.onDestroy();
            // The view is looked up after controller.onDestroy and then detached from its
            // container.
            container.removeView(getVideoView(context));
        }
        // The four entries are dropped on every path past the null check, so the manager no longer
        // holds this page's views.
        String key = context.toString();
        mContainerMap.remove(key);
        mLayerMap.remove(key);
        mPositionMap.remove(key);
        mPlayerMap.remove(key);
    }

    /**
     * 没有记录时返回-1
     */
    public int getPlayPosition(Context context) {
        // A null context throws here, unlike putPlayPosition, which ignores it.
        Integer value = mPositionMap.get(context.toString());
        return value == null ? -1 : value;
    }

    public void putPlayPosition(Context context, int playPosition) {
        if (context == null) {
            return;
        }
        // Overwrites any earlier position for the page; the value stays until onDestroy.
        mPositionMap.put(context.toString(), playPosition);
    }
}
