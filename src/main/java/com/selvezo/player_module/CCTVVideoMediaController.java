/*
 * Builds the player's control overlay from an inflated layout and turns its clicks, seek-bar drags
 * and the host page's lifecycle calls into calls on the owning CCTVVideoView and its player view.
 * A main-thread Handler runs two timed jobs: a once-a-second progress refresh that reschedules
 * itself only while the player is playing, and a delayed hide of the top and bottom bars that each
 * onShow restarts. Orientation changes made through the Orientation class or
 * onConfigurationChanged all pass through setOrientation, which updates the play entity, the lock,
 * the video view's full-screen placement, the buttons and the listener, in that order. Most
 * playback methods return early while no video view has been attached through setCCTVVideoView.
 */
package com.selvezo.player_module;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.listener.CCTVOrientationListener;
import com.selvezo.player_module.player.PlayerOperate;
import com.selvezo.player_module.utils.SystemBarlUtils;
import com.selvezo.player_module.utils.TimeUtils;
import com.selvezo.player_module.widget.ScrollableSeekBar;

import java.util.List;

/**
 * <p>描述：播放控制器：顶部返回与标题、底部播放暂停/进度/清晰度/全屏、横屏锁定，以及页面生命周期对播放的控制</p>
 */
public class CCTVVideoMediaController extends RelativeLayout implements View.OnClickListener {
    /*刷新进度*/
    private static final int SHOW_PROGRESS = 101;
    /*隐藏控制栏*/
    private static final int HIDE_CONTROLLER = 102;
    /**
     * Milliseconds the bars stay up after onShow, or after a progress timer starts, before
     * HIDE_CONTROLLER hides them.
     */
    private static final int HIDE_DELAY = 5000;
    /*快进快退的步长*/
    private static final int SEEK_STEP = 15000;

    /**
     * Can be replaced through setContext; getActivity uses it first whenever it is an Activity.
     */
    protected Context mContext;
    private CCTVVideoView mVideoView;
    /**
     * Shared with CCTVVideoView: changeRate writes its current rate index and setOrientation
     * writes its horizontal flag.
     */
    private CCTVMainPlayEntity mPlayEntity;
    private CCTVOrientationListener mOrientationListener;
    /**
     * Inner-class instance whose methods read and change this controller's isHorizontal and call
     * setOrientation.
     */
    private final Orientation mOrientation = new Orientation();

    protected LinearLayout mTopLayout;
    protected ImageView mBackView;
    protected TextView mTitleView;
    private FrameLayout mRightTopLayout;
    private FrameLayout mCenterLayout;
    protected LinearLayout mBottomLayout;
    private ImageView mPlayPauseView;
    private TextView mCurrentTimeView;
    private ScrollableSeekBar mPlayProgressView;
    private TextView mTotalTimeView;
    protected LinearLayout mRateDlanView;
    private TextView mRateView;
    private ImageView mFullScreenView;
    private ImageView mLockView;
    protected ImageView mPlayIcon;

    /**
     * Orientation the controller currently shows; onConfigurationChanged compares against it so
     * that a system change matching it is ignored.
     */
    private boolean isHorizontal;
    /**
     * Set when the user pauses through onPlayOrPause, so that onResume does not restart a video
     * the user stopped on purpose.
     */
    private boolean isUserVideoPause;
    /**
     * While true, onShow keeps the bars hidden and back presses in landscape are ignored.
     */
    private boolean isLock;
    /**
     * While true, the whole controller is GONE and onPause leaves the player running.
     */
    private boolean isFloating;
    /**
     * State that onShowOrHide toggles; it starts true, so the first tap on the video hides the
     * bars.
     */
    private boolean isShowing = true;
    private boolean isShowBackFixed;
    /**
     * Only when true does onUpdatePlayOrPause show or hide the external play icon.
     */
    protected boolean isShowPauseView;
    /**
     * When true, switching orientation also hides the system bars in landscape and shows them
     * again in portrait.
     */
    protected boolean isControlSystemStatusBar = true;
    /**
     * Lets onPlayOrPause restart a video that has reached the completed state; when false a
     * completed video stays stopped.
     */
    protected boolean isReplay = true;
    /*强制的顶部、底部栏可见性，-1为不强制*/
    private int mForceTopVisibility = -1;
    /**
     * Set by forceShowOrHiddenBottomController; any value other than -1 overrides the visibility
     * chosen in both onShow and onHide.
     */
    private int mForceBottomVisibility = -1;

