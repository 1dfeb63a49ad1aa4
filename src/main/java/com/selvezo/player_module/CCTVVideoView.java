/*
 * Stacks a player view, the control overlay, an optional danmaku layer and a loading spinner in
 * one frame, and passes the player's prepare, play, pause, completion, info, error and
 * seek-complete callbacks to overridable onXxx_ methods that update the controller and the
 * spinner. play builds a player option from the play entity and starts the player; requestPlay
 * either calls play or hands the URL to a play listener when one is set. Horizontal drags seek by
 * the fraction of the view's width dragged, taps toggle the controller bars, and full screen moves
 * this view between its portrait parent and a full-screen container. A receiver registered when
 * Dolby audio is prepared pauses playback when a headset is unplugged.
 */
package com.selvezo.player_module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.easefun.povplayer.core.config.PolyvPlayOption;
import com.easefun.povplayer.core.video.PolyvPlayError;
import com.easefun.povplayer.core.video.listener.IPolyvOnInfoListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayErrorListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPreparedListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnSeekCompleteListener;
import com.selvezo.player_module.danmuku.SelvezoDanmuManager;
import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.listener.CCTVPlayListener;
import com.selvezo.player_module.player.PlayerOperate;
import com.selvezo.player_module.utils.PlayerOptionUtils;

import master.flame.danmaku.ui.widget.DanmakuView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * <p>描述：播放器View：PolyV播放器 + 控制器，把播放器的状态分发给控制器和子类的 onXxx_ 方法</p>
 */
public class CCTVVideoView extends FrameLayout {
    /**
     * Can be replaced through setPlayerView; it is always kept at child index 0 so every other
     * layer draws above it.
     */
    private ControllablePolyvVideoView mPlayerView;
    private CCTVVideoMediaController mMediaController;
    /**
     * Given to each player view as its buffering indicator and also shown or hidden directly by
     * the state callbacks.
     */
    private ProgressBar mLoadingView;
    private CCTVMainPlayEntity mPlayEntity;
    private CCTVPlayListener mPlayListener;
    private SelvezoDanmuManager mDanmuManager;
    private DolbyHeadsetPlugReceiver mDolbyHeadsetPlugReceiver;
    /**
     * Target parent for full screen; when null, setFullScreen uses the Activity's content view.
     */
    private ViewGroup mFullScreenContainer;
    /*竖屏时的父布局、位置与布局参数，退出全屏时放回*/
    private ViewGroup mNormalParent;
    /**
     * Where this view sat in its portrait parent; setFullScreen puts it back at that index.
     */
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalLayoutParams;
    /**
     * Margin used in portrait; setFullScreen sets 0 on entering and reapplies this value on
     * leaving.
     */
    private int mVideoLeftRightMarginPx;
    private boolean isForbiddenGesture;
    private boolean isShortVideoFeedMode;
    /*准备完成后跳到的位置（毫秒），0为从头播放*/
    private int mVodResumeProgressMs;
    /**
     * Fed every touch by onTouchEvent and reports to mGestureListener.
     */
    private GestureDetector mGestureDetector;
    /*手势拖动进度的目标位置，-1为未拖动*/
    private long mSeekTarget = -1;
    /**
     * Player position taken on finger down; scroll offsets are added to it.
     */
    private long mSeekStartPosition;

    public CCTVVideoView(Context context) {
        this(context, null);
    }

