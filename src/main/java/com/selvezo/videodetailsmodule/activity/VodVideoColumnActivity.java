/*
 * Shows one video from a card-group page, with a paged list of related items below it. onCreate
 * injects router extras and registers for EventBus, then builds views, listeners and the first
 * request, in that order. reqData sends mCardListParams to the card list service. On page 1 the
 * callback picks the group that matches link as the playing video, starts the player and comment
 * bar, and appends the remaining groups to videoRelatedCardGroups, which setAdapter regroups two
 * cards per row. Load-more raises pageNo while hasMore is set, and an error lowers it again;
 * lifecycle hooks forward to the media controller.
 */
package com.selvezo.videodetailsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoFrameLayout;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.content.SelvezoNumberUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.FloatWimdowEvent;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.player_module.CCTVVideoManager;
import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.videodetailsmodule.R;
import com.selvezo.videodetailsmodule.view.FloatPlayerView;
import com.selvezo.videodetailsmodule.view.FloatWindowUtils;
import com.selvezo.videodetailsmodule.view.VideoDetailsView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VodVideoColumnActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled by the generated injector from intent extras. link chooses the playing video group,
     * and pageId is sent as the card groups id and passed to history, player and comment bar.
     */
    String link;
    String title;
    Object custom;
    String pageId;
    boolean showCommentDialog;

    private SelvezoTextView mVideoTitle, mVideoPv;
    private VideoDetailsView mVideoView;
    private CCTVVideoMediaController mediaController;
    private SelvezoFrameLayout playerLayout;
    private RecyclerView mRecycleView;
    private Context mContext;
    private SelvezoRefreshLayout refreshLayout;
    /**
     * Delay in milliseconds that onComplete passes to finishRefresh; initData sets it to 1000.
     */
    private int mFinishRefreshDelayed;
    private LinearLayoutManager linearLayoutManager;
    private CardGroupsAdapter cardGroupsAdapter;
    /**
     * Set only when page 1 loads. The player, history, comment bar and float window all read its
     * first card.
     */
    private CardGroup videoCardGroups;
    /**
     * Accumulates related groups across every loaded page; setAdapter rebuilds the whole list from
     * it each time.
     */
    private List<CardGroup> videoRelatedCardGroups = new ArrayList<>();
    private CardListParams mCardListParams;
    private SelvezoLinearLayout noDataLayout;
    /**
     * True until the first request starts. It decides between page size 21 and 20, and whether the
     * full-page loading state is shown.
     */
    private boolean isFirstLoad = true;
    private SelvezoCommentInputView inputView;
    /**
     * Id of the last related group received, sent as lastId with the next page; reset to empty
     * whenever pageNo is "1".
     */
    private String mCardLastId;
    /**
     * Mirrors the paged.more flag of the last successful response, where "1" means true;
     * onLoadMore and onError read it.
     */
    private boolean hasMore;
    /**
     * Rows handed to the adapter: one header group, then groups holding at most two cards.
     */
    private List<SelvezoBaseViewType> savedCardList = new ArrayList<>();
    private PageStateView pageStateView;
    private SelvezoHeadView headView;
    private RelativeLayout mIvLikeAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Must run before initData, because reqData and the callback read link and pageId from the
        // injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_vod_video_column);
        setStatusBarLightMode(true);
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initData needs the refresh layout and adapter that initView creates, so this order is
        // fixed.
        initView();
        setListener();
        initData();

    }

    private void initView() {
        playerLayout = findViewById(R.id.play_layout);
        mVideoTitle = findViewById(R.id.video_title);
        mVideoPv = findViewById(R.id.video_pv);
        refreshLayout = findViewById(R.id.refresh_layout);
        mRecycleView = findViewById(R.id.recycleview);
        inputView = findViewById(R.id.inputView);
        noDataLayout = findViewById(R.id.no_data_layout);
        headView = findViewById(R.id.head_view);
        pageStateView = findViewById(R.id.page_state);
        mIvLikeAnim = findViewById(R.id.iv_like_anim);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        cardGroupsAdapter = new CardGroupsAdapter(this);
        mRecycleView.setAdapter(cardGroupsAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void setListener() {
        // Pull-to-refresh is off; only load-more at the bottom can request further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: pageNo "1" with more set to "1" becomes "2", and reqData asks for the
                // next page with the stored lastId. When hasMore is false nothing is sent.
                if (hasMore) {
                    int pageNo = Integer.parseInt(mCardListParams.getPageNo()) + 1;
                    mCardListParams.setPageNo(pageNo + "");
                    reqData();
                }
            }
        });
    }

    private void initData() {
        SelvezoLogUtils.i("link = " + link + "; title = " + title + "; custom = " + custom + "; pageId = " + pageId);

        // finishRefresh in onComplete uses this delay to close the header that autoRefresh opens.
        mFinishRefreshDelayed = 1000;
        refreshLayout.setHeaderMaxDragRate(1f);
        refreshLayout.autoRefresh();

        reqData();
    }

    /**
     * Creates the parameters on first use, fills them and sends the request; results arrive in
     * cardGroupsCallback. pageNo is changed only by onLoadMore and onError, not here.
     */
    public void reqData() {
        if (mCardListParams == null) {
            mCardListParams = new CardListParams();
        }
        // The first request asks for 21 groups and later ones for 20. On page 1 one group can be
        // taken out as the playing video.
        if (isFirstLoad) {
            mCardListParams.setPageSize("21");
        } else {
            mCardListParams.setPageSize("20");
        }
        mCardListParams.setCardgroups(pageId);
        if (SelvezoUserInfo.getUserInfo() != null) {
            mCardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        // On page 1 the last id is blanked, so no previous id is sent.
        if ("1".equals(mCardListParams.getPageNo())) {
            mCardLastId = "";
        }
        mCardListParams.setLastId(mCardLastId);
        SelvezoLogUtils.i("SelvezoCardListService -- json = " + SelvezoJsonUtils.beanToJson(mCardListParams));

        new SelvezoCardListService().execute(mCardListParams, cardGroupsCallback);
    }

    SelvezoSimpleCallback<CardGroupEntity> cardGroupsCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // Only the very first request shows the full-page loading state. The flag flips here,
            // before any response arrives, so every later reqData asks for 20.
            if (isFirstLoad) {
                noDataLayout.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
                isFirstLoad = false;
            }
        }

        @Override
        public void onSuccess(CardGroupEntity result) {
            super.onSuccess(result);
            SelvezoLogUtils.i("SelvezoCardListService -- result = " + SelvezoJsonUtils.beanToJson(result));
            // A null result, or succeed other than 1, shows the empty state but keeps rows already
            // loaded and leaves pageNo as it is.
            if (null == result) {
                pageStateView.noDataView();
                return;
            }
            if (1 == result.getSucceed()) {
                List<CardGroup> cardGroups = result.getCardgroups();
                if (cardGroups != null && cardGroups.size() != 0) {
                    noDataLayout.setVisibility(View.GONE);
                    if ("1".equals(mCardListParams.getPageNo())) {
                        if (link.startsWith("app://Page")) {
                            videoCardGroups = cardGroups.get(0);
                            cardGroups.remove(0);
                        } else {
                            for (int i = 0; i < cardGroups.size(); i++) {
                                if (link.equals(cardGroups.get(i).getCards().get(0).getLink())) {
                                    videoCardGroups = cardGroups.get(i);
                                    cardGroups.remove(i);
                                }
                            }
                        }
                        // If no group matched, the page shows the empty state and no related items
                        // are added.
                        if (videoCardGroups == null) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            pageStateView.noDataView();
                            return;
                        }
                        Card card = videoCardGroups.getCards().get(0);
                        mVideoTitle.setText(card.getTitle());
                        // Play count from card.getPv, formatted by SelvezoNumberUtils and followed
                        // by a fixed label.
                        mVideoPv.setText(SelvezoNumberUtils.conversionToWan(card.getPv(), 1, true)+"次播放");
                        initPlayer();
                        setCommentInputViewData(card);
                        DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_COLUMN, title, link,card.getId(), card.getTag());
                    }
                    // Remaining groups are appended, so later pages add to the end of the list.
                    videoRelatedCardGroups.addAll(cardGroups);

                    // The next page's lastId is the id of the last accumulated group, which after
                    // page 1 excludes the removed video group.
                    mCardLastId = videoRelatedCardGroups.get(videoRelatedCardGroups.size() - 1).getId();
                    String more = result.getPaged().getMore();

                    setAdapter(more);
                } else {
                    pageStateView.noDataView();
                }
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onError(int errorCode, String erroMessage) {
            super.onError(errorCode, erroMessage);
            // Without a network connection, the retry action reruns initData, which calls
            // autoRefresh and then reqData with the current pageNo.
            if (!SelvezoNetUtils.isNetworkAvailable()) {
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        initData();
                    }
                });
            } else {
                // With the network up, a failed load-more undoes the pageNo increment so the next
                // attempt asks for the same page. Example: onLoadMore set "3", and this sets it
                // back to "2".
                if (hasMore) {
                    int pageNo = Integer.parseInt(mCardListParams.getPageNo()) - 1;
                    mCardListParams.setPageNo(pageNo + "");
                }
                pageStateView.noDataView();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Runs after both success and error, closing the header and footer animations.
            refreshLayout.finishRefresh(mFinishRefreshDelayed);
            refreshLayout.finishLoadMore();
        }
    };

    /**
     * Reuses a player handed back from the float window when FloatWindowUtils.videoView is set.
     * Otherwise it stops any float player and creates a new VideoDetailsView. In both cases the
     * float window is destroyed afterwards.
     */
    private void initPlayer() {
        // Any audio view and its window are released before the video player is attached.
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
        //首先释放已经存在的播放器
        if (mVideoView != null) {
            mVideoView.resetVideoLayout();
            mVideoView.getMediaController().onReset();
            CCTVVideoManager.getInstance().remove(this);
        }
        if (FloatWindowUtils.videoView != null) {
            mVideoView = FloatWindowUtils.videoView;
            mVideoView.setContext(VodVideoColumnActivity.this);
            mVideoView.getMediaController().setFloating(false);
        } else {
            if (FloatWindow.get() != null) {
                FloatPlayerView floatView = (FloatPlayerView) FloatWindow.get().getView();
                floatView.videoView.getMediaController().onStop();
                floatView.videoView.getMediaController().onDestroy();
            }
            mVideoView = new VideoDetailsView(this);
        }
        FloatWindow.destroy();

        mediaController = mVideoView.getMediaController();
        int videoViewHeight = mVideoView.getVideoViewHeight();
        ViewGroup.LayoutParams layoutParams1 = playerLayout.getLayoutParams();
        // playerLayout takes the player's own height before the player is added to it.
        layoutParams1.height = videoViewHeight;
        mediaController.setOrientationListener(mVideoView);
        CCTVVideoManager.getInstance().addPlayer(playerLayout, mVideoView);

        //初始化播放器数据
        mVideoView.initPlayerInfo(videoCardGroups.getCards().get(0), null, mediaController, false,
                SelvezoConstants.CollectParams.COLLECT_TYPE_COLUMN, pageId);

        // Each player setup records a watch-history entry and a watch-video bonus.
        new AddHistoryService().addHistory(videoCardGroups.getCards().get(0).getId(),
                pageId, String.valueOf(videoCardGroups.getCards().get(0).getStyle()));
        //增长值：观看视频
        new AddBonusService().addBonus(HDConstants.BonusParamsType.WATCH_VIDEO);
    }

    /**
     * Rebuilds every row from videoRelatedCardGroups: a header row with a fixed title and style
     * 329, then rows that pair the first cards of consecutive groups, each restyled to 314.
     * Example: five related groups give header, [g0,g1], [g2,g3], [g4]. It also stamps pageId on
     * each group.
     */
    private void setAdapter(String more) {

        savedCardList.clear();

        if (videoRelatedCardGroups != null && videoRelatedCardGroups.size() != 0) {
            CardGroup yesterdayCardGroup = new CardGroup();
            Card yesterdayCard = new Card();
            yesterdayCard.setTitle("往期内容");
            List<Card> yesterdayCards = new ArrayList<>();
            yesterdayCards.add(yesterdayCard);
            yesterdayCardGroup.setCards(yesterdayCards);
            yesterdayCardGroup.setStyle(329);
            savedCardList.add(yesterdayCardGroup);

            List<Card> cards = null;

            for (int k = 0; k < videoRelatedCardGroups.size(); k++) {

                videoRelatedCardGroups.get(k).setPageId(pageId);
                Card card = videoRelatedCardGroups.get(k).getCards().get(0);

                if (k % 2 == 0) {//两张卡片一组，偶数项开始新的一组
                    cards = new ArrayList<>();
                    card.setStyle(314);
                    cards.add(card);

                    // When the list ends on an even index, this single-card row is added here,
                    // because no odd item will close it.
                    if (k == videoRelatedCardGroups.size() - 1) {
                        CardGroup cardGroup = new CardGroup();
                        cardGroup.setCards(cards);
                        cardGroup.setStyle(314);
                        savedCardList.add(cardGroup);
                    }

                } else {
                    // An odd index completes the pair begun at k-1 and adds it as one row.
                    card.setStyle(314);
                    CardGroup cardGroup = new CardGroup();
                    if (cards != null){
                        cards.add(card);
                        cardGroup.setCards(cards);
                    }
                    cardGroup.setStyle(314);
                    savedCardList.add(cardGroup);
                }
            }
            // clean followed by addData replaces the adapter contents, since savedCardList already
            // holds every page so far.
            cardGroupsAdapter.clean();
            cardGroupsAdapter.addData(savedCardList);
            cardGroupsAdapter.notifyDataSetChanged();
        }

        if ("1".equals(more)) {//更多
            hasMore = true;
            refreshLayout.setNoMoreData(false);
        } else {//没有更多
            hasMore = false;
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //播放已完成则不恢复
        if (mVideoView != null && mVideoView.getPlayerView().isCompletedState()) {
            return;
        }

        // Playback resumes only if the user did not pause it. A user-paused player that is locked
        // gets orientation mode 6 instead.
        if (mediaController != null && !mediaController.isUserVideoPause()) {
            mediaController.onResume();
        }
        if (mediaController!=null&&mediaController.isUserVideoPause() && mediaController.isLock()) {//横屏锁屏状态，App回前台
            mediaController.getOrientation().setLandscapeRevolveModel(6);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mediaController != null) {
            mediaController.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mediaController != null) {
            mediaController.onPause();
        }

        // Cleared on every pause, so initPlayer reuses FloatWindowUtils.videoView only if it is
        // set again after this point.
        FloatWindowUtils.videoView = null;
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // When the player is horizontal, back goes to the video view and controller and the page
        // stays open. Otherwise the player is stopped and destroyed before the page finishes.
        if (null != mediaController) {
            if (mediaController.isHorizontal()) {//播放器处于横屏状态
                mVideoView.onBackPressed();
                mediaController.onBackPressed();
            } else {
                if (null != mediaController) {
                    mediaController.onStop();
                    mediaController.onDestroy();
                }
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the bus no longer holds this activity after
        // destroy.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setCommentInputViewData(Card card) {
        // The third argument is the screen height minus the player height, the space left below
        // the video. It reads mVideoView, so initPlayer must run first, as it does in onSuccess.
        inputView.setData(card, showCommentDialog, SelvezoScreenUtils.getHeight() - mVideoView.getVideoViewHeight());
        inputView.setType(6);
        inputView.setPageId(pageId);
        inputView.setStyle(String.valueOf(videoCardGroups.getCards().get(0).getStyle()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFloatWimdow(FloatWimdowEvent event) {
        if (event == null) {
            return;
        }

        // Only an event from this instance shows the float window. An event from
        // another activity closes this page.
        if (event.getActivity() instanceof VodVideoColumnActivity) {
            if (event.isShow() && event.getActivity() == this) {
                showFloatWindow();
            }
        } else {
            finish();
        }
    }

    public void showFloatWindow() {
        // Uses the player and video group set up by initPlayer, together with pageId.
        FloatWindowUtils.showFloatWindow(this, mVideoView, videoCardGroups, pageId, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent event) {
        SelvezoLogUtils.i("LikeEvent --- ");
        SelvezoLikeUtils.showLikeAnima(this, mIvLikeAnim);
    }
}