    /**
     * Bound to the main looper, so the view updates made in handleMessage run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == SHOW_PROGRESS) {
                setVodProgress();
                // Rescheduling only while playing ends the loop on pause without removing the
                // message; a later SHOW_PROGRESS must be sent to restart it.
                if (mVideoView != null && mVideoView.getPlayerView().isPlaying()) {
                    sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
                }
            } else if (msg.what == HIDE_CONTROLLER) {
                onHide();
            }
        }
    };

    public CCTVVideoMediaController(Context context) {
        this(context, null);
    }

    /**
     * The layout must be inflated before the findViewById calls, and the listeners are set up
     * before the first orientation pass.
     */
    public CCTVVideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.cctv_video_media_controller, this);
        mCenterLayout = findViewById(R.id.cctv_controller_center_layout);
        mTopLayout = findViewById(R.id.cctv_controller_top_layout);
        mBackView = findViewById(R.id.cctv_controller_back);
        mTitleView = findViewById(R.id.cctv_controller_title);
        mRightTopLayout = findViewById(R.id.cctv_controller_right_top_layout);
        mLockView = findViewById(R.id.cctv_controller_lock);
        mBottomLayout = findViewById(R.id.cctv_controller_bottom_layout);
        mPlayPauseView = findViewById(R.id.cctv_controller_play_pause);
        mCurrentTimeView = findViewById(R.id.cctv_controller_current_time);
        mPlayProgressView = findViewById(R.id.cctv_controller_progress);
        mTotalTimeView = findViewById(R.id.cctv_controller_total_time);
        mRateDlanView = findViewById(R.id.cctv_controller_rate_dlan_layout);
        mRateView = findViewById(R.id.cctv_controller_rate);
        mFullScreenView = findViewById(R.id.cctv_controller_full_screen);
        mBackView.setOnClickListener(this);
        mLockView.setOnClickListener(this);
        mPlayPauseView.setOnClickListener(this);
        mRateView.setOnClickListener(this);
        mFullScreenView.setOnClickListener(this);
        mPlayProgressView.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // With isHorizontal still false this gives portrait buttons: lock hidden, full-screen
        // button shown, back hidden unless showBackFixed was set.
        updateOrientationUI();
    }

    void setCCTVVideoView(CCTVVideoView videoView) {
        mVideoView = videoView;
    }

    public CCTVVideoView getCCTVVideoView() {
        return mVideoView;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    void setPlayEntity(CCTVMainPlayEntity playEntity) {
        mPlayEntity = playEntity;
        // A null entity clears the title, and because isLive is then false the progress views are
        // shown.
        mTitleView.setText(playEntity == null ? null : playEntity.getTitle());
        // 直播没有进度
        int progressVisibility = isLive() ? GONE : VISIBLE;
        mPlayProgressView.setVisibility(progressVisibility);
        mCurrentTimeView.setVisibility(progressVisibility);
        mTotalTimeView.setVisibility(progressVisibility);
        setBottomRateName();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cctv_controller_back) {
            onBackPressed();
        } else if (id == R.id.cctv_controller_lock) {
            isLock = !isLock;
            mLockView.setImageResource(isLock ? R.drawable.cctv_player_lock_selected : R.drawable.cctv_player_lock_nor);
            if (isLock) {
                onHide();
            } else {
                onShow();
            }
        } else if (id == R.id.cctv_controller_play_pause) {
            onPlayOrPause();
            onShow();
        } else if (id == R.id.cctv_controller_rate) {
            changeRate();
        } else if (id == R.id.cctv_controller_full_screen) {
            if (isHorizontal) {
                mOrientation.changeToPortrait();
            } else {
                mOrientation.changeToLandscape();
            }
        }
    }

    /**
     * While dragging only the time text follows the thumb; the seek itself happens once, when the
     * finger is lifted.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && mVideoView != null) {
                long duration = mVideoView.getPlayerView().getDuration();
                // Multiplies before dividing in long arithmetic, e.g. duration 600000, progress
                // 250 of max 1000 gives 150000 ms.
                mCurrentTimeView.setText(TimeUtils.generateTime(duration * progress / seekBar.getMax()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the timer from pulling the thumb back and stops the bars from hiding in the
            // middle of a drag.
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.removeMessages(HIDE_CONTROLLER);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mVideoView != null) {
                long duration = mVideoView.getPlayerView().getDuration();
                // Same mapping as in onProgressChanged, cast to int because seekTo takes int
                // milliseconds.
                mVideoView.seekTo((int) (duration * seekBar.getProgress() / seekBar.getMax()));
            }
            // Restarts the refresh; handleMessage keeps it going only if the player is playing.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            onShow();
        }
    };

    /////////////////////////////////////////////// 播放控制 ///////////////////////////////////////////////

    /**
     * 播放中则暂停（记为用户暂停），否则继续播放；播放完成后从头重播
     */
    public void onPlayOrPause() {
        // Without a video view there is no player to control.
        if (mVideoView == null) {
            return;
        }
        ControllablePolyvVideoView playerView = mVideoView.getPlayerView();
        if (playerView.isPlaying()) {
            isUserVideoPause = true;
            playerView.pause(true);
        } else if (!playerView.isCompletedState() || isReplay) {
            isUserVideoPause = false;
            playerView.start();
        }
    }

    /**
     * 快退
     */
    public void onPlayErwindDown() {
        // Live streams have no seekable timeline, so both seek steps are skipped for them.
        if (mVideoView != null && !isLive()) {
            // Clamped at 0, e.g. position 10000 goes to 0 instead of -5000.
            mVideoView.seekTo(Math.max(0, mVideoView.getPlayerView().getCurrentPosition() - SEEK_STEP));
        }
    }

    /**
     * 快进
     */
    public void onPlaySpeed() {
        if (mVideoView != null && !isLive()) {
            ControllablePolyvVideoView playerView = mVideoView.getPlayerView();
            // Clamped at the duration, e.g. duration 60000 and position 50000 seek to 60000.
            mVideoView.seekTo(Math.min(playerView.getDuration(), playerView.getCurrentPosition() + SEEK_STEP));
        }
    }

    /**
     * 切换到下一路清晰度并重新播放
     */
    private void changeRate() {
        List<CCTVStreamEntity> rateList = mPlayEntity == null ? null : mPlayEntity.getCodeRateList();
        // With one stream or none there is nothing to switch to.
        if (rateList == null || rateList.size() < 2) {
            return;
        }
        // Wraps around, e.g. with 3 streams index 2 becomes (2 + 1) % 3 = 0.
        mPlayEntity.setCurRateIndex((mPlayEntity.getCurRateIndex() + 1) % rateList.size());
        setBottomRateName();
        // The video view reads the URL of the newly selected index and replays it, keeping the VOD
        // position.
        mVideoView.requestPlay(PlayerOperate.CHANGE_RATE);
    }

    /**
     * 底部显示当前清晰度名称，只有一路时不显示
     */
    public void setBottomRateName() {
        CCTVStreamEntity stream = mPlayEntity == null ? null : mPlayEntity.getCurStream();
        // The rate button appears only when there is more than one stream.
        boolean hasRates = mPlayEntity != null && mPlayEntity.getCodeRateList() != null && mPlayEntity.getCodeRateList().size() > 1;
        mRateView.setText(stream == null ? null : stream.getName());
        mRateView.setVisibility(hasRates ? VISIBLE : GONE);
    }

    public boolean isLive() {
        return mPlayEntity != null && mPlayEntity.isLive();
    }

    public boolean isUserVideoPause() {
        return isUserVideoPause;
    }

    public void setUserVideoPause(boolean userVideoPause) {
        isUserVideoPause = userVideoPause;
    }

    public void setPlayIcon(ImageView playIcon) {
        mPlayIcon = playIcon;
    }

    /**
     * 开始播放一个地址时：清除用户暂停，进度归零
     */
    void onPlayStart() {
        isUserVideoPause = false;
        // Zero duration makes setProgress put the bar at 0.
        setProgress(0, 0);
    }

    /**
     * 全部播放完成：停止刷新进度，进度走满，显示控制栏
     */
    void onPlayCompletion() {
        // The timer is stopped first; setVodProgress then uses the duration as the position for a
        // completed player, so the bar ends up full.
        mHandler.removeMessages(SHOW_PROGRESS);
        setVodProgress();
        onUpdatePlayOrPause(true);
        onShow();
    }

    /**
     * 播放/暂停按钮显示为暂停态（isPause）或播放态
     */
    public void onUpdatePlayOrPause(boolean isPause) {
        // The paused state shows the float_window_play drawable and the playing state shows
        // float_window_pause.
        mPlayPauseView.setImageResource(isPause ? R.drawable.float_window_play : R.drawable.float_window_pause);
        if (mPlayIcon != null && isShowPauseView) {
            mPlayIcon.setVisibility(isPause ? VISIBLE : GONE);
        }
    }

    /**
     * 更新播放/暂停按钮，并开始或停止刷新进度
     */
    public void onUpdatePlayOrPauseAndProgressTimer(boolean isPause, boolean isStartProgressTimer) {
        onUpdatePlayOrPause(isPause);
        // Clearing any pending refresh first keeps a single SHOW_PROGRESS chain running.
        mHandler.removeMessages(SHOW_PROGRESS);
        if (isStartProgressTimer) {
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            mHandler.removeMessages(HIDE_CONTROLLER);
            // Starting playback also restarts the auto-hide countdown.
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_DELAY);
        } else {
            // Without a timer, one refresh leaves the bar at the position where playback stopped.
            setVodProgress();
        }
    }

    /**
     * 按播放器当前位置刷新进度
     */
    public void setVodProgress() {
        if (mVideoView == null) {
            return;
        }
        ControllablePolyvVideoView playerView = mVideoView.getPlayerView();
        long duration = playerView.getDuration();
        // A completed player reports its full duration here, so the bar reaches the end.
        long position = playerView.isCompletedState() ? duration : playerView.getCurrentPosition();
        setProgress(position, duration);
    }

    void setProgress(long position, long duration) {
        // A duration of zero or less gives progress 0 and avoids dividing by zero; e.g. max 1000,
        // position 30000, duration 120000 gives 250.
        mPlayProgressView.setProgress(duration <= 0 ? 0 : (int) (mPlayProgressView.getMax() * position / duration));
        mCurrentTimeView.setText(TimeUtils.generateTime(position));
        mTotalTimeView.setText(TimeUtils.generateTime(duration));
    }

    public ScrollableSeekBar getPlayProgressView() {
        return mPlayProgressView;
    }

    /////////////////////////////////////////////// 页面生命周期 ///////////////////////////////////////////////

    /**
     * 页面回到前台：用户未暂停时继续播放
     */
    public void onResume() {
        // A user pause is kept; only playback that was paused by the page resumes.
        if (mVideoView != null && !isUserVideoPause) {
            mVideoView.getPlayerView().onResume();
        }
    }

    public void onRestart() {
        onResume();
    }

    /**
     * 页面失去焦点：暂停播放；小窗播放时播放器已交给小窗，继续播放
     */
    public void onPause() {
        // While floating, the player is left running.
        if (mVideoView != null && !isFloating) {
            mVideoView.getPlayerView().onPause();
        }
    }

    /**
     * 页面进入后台或播放器被移出：停止播放和进度刷新
     */
    public void onStop() {
        // The refresh chain is removed before pausing so it does not run in the background.
        mHandler.removeMessages(SHOW_PROGRESS);
        onPause();
    }

    /**
     * 页面销毁：释放播放器、弹幕和广播
     */
    public void onDestroy() {
        // Removes every message, including HIDE_CONTROLLER, so no handler callback reaches views
        // after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mVideoView != null) {
            mVideoView.getPlayerView().release(true);
            mVideoView.getDolbyHeadsetPlugReceiver().unregisterReceiver();
            // Uses peek so that no danmaku layer is created just to be destroyed.
            if (mVideoView.peekDanmuManager() != null) {
                mVideoView.peekDanmuManager().onDestroy();
            }
        }
    }

    /**
     * 重置控制器：进度归零，清除暂停、锁定与中间提示
     */
    public void onReset() {
        mHandler.removeMessages(SHOW_PROGRESS);
        isUserVideoPause = false;
        unLock();
        // Passing null empties the center area.
        addControllerCenterCustomView(null);
        setProgress(0, 0);
        // The controller is left showing the paused state.
        onUpdatePlayOrPause(true);
    }

    /**
     * 小窗播放时不显示控制器
     */
    public void setFloating(boolean floating) {
        isFloating = floating;
        // Hiding this view hides every control at once; the video view itself stays visible.
        setVisibility(floating ? GONE : VISIBLE);
    }

    /**
     * 返回：横屏时回到竖屏（锁定时不响应），竖屏时关闭页面
     */
    public void onBackPressed() {
        // In landscape back leaves full screen, and does nothing while the screen is locked.
        if (isHorizontal) {
            if (!isLock) {
                mOrientation.changeToPortrait();
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /////////////////////////////////////////////// 控制栏显示 ///////////////////////////////////////////////

    public void onShow() {
        isShowing = true;
        // Lock and floating both keep the bars hidden, but a forced visibility still wins.
        boolean visible = !isLock && !isFloating;
        mTopLayout.setVisibility(mForceTopVisibility != -1 ? mForceTopVisibility : (visible ? VISIBLE : GONE));
        mBottomLayout.setVisibility(mForceBottomVisibility != -1 ? mForceBottomVisibility : (visible ? VISIBLE : GONE));
        // The lock button shows in landscape whether or not the screen is locked, so the user can
        // always unlock it.
        mLockView.setVisibility(isHorizontal && !isFloating ? VISIBLE : GONE);
        mHandler.removeMessages(HIDE_CONTROLLER);
        // Each show restarts the HIDE_DELAY countdown.
        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_DELAY);
    }

    public void onHide() {
        isShowing = false;
        mTopLayout.setVisibility(mForceTopVisibility != -1 ? mForceTopVisibility : GONE);
        mBottomLayout.setVisibility(mForceBottomVisibility != -1 ? mForceBottomVisibility : GONE);
        // While locked, the lock button keeps its visibility so the way to unlock stays on screen.
        if (!isLock) {
            mLockView.setVisibility(GONE);
        }
    }

    void onShowOrHide() {
        // Called from a single tap on the video.
        if (isShowing) {
            onHide();
        } else {
            onShow();
        }
    }

    public void forceShowOrHiddenBottomController(int visibility) {
        // Applied at once and kept until cancelForceBottomController; cancelling does not change
        // visibility until the next onShow or onHide.
        mForceBottomVisibility = visibility;
        mBottomLayout.setVisibility(visibility);
    }

    public void cancelForceBottomController() {
        mForceBottomVisibility = -1;
    }

    public void cancelForceTopController() {
        mForceTopVisibility = -1;
    }

    public View getBackView() {
        return mBackView;
    }

    /**
     * 竖屏时也显示返回键
     */
    public void showBackFixed(boolean showBackFixed) {
        isShowBackFixed = showBackFixed;
        // The back button's visibility is recomputed immediately.
        updateOrientationUI();
    }

    public void setTopLayoutTopPadding(int topPadding) {
        // Only the top padding changes; the other three are kept.
        mTopLayout.setPadding(mTopLayout.getPaddingLeft(), topPadding, mTopLayout.getPaddingRight(), mTopLayout.getPaddingBottom());
    }

    public void addRightTopCustomView(View view) {
        // Any earlier view is removed; a null view just empties the area.
        mRightTopLayout.removeAllViews();
        if (view != null) {
            mRightTopLayout.addView(view);
        }
    }

    public void showOrHiddenRightTopCustomView(int visibility) {
        mRightTopLayout.setVisibility(visibility);
    }

    /**
     * 中间区域放入提示View（如非WiFi提示），传null清除
     */
    public void addControllerCenterCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        // Clearing with null leaves the center layout's visibility as it was.
        mCenterLayout.removeAllViews();
        if (view != null) {
            mCenterLayout.addView(view, layoutParams);
            mCenterLayout.setVisibility(VISIBLE);
        }
    }

    public void addControllerCenterCustomView(View view) {
        addControllerCenterCustomView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showOrHideControllerCenterLayout(int visibility) {
        mCenterLayout.setVisibility(visibility);
    }

    public boolean isLock() {
        return isLock;
    }

    public void unLock() {
        // Only the flag and icon change; the bars are not shown again.
        isLock = false;
        mLockView.setImageResource(R.drawable.cctv_player_lock_nor);
    }

    /**
     * 向左滑动，由子类处理
     */
    protected void onLeftSwipe() {
    }

    /////////////////////////////////////////////// 横竖屏 ///////////////////////////////////////////////

    public Orientation getOrientation() {
        return mOrientation;
    }

    public void setOrientationListener(CCTVOrientationListener orientationListener) {
        mOrientationListener = orientationListener;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void changeToLandscape() {
        mOrientation.changeToLandscape();
    }

    /**
     * 屏幕方向随系统改变时（如重力感应）同步播放器
     */
    void onConfigurationChanged(boolean landscape) {
        // Orientation.changeTo* has already run setOrientation before the system reports the
        // change, so a matching report is skipped here.
        if (landscape != isHorizontal) {
            setOrientation(landscape);
        }
    }

    private void setOrientation(boolean landscape) {
        // The flag is set first because updateOrientationUI, onShow and getCurOrientation all read
        // it.
        isHorizontal = landscape;
        if (mPlayEntity != null) {
            mPlayEntity.setHorizontal(landscape);
        }
        if (!landscape) {
            // Locking only applies in landscape, so returning to portrait always unlocks.
            unLock();
        }
        if (mVideoView != null) {
            // Moves the video view into or out of its full-screen container.
            mVideoView.setFullScreen(landscape);
        }
        updateOrientationUI();
        // Shows the bars with the new button set and restarts the hide countdown.
        onShow();
        if (mOrientationListener != null) {
            if (landscape) {
                mOrientationListener.onLandscape();
            } else {
                mOrientationListener.onPortrait();
            }
        }
        // The subclass hook runs last, after all other state has been updated.
        onOrientationChanged(landscape);
    }

    /**
     * 横竖屏切换后，由子类处理
     */
    protected void onOrientationChanged(boolean landscape) {
    }

    protected void updateOrientationUI() {
        // Back is always shown in landscape; in portrait only when showBackFixed asked for it.
        mBackView.setVisibility(isHorizontal || isShowBackFixed ? VISIBLE : GONE);
        mLockView.setVisibility(isHorizontal ? VISIBLE : GONE);
        mFullScreenView.setVisibility(isHorizontal ? GONE : VISIBLE);
    }

    /**
     * 播放器所在页面：setContext设置的页面优先
     */
    protected Activity getActivity() {
        // A context set through setContext, or given to the constructor, is used if it is an
        // Activity; otherwise the video view's context chain is searched.
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return mVideoView == null ? null : mVideoView.getActivity();
    }

    protected void setHorizontalState(boolean horizontal) {
        // Only sets the flag; no UI, listener or full-screen update follows.
        isHorizontal = horizontal;
    }

    /**
     * <p>描述：播放器的屏幕方向</p>
     */
    public class Orientation {

        /**
         * @return Configuration.ORIENTATION_LANDSCAPE 或 Configuration.ORIENTATION_PORTRAIT
         */
        public int getCurOrientation() {
            // Reports the controller's own state, not the Activity's configuration.
            return isHorizontal ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        }

        public void changeToLandscape() {
            Activity activity = getActivity();
            if (activity != null) {
                // Sensor landscape lets the device use either landscape direction.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (isControlSystemStatusBar) {
                    SystemBarlUtils.hideSystemBar(activity);
                }
            }
            // Runs even without an Activity, so the controller's state and layout still switch.
            setOrientation(true);
        }

        public void changeToPortrait() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (isControlSystemStatusBar) {
                    SystemBarlUtils.showSystemBar(activity);
                }
            }
            setOrientation(false);
        }

        /**
         * 横屏时设置页面的横屏方式，如 ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
         */
        public void setLandscapeRevolveModel(int model) {
            Activity activity = getActivity();
            // Ignored in portrait, so the model only applies while already in landscape.
            if (isHorizontal && activity != null) {
                activity.setRequestedOrientation(model);
            }
        }
    }
}
