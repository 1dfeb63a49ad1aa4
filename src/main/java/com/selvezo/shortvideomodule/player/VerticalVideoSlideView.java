/*
 * A vertical short-video page view that binds a Card to the inherited player and reacts to the
 * player's callbacks. setPlayerInfo builds a play entity with up to three stream entries. It then
 * either shows a non-WiFi prompt that holds back setPlay until the user taps continue, or plays at
 * once. setPlay stamps setUrlTime and, when this page is the current one, applies a resume
 * position taken from SELVEZOShortVideoManager; onPrepared_ turns the elapsed time into
 * bufferTime. The callbacks toggle the play icon and isPlayOver and re-check the full-screen
 * button through isShowFullScreen, and onCompletion_ restarts playback so clips loop.
 */
package com.selvezo.shortvideomodule.player;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.listener.CCTVOrientationListener;
import com.selvezo.player_module.listener.CCTVPlayListener;
import com.selvezo.player_module.player.PlayerOperate;
import com.selvezo.player_module.utils.DeviceUtils;
import com.selvezo.player_module.widget.NetworkView;
import com.selvezo.shortvideomodule.OnMyCallBackListener;
import com.selvezo.shortvideomodule.R;
import com.selvezo.shortvideomodule.activity.ShortVideoPagerActivity;
import com.selvezo.shortvideomodule.fragment.ShortVideoPagerFragment;
import com.easefun.povplayer.core.video.PolyvVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VerticalVideoSlideView extends CCTVVerticalVideoView implements CCTVPlayListener, CCTVOrientationListener {
    private CCTVMainPlayEntity mainPlayEntity = new CCTVMainPlayEntity();
    /**
     * Set true in onCompletion_ and false in onPlay_; it decides whether a tap on the play icon
     * calls videoView.start() or toggles through the controller.
     */
    private boolean isPlayOver = false;
    public boolean isPreParePause = false; //在没有缓存第一帧之前是否手动暂停

    private PolyvVideoView videoView;
    private String title;
    private String thumb;
    private String link;
    private ImageView playIcon;
    private ShortVideoPagerFragment svFragment;
    private boolean mIsProgressKeep;
    private int mVodProgress;
    private Card mVideoBean;

    private Context mContext;
    private RelativeLayout root;
    private String shareUrl;
    private String id;
    /**
     * Start time for bufferTime.
     */
    private long setUrlTime;
    /**
     * Milliseconds from the latest setPlay to onPrepared_, kept as text: set at 1000 and prepared
     * at 1450 gives "450". It stays null until the first prepare.
     */
    private String bufferTime;
    private View fullScreenView;
    OnMyCallBackListener mOnMyCallBackListener;
    private onPrepared onPrepared;
    private onLoadCompleted onLoadCompleted;


    public VerticalVideoSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // init runs after super so that getPlayerView can return the parent's player view.
        init();
    }

    public VerticalVideoSlideView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalVideoSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {//初始化信息
        setShortVideoFeedMode(true);
        setIsForbiddenGesture(true);
        // Set here and again in each setPlay call, so bufferTime measures from the latest URL.
        setUrlTime = System.currentTimeMillis();
        videoView = getPlayerView();//拿到播放器的视频view
        setPlayListener(this);//设置为监听者到播放器
        if (videoView != null) {
            videoView.setPlayerBufferingIndicator(null);//隐藏缓冲
        }
    }

    public void setPlayIcon(ImageView playIcon) {
        this.playIcon = playIcon;//暂停按钮
        // The controller gets the icon even when it is null; only the click listener is skipped in
        // that case.
        getMediaController().setPlayIcon(playIcon);

        if (playIcon == null) return;
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_play_short_video) {
                    // After completion the player is started directly instead of going through the
                    // controller's play/pause toggle.
                    if (isPlayOver) {
                        videoView.start();
                    } else {
                        getMediaController().onPlayOrPause();
                    }
                }
            }
        });
    }

    /**
     * A click switches the controller to landscape, tells the listener with true and hides the
     * button; in landscape isShowFullScreen keeps it hidden.
     */
    public void setFullScreenView(View fullScreenView, ShortVideoPagerActivity shortVideoPagerActivity, OnMyCallBackListener clickListener) {
        this.fullScreenView = fullScreenView;
        this.mOnMyCallBackListener = clickListener;
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fullscreen_short_video) {
                    getMediaController().changeToLandscape();
                    clickListener.onFullScreenClick(true);
                    fullScreenView.setVisibility(View.GONE);
                }
            }
        });
    }

    public PolyvVideoView getPlayer() {
        return videoView;
    }

    public boolean isPlayOver() {
        return isPlayOver;
    }

    public void setSvFragment(ShortVideoPagerFragment svFragment) {
        this.svFragment = svFragment;
    }

    /**
     * Fills the title, link, id and thumb fields, builds the stream list, hands the entity to the
     * player and then starts playback, or defers it behind the non-WiFi prompt. A null card is
     * logged and changes nothing else.
     */
    public void setPlayerInfo(Card mVideoBean) {
        this.mVideoBean = mVideoBean;//视频实体
        if (this.mVideoBean == null) {
            SelvezoLogUtils.i("没有找到视频实体");
            return;
        }
        title = this.mVideoBean.getTitle();//视频标题
        link = this.mVideoBean.getLink();//视频link地址
        id = this.mVideoBean.getId();

        Photo photo = this.mVideoBean.getPhoto();
        if (photo != null) {
            thumb = photo.getThumb();//层叠图封约图
        }
        mainPlayEntity.setTitle(title);//设置视频标题
        mainPlayEntity.setLink(link);//设置视频link地址
        mainPlayEntity.setHeaders(null);
        mainPlayEntity.setLive(false);
        mainPlayEntity.setHorizontal(false);
        Video networkVideo = this.mVideoBean.getVideo();

        // Entries are added in the order cd, hd, url, and only the url entry is marked default. A
        // video with only hd and url gives [高清, 标清], with 标清 as the default.
        List<CCTVStreamEntity> codeRateList = new ArrayList<>(3);
        if (networkVideo != null) {
            if (!TextUtils.isEmpty(networkVideo.getUrl_cd())) {//超清视频地址
                CCTVStreamEntity cctvStreamEntity = new CCTVStreamEntity();
                cctvStreamEntity.setPlayURL(networkVideo.getUrl_cd());
                cctvStreamEntity.setName("超清");
                codeRateList.add(cctvStreamEntity);
            }

            if (!TextUtils.isEmpty(networkVideo.getUrl_hd())) {//高清视频地址
                CCTVStreamEntity cctvStreamEntity = new CCTVStreamEntity();
                cctvStreamEntity.setPlayURL(networkVideo.getUrl_hd());
                cctvStreamEntity.setName("高清");
                codeRateList.add(cctvStreamEntity);
            }

            if (!TextUtils.isEmpty(networkVideo.getUrl())) {//标清视频地址
                CCTVStreamEntity cctvStreamEntity = new CCTVStreamEntity();
                cctvStreamEntity.setPlayURL(networkVideo.getUrl());
                cctvStreamEntity.setName("标清");
                cctvStreamEntity.setDefault(true);
                codeRateList.add(cctvStreamEntity);
            }
        }
        mainPlayEntity.setCodeRateList(codeRateList);
        // The entity is handed over before either branch below calls the no-arg setPlay, which
        // reads its URL through getPlayEntity.
        setPlay(mainPlayEntity);
        showOrHiddenLoadingView(View.GONE);//隐藏加载界面


        /*分辨率由实体类中传过来的视频地址决定：url为标清，hd为高清，cd为超清。*/
        //判断有无wifi
        if (!DeviceUtils.isWifi(getContext()) && !NetworkView.isWifiPlay) {
            // The prompt appears only when the device is not on WiFi and NetworkView.isWifiPlay is
            // false; playback then waits for the continue tap.
            NetworkView networkView = new NetworkView(mContext);//显示非WiFi环境下的UI界面
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //将UI界面添加到播放器上
            getMediaController().addVerticalNetWorkUI(networkView, layoutParams);
            //设置继续播放点击事件
            networkView.setKeepPlayClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMediaController().addVerticalNetWorkUI(null);
                    setPlay();
                }
            });
        } else {
            getMediaController().addControllerCenterCustomView(null);
            setPlay();
        }
        getMediaController().showOrHiddenRightTopCustomView(View.VISIBLE);//展示右上角自定义视图
    }

    /**
     * Refreshes the same card fields as setPlayerInfo, without building a play entity or starting
     * playback.
     */
    public void initVideoInfo(Card mVideoBean) {
        this.mVideoBean = mVideoBean;
        if (this.mVideoBean == null) {
            SelvezoLogUtils.i("没有找到视频实体");
            return;
        }

        Photo photo = this.mVideoBean.getPhoto();
        if (photo != null) {
            thumb = photo.getThumb();//层叠图封约图
        }
        title = this.mVideoBean.getTitle();//视频标题
        link = this.mVideoBean.getLink();//视频link地址
        id = this.mVideoBean.getId();
    }

    public void setPlay() {
        String url = getPlayEntity().getCurPlayURL(false);
        // An empty URL returns before setUrlTime is updated, so bufferTime still counts from the
        // previous setPlay.
        if (TextUtils.isEmpty(url)) return;
        setUrlTime = System.currentTimeMillis();

        // The resume position is applied only when the fragment reports this page as current and
        // the link is not empty; a value of 0 or less leaves the start position alone.
        if (svFragment != null && svFragment.isCurrentPagerItem() && !TextUtils.isEmpty(link)) {
            int ms = SELVEZOShortVideoManager.getInstance().consumeShortVideoResumeProgressMs(link);
            if (ms > 0) {
                setVodResumeProgressMs(ms);
            }
        }
        play(url, false, null, false);
    }

    /**
     * Plays the given URL directly, without updating setUrlTime or applying a resume position.
     */
    public void onPlay(String url) {
        play(url, false, null, false);
    }

    @Override
    public void onPreparing_() {
        SelvezoLogUtils.i("onPreparing_...");
        super.onPreparing_();
    }

    @Override
    public boolean isProgressKeep() {
        return mIsProgressKeep;
    }

    @Override
    public void onPause_() {//暂停
        super.onPause_();
        // A manual pause before the first frame keeps the icon hidden.
        if (!isPreParePause) {
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);//设置播放按钮显示
            }
        }
    }

    @Override
    public void onPlay_(boolean isLive) { //播放
        SelvezoLogUtils.i("onPlay_...");
        super.onPlay_(isLive);
        isPlayOver = false;
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);//设置播放按钮不显示
        }
        // Playing clears the pre-first-frame pause flag, so later pauses show the icon again.
        isPreParePause = false;
        isShowFullScreen();
    }

    @Override
    public void onPlayAllCompletion() { //播放完毕
        SelvezoLogUtils.i("onPlayAllCompletion...");
        // Unlike the other callbacks, this one does not call super.
        getMediaController().setVodProgress();
    }

    @Override
    public void onSeekComplete_(IMediaPlayer mp) { //拖动进度条结束后
        super.onSeekComplete_(mp);
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);//设置播放按钮不显示
        }
        if (!getMediaController().isHorizontal()) {
            // Only in portrait, the bottom controller is shown one second after the seek, through
            // a Handler on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {//显示底部控制器
                    getMediaController().onShow();
                }
            }, 1000);
        }
    }

    @Override
    public void onPrepared_(IMediaPlayer mp) {//缓冲完成
        super.onPrepared_(mp);
        showOrHiddenLoadingView(View.GONE);
        // For example, a setPlay at 1000 and prepare at 1450 gives "450".
        bufferTime = String.valueOf(System.currentTimeMillis() - setUrlTime);
        if (playIcon != null) {
            playIcon.setVisibility(View.GONE);//设置播放按钮不显示
        }
        if (onPrepared != null) {
            onPrepared.onPlayerPrepared();
        }
        isShowFullScreen();
    }

    @Override
    public void onInfo_(IMediaPlayer mp, int what, int arg) {
        switch (what) {
            // 701 falls through to the 10005 branch, so both call onUpdatePlayOrPause(true), while
            // 702 passes false. All three hide the loading view, and every code re-checks the
            // full-screen button.
            case 701:
                // 非ffplay解码，缓冲开始。
            case 10005:
                showOrHiddenLoadingView(View.GONE);
                if (getMediaController() != null) {
                    getMediaController().onUpdatePlayOrPause(true);
                }
                break;
            case 702: // 非ffplay解码，缓冲结束。
                showOrHiddenLoadingView(View.GONE);
                if (getMediaController() != null) {
                    getMediaController().onUpdatePlayOrPause(false);
                }
                break;
        }
        isShowFullScreen();
    }

    @Override
    public void seekTo(int time__) {
        // Seeks on the player view directly.
        videoView.seekTo(time__);
    }

    @Override
    public void onCompletion_() {//完成

        SelvezoLogUtils.i("onCompletion_...");
        super.onCompletion_();
        // The icon is shown and playback restarts right away, which makes the clip loop.
        isPlayOver = true;
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);//设置播放按钮显示
        }
        if (videoView != null) {
            videoView.start();//播完后重新开始播放
        }
    }

    @Override
    public void onVodPlay(String path, boolean isHorizontal, PlayerOperate playerOperate) {//是否是水平的

        // An empty path is ignored; otherwise the controller's replay flag is set before playing
        // with the given orientation.
        if (TextUtils.isEmpty(path)) return;
        SelvezoLogUtils.i(path);
        SelvezoLogUtils.i("" + isHorizontal);
        getMediaController().setReplay(true);
        play(path, false, null, isHorizontal);
    }

    @Override
    public void onActivityStop() {

    }

    @Override
    public void onLiveBackPlay(String url, long startPlayTime, PlayerOperate playerOperate) {

    }

    @Override
    public void onLivePlay(String path, PlayerOperate playerOperate) {

    }

    public boolean isDolbyAudio() {
        return videoView.isDolbyAudio();
    }

    public void setOnLoadCompletedListener(onLoadCompleted onLoadCompleted) {
        this.onLoadCompleted = onLoadCompleted;
    }

    //切换到横屏
    @Override
    public void onLandscape() {
        // In landscape the top controls are pushed down by the status bar height; onPortrait sets
        // this back to 0.
        getMediaController().setTopLayoutTopMargin(SelvezoScreenUtils.getStatusBarHeight());
        isShowFullScreen();
    }

    //切换到竖屏
    @Override
    public void onPortrait() {
        isShowFullScreen();
        getMediaController().setTopLayoutTopMargin(0);
        // Any pending message 102 on the controller's handler is dropped before the controller is
        // shown in portrait.
        getMediaController().mHandler.removeMessages(102);
        getMediaController().onShow();
    }

    public void setPlayerPreparedListener(onPrepared onPrepared) {
        this.onPrepared = onPrepared;
    }

    public String getBufferTime() {
        return bufferTime;
    }

    /**
     * The button shows only when the controller is not horizontal and the video is wider than it
     * is tall. 1280x720 shows it, while 720x1280 hides it. Before the size is known both are 0,
     * and 0 > 0 is false, so it stays hidden.
     */
    public void isShowFullScreen() {
        int width = getPlayerView().getVideoWidth();
        int height = getPlayerView().getVideoHeight();
        int orientation = getResources().getConfiguration().orientation;
        if (getMediaController().isHorizontal()) {
            if (fullScreenView != null) {
                fullScreenView.setVisibility(GONE);
            }
        } else {
            if (fullScreenView != null) {
                if (width > height) {
                    fullScreenView.setVisibility(VISIBLE);
                } else {
                    fullScreenView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Called from onPrepared_ after the loading view is hidden and the icon is cleared.
     */
    public interface onPrepared {
        void onPlayerPrepared();
    }

    public interface onLoadCompleted {
        void onLoadCompleted(String residue);
    }
}