    public CCTVVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCTVVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added first so the controller and spinner that follow draw on top of it.
        mPlayerView = new ControllablePolyvVideoView(context);
        addView(mPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mLoadingView = new ProgressBar(context);
        mLoadingView.setVisibility(GONE);
        mPlayerView.setPlayerBufferingIndicator(mLoadingView);
        // An overridable factory called from the constructor, so an override runs before the
        // subclass's own fields are set.
        mMediaController = createMediaController(context);
        mMediaController.setCCTVVideoView(this);
        addView(mMediaController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, so the spinner sits above the controller.
        addView(mLoadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setPlayerListener(mPlayerView);
        mDolbyHeadsetPlugReceiver = new DolbyHeadsetPlugReceiver();
        mGestureDetector = new GestureDetector(context, mGestureListener);
    }

    /**
     * 子类换用自己的控制器
     */
    protected CCTVVideoMediaController createMediaController(Context context) {
        return new CCTVVideoMediaController(context);
    }

    public CCTVVideoMediaController getMediaController() {
        return mMediaController;
    }

    public ControllablePolyvVideoView getPlayerView() {
        return mPlayerView;
    }

    /**
     * 接管另一个播放器（如列表中正在播放的），播放不中断
     *
     * @param isRelease 是否释放本View原来的播放器
     */
    public void setPlayerView(ControllablePolyvVideoView playerView, boolean isRelease) {
        // A null player or the current one changes nothing.
        if (playerView == null || playerView == mPlayerView) {
            return;
        }
        removeView(mPlayerView);
        if (isRelease) {
            mPlayerView.release(true);
        }
        ViewParent parent = playerView.getParent();
        // A view can have only one parent, so the adopted player is detached from wherever it was
        // first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(playerView);
        }
        mPlayerView = playerView;
        addView(playerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playerView.setPlayerBufferingIndicator(mLoadingView);
        setPlayerListener(playerView);
        // Matches the controller to the adopted player: a playing player gets the playing state
        // and progress timer, a paused one gets the paused state and one refresh.
        mMediaController.onUpdatePlayOrPauseAndProgressTimer(!playerView.isPlaying(), playerView.isPlaying());
    }

    private void setPlayerListener(ControllablePolyvVideoView playerView) {
        // Each callback only forwards to a method below, so subclasses can override the handling
        // without touching the listeners.
        playerView.setOnPreparedListener(new IPolyvOnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                onPrepared_(mp);
            }
        });
        playerView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPreparing() {
                onPreparing_();
            }

            @Override
            public void onPlay(boolean isFirst) {
                onPlay_(isFirst);
            }

            @Override
            public void onPause() {
                onPause_();
            }

            @Override
            public void onCompletion(IMediaPlayer mp) {
                onCompletion_();
            }
        });
        playerView.setOnInfoListener(new IPolyvOnInfoListener() {
            @Override
            public void onInfo(IMediaPlayer mp, int what, int extra) {
                onInfo_(mp, what, extra);
            }
        });
        playerView.setOnPlayErrorListener(new IPolyvOnPlayErrorListener() {
            @Override
            public void onError(PolyvPlayError error) {
                onError_(error);
            }
        });
        playerView.setOnSeekCompleteListener(new IPolyvOnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                onSeekComplete_(mp);
            }
        });
    }

    /**
     * 设置播放信息
     */
    public void setPlay(CCTVMainPlayEntity playEntity) {
        mPlayEntity = playEntity;
        // The controller needs the entity for the title, live mode and rate list.
        mMediaController.setPlayEntity(playEntity);
    }

    public CCTVMainPlayEntity getPlayEntity() {
        return mPlayEntity;
    }

    public void setPlayListener(CCTVPlayListener playListener) {
        mPlayListener = playListener;
    }

    /**
     * 非WiFi时先提示再播放，由子类实现
     */
    public void verify4gPlay(boolean isShowTips) {
    }

    /**
     * 播放地址
     *
     * @param url          播放地址
     * @param isShowTips   是否提示
     * @param playTag      播放标记
     * @param isHorizontal 是否横屏播放
     */
    public void play(String url, boolean isShowTips, String playTag, boolean isHorizontal) {
        // An empty or null URL is ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean isLive = mPlayEntity != null && mPlayEntity.isLive();
        PolyvPlayOption option = PolyvPlayOption.getDefault();
        // Headers are passed only when an entity exists.
        PlayerOptionUtils.playerOption(option, isLive, false, mPlayEntity, false, mPlayEntity == null ? null : mPlayEntity.getHeaders());
        if (isShortVideoFeedMode) {
            // In short-video feed mode the feed buffering options are applied on top of the
            // defaults.
            PlayerOptionUtils.applyShortVideoFeedBufferingOptions(option);
        }
        mPlayerView.setOption(url, option);
        // Reset before starting so the bar and user-pause flag do not carry over from the last
        // URL.
        mMediaController.onPlayStart();
        mPlayerView.play();
        // Switches to landscape only when it was asked for and the controller is not already
        // horizontal.
        if (isHorizontal && !mMediaController.isHorizontal()) {
            mMediaController.changeToLandscape();
        }
    }

    /**
     * 控制器请求重新播放当前清晰度（切换清晰度、重播），有监听时交给监听方播放
     */
    public void requestPlay(PlayerOperate operate) {
        if (mPlayEntity == null) {
            return;
        }
        String url = mPlayEntity.getCurPlayURL(true);
        // For a VOD rate change the position is saved, e.g. 83000 ms, and onPrepared_ seeks to it
        // once the new stream is ready.
        if (operate == PlayerOperate.CHANGE_RATE && isProgressKeep() && !mPlayEntity.isLive()) {
            mVodResumeProgressMs = mPlayerView.getCurrentPosition();
        }
        // Without a listener the URL is played here, keeping the current orientation.
        if (mPlayListener == null) {
            play(url, false, null, mMediaController.isHorizontal());
        } else if (mPlayEntity.isLive()) {
            mPlayListener.onLivePlay(url, operate);
        } else {
            mPlayListener.onVodPlay(url, mMediaController.isHorizontal(), operate);
        }
    }

    /**
     * 切换清晰度时是否从原进度继续播放
     */
    public boolean isProgressKeep() {
        // Subclasses can override this; returning false keeps requestPlay from saving the position
        // on a rate change.
        return true;
    }

    public void setVodResumeProgressMs(int vodResumeProgressMs) {
        mVodResumeProgressMs = vodResumeProgressMs;
    }

    public void seekTo(int time) {
        mPlayerView.seekTo(time);
    }

    public boolean isPlaying() {
        return mPlayerView.isPlaying();
    }

    /**
     * 恢复播放器布局：清除中间的提示
     */
    public void resetVideoLayout() {
        mMediaController.addControllerCenterCustomView(null);
    }

    public void showOrHiddenLoadingView(int visibility) {
        mLoadingView.setVisibility(visibility);
    }

    /**
     * 竖屏时播放器高度：屏幕宽度的16:9
     */
    public int getVideoViewHeight() {
        // Uses the shorter screen side, so the result is the same in either orientation, e.g. 1080
        // px gives 1080 * 9 / 16 = 607.
        int width = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        return width * 9 / 16;
    }

    public void setShortVideoFeedMode(boolean shortVideoFeedMode) {
        isShortVideoFeedMode = shortVideoFeedMode;
    }

    /**
     * 是否禁止拖动快进快退手势
     */
    public void setIsForbiddenGesture(boolean isForbiddenGesture) {
        this.isForbiddenGesture = isForbiddenGesture;
    }

    /**
     * 竖屏时视频左右边距
     */
    public void setVideoLeftRightMarginPx(int marginPx) {
        mVideoLeftRightMarginPx = marginPx;
        setVideoMargin(marginPx);
    }

    private void setVideoMargin(int marginPx) {
        // Relies on the player having FrameLayout params, which the addView calls in this class
        // give it.
        LayoutParams lp = (LayoutParams) mPlayerView.getLayoutParams();
        lp.leftMargin = marginPx;
        lp.rightMargin = marginPx;
        mPlayerView.setLayoutParams(lp);
    }

    /**
     * 全屏时播放器放入的容器，不设置时放入页面根布局
     */
    public void setFullScreenPlayerContainer(ViewGroup container) {
        mFullScreenContainer = container;
    }

    /**
     * 弹幕，第一次调用时在视频上加弹幕层
     */
    public SelvezoDanmuManager getDanmuManager() {
        // Created on first use, at the controller's index so the danmaku sit above the video and
        // below the controls.
        if (mDanmuManager == null) {
            DanmakuView danmakuView = new DanmakuView(getContext());
            addView(danmakuView, indexOfChild(mMediaController), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mDanmuManager = new SelvezoDanmuManager();
            mDanmuManager.setContext(getContext());
            mDanmuManager.setDanmakuView(danmakuView);
        }
        return mDanmuManager;
    }

    /**
     * 有弹幕时才返回弹幕，不创建
     */
    SelvezoDanmuManager peekDanmuManager() {
        return mDanmuManager;
    }

    public DolbyHeadsetPlugReceiver getDolbyHeadsetPlugReceiver() {
        return mDolbyHeadsetPlugReceiver;
    }

    /**
     * 进入或退出全屏：横屏时把播放器移到全屏容器，竖屏时放回原处
     */
    protected void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            ViewGroup target = mFullScreenContainer;
            Activity activity = mMediaController.getActivity();
            if (target == null && activity != null) {
                target = activity.findViewById(android.R.id.content);
            }
            ViewGroup parent = (ViewGroup) getParent();
            // Returns when there is no target, no parent, or the view is already in the target;
            // the saved portrait position is left untouched.
            if (target == null || parent == null || parent == target) {
                return;
            }
            mNormalParent = parent;
            // Index and params are saved so leaving full screen restores the same place and size.
            mNormalIndex = parent.indexOfChild(this);
            mNormalLayoutParams = getLayoutParams();
            parent.removeView(this);
            target.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // No side margins in full screen.
            setVideoMargin(0);
        } else {
            // The margin comes back even when the view was never moved.
            setVideoMargin(mVideoLeftRightMarginPx);
            if (mNormalParent == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
            // Capped at the child count in case the parent lost children meanwhile, e.g. saved
            // index 3 with 2 children inserts at 2.
            mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalLayoutParams);
            // Cleared so a second exit does nothing.
            mNormalParent = null;
        }
    }

    Activity getActivity() {
        Context context = getContext();
        // Unwraps the ContextWrapper chain until it finds an Activity; returns null if none is
        // found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 页面返回：解除锁屏，横竖屏由控制器切换
     */
    public void onBackPressed() {
        // Only unlocks; the controller handles the orientation change itself.
        mMediaController.unLock();
    }

    public void onActivityStop() {
        mMediaController.onStop();
    }

    public void onActivityDestroy() {
        mMediaController.onDestroy();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the orientation so the controller can match changes made by the system.
        mMediaController.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; on release or cancel any pending drag seek is
        // applied once and cleared.
        mGestureDetector.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mSeekTarget >= 0) {
            seekTo((int) mSeekTarget);
            mSeekTarget = -1;
        }
        // Consumes all touches so the gesture detector gets the full sequence.
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown is needed for the detector to report the scroll and tap
            // that follow.
            mSeekStartPosition = mPlayerView.getCurrentPosition();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mMediaController.onShowOrHide();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            int duration = mPlayerView.getDuration();
            // Drags that are more vertical than horizontal, a zero width or an unknown duration
            // are not treated as seeks.
            if (isForbiddenGesture || e1 == null || duration <= 0 || getWidth() == 0
                    || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                return false;
            }
            // E.g. a width of 1000 px, a 250 px drag to the right and a duration of 600000 ms move
            // 150000 ms forward from the start position.
            long target = mSeekStartPosition + (long) ((e2.getX() - e1.getX()) / getWidth() * duration);
            mSeekTarget = Math.max(0, Math.min(target, duration));
            // Only previews the target on the bar; the seek happens when the finger is lifted.
            mMediaController.setProgress(mSeekTarget, duration);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Counts only leftward flings whose horizontal speed is more than twice the vertical
            // speed.
            if (velocityX < 0 && Math.abs(velocityX) > Math.abs(velocityY) * 2) {
                mMediaController.onLeftSwipe();
            }
            return false;
        }
    };

    /////////////////////////////////////////////// 播放器状态 ///////////////////////////////////////////////

    public void onPreparing_() {
        // Shown as playing while preparing, so a tap then pauses.
        mMediaController.onUpdatePlayOrPause(false);
    }

    public void onPrepared_(IMediaPlayer iMediaPlayer) {
        showOrHiddenLoadingView(GONE);
        // Applied once and reset to 0, so later prepares start from the beginning.
        if (mVodResumeProgressMs > 0) {
            seekTo(mVodResumeProgressMs);
            mVodResumeProgressMs = 0;
        }
        if (mPlayerView.isDolbyAudio()) {
            // registerReceiver ignores repeat calls, so preparing again does not register twice.
            mDolbyHeadsetPlugReceiver.registerReceiver();
        }
    }

    public void onPlay_(boolean isFirst) {
        showOrHiddenLoadingView(GONE);
        // Starts the progress timer and the auto-hide countdown.
        mMediaController.onUpdatePlayOrPauseAndProgressTimer(false, true);
        if (mDanmuManager != null) {
            mDanmuManager.onResume();
        }
    }

    public void onPause_() {
        mMediaController.onUpdatePlayOrPauseAndProgressTimer(true, false);
        if (mDanmuManager != null) {
            mDanmuManager.onPause();
        }
    }

    /**
     * 一个片段播放完成；没有片尾广告，即全部播放完成
     */
    public void onCompletion_() {
        // With nothing played after the main content, the end of this piece is the end of
        // playback.
        onPlayAllCompletion();
    }

    public void onPlayAllCompletion() {
        mMediaController.onPlayCompletion();
    }

    public void onInfo_(IMediaPlayer iMediaPlayer, int what, int extra) {
        // The spinner follows the player's buffering start and end.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            showOrHiddenLoadingView(VISIBLE);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            showOrHiddenLoadingView(GONE);
        }
    }

    public void onError_(PolyvPlayError polyvPlayError) {
        showOrHiddenLoadingView(GONE);
        // Shows the paused state with one final refresh of the progress.
        mMediaController.onUpdatePlayOrPauseAndProgressTimer(true, false);
    }

    public void onSeekComplete_(IMediaPlayer iMediaPlayer) {
        showOrHiddenLoadingView(GONE);
    }

    /**
     * <p>描述：杜比音源播放时监听耳机拔出，拔出即暂停</p>
     */
    public class DolbyHeadsetPlugReceiver extends BroadcastReceiver {
        /**
         * Guards both registration calls, since unregistering a receiver that is not registered
         * throws.
         */
        private boolean isRegistered;

        public void registerReceiver() {
            if (!isRegistered) {
                // Registered on the application context, so the registration is not tied to the
                // Activity.
                getContext().getApplicationContext().registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
                isRegistered = true;
            }
        }

        public void unregisterReceiver() {
            if (isRegistered) {
                getContext().getApplicationContext().unregisterReceiver(this);
                isRegistered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_HEADSET_PLUG is sticky, so the current state arrives right after registering;
            // that first delivery is skipped.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // A state of 0 means unplugged; the default of 1 makes a missing extra leave playback
            // alone.
            if (intent.getIntExtra("state", 1) == 0 && mPlayerView.isPlaying()) {
                mPlayerView.pause();
            }
        }
    }
}
