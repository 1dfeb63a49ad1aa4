/*
 * A process-wide singleton that holds the state of the short-video pager: the current page, the
 * page just switched to, the fragment and the visible player. setVideoView keeps only one player
 * playing by pausing the old one before replacing it. It also keeps a map from video link to
 * resume progress in milliseconds, which is filled by rememberShortVideoProgress and read once by
 * consumeShortVideoResumeProgressMs.
 */
package com.selvezo.shortvideomodule.player;

import com.selvezo.shortvideomodule.fragment.ShortVideoPagerFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：短视频翻页播放管理：当前页、切换页、当前播放器与各视频的断点进度</p>
 */
public class SELVEZOShortVideoManager {
    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile SELVEZOShortVideoManager singleton = null;

    private int currentPosition;
    private int resumePosition = -1;
    /*切换到的位置，该页开始播放时记历史与积分，-1为没有*/
    private int switchPosition = -1;
    private ShortVideoPagerFragment fragment;
    private VerticalVideoSlideView videoView;
    /*视频link -> 断点进度（毫秒）*/
    private final Map<String, Integer> resumeProgressMap = new HashMap<>();

    public static SELVEZOShortVideoManager getInstance() {
        if (singleton == null) {
            synchronized (SELVEZOShortVideoManager.class) {
                if (singleton == null) {
                    singleton = new SELVEZOShortVideoManager();
                }
            }
        }
        return singleton;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setResumePosition(int resumePosition) {
        this.resumePosition = resumePosition;
    }

    public int getSwitchPosition() {
        return switchPosition;
    }

    public void setSwitchPosition(int switchPosition) {
        this.switchPosition = switchPosition;
    }

    public ShortVideoPagerFragment getFragment() {
        return fragment;
    }

    public void setFragment(ShortVideoPagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 当前展示页的播放器；换成另一个时，之前的若在播放则暂停，保证只有一个在播
     */
    public void setVideoView(VerticalVideoSlideView videoView) {
        // The old player is paused only if it is a different view and is playing. Passing the same
        // view again leaves it playing, and the first call has nothing to pause.
        if (this.videoView != null && this.videoView != videoView && this.videoView.getPlayerView().isPlaying()) {
            this.videoView.getMediaController().onPause();
        }
        this.videoView = videoView;
    }

    public void rememberShortVideoProgress(String link, int progressMs) {
        // Saving the same link again overwrites the earlier progress.
        resumeProgressMap.put(link, progressMs);
    }

    /**
     * 取出并删除该视频的断点进度，没有时为0
     */
    public int consumeShortVideoResumeProgressMs(String link) {
        // The entry is removed, so the progress is used only once. For example, after remembering
        // 15000 ms, the first call returns 15000 and a second call returns 0.
        Integer progressMs = resumeProgressMap.remove(link);
        return progressMs == null ? 0 : progressMs;
    }

    public void clearShortVideoResumeProgressCache() {
        resumeProgressMap.clear();
    }
}
