/*
 * Floating mini player: the given VideoDetailsView is moved into a WindowVideoLayout inside
 * floating_video_layout, clipped to rounded corners, and overlaid with play/pause, rewind,
 * fast-forward, close and open-details controls that forward to the video view's media controller.
 * A main-thread handler runs a once-a-second progress loop (SHOW_PROGRESS) that writes the
 * player's position to both the full player's seek bar and a non-interactive floating bar. It also
 * hides the overlay (HIDE_FLOATING) once a Timer has counted enough idle seconds, and touching the
 * overlay shows it again and restarts the count. The constructor stores the video view in
 * FloatWindowUtils.videoView, which VideoDetailsView.initPlayerInfo checks to skip setting up
 * playback again.
 */
package com.selvezo.videodetailsmodule.view;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.player_module.utils.DensityUtils;
import com.selvezo.player_module.widget.ScrollableSeekBar;
import com.selvezo.videodetailsmodule.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮播放器
 */
public class FloatPlayerView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    private Context mContext;
    private String TAG = "FloatPlayerView";
    /**
     * True while the overlay controls count as shown; onShow uses it to choose between restarting
     * the idle count and starting a new hide timer.
     */
    private boolean isShowController;
    private CardGroup cardGroup;
    private String pageId;
    public VideoDetailsView videoView;
    private boolean isVideoColumn;

    /**
     * Message codes for mHandler: hide the overlay, and run one tick of the progress loop.
     */
    private static final int HIDE_FLOATING = 1001;
    private static final int SHOW_PROGRESS = 1002;

    private RelativeLayout mFloating_layout;
    private RelativeLayout mFloating_layout_top;
    private LinearLayout mFloating_layout_center;
    private ImageView mFloating_play;
    private ImageView mFloating_kuaitui;
    private ImageView mFloating_kuaijin;
    private ImageView mFloating_close;
    private ImageView mFloating_detail;
    private ScrollableSeekBar mFloating_progress;

    /**
     * The full-size player's own seek bar; its max sets the scale used for both bars.
     */
    private ScrollableSeekBar mPlayProgressView;

    /**
     * Idle ticks since the controls were last shown; the Timer thread increments it under this
     * view's lock, and onShow resets it.
     */
    int count;
    /**
     * Hide timer, created anew each time the controls go from hidden to shown.
     */
    private Timer mTimer;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case HIDE_FLOATING:
                    // The overlay hides only while playing. When paused, the flag is cleared but
                    // the views stay visible, so the next touch starts a fresh hide timer.
                    if (videoView != null && videoView.getPlayerView().isPlaying())
                        onHide();
                    else
                        isShowController = false;
                    break;
                case SHOW_PROGRESS:
                    setVodProgress();
                    break;
            }
        }
    };


    public FloatPlayerView(@NonNull Context context, CardGroup cardGroup, String pageId, VideoDetailsView videoView, boolean isVideoColumn) {
        super(context);
        mContext = context;
        this.cardGroup = cardGroup;
        this.pageId = pageId;
        this.videoView = videoView;
        this.isVideoColumn = isVideoColumn; //是否是点播专辑跳转的视频播放页
        FloatWindowUtils.videoView = videoView;//在悬浮窗关闭的时候还原播放器使用
        init(context);
    }

    private void init(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated without a parent, so its root layout params are replaced by layoutParams when
        // it is added below.
        View floatingView = LayoutInflater.from(context).inflate(R.layout.floating_video_layout, null);
        RelativeLayout mvideo_window = floatingView.findViewById(R.id.video_window);
        FrameLayout mfloatingView = floatingView.findViewById(R.id.floatingView);
        // The video view is moved into this wrapper, which intercepts every touch, so the player's
        // own controls never receive touches inside the floating window.
        WindowVideoLayout mifgVideoLayout = new WindowVideoLayout(context, videoView);
        mfloatingView.addView(mifgVideoLayout);
        addView(floatingView, layoutParams);

        //设置悬浮窗口圆角
        mvideo_window.setClipToOutline(true);
        mvideo_window.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is rebuilt from the view's current size with a 12dp corner radius
                // converted to pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dpToPx(context, 12.0f));
            }
        });

        //初始化控件
        mFloating_layout = floatingView.findViewById(R.id.floating_layout);
        mFloating_layout_top = floatingView.findViewById(R.id.floating_layout_top);
        mFloating_layout_center = floatingView.findViewById(R.id.floating_layout_center);
        mFloating_play = floatingView.findViewById(R.id.floating_play);
        mFloating_kuaitui = floatingView.findViewById(R.id.floating_kuaitui);
        mFloating_kuaijin = floatingView.findViewById(R.id.floating_kuaijin);
        mFloating_close = floatingView.findViewById(R.id.floating_close);
        mFloating_detail = floatingView.findViewById(R.id.floating_detail);
        mFloating_progress = floatingView.findViewById(R.id.floating_Progress);
        // The floating bar takes the same max as the main bar, so one computed progress value can
        // be set on both.
        mPlayProgressView = videoView.getMediaController().getPlayProgressView();
        //取消Seekbar滑动事件
        mFloating_progress.setEnabled(false);
        mFloating_progress.setClickable(false);
        mFloating_progress.setFocusable(false);
        int max = mPlayProgressView.getMax();
        mFloating_progress.setMax(max);


        mFloating_play.setOnClickListener(this);
        mFloating_kuaitui.setOnClickListener(this);
        mFloating_kuaijin.setOnClickListener(this);
        mFloating_close.setOnClickListener(this);
        mFloating_detail.setOnClickListener(this);
        // Only the overlay layout gets the touch listener; a down anywhere on it shows the
        // controls.
        mFloating_layout.setOnTouchListener(this);

        mvideo_window.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                Log.i(TAG, "onSystemUiVisibilityChange: i= " + i);
                // Toggles play/pause 150 ms after any system UI visibility change, posted on a
                // Handler bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPlay();
                    }
                }, 150);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置暂停播放
     */
    private void setPlay() {
        // Updates the icon and the progress loop for the state about to be entered, then toggles
        // through onPlayOrPause. When playing, it marks the pause as user-made and shows the play
        // icon. When paused, it drops any pending tick so only one loop runs, restarts the loop in
        // one second, shows the controls and shows the pause icon.
        if (videoView.getPlayerView().isPlaying()) {
            videoView.getMediaController().setUserVideoPause(true);
            mFloating_play.setImageDrawable(getResources().getDrawable(R.drawable.float_window_play));
        } else {
            mHandler.removeMessages(SHOW_PROGRESS);
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
            onShow();
            mFloating_play.setImageDrawable(getResources().getDrawable(R.drawable.float_window_pause));
        }
        videoView.getMediaController().onPlayOrPause();
    }

    /**
     * 设置进度
     */
    public void setVodProgress() {
        boolean screenOn = ((PowerManager) mContext.getSystemService(Context.POWER_SERVICE)).isScreenOn();
        // With the screen off, a playing video is paused through setPlay and the loop is not
        // rescheduled here.
        if (!screenOn) {//锁屏幕时不再执行进度更新
            if (videoView != null && videoView.getPlayerView().isPlaying())
                setPlay();
            return;
        }
        // Rescheduled after the null check, so the one-second loop stops once videoView is
        // cleared.
        if (videoView == null)
            return;
        mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        long currentPosition = videoView.getPlayerView().getCurrentPosition();
        long duration = videoView.getPlayerView().getDuration();
        // A completed player or a position past the end is clamped to the duration, so both bars
        // read full.
        if (videoView.getPlayerView().isCompletedState() || currentPosition > duration) {
            currentPosition = duration;
        }
        // Example: with max 1000, position 30 and duration 120, both bars are set to 250.
        final double progress = getVodProgress(currentPosition, duration);
        mPlayProgressView.setProgress((int) progress);
        mFloating_progress.setProgress((int) progress);
    }


    /**
     * 计算点播进度
     *
     * @param position
     * @return
     */
    public int getVodProgress(long position, long duration) {
        double progress;
        // A duration below 1 returns 0, which also avoids dividing by zero.
        if (duration < 1) {
            return 0;
        }
        if (videoView.getPlayerView().isCompletedState() || position > duration) {
            position = duration;
        }
        // The product is taken in long and the division in double. For example, max 100, position
        // 45 and duration 180 give 25.0, which is truncated to 25.
        progress = mPlayProgressView.getMax() * position / (double) duration;
        return (int) progress;
    }

    /**
     * 显示所有view
     */
    public void onShowView() {
        mFloating_layout_top.setVisibility(View.VISIBLE);
        mFloating_layout_center.setVisibility(View.VISIBLE);
        // The progress bar is shown only while the video view is still set and the stream is not
        // live.
        if (videoView != null && !videoView.getMediaController().isLive()) {
            mFloating_progress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示所有
     */
    public void onShow() {
        // If the controls are already shown, only the idle count is reset. Otherwise the views are
        // shown and a Timer first fires after 200 ms and then every second. It posts HIDE_FLOATING
        // once count exceeds 3, which happens on the fifth tick, about 4.2 s in, and then cancels
        // itself.
        if (isShowController) {
            synchronized (this) {
                count = 0;
            }
        } else {
            isShowController = true;
            onShowView();
            count = 0;
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (FloatPlayerView.this) {
                        if (count++ > 3) {
                            mHandler.sendEmptyMessage(HIDE_FLOATING);
                            mTimer.cancel();
                        }
                    }
                }
            }, 200, 1000);
        }


    }

    /**
     * 隐藏所有view
     */
    public void onHideView() {
        mFloating_layout_top.setVisibility(View.GONE);
        mFloating_layout_center.setVisibility(View.GONE);
        mFloating_progress.setVisibility(View.GONE);
    }

    /**
     * 隐藏所有
     */
    public void onHide() {
        // Clearing the flag makes the next onShow start a fresh hide timer.
        isShowController = false;
        onHideView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A down on the overlay shows the controls or restarts their idle count. Returning
            // false lets the layout's normal touch handling continue.
            case MotionEvent.ACTION_DOWN:
                onShow();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed, because this listener is registered only on floating_layout.
                if (v.getId() == R.id.floating_layout) {//进行事件处理
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.floating_play) {//暂停 开始播放
            setPlay();
        } else if (id == R.id.floating_kuaitui) {//快退
            videoView.getMediaController().onPlayErwindDown();
        } else if (id == R.id.floating_kuaijin) {//快进
            videoView.getMediaController().onPlaySpeed();
        } else if (id == R.id.floating_close) {//关闭
            // Stops and destroys playback, then clears both this view's reference and the shared
            // static one, so the next initPlayerInfo sets up playback from scratch. With videoView
            // null, the progress loop stops at its next tick.
            videoView.getMediaController().onStop();
            videoView.getMediaController().onDestroy();
            videoView.getMediaController().setFloating(true);
            videoView = null;
            FloatWindowUtils.videoView = null;
            FloatWindow.destroy();
        } else if (id == R.id.floating_detail) {//大屏
            // Destroys the window but keeps the static reference set, so the next initPlayerInfo
            // skips building and starting a new play entity. The group's first card supplies the
            // link and title, so the group must hold at least one card.
            FloatWindow.destroy();
            FloatWindowUtils.videoView = videoView;//在悬浮窗关闭的时候还原播放器使用
            Card card = cardGroup.getCards().get(0);
            // Video-column pages open the column details route with pageId; other pages navigate
            // through SelvezoCardGroups by link and title.
            if (isVideoColumn) {
                ARouter.getInstance().build("/video_module/details_column")
                        .withString("link", card.getLink())
                        .withString("title", card.getTitle())
                        .withString("pageId", pageId)
                        .navigation();
                return;
            }
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }
    }

}
