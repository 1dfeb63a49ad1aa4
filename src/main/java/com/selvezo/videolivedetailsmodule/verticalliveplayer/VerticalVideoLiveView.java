/*
 * Vertical live player view built on BaseVerticalVideoView; it listens to its own orientation and
 * playback callbacks. initPlayerInfo turns a LiveData into a CCTVMainPlayEntity with up to three
 * stream qualities, starts playback through verify4gPlay, and attaches a
 * VerticalRightLiveTopCustomTipsView to the controller's top-right slot. verify4gPlay either plays
 * at once or, off Wi-Fi, first shows a VerticalNetworkView whose keep-play button starts playback.
 * Pause, play and completion callbacks drive the external play icon and the isPlayOver flag. That
 * flag decides whether a tap restarts playback or toggles it, while the orientation callbacks
 * rearrange controller widgets.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.ControllablePolyvVideoView;
import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.listener.CCTVOrientationListener;
import com.selvezo.player_module.listener.CCTVPlayListener;
import com.selvezo.player_module.player.PlayerOperate;
import com.selvezo.player_module.utils.DensityUtils;
import com.selvezo.player_module.utils.DeviceUtils;
import com.selvezo.player_module.utils.ViewUtils;
import com.selvezo.player_module.widget.NetworkView;
import com.selvezo.videolivedetailsmodule.R;
import com.easefun.povplayer.core.video.PolyvPlayError;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 竖屏直播播放View
 */
public class VerticalVideoLiveView extends BaseVerticalVideoView implements CCTVOrientationListener, CCTVPlayListener {

    private Context mContext;
    private ControllablePolyvVideoView videoView;
    /**
     * Created in initPlayerInfo and null until then, which is why the orientation callbacks check
     * it before use.
     */
    private VerticalRightLiveTopCustomTipsView mRightTopCustomView;
    /**
     * Set through setPlayIcon. onPause_ and onPlay_ use it without a null check, so it must be set
     * before playback callbacks arrive.
     */
    private ImageView playIcon;
    /**
     * While true, onPause_ does not show the play icon. onPlay_ resets it to false.
     */
    public boolean isPreParePause = false;
    /**
     * Set to true by onPlayAllCompletion. While it is set, a tap on the play icon restarts
     * playback through verify4gPlay instead of toggling pause.
     */
    private boolean isPlayOver = false;

    public VerticalVideoLiveView(Context context) {
        this(context, null);
    }

    public VerticalVideoLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalVideoLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * Registers this view as its own orientation and play listener and sets 20 dp side margins. It
     * also hides the clarity view and turns off the controller's system status bar control;
     * videoView caches the player view.
     */
    private void init() {
        getMediaController().setOrientationListener(this);
        setVideoLeftRightMarginPx(SelvezoDensityUtils.dpToPx(20));
        setPlayListener(this);
        getMediaController().showBackFixed(false);
        getMediaController().setShowPauseView(true);
        getMediaController().getRateDlanView().setVisibility(GONE);//隐藏清晰度
        getMediaController().setControlSystemStatusBar(false);
        videoView = getPlayerView();
    }


