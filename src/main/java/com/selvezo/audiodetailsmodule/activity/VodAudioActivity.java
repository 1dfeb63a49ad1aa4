/*
 * Shows an audio detail page. It loads the card groups for a page id taken from the link or pageId
 * extra, and builds a playlist from the first card of each group. It hands that playlist to the
 * shared player from SelvezoAudioManager and drives play, pause, skip, seek and play-mode controls
 * against it. Data flows from reData through cardGroupsCallback into mList. initFirstPlayer then
 * fills the header, initPlayer builds the playlist and starts or keeps playback, and
 * initUserPreference sets up collect, follow and comment-input state for the current card. A
 * one-second scheduled task copies the player's duration and position into the SeekBar, and
 * onDestroy stops that task and the EventBus subscription.
 */
package com.selvezo.audiodetailsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.audiodetailsmodule.R;
import com.selvezo.audiodetailsmodule.listener.OnAudioListPlayListener;
import com.selvezo.audiodetailsmodule.utils.CheckDoubleClick;
import com.selvezo.audiodetailsmodule.utils.TimeFormatUtils;
import com.selvezo.audiodetailsmodule.view.DetailAudioListAdapter;
import com.selvezo.audiodetailsmodule.view.ListDialog;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoCollectUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.player_module.SelvezoArtAudioView;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.listener.OnAudioStateListener;
import com.selvezo.player_module.service.AudioService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.tipsmodule.eventbus.CollectAudioEvent;
import com.selvezo.videodetailsmodule.view.FloatPlayerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VodAudioActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Package-private so the ARouter injector in the same package can assign them. onCreate runs
     * that injection before initData reads link and pageId.
     */
    String link;
    String title;
    Object custom;
    String pageId;
    boolean showCommentDialog;

    private SelvezoLinearLayout noDataLayout;
    private SelvezoHeadView headView;
    private RelativeLayout mIvLikeAnim;
    private PageStateView pageStateView;
    private SelvezoRelativeLayout headerLayout;
    private SelvezoImageView mVodAudioImg;
    private SelvezoRoundImageView mChangeLogo;
    private SelvezoTextView mChangeName;
    private TextView mVodAudioSource;
    private TextView mVodAudioDate;
    private SelvezoImageView mAudioShoucang;
    private SelvezoTextView mVodAudioFollow;
    private TextView mAudioShoucangTxt;
    private SeekBar mVodAudioProgress;
    private SelvezoTextView mVodAudioCurrentTime;
    private SelvezoTextView mVodAudioTotalTime;
    private SelvezoImageView mVodAudioPlayType;
    private SelvezoImageView mVodAudioPrevious;
    private SelvezoRelativeLayout mVodAudioPlay;
    private SelvezoImageView mVodAudioNext;
    private SelvezoImageView mVodAudioList;
    private SelvezoImageView mVodAudioPlayImg;
    private SelvezoImageView mVodAudioPauseImg;
    private SelvezoTextView mAudioTitle;

    private boolean isListPlaying = false;
    private boolean isFollowed = false;
    private boolean isCollection = false;
    private SelvezoRefreshLayout mRefreshLayout;
    private RecyclerView mAudioRecylerview;
    private DetailAudioListAdapter mAdapter;
    private CardListParams mCardListParams;
    /**
     * Set from the paged "more" flag of each successful response, and read by the playlist
     * dialog's load-more handler to decide whether to request another page.
     */
    private boolean hasMore;
    private SelvezoCommentInputView inputView;

    /**
     * Accumulates card groups across every loaded page. It is only cleared when a response is
     * empty and the adapter has no items, so later pages append to earlier ones.
     */
    private List<CardGroup> mList = new ArrayList<>();
    /**
     * Rebuilt in initPlayer from the first card of each non-empty group in mList, then handed to
     * the player as its card list.
     */
    private ArrayList<Card> mAudioList = new ArrayList<>();
    /**
     * The card the page currently shows. initFirstPlayer sets it to the first card found, and
     * setAudioInfo replaces it with the player's card at the played position. Collect, follow,
     * comment input, the more menu and the exposure event all read it.
     */
    private Card card;
    private SelvezoArtAudioView mAudioView;
    private int mTotalTime;
    /**
     * Page id sent with the list request, history entries, collect parameters, comment input and
     * the more-menu dialog.
     */
    private String id_2;

    private int mAudioProgress = 0;
    /**
     * Saved by pauseAudio and reset to 0 when initPlayer replaces the player's list. Otherwise it
     * is only logged in onPrepared.
     */
    private int mOldAudioProgress = 0;
    private ScheduledThreadPoolExecutor executor;

    private SelvezoCollectUtils collectUtils;
    private SelvezoHeadView mSelvezoHeadView;
    private SelvezoTextView mVodAudioDialogPlaytype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before initData, which derives id_2 from link and pageId.
        ARouter.getInstance().inject(this);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy unregisters with the matching check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_vod_audio);
        setStatusBarLightMode(true);
        initView();
        // addHeadView needs headerLayout from initView. setAudioInfo later writes titles into
        // mSelvezoHeadView, so the head view must exist before any data callback.
        addHeadView();
        // 初始化界面元素事件监听
        setListener();
        // 初始化加载数据
        initData();
    }

    private void initView() {
        noDataLayout = findViewById(R.id.no_data_layout);
        headView = findViewById(R.id.head_view);
        pageStateView = findViewById(R.id.page_state);
        headerLayout = findViewById(R.id.head_layout);
        // Layout Audio
        mVodAudioImg = findViewById(R.id.vod_audio_img);
        mChangeLogo = findViewById(R.id.audio_logo);
        mChangeName = findViewById(R.id.audio_small_title);
        mVodAudioSource = findViewById(R.id.vod_audio_source);
        mVodAudioDate = findViewById(R.id.vod_audio_date);
        mAudioShoucang = findViewById(R.id.vod_audio_shoucang);
        mVodAudioFollow = findViewById(R.id.vod_audio_follow);
        mAudioShoucangTxt = findViewById(R.id.audio_shoucang_txt);

        mVodAudioProgress = findViewById(R.id.vod_audio_progress);
        mVodAudioCurrentTime = findViewById(R.id.vod_audio_current_time);
        mVodAudioTotalTime = findViewById(R.id.vod_audio_total_time);
        mVodAudioPlayType = findViewById(R.id.vod_audio_playtype);
        mVodAudioPrevious = findViewById(R.id.vod_audio_previous);
        mVodAudioPlay = findViewById(R.id.vod_audio_play);
        mVodAudioNext = findViewById(R.id.vod_audio_next);
        mVodAudioList = findViewById(R.id.vod_audio_list);

        mVodAudioPlayImg = findViewById(R.id.vod_audio_play_img);
        mVodAudioPauseImg = findViewById(R.id.vod_audio_pause_img);
        mAudioTitle = findViewById(R.id.audio_title);

        inputView = findViewById(R.id.inputView);
        mIvLikeAnim = findViewById(R.id.iv_like_anim);
    }

    private void setListener() {
        mAudioShoucang.setOnClickListener(this);
        mVodAudioFollow.setOnClickListener(this);
        mVodAudioPlayType.setOnClickListener(this);
        mVodAudioPrevious.setOnClickListener(this);
        mVodAudioPlay.setOnClickListener(this);
        mVodAudioNext.setOnClickListener(this);
        mVodAudioList.setOnClickListener(this);

        mVodAudioProgress.setOnSeekBarChangeListener(seekBarChange);
    }

    private void initData() {
        // 关闭视频悬浮播放
        if (FloatWindow.get() != null) {
            // Any open floating window is treated as a video player. Its media controller is
            // stopped and destroyed before the window is torn down.
            FloatPlayerView floatPlayerView = (FloatPlayerView) FloatWindow.get().getView();
            //停止播放
            floatPlayerView.videoView.getMediaController().onStop();
            //释放
            floatPlayerView.videoView.getMediaController().onDestroy();
        }
        FloatWindow.destroy();
        FloatWindow.destroy();

        // A non-empty pageId overrides the id derived from the link. For example, pageId "p1"
        // yields id_2 "p1" whatever the link holds.
        id_2 = SelvezoCardGroups.linkToId(link);
        if (!TextUtils.isEmpty(pageId)) {
            id_2 = pageId;
        }

        mCardListParams = new CardListParams();
        mCardListParams.setCardgroups(id_2);
        // A page size of 1000 lets the first request carry most lists whole. pageNo starts at "1",
        // rises on load-more and is rolled back in onError.
        mCardListParams.setPageSize("1000");
        mCardListParams.setPageNo("1");//第一页

        // The user id is only attached when a user is logged in. Otherwise the request goes
        // without it.
        if (SelvezoUserInfo.getUserInfo() != null){
            mCardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }

        // 请求数据 显示界面
        reData();

        // If a live stream holds the shared player, it is paused and released and the floating
        // audio window is removed. This happens before this page's list is set on the player.
        if (SelvezoAudioManager.isLive()) {
            SelvezoAudioManager.pauseAudioView();
            SelvezoAudioManager.releaseAudioView();

            AudioWindowView.getInstance().removeWindowView();
        }

        // 定时刷新音频播放时间进度，并设置SeekBar
        executor = new ScheduledThreadPoolExecutor(3);
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Max is set before progress because a SeekBar clamps progress to its
                        // current max. Re-reading the duration each tick lets the max follow track
                        // changes. setProgress also fires onProgressChanged, which rewrites the
                        // current-time label.
                        mTotalTime = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getDuration();
                        mVodAudioProgress.setMax(mTotalTime);
                        mVodAudioTotalTime.setText(TimeFormatUtils.toHMSformat(mTotalTime));

                        mAudioProgress = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getCurrentPosition();
                        mVodAudioCurrentTime.setText(TimeFormatUtils.toHMSformat(mAudioProgress));
                        mVodAudioProgress.setProgress(mAudioProgress);
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);

        // Matches the play and pause images to a player that may still be playing from an earlier
        // page. Later changes come from the player listener set in initPlayer.
        if (SelvezoAudioManager.isPlaying()){
            mVodAudioPlayImg.setVisibility(View.GONE);
            mVodAudioPauseImg.setVisibility(View.VISIBLE);
        }else{
            mVodAudioPlayImg.setVisibility(View.VISIBLE);
            mVodAudioPauseImg.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据 显示界面
     */
    private void reData() {
        // A new service object is made for each request. It sends mCardListParams with whatever
        // pageNo it holds at that moment.
        SelvezoCardListService cardListService  = new SelvezoCardListService();
        cardListService.execute(mCardListParams, cardGroupsCallback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One fast-click guard covers every control routed through this method.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }

        if (id == R.id.vod_audio_shoucang) {
            // 音频收藏
            if (collectUtils != null){
                collectUtils.addOrDelCollect();
            }
        } else if (id == R.id.vod_audio_follow) {
            // 关注
            setAttentionListener();
        } else if (id == R.id.vod_audio_playtype) {
            // 播放模式设置
            setPlayType();
        } else if (id == R.id.vod_audio_previous) {
            // 上一曲
            prevAudio();
        } else if (id == R.id.vod_audio_play) {
            // 播放或暂停
            SelvezoLogUtils.i("onClick vod_audio_play isPlaying= "+SelvezoAudioManager.isPlaying());
            // Only the player is told to pause or resume here. The play and pause images change
            // when the player calls onPause or onPlay on the listener registered in initPlayer.
            if(SelvezoAudioManager.isPlaying()){
                pauseAudio();
            }else {
                resumeAudio();
            }
        } else if (id == R.id.vod_audio_next) {
            // 下一曲
            nextAudio();
        } else if (id == R.id.vod_audio_list) {
            // 播放列表
            SelvezoLogUtils.i("mList size= "+mList.size());
            LayoutInflater inflater = LayoutInflater.from(this);
            // A new dialog is built on every tap. mVodAudioDialogPlaytype, mRefreshLayout and
            // mAdapter are reassigned to this dialog's views, so setPlayType and
            // cardGroupsCallback update the latest one.
            View contentView = inflater.inflate(R.layout.list_dialog, null, false);

            ListDialog listDialog = new ListDialog(this);
            listDialog.setContentView(contentView);

            mVodAudioDialogPlaytype = contentView.findViewById(R.id.vod_audio_dialog_playtype);
            // Play type 1 selects the sequential icon and first label. Any other value selects the
            // single-track icon and second label. setPlayType repeats the same mapping.
            int playType = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getPlayType();

            if (mVodAudioDialogPlaytype != null) {
                Drawable drawable = playType == 1 ? getDrawable(R.drawable.icon_xunhuan_black) : getDrawable(R.drawable.icon_danqun_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mVodAudioDialogPlaytype.setText(playType == 1 ? "顺序播放" : "单曲循环");
                mVodAudioDialogPlaytype.setCompoundDrawables(drawable, null, null, null);
            }

            mVodAudioDialogPlaytype.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlayType();
                }
            });

            mRefreshLayout = contentView.findViewById(R.id.audio_refresh_layout);
            mAudioRecylerview = contentView.findViewById(R.id.audio_recylerview);
            mAudioRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
            int playPosition = SelvezoAudioManager.getInstance().getPlayerInstance(this).getPlayPosition();
            // The adapter shares mList itself, so pages appended in onSuccess appear once
            // notifyDataSetChanged runs. playPosition comes from the player.
            mAdapter = new DetailAudioListAdapter(mContext, mList, playPosition);
            mAdapter.setAudioLiveListener(new OnAudioListPlayListener() {
                @Override
                public void changeAudioPlay(int position) {
                    SelvezoLogUtils.i("changeAudioPlay: position = " + position);
                    // The adapter position is passed to playAudio, which indexes the player's own
                    // card list. The dialog is closed after playback is requested.
                    playAudio(position);
                    listDialog.cancel();
                }
            });

            mRefreshLayout.setEnableRefresh(false);//关闭刷新
            mRefreshLayout.setEnableLoadMore(true);//开启加载
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more advances the page and requests it. For example, pageNo "1" becomes
                    // "2". If that request fails, onError restores "1" so the next attempt asks
                    // for the same page.
                    if (hasMore) {
                        {
                            mRefreshLayout.setNoMoreData(false);
                            int page = Integer.parseInt(mCardListParams.getPageNo()) + 1;
                            mCardListParams.setPageNo(page + "");
                            reData();
                        }
                    } else {
                        mRefreshLayout.setNoMoreData(true);
                    }
                }
            });
            mAudioRecylerview.setAdapter(mAdapter);

            // Scrolls so the track the player reports as current is visible when the dialog opens.
            mAudioRecylerview.scrollToPosition(playPosition);

            listDialog.show();
        }
    }

    /**
     * Cycles the player's play type. The value is incremented and anything above 2 wraps to 1, so
     * 1 becomes 2 and 2 becomes 1. The main button icon and any dialog label are updated, then the
     * value is stored on the player.
     */
    private void setPlayType() {
        final SelvezoArtAudioView mAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);

        int playType = mAudioView.getPlayType() + 1;
        if (playType > 2) {
            playType = 1;
        }

        switch (playType) {
            case 1:
                // 循环
                mVodAudioPlayType.setImageResource(R.drawable.icon_xunhuan);
                break;
            case 2:
                // 单曲
                mVodAudioPlayType.setImageResource(R.drawable.icon_danqu);
                break;
            case 3:
                mVodAudioPlayType.setImageResource(R.drawable.icon_xunhuan);
                break;
        }

        // Holds the label from the most recently opened dialog, so it is updated even after that
        // dialog has been dismissed.
        if (mVodAudioDialogPlaytype != null) {
            Drawable drawable = playType == 1 ? getDrawable(R.drawable.icon_xunhuan_black) : getDrawable(R.drawable.icon_danqun_black);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mVodAudioDialogPlaytype.setText(playType == 1 ? "顺序播放" : "单曲循环");
            mVodAudioDialogPlaytype.setCompoundDrawables(drawable, null, null, null);
        }

        mAudioView.setPlayType(playType);
    }

    /**
     * SeekBar拖动
     */
    SeekBar.OnSeekBarChangeListener seekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            SelvezoLogUtils.i("onProgressChanged: progress= " + progress);
            String currentTime = TimeFormatUtils.toHMSformat(progress);
            mVodAudioCurrentTime.setText(currentTime);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is sent only on release, so dragging updates the label without seeking at
            // each step.
            mAudioProgress = seekBar.getProgress();
            SelvezoLogUtils.i("VodAudioProgress: getProgress= " + mAudioProgress);
            SelvezoAudioManager.setProgress(seekBar.getProgress());
        }
    };

    /**
     * 卡片组数据加载回调
     */
    SelvezoSimpleCallback<CardGroupEntity> cardGroupsCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // The no-data layout covers the content while loading. initFirstPlayer hides it after
            // the first successful page.
            noDataLayout.setVisibility(View.VISIBLE);
            headView.initBack();
            headView.setBlackThemeColor();
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(CardGroupEntity cardGroupEntity) {
            super.onSuccess(cardGroupEntity);
            // An empty response counts as "no data" only when the list dialog's adapter is absent
            // or empty. A later empty page then leaves already loaded groups in place.
            if ((mAdapter==null||mAdapter.getItemCount()==0)&&
                    (cardGroupEntity==null||cardGroupEntity.getCardgroups()==null||cardGroupEntity.getCardgroups().size()==0)){
                pageStateView.noDataView();
                mList.clear();
                mAudioList.clear();
            }else{
                // Pages are appended only when the response reports succeed equal to 1. Any other
                // value shows the no-data view without touching mList.
                if (1 == cardGroupEntity.getSucceed()) {
                    String isMore = cardGroupEntity.getPaged().getMore();
                    List<CardGroup> cardGroups = cardGroupEntity.getCardgroups();
                    mList.addAll(cardGroups);

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // Runs after every successful page. The header card and the playlist are
                    // rebuilt each time from all groups loaded so far.
                    initFirstPlayer();
                    initUserPreference();

                    // Uses card as left by initFirstPlayer and initPlayer, which is either the
                    // first card or the player's current track.
                    DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_AUDIO, title, link, card.getId(), card.getTag());
                    // Only the string "1" enables further loading. Any other value, including
                    // null, marks the list as finished.
                    if ("1".equals(isMore)) {
                        hasMore = true;
                        if(mRefreshLayout != null) {
                            mRefreshLayout.setNoMoreData(false);
                        }

                    } else {
                        hasMore = false;
                        if(mRefreshLayout != null) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                    }
                }else{
                    pageStateView.noDataView();
                }
            }
        }

        @Override
        public void onComplete() {
            // Ends the dialog's load-more spinner whether the request succeeded or failed. The
            // audio service is then started after each request.
            super.onComplete();
            if(mRefreshLayout!=null) {
                mRefreshLayout.finishLoadMore();
            }

            // 启动后台服务
            Intent intent = new Intent(mContext, AudioService.class);
            startService(intent);

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Rolls back the page number raised by load-more so a retry requests the same page.
            // Page 1 is never decremented.
            int page = Integer.parseInt(mCardListParams.getPageNo());
            if (page > 1) {
                mCardListParams.setPageNo((page - 1) + "");
            }
            // The no-data view appears only when nothing has been loaded, so earlier pages stay
            // visible after a failed load-more.
            if (mList.isEmpty()) {
                pageStateView.noDataView();
            }
        }
    };

    /**
     * Registers this page's listener on the shared player, builds the playlist, then either starts
     * playback at index 0 or keeps the current track.
     */
    private void initPlayer() {
        mAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);

        // 音频播放器状态监听回调
        mAudioView.setAudioListener(new OnAudioStateListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {

            }

            @Override
            public void onInfo(IMediaPlayer iMediaPlayer, int arg1, int arg2) {
                if (iMediaPlayer != null) {
                    if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // 开始缓冲
                        SelvezoLogUtils.i("VodAudioProgress 加载中..");
                    } else if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        // 缓冲结束
                        SelvezoLogUtils.i("VodAudioProgress 加载结束..");
                    }
                }
            }

            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                SelvezoLogUtils.i("VodAudioProgress mOldAudioProgress= "+mOldAudioProgress);
            }

            @Override
            public void onPause() {
                mVodAudioPlayImg.setVisibility(View.VISIBLE);
                mVodAudioPauseImg.setVisibility(View.GONE);
            }

            @Override
            public void onPlay() {
                // Each time playback starts, the header and comment input are synced to the index
                // the manager reports.
                setAudioInfo(SelvezoAudioManager.getPlayPosition());
                mVodAudioPlayImg.setVisibility(View.GONE);
                mVodAudioPauseImg.setVisibility(View.VISIBLE);
            }
        });

        SelvezoLogUtils.i("mAudioView.getPlayPosition() = " + mAudioView.getPlayPosition());
        // The playlist is rebuilt from scratch each time, taking only the first card of each group
        // and skipping groups with no cards.
        mAudioList.clear();
        for (CardGroup cardGroup : mList) {
            if (cardGroup.getCards() != null && cardGroup.getCards().size() > 0) {
                Card audioCard = cardGroup.getCards().get(0);
                mAudioList.add(audioCard);
            }
        }

        int position = mAudioView.getPlayPosition();
        if (position == -1 || SelvezoAudioManager.isLive()) {
            // 尚未播放或正在直播时，从第一条开始播放
            mAudioView.setCardList(mAudioList);
            playAudio(0);
        } else {
            // The current track is kept only if its index exists in the new list and the cards at
            // that index share an id. For example, a player at index 3 holding id X keeps playing
            // when mAudioList[3] is also X. Otherwise the new list replaces the old one and
            // playback restarts at 0.
            if (position < mAudioList.size() && mAudioView.getCardList().get(position).getId().equals(mAudioList.get(position).getId())) {
                setAudioInfo(position);
            } else {
                mOldAudioProgress = 0;
                mAudioView.setCardList(mAudioList);
                playAudio(0);
            }
        }
    }

    private void playAudio(int position) {
        // The index refers to the player's current card list, so the list must already be set.
        // Both initPlayer branches call setCardList first.
        SelvezoAudioManager.playAudioView(position);
        // The floating audio window is only shown when the app may draw overlays.
        if (AppUtils.canDrawOverlays(this)) {
            setAudioWindow(position);
        }

        // The history entry uses the card at the played position and id_2, with the same style value that
        // collect and comments use.
        new AddHistoryService().addHistory(SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getCardList().get(position).getId(), id_2, "337");
    }

    /**
     * Shows the floating window once, guarded by isStarted; its close action removes the window
     * and pauses. Every call refreshes the window's link, logo, title and play-pause toggle for
     * the track at this position.
     */
    private void setAudioWindow(int position) {
        SelvezoArtAudioView audioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        Card card = audioView.getCardList().get(position);

        if (!AudioWindowView.isStarted) {
            AudioWindowView.getInstance().showFloatingWindow(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioWindowView.getInstance().removeWindowView();
                    SelvezoAudioManager.pauseAudioView();
                }
            });
        }

        AudioWindowView.getInstance().setAudioWindow(link, card.getChannelLogo(), card.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the player's state, flips it, and mirrors the result in the
                // window's play-pause icon.
                if (SelvezoAudioManager.isPlaying()) {
                    SelvezoAudioManager.pauseAudioView();
                    AudioWindowView.getInstance().setPlayPauseView(false);
                } else {
                    SelvezoAudioManager.resumeAudioView();
                    AudioWindowView.getInstance().setPlayPauseView(true);
                }
            }
        });
    }

    private void pauseAudio() {
        SelvezoArtAudioView audioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        // The position is read before pausing so it reflects the moment of the pause.
        mOldAudioProgress = audioView.getCurrentPosition();
        SelvezoAudioManager.pauseAudioView();
    }

    private void resumeAudio() {
        SelvezoAudioManager.resumeAudioView();
    }

    private void prevAudio() {
        SelvezoAudioManager.prevAudioView();
    }

    private void nextAudio() {
        SelvezoAudioManager.nextAudioView();
    }

    /**
     * Reads the card from the player's list, not mAudioList, so it follows tracks changed by prev,
     * next or the dialog. The cover image and logo are not reloaded here. mSelvezoHeadView must
     * already exist, which onCreate ensures.
     */
    private void setAudioInfo(int position) {
        SelvezoArtAudioView mAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        card = mAudioView.getCardList().get(position);
        mChangeName.setText(card.getSource());
        mVodAudioSource.setText(card.getSource());
        mVodAudioDate.setText(SelvezoTimeUtils.format(card.getDate(), "yyyy/MM/dd HH:mm"));
        mSelvezoHeadView.setTitle(card.getTitle());
        mAudioTitle.setText(card.getTitle());

        setInputViewData();
    }

    private void initFirstPlayer() {
        // mList counts groups, so prev and next are hidden only when exactly one group is loaded.
        // INVISIBLE keeps their layout space.
        if (mList.size() == 1) {
            mVodAudioPrevious.setVisibility(View.INVISIBLE);
            mVodAudioNext.setVisibility(View.INVISIBLE);
        }

        noDataLayout.setVisibility(View.GONE);
        // Picks the first card of the first non-empty group. If every group is empty, card keeps
        // its earlier value.
        for (CardGroup cardGroup : mList) {
            if (cardGroup.getCards() != null && cardGroup.getCards().size() > 0) {
                card = cardGroup.getCards().get(0);
                break;
            }
        }
        // Image loads are skipped once the activity is being destroyed, so no request targets
        // views of a finished page.
        if (!SelvezoAppUtils.isDestroy((Activity) mContext)) {
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb()).into(mVodAudioImg);

            SelvezoImageLoader.builderCircle(mContext)
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(card.getChannelLogo()).into(mChangeLogo);
        }

        mChangeName.setText(card.getSource());
        mVodAudioSource.setText(card.getSource());
        mVodAudioDate.setText(SelvezoTimeUtils.format(card.getDate(), "yyyy/MM/dd HH:mm"));

        initPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The floating audio window is hidden while this page is in the foreground.
        AudioWindowView.getInstance().setDisplayShowOrHide(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes the page directly without calling the superclass handler.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // shutdownNow stops the one-second ticker so it no longer posts updates to this page's
        // views.
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void addHeadView() {
        // The header is created in code and added to headerLayout. Its back button finishes the
        // page, and its more button opens TopRightDialog for the current card.
        mSelvezoHeadView = new SelvezoHeadView(this);
        mSelvezoHeadView.initBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSelvezoHeadView.setRightImage(R.drawable.icon_more,v->{
            // The card's style is set to 337 before it is passed on, the same value the history,
            // collect and comment calls use.
            card.setStyle(337);
            new TopRightDialog(mContext,card, SelvezoConstants.CollectParams.COLLECT_TYPE_COLUMN,id_2).showDialog(true);
        });
        mSelvezoHeadView.setBlackThemeColor();
        headerLayout.addView(mSelvezoHeadView);
    }

    /**
     * Builds collect parameters from the current card, and collectUtils.checkStatus reports the
     * state through onCollect or onCancelCollect. It then sets the follow button from the card's
     * flag: "0" shows not followed, "1" shows followed, and null or any other value leaves it as
     * it is.
     */
    private void initUserPreference() {
        setInputViewData();
        AddCollectParams addCollectParams = new AddCollectParams();
        addCollectParams.setItemid(card.getId());
        addCollectParams.setTitle(card.getTitle());
        addCollectParams.setLogo(card.getPhoto().getThumb());
        addCollectParams.setUrl(card.getLink());
        if (!TextUtils.isEmpty(id_2)) {
            addCollectParams.setPageid(id_2);
        }
        addCollectParams.setChannel(card.getChannelname());
        addCollectParams.setStyle("337");
        addCollectParams.setCollecttype(SelvezoConstants.CollectParams.COLLECT_TYPE_COLUMN);
        addCollectParams.setDeletetype(SelvezoConstants.CollectParams.DELETE_TYPE_ONE);
        addCollectParams.setCollectlink(card.getLink());
        collectUtils = new SelvezoCollectUtils(mContext, addCollectParams, new SelvezoCollectUtils.CollectListener() {
            @Override
            public void onCollect() {
                setCollectStatus(true);
            }

            @Override
            public void onCancelCollect() {
                setCollectStatus(false);
            }
        });
        collectUtils.checkStatus();

        if (card.getIfConcrened() == null){
            return;
        }

        if (card.getIfConcrened().equals("0")){
            setAttentionStatus(false);
        }else if(card.getIfConcrened().equals("1")){
            setAttentionStatus(true);
        }
    }

    /**
     * 设置评论组件数据
     */
    private void setInputViewData(){
        if (inputView ==null){return;}
        int[] location = new int[2];
        // Measures the free space below the cover image. For example, a screen height of 2000 with
        // the image top at 300 and height 400 passes 1300 to the input view.
        mVodAudioImg.getLocationOnScreen(location);
        int y = location[1];
        int mScreenHeight = SelvezoScreenUtils.getHeight();
        inputView.setData(card,showCommentDialog,mScreenHeight-(y+mVodAudioImg.getHeight()));
        inputView.setType(5);
        inputView.setPageId(id_2);
        inputView.setStyle("337");
    }

    private void setAttentionStatus(boolean isAttention){
        if (isAttention) {
            mVodAudioFollow.setText("已关注");
            mVodAudioFollow.setTextColor(getResources().getColor(R.color.color_9f9f9f));
        } else {
            mVodAudioFollow.setText("关注");
            mVodAudioFollow.setTextColor(getResources().getColor(R.color.color_E42417));
        }
    }

    private void setAttentionListener(){
        final SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        // On success, the listener writes the new flag back into card, so the card object matches
        // the button shown.
        attentionUtils.checkAttention(mContext, card);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                card.setIfConcrened("1");
                setAttentionStatus(true);
            }

            @Override
            public void cancelSucceed() {
                card.setIfConcrened("0");
                setAttentionStatus(false);
            }

            @Override
            public void loginSucceedRefresh() {
            }
        });
    }

    private void setCollectStatus(boolean isCollect) {
        if (isCollect) {
            mAudioShoucang.setImageResource(R.drawable.yishoucang);
            mAudioShoucangTxt.setTextColor(getResources().getColor(R.color.color_fd8240));
            mAudioShoucangTxt.setText(SelvezoResUtils.getString(R.string.dialog_share_collected));
        } else {
            mAudioShoucang.setImageResource(R.drawable.shoucang);
            mAudioShoucangTxt.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            mAudioShoucangTxt.setText(SelvezoResUtils.getString(R.string.dialog_share_collect));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCollectState(CollectAudioEvent collectAudioEvent) {
        // A collect event re-queries the server state, while an uncollect event skips that query.
        // Either way, the icon is set straight from the event.
        if (collectAudioEvent.isCollect()) {
            if (collectUtils != null){
                collectUtils.checkStatus();
            }
        }
        setCollectStatus(collectAudioEvent.isCollect());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent likeEvent) {
        SelvezoLogUtils.i("LikeEvent --- ");
        // Any like event received while this page is registered plays the like animation over
        // mIvLikeAnim.
        SelvezoLikeUtils.showLikeAnima(this,mIvLikeAnim);
    }
}
