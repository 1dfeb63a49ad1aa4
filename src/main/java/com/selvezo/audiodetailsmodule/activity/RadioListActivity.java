/*
 * Shows an audio player page for one column of audio cards. It fetches the column's card groups,
 * builds a play queue from the first card of each non-empty group, and drives a shared player
 * through SelvezoAudioManager. onCreate injects the route extras and builds the views, header and
 * listeners. It then calls initData, which resolves the column id, starts the fetch and starts a
 * one-second timer that mirrors the player's duration and position into the seek bar. Each
 * successful fetch appends groups to mList and calls initFirstPlayer, which loads the images and
 * hands the queue to the player through initPlayer. The first completed fetch also opens the
 * playlist dialog.
 */
package com.selvezo.audiodetailsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.player_module.SelvezoArtAudioView;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.listener.OnAudioStateListener;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.videodetailsmodule.view.FloatPlayerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RadioListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the activity itself in onCreate; it is used wherever the player instance or the image
     * loader needs a context.
     */
    private Context mContext;
    private SelvezoLinearLayout noDataLayout;
    private SelvezoHeadView headView;
    private PageStateView pageStateView;
    private SelvezoRelativeLayout headerLayout;
    private SelvezoHeadView mSelvezoHeadView;
    private SelvezoCommentInputView inputView;

    private SelvezoImageView mBgImg; //背景图
    private SelvezoImageView mVodAudioImg, mVodAudioPlayImg, mVodAudioPauseImg;
    private SelvezoImageView mVodAudioPlayType, mVodAudioPrevious, mVodAudioNext, mVodAudioList;
    private SelvezoRelativeLayout mVodAudioPlay;
    private SeekBar mVodAudioProgress;
    private SelvezoTextView mVodAudioCurrentTime, mVodAudioTotalTime, mAudioTitle, mVodAudioDialogPlaytype;
    private SelvezoArtAudioView mAudioView;
    private SelvezoCollectUtils collectUtils;

    private boolean isListPlaying = false;
    private boolean isFollowed = false;
    private boolean isCollection = false;


    /**
     * Holds the card groups from every fetched page, appended in order. The playlist dialog's
     * adapter is built on this same list, so notifyDataSetChanged is enough to show a newly loaded
     * page.
     */
    private List<CardGroup> mList = new ArrayList();
    /**
     * The play queue handed to the player: the first card of each group in mList that has cards.
     * Its indices differ from mList positions whenever some groups are empty.
     */
    private ArrayList<Card> mAudioList = new ArrayList();
    private RecyclerView mAudioRecylerview;
    private DetailAudioListAdapter mAdapter;
    private SelvezoRefreshLayout mRefreshLayout;
    /**
     * Refreshed once per second by the timer in initData from the player's duration and current
     * position.
     */
    private int mTotalTime;//音频总时间
    private int mAudioProgress = 0;//音频进度时间
    /**
     * Saved in pauseAudio and reset when a different list replaces the queue; otherwise it is only
     * logged in onPrepared.
     */
    private int mOldAudioProgress = 0;//之前的音频进度时间
    private CardListParams mCardListParams;
    /**
     * Set from the paged "more" flag of the latest response; load-more in the playlist dialog
     * fetches another page only while this is true.
     */
    private boolean hasMore;
    /**
     * Column id used for the card list request and for play history. A non-empty pageId overrides
     * the id derived from link.
     */
    private String id_2;
    /**
     * 首次进入页面
     */
    private boolean isFirstLoad = true;
    private RelativeLayout mIvLikeAnim;

    /**
     * Package-visible so that ARouter's injector can fill it from the intent extra of the same
     * name; title, custom, pageId and showCommentDialog below follow the same rule.
     */
    String link;

    String title;

    Object custom;

    String pageId;

    boolean showCommentDialog;

    /**
     * The current audio card, set by initFirstPlayer and setAudioInfo. It stays null until the
     * first fetch succeeds, which is why the header's right button returns early on null.
     */
    private Card card;

    /**
     * Runs the progress timer; it is stopped with shutdownNow in onDestroy.
     */
    private ScheduledThreadPoolExecutor executor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Injection has to come before addHeadView and initData, because they read link, title and
        // pageId.
        ARouter.getInstance().inject(this); // ARouter参数注入
        // The guard keeps a second register call from making EventBus throw for a subscriber that
        // is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_radio_list);
        setStatusBarLightMode(false);
        // initView has to run first, because addHeadView and setListener use the views it looks
        // up.
        initView();
        addHeadView();
        setListener();
        initData();
    }

    private void initView() {
        // Binds fields to views of activity_radio_list, so this must run after setContentView.
        noDataLayout = findViewById(R.id.no_data_layout);
        headView = findViewById(R.id.head_view);
        pageStateView = findViewById(R.id.page_state);
        headerLayout = findViewById(R.id.head_layout);
        mBgImg = findViewById(R.id.bg_img);
        mVodAudioImg = findViewById(R.id.vod_audio_img);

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
        // Sends the five control buttons to onClick and seek bar drags to seekBarChange.
        mVodAudioPlayType.setOnClickListener(this);
        mVodAudioPrevious.setOnClickListener(this);
        mVodAudioPlay.setOnClickListener(this);
        mVodAudioNext.setOnClickListener(this);
        mVodAudioList.setOnClickListener(this);
        mVodAudioProgress.setOnSeekBarChangeListener(seekBarChange);
    }

    private void initData() {

        // Stops and destroys any floating video player before this audio page takes over.
        if (FloatWindow.get() != null) {
            FloatPlayerView floatPlayerView = ((FloatPlayerView) FloatWindow.get().getView());
            floatPlayerView.videoView.getMediaController().onStop();
            floatPlayerView.videoView.getMediaController().onDestroy();
        }
        FloatWindow.destroy();

        String linkToId = SelvezoCardGroups.linkToId(link);
        // Every "GB" is removed from the id derived from link. For example, if linkToId returned
        // "GB123", id_2 would become "123".
        linkToId = linkToId.replace("GB", "");
        id_2 = linkToId;
        if (!TextUtils.isEmpty(pageId)) {
            id_2 = pageId;
        }
        mCardListParams = new CardListParams();
        mCardListParams.setCardgroups(id_2);
        // Page size 1000 and page 1 request the column as one large page; load-more increments
        // pageNo from here.
        mCardListParams.setPageSize("1000");
        mCardListParams.setPageNo("1");
        if (SelvezoUserInfo.getUserInfo() != null) {
            mCardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }

        // The request is asynchronous, and its results arrive in cardGroupsCallback.
        reData();

        //直播播放关闭
        if (SelvezoAudioManager.isLive()) {
            // A live stream in the shared player is paused and released, and its floating window
            // is removed, so that the column queue can replace it.
            SelvezoAudioManager.pauseAudioView();
            SelvezoAudioManager.releaseAudioView();
            AudioWindowView.getInstance().removeWindowView();
        }

        //设置定时任务，在period时间后启动，每隔period时间执行一次
        executor = new ScheduledThreadPoolExecutor(3);
        // The single task first runs after one second and then runs every second. Its body moves
        // to the UI thread because it updates views.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // 返回主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTotalTime = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getDuration();
                        // The max is set before the progress, so the new progress is measured
                        // against the current duration.
                        mVodAudioProgress.setMax(mTotalTime);
                        mVodAudioTotalTime.setText(TimeFormatUtils.toHMSformat(mTotalTime));

                        mAudioProgress = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getCurrentPosition();
                        mVodAudioCurrentTime.setText(TimeFormatUtils.toHMSformat(mAudioProgress));
                        mVodAudioProgress.setProgress(mAudioProgress);
                    }
                });
            }
        }, 1, 1, TimeUnit.SECONDS);

        //播放状态改变
        if (SelvezoAudioManager.isPlaying()) {
            // The initial play/pause icon follows the player's state at this moment; later changes
            // arrive through onPlay and onPause of the listener set in initPlayer.
            mVodAudioPlayImg.setVisibility(View.GONE);
            mVodAudioPauseImg.setVisibility(View.VISIBLE);
        } else {
            mVodAudioPlayImg.setVisibility(View.VISIBLE);
            mVodAudioPauseImg.setVisibility(View.GONE);
        }
    }

    /**
     * @Desc: 获取栏目卡片列表数据
     */
    private void reData() {
        // Sends whatever mCardListParams currently holds, so callers change pageNo before calling
        // this.
        new SelvezoCardListService().execute(mCardListParams, cardGroupsCallback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Fast repeat taps are dropped before any id is checked, so a double tap does not trigger
        // a button twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }

        if (id == R.id.vod_audio_shoucang) {
            if (null != collectUtils) {
                collectUtils.addOrDelCollect();
            }
        } else if (id == R.id.vod_audio_follow) {
            setAttentionListener();
        } else if (id == R.id.vod_audio_playtype) {
            setPlayType();
        } else if (id == R.id.vod_audio_previous) {
            prevAudio();
        } else if (id == R.id.vod_audio_play) {
            SelvezoLogUtils.i("onClick vod_audio_play isPlaying= " + SelvezoAudioManager.isPlaying());
            // The state is read at click time. The icons change afterwards through the listener's
            // onPlay and onPause callbacks, not here.
            if (SelvezoAudioManager.isPlaying()) {
                pauseAudio();
            } else {
                resumeAudio();
            }
        } else if (id == R.id.vod_audio_next) {
            nextAudio();
        } else if (id == R.id.vod_audio_list) {
            showAudioListDialog();
        }
    }

    /**
     * @Desc: 自定义列表dialog
     */
    private void showAudioListDialog() {
        // Builds a new dialog on every call, so its adapter, refresh layout and play-type label
        // replace the fields set by any earlier dialog. The adapter shares mList and receives the
        // player's current queue position.
        SelvezoLogUtils.i("mList size= " + mList.size());
        View view = LayoutInflater.from(this).inflate(R.layout.list_dialog, null, false);
        ListDialog listDialog = new ListDialog(this);
        listDialog.setContentView(view);

        mVodAudioDialogPlaytype = view.findViewById(R.id.vod_audio_dialog_playtype);
        int playType = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getPlayType();
        if (mVodAudioDialogPlaytype != null) {
            // Play type 1 shows the sequential-play label and icon; any other value shows the
            // single-repeat pair.
            Drawable dw = getDrawable(playType == 1 ? R.drawable.icon_xunhuan_black : R.drawable.icon_danqun_black);
            dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
            mVodAudioDialogPlaytype.setText(playType == 1 ? "顺序播放" : "单曲循环");
            mVodAudioDialogPlaytype.setCompoundDrawables(dw, null, null, null);
        }
        mVodAudioDialogPlaytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPlayType();
            }
        });
        mRefreshLayout = view.findViewById(R.id.audio_refresh_layout);
        mAudioRecylerview = view.findViewById(R.id.audio_recylerview);
        mAudioRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // This is a queue index; it is passed to the adapter as the highlighted row and is also
        // used to scroll the list.
        int playPosition = SelvezoAudioManager.getInstance().getPlayerInstance(RadioListActivity.this).getPlayPosition();
        mAdapter = new DetailAudioListAdapter(mContext, mList, playPosition);

        mAdapter.setAudioLiveListener(new OnAudioListPlayListener() {
            @Override
            public void changeAudioPlay(int position) {
                SelvezoLogUtils.i("changeAudioPlay: position = " + position);
                // The tapped row is a position in mList, so toQueueIndex converts it to the index
                // the player's queue uses before the dialog is closed.
                playAudio(toQueueIndex(position));
                listDialog.cancel();
            }
        });
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Each load-more increments the page number and fetches again; the callback
                // appends the new groups to mList. For example, pageNo "1" becomes "2".
                if (hasMore) {
                    //刷新
                    mRefreshLayout.setNoMoreData(false);
                    int pageNo = Integer.parseInt(mCardListParams.getPageNo());
                    pageNo++;
                    mCardListParams.setPageNo("" + pageNo);
                    reData();
                } else {
                    //没有更多数据
                    mRefreshLayout.setNoMoreData(true);
                }
            }
        });

        mAudioRecylerview.setAdapter(mAdapter);
        // Scrolls so that the playing entry is visible when the dialog opens.
        mAudioRecylerview.scrollToPosition(playPosition);
        listDialog.show();
    }

    SeekBar.OnSeekBarChangeListener seekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // This fires for the user's drags and also for the timer's setProgress calls, so the
            // elapsed-time label follows both.
            SelvezoLogUtils.i("onProgressChanged: progress= " + progress);
            String timeText = TimeFormatUtils.toHMSformat(progress);
            mVodAudioCurrentTime.setText(timeText);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The player is sought only when a drag ends. mAudioProgress holds the drop position
            // until the next timer tick overwrites it.
            mAudioProgress = seekBar.getProgress();
            SelvezoLogUtils.i("VodAudioProgress: getProgress= " + mAudioProgress);
            SelvezoAudioManager.setProgress(seekBar.getProgress());
        }
    };

    private void setPlayType() {
        // Cycles the player's play type between 1 and 2: 1 becomes 2, and 2 becomes 3, which wraps
        // to 1. It updates the main button icon, the dialog label if one exists, and then stores
        // the new type on the player.
        SelvezoArtAudioView audioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        int oldPlayType = audioView.getPlayType();
        int playType = oldPlayType + 1;
        playType = playType > 2 ? 1 : playType;
        switch (playType) {
            case 1:
                mVodAudioPlayType.setImageResource(R.drawable.icon_xunhuan);
                break;
            case 2:
                mVodAudioPlayType.setImageResource(R.drawable.icon_danqu);
                break;
            case 3:
                mVodAudioPlayType.setImageResource(R.drawable.icon_xunhuan);
                break;
        }
        // This label exists only after a playlist dialog has been opened, and afterwards it still
        // points at that dialog's label.
        if (mVodAudioDialogPlaytype != null) {
            Drawable dw = getDrawable(playType == 1 ? R.drawable.icon_xunhuan_black : R.drawable.icon_danqun_black);
            dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
            mVodAudioDialogPlaytype.setText(playType == 1 ? "顺序播放" : "单曲循环");
            mVodAudioDialogPlaytype.setCompoundDrawables(dw, null, null, null);
        }
        audioView.setPlayType(playType);
    }

    /**
     * @Desc: 音频播放监听
     */
    private void initPlayer() {
        // Registers this page's state listener on the shared player and rebuilds the queue from
        // mList. It then either starts the queue from index 0 or, if the same audio sits at the
        // current index, keeps playing it.
        mAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        mAudioView.setAudioListener(new OnAudioStateListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                SelvezoLogUtils.i("VodAudioProgress mOldAudioProgress= " + mOldAudioProgress);
            }

            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {

            }

            @Override
            public void onInfo(IMediaPlayer iMediaPlayer, int what, int arg2) {
                if (iMediaPlayer != null) {
                    if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        SelvezoLogUtils.i("VodAudioProgress 加载中..");
                    } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        SelvezoLogUtils.i("VodAudioProgress 加载结束..");
                    }
                }
            }

            @Override
            public void onPause() {
                mVodAudioPlayImg.setVisibility(View.VISIBLE);
                mVodAudioPauseImg.setVisibility(View.GONE);
            }

            @Override
            public void onPlay() {
                // On each play event, the title and the highlighted row are refreshed from the
                // player's current position.
                setAudioInfo(SelvezoAudioManager.getPlayPosition());
                mVodAudioPlayImg.setVisibility(View.GONE);
                mVodAudioPauseImg.setVisibility(View.VISIBLE);

            }
        });

        SelvezoLogUtils.i("mAudioView.getPlayPosition() = " + mAudioView.getPlayPosition());

        // The queue is cleared first, because every successful fetch calls this again with the
        // whole of mList.
        mAudioList.clear();
        for (CardGroup group : mList) {
            if (null != group.getCards() && group.getCards().size() > 0) {
                Card card = group.getCards().get(0);
                mAudioList.add(card);
            }
        }
        int playPosition = mAudioView.getPlayPosition();
        // -1 means nothing is playing. A live stream is also replaced, with the column queue
        // starting at index 0.
        if (playPosition == -1 || SelvezoAudioManager.isLive()) {
            //当前没有播放
            mAudioView.setCardList(mAudioList);
            playAudio(0);
        } else {
            //当前有播放
            boolean isSameAudio = playPosition < mAudioList.size()
                    && mAudioView.getCardList().get(playPosition).getId().equals(mAudioList.get(playPosition).getId());
            if (isSameAudio) {
                mAudioView.setCardList(mAudioList);
                setAudioInfo(playPosition);
            } else {
                // A different audio clears the saved progress and restarts the new queue from
                // index 0.
                mOldAudioProgress = 0;
                mAudioView.setCardList(mAudioList);
                playAudio(0);
            }
        }
    }

    private void playAudio(int position) {
        // Starts the queue entry at position and shows or updates the floating window only when
        // overlay permission is granted. It then records history using the card field, the column
        // id and the fixed style "337".
        SelvezoAudioManager.playAudioView(position);
        //悬浮窗
        if (AppUtils.canDrawOverlays(RadioListActivity.this)) {
            setAudioWindow(position);
        }
        AddHistoryService historyService = new AddHistoryService();
        historyService.addHistory(card.getId(), id_2, "337");
    }

    private int toQueueIndex(int listPosition) {
        // Counts the groups with cards that come before listPosition, which gives that row's queue
        // index, since initPlayer skips empty groups. For example, for groups [A, empty, B, C],
        // row 3 counts A and B and returns 2. The loop also stops at the size of mList.
        int index = 0;
        for (int i = 0; i < listPosition && i < mList.size(); i++) {
            if (null != mList.get(i).getCards() && mList.get(i).getCards().size() > 0) {
                index++;
            }
        }
        return index;
    }

    private void setAudioWindow(int position) {
        // Reads the card at position from the player's queue. The floating window is started only
        // if it is not already running, with a close action that removes the window and pauses
        // playback.
        Card card = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getCardList().get(position);
        if (!AudioWindowView.isStarted) {
            AudioWindowView.getInstance().showFloatingWindow(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioWindowView.getInstance().removeWindowView();
                    SelvezoAudioManager.pauseAudioView();
                }
            });
        }
        AudioWindowView.getInstance().setAudioWindow(link, card.getPhoto().getThumb(), card.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //播放暂停处理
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


    /**
     * @Desc: 暂停播放
     */
    private void pauseAudio() {
        // Records the playback position before pausing.
        mOldAudioProgress = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getCurrentPosition();
        SelvezoAudioManager.pauseAudioView();
    }

    /**
     * @Desc: 恢复播放
     */
    private void resumeAudio() {
        SelvezoAudioManager.resumeAudioView();
    }

    /**
     * @Desc: 上一条播放
     */
    private void prevAudio() {
        SelvezoAudioManager.prevAudioView();
    }

    /**
     * @Desc: 下一条播放
     */
    private void nextAudio() {
        SelvezoAudioManager.nextAudioView();
    }

    /**
     * @Desc: 设置与列表保持一致的title,图片
     * @param: position 播放位置
     */
    private void setAudioInfo(int position) {
        // position is an index into the player's queue. The card field is updated as well, and the
        // adapter is updated only when a playlist dialog has created it.
        card = SelvezoAudioManager.getInstance().getPlayerInstance(mContext).getCardList().get(position);
        mAudioTitle.setText(card.getTitle());
        if (mAdapter != null) {
            mAdapter.updataPlayPosition(position);
        }
    }

    /**
     * @Desc: 初始化第一条数据
     */
    private void initFirstPlayer(int position) {
        // With a single group there is nothing to step to, so the previous and next buttons are
        // hidden.
        if (mList.size() == 1) {
            mVodAudioPrevious.setVisibility(View.INVISIBLE);
            mVodAudioNext.setVisibility(View.INVISIBLE);
        }

        noDataLayout.setVisibility(View.GONE);
        // Skips groups without cards but never goes past the last index. For example, starting at
        // 0 with groups [empty, empty, X], it stops at 2.
        while (position < mList.size() - 1 && (null == mList.get(position).getCards() || mList.get(position).getCards().size() == 0)) {
            position++;
        }
        card = mList.get(position).getCards().get(0);
        if (!SelvezoAppUtils.isDestroy(((Activity) mContext))) {
            // Images load only while the activity is not destroyed. The background uses the same
            // thumbnail with a blur of radius 50 and sampling 10.
            SelvezoImageLoader.builder(mContext, new BlurTransformation(50, 10))
                    .load(card.getPhoto().getThumb())
                    .into(mBgImg);
            mBgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(mVodAudioImg);
        }
        // The queue setup runs whether or not the images were loaded.
        initPlayer();
    }


    /**
     * Handles every card list request. onStart shows the loading state, onSuccess appends groups
     * and repeats the player setup, and onComplete ends the load-more spinner and opens the
     * playlist once.
     */
    SelvezoSimpleCallback<CardGroupEntity> cardGroupsCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            noDataLayout.setVisibility(View.VISIBLE);

            headView.initBack();
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(CardGroupEntity entity) {
            super.onSuccess(entity);
            // The empty page is shown, and both lists are cleared, only when no rows are displayed
            // yet and the response carries no groups.
            if ((null == mAdapter || mAdapter.getItemCount() == 0) && (null == entity || null == entity.getCardgroups() || entity.getCardgroups().size() == 0)) {
                pageStateView.noDataView();
                mList.clear();
                mAudioList.clear();
            } else {
                // A succeed value of 1 marks a usable response; any other value shows the empty
                // page and leaves the lists as they are.
                if (1 == entity.getSucceed()) {
                    String more = entity.getPaged().getMore(); //是否加载更多
                    List<CardGroup> cardgroups = entity.getCardgroups();

                    mList.addAll(cardgroups);

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    // Called on every page, so the first card and the images are recomputed from
                    // index 0 and the queue is rebuilt from all loaded groups.
                    initFirstPlayer(0);

                    //曝光
                    DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_AUDIO, title,
                            link, card.getId(), card.getTag());

                    // Only "1" allows another page; any other value, including null, marks that
                    // there is no more data.
                    if ("1".equals(more)) {
                        hasMore = true;
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setNoMoreData(false);
                        }
                    } else {
                        hasMore = false;
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    pageStateView.noDataView();
                }
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadMore();
            }
            //首次加载时弹出播放列表
            if (isFirstLoad) {
                isFirstLoad = false;
                showAudioListDialog();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the floating audio window while this page is in the foreground.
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
        // Back closes the page through finish, without calling super.onBackPressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // Stopping the executor ends the one-second task, so no more progress updates reach
            // the views.
            executor.shutdownNow();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the registration in onCreate, so like events stop reaching this activity
            // once it is destroyed.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * @Desc: 添加标题栏
     */
    private void addHeadView() {
        // Builds the title bar in code and adds it to head_layout. Its back action finishes the
        // page.
        mSelvezoHeadView = new SelvezoHeadView(this);
        mSelvezoHeadView.initBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSelvezoHeadView.setRightImage(R.drawable.head_right_img_bai, view -> {
            // Taps are ignored until a card has loaded. After that, a column card is built with
            // style 337, the column link, id and title, and the current card's channel and
            // thumbnail, and it is passed to TopRightDialog.
            if (card == null) {
                return;
            }
            String linkToId = SelvezoCardGroups.linkToId(link);
            Card card1 = new Card();
            card1.setStyle(337);
            card1.setLink(link);
            card1.setId(linkToId);
            card1.setTitle(title);
            card1.setChannelname(card.getChannelname());
            Photo photo = new Photo();
            photo.setThumb(card.getPhoto().getThumb());
            card1.setPhoto(photo);
            new TopRightDialog(mContext, card1, SelvezoConstants.CollectParams.COLLECT_TYPE_COLUMN, linkToId).showDialog(true);
        });
        mSelvezoHeadView.setBlackThemeColor();
        mSelvezoHeadView.setBackGround(R.color.transparent);
        mSelvezoHeadView.setTitle(title);
        mSelvezoHeadView.setLine(View.GONE);

        headerLayout.addView(mSelvezoHeadView);
    }

    /*===========================================================================
                                        关注
    ===========================================================================*/
    private void setAttentionListener() {
        // The result listener is attached after checkAttention is called. Its callbacks mark the
        // current card's followed flag "1" on follow and "0" on cancel.
        SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        attentionUtils.checkAttention(mContext, card);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                card.setIfConcrened("1");
            }

            @Override
            public void cancelSucceed() {
                card.setIfConcrened("0");
            }

            @Override
            public void loginSucceedRefresh() {

            }
        });
    }


    /*===========================================================================
                                    点赞
    ===========================================================================*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent event) {
        // Runs on the main thread for each LikeEvent posted while this activity is registered, and
        // plays the like animation in mIvLikeAnim.
        SelvezoLogUtils.i("LikeEvent --- ");
        SelvezoLikeUtils.showLikeAnima(this, mIvLikeAnim);
    }


}