    //设置播放标识
    public void setPlayIcon(ImageView playIcon) {
        this.playIcon = playIcon;
        // The controller also receives the icon. The listener set below replaces any click
        // listener already on the icon and acts only when the icon has the
        // iv_play_vertical_live_video id.
        getMediaController().setPlayIcon(playIcon);
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_play_vertical_live_video) {
                    if (isPlayOver) {
                        isPlayOver = false;
                        verify4gPlay(true);
                    } else
                        getMediaController().onPlayOrPause();
                }
            }
        });
    }

    /**
     * 分发事件，禁止父布局拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asks the ancestors not to intercept on every event, so a scrolling parent cannot take
        // over gestures that start on the player.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 开始播放当前地址
     *
     * @param textStatus
     */
    private void initVodPlay(boolean textStatus) {
        // Loading, layout reset and bottom-controller steps run before the URL check. With no
        // current URL, the method returns after them without starting playback.
        showOrHiddenLoadingView(View.VISIBLE); //显示Loading状态
        resetVideoLayout();
        getMediaController().forceShowOrHiddenBottomController(View.VISIBLE);
        getMediaController().cancelForceBottomController();
        // Reads the current URL from the play entity that initPlayerInfo stored through setPlay.
        String curPlayURL = getPlayEntity().getCurPlayURL(true);
        if (TextUtils.isEmpty(curPlayURL)) {
            return;
        }
        play(curPlayURL, textStatus, "1",false);
    }

    /**
     * 非WIFI状态下 第一次点击播放时触发提示
     *
     * @param textStatus
     */
    @Override
    public void verify4gPlay(final boolean textStatus) {
        // Plays directly on Wi-Fi, or when NetworkView.isWifiPlay is already set. Otherwise a
        // full-size VerticalNetworkView fills the controller's center, and playback waits for its
        // keep-play button.
        if (!DeviceUtils.isWifi(getContext()) && !NetworkView.isWifiPlay) {
            VerticalNetworkView networkView = new VerticalNetworkView(mContext);
            networkView.setVideoView(this);
            networkView.setBackVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getMediaController().addControllerCenterCustomView(networkView, layoutParams);
            networkView.setKeepPlayClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the direct branch: refresh the rate name, hide the bottom
                    // controller, clear the center view, then play.
                    getMediaController().setBottomRateName();
                    getMediaController().forceShowOrHiddenBottomController(View.GONE);
                    getMediaController().addControllerCenterCustomView(null);
                    initVodPlay(textStatus);
                }
            });
        } else {
            getMediaController().setBottomRateName();
            getMediaController().forceShowOrHiddenBottomController(View.GONE);
            getMediaController().addControllerCenterCustomView(null);
            initVodPlay(textStatus);
        }
    }

    @Override
    public void onLivePlay(String url, PlayerOperate mPlayerOperate) {
        // Live URL callback. Empty URLs are ignored; others are played with textStatus false and a
        // null third argument.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        play(url, false, null, false);
    }


    //初始化播放器信息
    public void initPlayerInfo(LiveEntity.LiveData liveData, String link) {
        // Null liveData makes the call do nothing, so no entity, playback or overlay is set up.
        if (liveData == null) return;

        CCTVMainPlayEntity cctvMainPlayEntity = new CCTVMainPlayEntity();
        cctvMainPlayEntity.setLink(liveData.getUuid());
        cctvMainPlayEntity.setTitle(liveData.getTitle());
        cctvMainPlayEntity.setLiveTimeShiftFlg(liveData.getLiveTimeShiftFlg());

        // Every "T" in the start and end strings is replaced with a space before getMillis parses
        // them.
        long startTime = SelvezoTimeUtils.getMillis(liveData.getStarttime().replace("T", " "));
        long endTime = SelvezoTimeUtils.getMillis(liveData.getEndtime().replace("T", " "));
        cctvMainPlayEntity.setLiveStartTime(startTime);
        cctvMainPlayEntity.setLiveEndTime(endTime);

        cctvMainPlayEntity.setHeaders(null);
        cctvMainPlayEntity.setLive(true);
        cctvMainPlayEntity.setHorizontal(false);

        // Entries are added in the order 超清, 高清, 标清, and only for non-empty URLs, so the list may
        // hold zero to three streams.
        List<CCTVStreamEntity> mCodeRateList = new ArrayList<>(3);
        String cdurl = liveData.getCdurl();

        // With the time-shift flag "1", the current time in whole seconds is appended. At 12345678
        // ms the URL gains "?start=12345".
        if ("1".equals(liveData.getLiveTimeShiftFlg()) && !TextUtils.isEmpty(cdurl))
            cdurl += "?start=" + (System.currentTimeMillis() / 1000);

        if (!TextUtils.isEmpty(cdurl)) {
            CCTVStreamEntity cctvStreamEntity = new CCTVStreamEntity();
            cctvStreamEntity.setPlayURL(cdurl);
            cctvStreamEntity.setName("超清");
            mCodeRateList.add(cctvStreamEntity);
        }
        if (!TextUtils.isEmpty(liveData.getHdurl())) {
            CCTVStreamEntity cctvStreamEntity = new CCTVStreamEntity();
            cctvStreamEntity.setPlayURL(liveData.getHdurl());
            cctvStreamEntity.setName("高清");
            mCodeRateList.add(cctvStreamEntity);
        }
        if (!TextUtils.isEmpty(liveData.getLdurl())) {
            CCTVStreamEntity cctvStreamEntity = new CCTVStreamEntity();
            cctvStreamEntity.setPlayURL(liveData.getLdurl());
            cctvStreamEntity.setName("标清");
            // Only the 标清 stream is marked default. When ldurl is empty, no entry carries the
            // default flag.
            cctvStreamEntity.setDefault(true);
            mCodeRateList.add(cctvStreamEntity);
        }

        cctvMainPlayEntity.setCodeRateList(mCodeRateList);
        // setPlay runs before verify4gPlay because initVodPlay reads the current URL from this
        // entity.
        setPlay(cctvMainPlayEntity);
        verify4gPlay(true);

        // A new overlay is built on each call, given the link for sharing, and shown in the
        // controller's top-right slot.
        mRightTopCustomView = new VerticalRightLiveTopCustomTipsView(getContext(), this, liveData);
        mRightTopCustomView.setLink(link);
        getMediaController().addRightTopCustomView(mRightTopCustomView);
        getMediaController().showOrHiddenRightTopCustomView(View.VISIBLE);
        getMediaController().setDanmuONOFF();
        setDanmuNoOff();
    }

    @Override
    public void onPause_() {
        super.onPause_();
        // The play icon appears on pause unless isPreParePause is set.
        if (!isPreParePause) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlay_(boolean prepared) {
        super.onPlay_(prepared);
        playIcon.setVisibility(View.GONE);
        isPreParePause = false;
    }

    @Override
    public void onPlayAllCompletion() {
        // Marks playback as over and unlocks the controller. It leaves landscape through
        // onBackPressed, then pauses and destroys every player that CCTVListVideoManager manages.
        super.onPlayAllCompletion();
        //播放结束
        isPlayOver = true;
        getMediaController().unLock();
        playStopEvent();
        if (getMediaController().isHorizontal()) {
            getMediaController().onBackPressed();
        }
        CCTVListVideoManager.getInstance().pauseAll();
        CCTVListVideoManager.getInstance().onDestroyAll();
    }

    @Override
    public void onLandscape() {
        // Landscape adds 30 dp of top padding, shows the back button and the landscape live type,
        // hides the portrait live type, and re-enables gestures. It then forces the controller to
        // show, shows danmu and shows the overlay's follow area; onPortrait reverses these widget
        // changes.
        ViewUtils.setPadding(getMediaController().getTopLayout(), 0, DensityUtils.dpToPx(getContext(), 30f),
                0, 0);
        getMediaController().getBackView().setVisibility(View.VISIBLE);
        getMediaController().getLiveType().setVisibility(View.GONE);
        getMediaController().getmLive_choujiang_layout(true);
        getMediaController().getmLiveTypeLandscape().setVisibility(View.VISIBLE);
        setIsForbiddenGesture(false);
        getMediaController().cancelForceTopController();
        getMediaController().onShow();
        getDanmuManager().onHideShow(true);
        if (mRightTopCustomView != null) {
            mRightTopCustomView.getChangeLayout().setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPortrait() {
        // Portrait clears the top padding, hides the back button and the follow area, and shows
        // the title and the portrait live type.
        ViewUtils.setPadding(getMediaController().getTopLayout(), 0, 0,
                0, 0);
        setIsForbiddenGesture(false);
        getMediaController().getBackView().setVisibility(View.GONE);
        getMediaController().setTitleView().setVisibility(View.VISIBLE);
        getMediaController().getLiveType().setVisibility(View.VISIBLE);
        getMediaController().getmLive_choujiang_layout(false);
        getMediaController().getmLiveTypeLandscape().setVisibility(View.GONE);
        if (getDanmuManager() != null) {
            getDanmuManager().onHideShow(false);
        }
        if (mRightTopCustomView != null) {
            mRightTopCustomView.getChangeLayout().setVisibility(GONE);
        }
    }

    public VerticalRightLiveTopCustomTipsView getmRightTopCustomView() {
        return mRightTopCustomView;
    }

    @Override
    public void onPrepared_(IMediaPlayer iMediaPlayer) {
        super.onPrepared_(iMediaPlayer);
    }

    @Override
    public void onError_(PolyvPlayError polyvPlayError) {
        super.onError_(polyvPlayError);
    }

    @Override
    public void onInfo_(IMediaPlayer iMediaPlayer, int i, int i1) {
        super.onInfo_(iMediaPlayer, i, i1);
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public void onCompletion_() {
        super.onCompletion_();
    }

    @Override
    public void onLiveBackPlay(String url, long millis, PlayerOperate operate) {
    }

    @Override
    public void onVodPlay(String url, boolean textStatus, PlayerOperate operate) {
    }
}
