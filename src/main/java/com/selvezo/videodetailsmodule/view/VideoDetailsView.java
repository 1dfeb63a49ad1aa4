/*
 * Video player view for a details page, built on BaseVideoView. initPlayerInfo takes a Card,
 * builds a play entity with three quality streams and starts on-demand playback. If
 * FloatWindowUtils.videoView is set, it instead only clears that field and leaves the player as it
 * is. On mobile data, unless NetworkView.isWifiPlay is set, playback waits behind a NetworkView
 * until the user chooses to continue. It also adds a top-right tips view and adjusts the
 * controller's top padding and centre layout on orientation changes.
 */
package com.selvezo.videodetailsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.entity.CCTVSubPlayEntity;
import com.selvezo.player_module.listener.CCTVOrientationListener;
import com.selvezo.player_module.listener.CCTVPlayListener;
import com.selvezo.player_module.player.PlayerOperate;
import com.selvezo.player_module.utils.DeviceUtils;
import com.selvezo.player_module.widget.BaseVideoView;
import com.selvezo.player_module.widget.NetworkView;
import com.selvezo.player_module.widget.RightTopCustomTipsView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoDetailsView extends BaseVideoView implements CCTVOrientationListener {
    private CCTVVideoMediaController mCctvVideoMediaController;
    private boolean isDolbyToast = true;
    private Context mContext;
    private RightTopCustomTipsView mRightTopCustomView;
    private Card card;
    private List<Card> relatedList;


    public VideoDetailsView(Context context) {
        this(context, null);
    }


    public VideoDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Keeps mContext, from which the NetworkView and tips view are later built, in step with the
     * controller's context.
     */
    public void setContext(Context context) {
        mContext = context;
        getMediaController().setContext(mContext);
    }

    private void init() {
        getMediaController().showBackFixed(true);
    }


    public void initPlayerInfo(Card card, List<Card> relatedList, CCTVVideoMediaController cctvVideoMediaController, boolean setUrl, String collection, String pageId) {
        this.card = card;
        this.relatedList = relatedList;
        mCctvVideoMediaController = cctvVideoMediaController;
        // A non-null static means this view is coming back from the floating window. Playback is
        // not set up again, and the static is cleared so that a later call does set it up.
        if (FloatWindowUtils.videoView == null) {
            CCTVMainPlayEntity cctvMainPlayEntity = new CCTVMainPlayEntity();
            cctvMainPlayEntity.setHeaders(null);
            cctvMainPlayEntity.setLive(false);
            cctvMainPlayEntity.setLink(card.getLink());
            cctvMainPlayEntity.setTitle(card.getTitle());
            cctvMainPlayEntity.setSubPlayEntity(new CCTVSubPlayEntity());
            setListener();
            // When setUrl is true, only the listener is set; no stream list is built and no
            // playback starts here.
            if (!setUrl) {
                setVideoRate(cctvMainPlayEntity);
                setPlay(cctvMainPlayEntity);
                // Passes true, which initVodPlay forwards as play's setUrl argument.
                verify4gPlay(true);
            }
        } else {
            FloatWindowUtils.videoView = null;
        }
        // The tips view and its controller slot are set on every call, whether or not playback was
        // set up.
        mRightTopCustomView = new RightTopCustomTipsView(mContext, this, card);
        mRightTopCustomView.setCollectType(collection);
        mRightTopCustomView.setPageId(pageId);
        getMediaController().addRightTopCustomView(mRightTopCustomView);
        getMediaController().showOrHiddenRightTopCustomView(View.VISIBLE);
    }


    private void setListener() {
        setPlayListener(new CCTVPlayListener() {
            @Override
            public void onVodPlay(String link, boolean subscription, PlayerOperate operate) {
                // Vod requests from the listener replay with setUrl false; live and live-back
                // requests are ignored.
                initVodPlay(false, subscription);
            }

            @Override
            public void onLiveBackPlay(String link, long seekPos, PlayerOperate operate) {

            }

            @Override
            public void onLivePlay(String link, PlayerOperate operate) {

            }
        });
    }

    /**
     * 设置清晰度列表
     *
     * @param mainPlayEntity
     */
    private void setVideoRate(CCTVMainPlayEntity mainPlayEntity) {
        // Without a card, no quality list is set.
        if (card == null) {
            return;
        }
        // Three streams are listed highest quality first, and only the plain url stream is marked
        // default.
        List<CCTVStreamEntity> codeRateList = new ArrayList<>();
        CCTVStreamEntity codeRateEntity = new CCTVStreamEntity();
        codeRateEntity.setPlayURL(card.getVideo().getUrl_cd());
        codeRateEntity.setName("超清");
        codeRateList.add(codeRateEntity);
        codeRateEntity = new CCTVStreamEntity();
        codeRateEntity.setPlayURL(card.getVideo().getUrl_hd());
        codeRateEntity.setName("高清");
        codeRateList.add(codeRateEntity);
        codeRateEntity = new CCTVStreamEntity();
        codeRateEntity.setPlayURL(card.getVideo().getUrl());
        codeRateEntity.setName("标清");
        codeRateEntity.setDefault(true);
        codeRateList.add(codeRateEntity);
        mainPlayEntity.setCodeRateList(codeRateList);
    }

    @Override
    public void verify4gPlay(boolean setUrl) {
        // The warning view is skipped on Wi-Fi or once NetworkView.isWifiPlay is set. Otherwise
        // playback starts only from its keep-play click, which first clears the centre view.
        if (!DeviceUtils.isWifi(getContext()) && !NetworkView.isWifiPlay) {
            final NetworkView networkView = new NetworkView(mContext);
            networkView.setVideoView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getMediaController().addControllerCenterCustomView(networkView, layoutParams);
            networkView.setKeepPlayClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMediaController().addControllerCenterCustomView(null);
                    initVodPlay(setUrl, false);
                }
            });
        } else {
            // Clears any earlier warning view before playing.
            getMediaController().addControllerCenterCustomView(null);
            initVodPlay(setUrl, false);
        }
    }


    private void initVodPlay(boolean setUrl, boolean subscription) {
        // Resets the layout and shows the loading view before asking the play entity for its
        // current URL.
        resetVideoLayout();
        showOrHiddenLoadingView(View.VISIBLE);
        play(getPlayEntity().getCurPlayURL(true), setUrl, null, subscription);
    }

    @Override
    public void onPreparing_() {
        super.onPreparing_();
    }

    @Override
    public void onPrepared_(IMediaPlayer iMediaPlayer) {
        super.onPrepared_(iMediaPlayer);
    }

    @Override
    public void onPlay_(boolean isFirst) {
        super.onPlay_(isFirst);
    }

    @Override
    public void onPause_() {
        super.onPause_();
    }

    @Override
    public void onCompletion_() {
        super.onCompletion_();
    }


    @Override
    public void onPlayAllCompletion() {
        // Always unlocks the controller; the back view is hidden only when the related list is
        // non-empty.
        super.onPlayAllCompletion();
        getMediaController().unLock();
        if (relatedList == null || relatedList.size() == 0) {
            return;
        }
        getMediaController().getBackView().setVisibility(View.GONE);
    }


    @Override
    public void onLandscape() {
        // Landscape pushes the top bar below the status bar and shows the centre controls;
        // portrait undoes both.
        getMediaController().setTopLayoutTopPadding(ScreenUtils.getStatusBarHeight(getContext()));
        getMediaController().showOrHideControllerCenterLayout(View.VISIBLE);
    }

    @Override
    public void onPortrait() {
        getMediaController().setTopLayoutTopPadding(0);
        getMediaController().showOrHideControllerCenterLayout(View.GONE);
    }
}
