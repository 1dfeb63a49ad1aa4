/*
 * Runs a replay page that plays one video, shows its channel header and lists its hot comments,
 * with a two-column image-live grid as an alternate list. onCreate injects the route arguments,
 * builds the views and, when custom equals "LIST_VIDEO_PLAYING", takes over an already playing
 * list player. It then requests card groups. cardGroupsCallback fills the header from the first
 * card, creates, reuses or re-binds the player, and rebuilds the comment list through setAdapter,
 * initParams and getCard1720Data. That list appends into both savedCardList and the adapter's data
 * list and pages with card1720Params. Lifecycle and back events are forwarded to the media
 * controller, and EventBus events drive the floating window, the like animation and comment
 * reloads.
 */
package com.selvezo.videodetailsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoExpandLayout;
import com.selvezo.basemodule.view.SelvezoFrameLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.content.SelvezoNumberUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.cardlistmodule.entity.Card1720Event;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.FloatWimdowEvent;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.commentlist.CommentListEntity;
import com.selvezo.entity_module.hd.commentlist.params.CommentListParams;
import com.selvezo.entity_module.hd.push.LiveImagesListEntity;
import com.selvezo.entity_module.hd.push.params.liveImagesListParams;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.CCTVVideoManager;
import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.ListVideoView;
import com.selvezo.player_module.utils.SystemBarlUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlist.service.SelvezoCommentListService;
import com.selvezo.service_hd_module.http.push.service.SelvezoLiveImadgesListService;
import com.selvezo.videodetailsmodule.R;
import com.selvezo.videodetailsmodule.view.FloatPlayerView;
import com.selvezo.videodetailsmodule.view.FloatWindowUtils;
import com.selvezo.videodetailsmodule.view.VideoDetailsView;
import com.selvezo.videolivedetailsmodule.adapter.PictureLiveAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回看页
 */
public class VodVideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are package-private so that the generated injector can assign them. link
     * selects the card groups to request, and title and link are also reported with the exposure
     * event.
     */
    String title;
    String link;
    /**
     * Only the exact string "LIST_VIDEO_PLAYING" changes behaviour; any other value, including
     * null, gives normal playback.
     */
    Object custom;
    String pageId;
    String liveImageId;
    boolean showCommentDialog;

    private Context mContext;
    private SelvezoFrameLayout playerLayout;
    private SelvezoImageView mChangeBtn;
    private SelvezoRoundImageView mChangeLogo;
    private SelvezoTextView mChangeName;
    private SelvezoTextView mVideoTitle;
    private SelvezoTextView cardTime;
    private SelvezoTextView mVideoPv;
    private SelvezoLinearLayout noDataLayout;
    private SelvezoHeadView headView;

    private RelativeLayout videoTitleExpand;
    private SelvezoExpandLayout subtitleLayout;
    private TextView subtitleRecycler;
    private ImageView videoExpandImg;

    /**
     * Created once, on the first initParams call, with the vid of the card loaded then. Later
     * calls only reset its page to 1 and update its uid.
     */
    CommentListParams card1720Params;

    private SelvezoRefreshLayout refreshLayout;
    private SelvezoRefreshLayout refreshLayout_Image;

    private RecyclerView mRecycleView;
    private RecyclerView mRecycleView_Image;

    private SelvezoCommentInputView inputView;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private CardGroupsAdapter cardGroupsAdapter;
    private PictureLiveAdapter mPictureLiveAdapter;
    private RelativeLayout mIvLikeAnim;
    /**
     * Finish delay in milliseconds passed to finishRefresh by both refresh layouts. It is 1000 for
     * an auto refresh and 0 for a manual or reset load.
     */
    private int mFinishRefreshDelayed;
    /**
     * Set from totalpage in the comment callback. Load-more only requests the next page while it
     * is true.
     */
    private boolean hasMore;
    private boolean imgHasMore;

    private VideoDetailsView mVideoView;
    private CCTVVideoMediaController mediaController;
    /**
     * Rows of the comment list, in order: a style-329 header group, then one style-1720 card per
     * comment, or a style-1721 group when there is no data.
     */
    private List<SelvezoBaseViewType> savedCardList = new ArrayList<>();
    private PageStateView pageStateView;
    /**
     * True only while a player taken over from the list video manager is in use. It changes how
     * the page loads, resumes and exits.
     */
    private boolean isListPlaying = false;

    private boolean isFollowed = false;
    private CardGroup videoCardGroups;//视频播放流
    private CardGroup videoRelatedCardGroups;//视频播放流里的相关推荐
    private CardGroup videoRelatedList;
    private Card cardAttention;

    List<String> subtitleList = new ArrayList<>();
    private ArrayList<LiveImagesListEntity.LiveImagesListData> mImageLiveList = new ArrayList<>();
    private liveImagesListParams mParams;
    /**
     * Makes the page-state loading view appear for the first image request only, not for later
     * pages or refreshes.
     */
    private boolean isFirstLoad = true;

    private boolean isImageLive = true;

    /**
     * Handles the card-list response. Group 0, card 0 is the video to play and drives every header
     * view, and group 1 supplies the related cards.
     */
    SelvezoSimpleCallback<CardGroupEntity> cardGroupsCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        private String mEntitle;

        @Override
        public void onStart() {
            super.onStart();
            // While a list player is already showing video, the loading overlay is skipped so that
            // it does not cover the running playback.
            if (isListPlaying){
                return;
            }
            noDataLayout.setVisibility(View.VISIBLE);
            headView.initBack();
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(CardGroupEntity cardGroupFatherEntity) {
            super.onSuccess(cardGroupFatherEntity);
            if (cardGroupFatherEntity == null) {
                pageStateView.noDataView();
                return;
            }
            // A succeed value of 1 means success; any other value shows the no-data view.
            if (1 == cardGroupFatherEntity.getSucceed()) {
                List<CardGroup> cardgroups = cardGroupFatherEntity.getCardgroups();
                if (cardgroups == null || cardgroups.size() == 0) {
                    pageStateView.noDataView();
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                videoCardGroups = cardgroups.get(0);
                // cardAttention is kept so that the comment params, the comment input, the
                // attention button and the exposure event all refer to this same card.
                cardAttention = videoCardGroups.getCards().get(0);
                mEntitle = cardAttention.getEntitle();
                SelvezoImageLoader.builderCircle(SelvezoUtils.getContext())
                        .placeholder(com.selvezo.cardlistmodule.R.drawable.default_round_img)
                        .error(com.selvezo.cardlistmodule.R.drawable.default_round_img)
                        .fallback(com.selvezo.cardlistmodule.R.drawable.default_round_img)
                        .load(cardAttention.getChannelLogo())
                        .into(mChangeLogo);
                mChangeName.setText(cardAttention.getChannelname());
                mVideoTitle.setText(cardAttention.getTitle());
                cardTime.setText(SelvezoTimeUtils.format(cardAttention.getDate(), "yyyy/MM/dd HH:mm"));
                mVideoPv.setText(SelvezoNumberUtils.conversionToWan(cardAttention.getPv(), 1, true) + "次播放");
                // The subtitle block and its arrow appear together only for non-empty subtitle
                // text, and the block always starts collapsed.
                if (!TextUtils.isEmpty(cardAttention.getSubtitle())) {
                    subtitleLayout.setVisibility(View.VISIBLE);
                    videoExpandImg.setVisibility(View.VISIBLE);
                    subtitleRecycler.setText(cardAttention.getSubtitle());
                    subtitleLayout.collapse();
                } else {
                    subtitleLayout.setVisibility(View.GONE);
                    videoExpandImg.setVisibility(View.GONE);
                }
                // In list-playing mode the related cards go to the existing player. Otherwise
                // initPlayer builds or reuses a player and passes no related list.
                videoRelatedCardGroups = cardgroups.get(1);
                if (isListPlaying) {
                    mVideoView.initPlayerInfo(videoCardGroups.getCards().get(0), videoRelatedCardGroups.getCards(), mediaController, isListPlaying, SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO, null);
                } else {
                    initPlayer();
                }
                // This order matters: setCommentInputViewData reads the player's height, so the
                // player must be set up before it runs.
                showRecommend();
                setAdapter();
                setCommentInputViewData(cardAttention);
                initUserPreference();
                DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_VOD_VIDEO, title, link, cardAttention.getId(), cardAttention.getTag());
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // When offline, the retry view calls initData again. Any other error, such as a server
            // failure, only shows the no-data view.
            if (!SelvezoNetUtils.isNetworkAvailable()) {
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        initData();
                    }
                });
            } else {
                pageStateView.noDataView();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Injection must come before the custom check and before initData, because both read the
        // injected fields.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_vod_video);
        setStatusBarLightMode(true);
        // The guard avoids registering twice, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        // Calling equals on the literal handles a null custom without a null check.
        if ("LIST_VIDEO_PLAYING".equals(custom)) {
            isListPlaying = true;
            // initListPlayer may clear isListPlaying again when the list manager has no player
            // view, and the page then falls back to normal playback.
            initListPlayer();
        } else {
            isListPlaying = false;
        }
        setListener();
        initData();
    }

    private void initView() {
        playerLayout = findViewById(R.id.play_layout);
        mChangeLogo = findViewById(R.id.video_logo);
        mChangeName = findViewById(R.id.video_small_title);
        cardTime = findViewById(R.id.video_small_time);
        mChangeBtn = findViewById(R.id.video_focus);
        mVideoTitle = findViewById(R.id.video_title);
        mVideoPv = findViewById(R.id.video_pv);
        refreshLayout = findViewById(R.id.refresh_layout);
        mRecycleView = findViewById(R.id.recycleview);
        inputView = findViewById(R.id.inputView);


        refreshLayout_Image = findViewById(R.id.refresh_layout_imagelive);
        mRecycleView_Image = findViewById(R.id.recycleview_imagelive);
        noDataLayout = findViewById(R.id.no_data_layout);
        headView = findViewById(R.id.head_view);
        pageStateView = findViewById(R.id.page_state);
        mIvLikeAnim = findViewById(R.id.iv_like_anim);

        videoTitleExpand = findViewById(R.id.video_title_expand);
        videoExpandImg = findViewById(R.id.video_expand_img);
        subtitleLayout = findViewById(R.id.video_subtitle_layout);
        subtitleLayout.initExpand(true);
        subtitleRecycler = findViewById(R.id.video_subtitle_recycler);

        //回看流的列表
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        cardGroupsAdapter = new CardGroupsAdapter(this);
        mRecycleView.setAdapter(cardGroupsAdapter);

        //看图播的列表
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the scroll listener below forces invalidateSpanAssignments so
        // that the two columns are rebalanced after items change height.
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecycleView_Image.setLayoutManager(mStaggeredGridLayoutManager);
        mPictureLiveAdapter = new PictureLiveAdapter(this);
        ((DefaultItemAnimator) mRecycleView_Image.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecycleView_Image.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleView_Image.setPadding(0, 0, 0, 0);
        mRecycleView_Image.setItemAnimator(null);
        mRecycleView_Image.setAdapter(mPictureLiveAdapter);


        // Each scroll-state change re-assigns spans, which fills gaps left in the staggered grid.
        mRecycleView_Image.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mStaggeredGridLayoutManager.invalidateSpanAssignments();
            }
        });
        refreshLayout_Image.setEnableRefresh(true);
        refreshLayout_Image.setEnableLoadMore(true);
        refreshLayout_Image.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is stored as a string, so it is parsed and incremented: "2"
                // becomes "3". Nothing is requested once imgHasMore is false.
                if (imgHasMore) {
                    int pageBig = Integer.parseInt(mParams.getPage()) + 1;
                    mParams.setPage("" + pageBig);
                    reqData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                toRefresh();
            }
        });
    }

    /**
     * Makes the comment list visible and hides the image grid; the two lists are never visible
     * together.
     */
    private void showRecommend() {//显示相关推荐
        refreshLayout_Image.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    private void showLiveImage() { //显示看图播
        refreshLayout.setVisibility(View.GONE);
        refreshLayout_Image.setVisibility(View.VISIBLE);
        // Switching to the image grid always restarts from page 1.
        toRefresh();
    }

    private void toRefresh() {
        toRefresh(false);
    }

    /**
     * With autoRefresh, only the header animation is started and the layout's refresh listener
     * then performs the reload. Otherwise the params are rebuilt for page 1 and the accumulated
     * list is cleared before the request.
     */
    public void toRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            mFinishRefreshDelayed = 1000;
            refreshLayout_Image.setHeaderMaxDragRate(1);
            refreshLayout_Image.autoRefresh();
        } else {
            refreshLayout_Image.setHeaderMaxDragRate(2);
            mFinishRefreshDelayed = 0;
            mParams = new liveImagesListParams();
            // The live id is a fixed constant, with 10 items per page starting at page "1".
            mParams.setLiveid("LIVE1718182325781504");
            mParams.setSize("10");
            mParams.setPage("1");
            // Clearing first makes a page-1 response replace the grid instead of appending to it.
            mImageLiveList.clear();
            getImagesList(mParams);
        }
    }

    private void reqData() {
        getImagesList(mParams);
    }

    private void getImagesList(liveImagesListParams params) {
        new SelvezoLiveImadgesListService().execute(params, new SelvezoSimpleCallback<LiveImagesListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (isFirstLoad) {
                    pageStateView.setVisibility(View.VISIBLE);
                    pageStateView.LoadingView();
                    isFirstLoad = false;
                }
            }

            @Override
            public void onSuccess(LiveImagesListEntity entity) {
                super.onSuccess(entity);
                // The response is processed when the adapter already holds items or the response
                // carries data. Only when both are empty does the page fall back to the comment
                // list. For example, an empty page 2 with 10 items shown still enters this branch.
                if (mPictureLiveAdapter.getItemCount() != 0 || entity != null && entity.getData() != null && entity.getData().size() != 0) {
                    if (entity != null && entity.getData() != null && "1".equals(entity.getSucceed())) {
                        pageStateView.setVisibility(View.GONE);
                        List<LiveImagesListEntity.LiveImagesListData> item = entity.getData();
                        // Every page is appended and then the whole list is re-sorted. Items with
                        // a larger top_time come first, and equal top_time values are ordered by
                        // larger review_time. Top times 5 and 3 give 5 first, and equal top times
                        // with review times 9 and 7 give 9 first. Both fields must parse as longs.
                        mImageLiveList.addAll(item);
                        Collections.sort(mImageLiveList, new Comparator<LiveImagesListEntity.LiveImagesListData>() {
                            @Override
                            public int compare(LiveImagesListEntity.LiveImagesListData o1, LiveImagesListEntity.LiveImagesListData o2) {
                                long o1Time = Long.parseLong(o1.getTop_time());
                                long o2Time = Long.parseLong(o2.getTop_time());
                                int dateCompare = Long.compare(o2Time, o1Time);
                                if (dateCompare != 0) {
                                    return dateCompare;
                                }
                                long o1ReviewTime = Long.parseLong(o1.getReview_time());
                                long o2ReviewTime = Long.parseLong(o2.getReview_time());
                                return Long.compare(o2ReviewTime, o1ReviewTime);
                            }
                        });
                        mPictureLiveAdapter.setData(mImageLiveList);
                        // A sumpage value at or below the current page ends paging. With sumpage
                        // "3", page 3 stops loading and page 2 allows more.
                        if (Integer.parseInt(entity.getSumpage()) <= Integer.parseInt(mParams.getPage())) {
                            imgHasMore = false;
                            refreshLayout_Image.setNoMoreData(true);
                        } else {
                            imgHasMore = true;
                            refreshLayout_Image.setNoMoreData(false);
                        }
                    } else {
                        pageStateView.noDataView();
                    }
                } else {
                    pageStateView.noDataView();
                    mImageLiveList.clear();
                    // With nothing to show, the grid is abandoned: the comment list is made
                    // visible and rebuilt from scratch.
                    showRecommend();
                    setAdapter();
                }

            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                pageStateView.noDataView();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // onComplete closes both the refresh header and the load-more footer whatever the
                // outcome.
                refreshLayout_Image.finishRefresh(mFinishRefreshDelayed);
                refreshLayout_Image.finishLoadMore();
            }
        });


    }

    private void setListener() {
        mChangeBtn.setOnClickListener(this);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The comment page is an int and is only advanced here; initParams resets it to 1.
                if (hasMore) {
                    int pageBig = card1720Params.getPage() + 1;
                    card1720Params.setPage(pageBig);
                    getCard1720Data();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh scrolls to the top, clears both row lists and rebuilds through
                // setAdapter, which reloads comment page 1.
                if (linearLayoutManager == null) {
                    return;
                }
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                refreshLayout.setHeaderMaxDragRate(2);
                mFinishRefreshDelayed = 0;
                savedCardList.clear();
                cardGroupsAdapter.clean();
                setAdapter();
            }
        });

        // The arrow is rotated 180 degrees while the subtitle is expanded and back to 0 when it is
        // collapsed.
        videoTitleExpand.setOnClickListener(view -> {
            if (subtitleLayout.isExpand()) {
                subtitleLayout.collapse();
                videoExpandImg.setRotation(0);
            } else {
                subtitleLayout.expand();
                videoExpandImg.setRotation(180);
            }
        });
    }

    private void initData() {
        CardListParams cardParams = new CardListParams();
        // The link is turned into a card-group id and page 1 of size 10 is requested. A user id is
        // added only when user info exists.
        cardParams.setCardgroups(SelvezoCardGroups.linkToId(link));
        cardParams.setPageSize("10");
        cardParams.setPageNo("1");
        if (SelvezoUserInfo.getUserInfo() != null) {
            cardParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        SelvezoCardListService cardListService = new SelvezoCardListService();
        cardListService.execute(cardParams, cardGroupsCallback);
    }

    @Override
    public void onClick(View view) {
        // Only the attention button is registered with this listener.
        if (view.getId() == R.id.video_focus) {
            setAttentionListener();
        }
    }

    /**
     * Moves the list manager's live player view into this page, forces landscape and sizes
     * playerLayout to the player's height. Playback then continues with the list's play entity.
     * When no list player view exists, it clears isListPlaying and leaves the player to
     * cardGroupsCallback.
     */
    private void initListPlayer() {
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
        ListVideoView playerView = CCTVListVideoManager.getInstance().getVideoView();
        if (playerView == null) {
            isListPlaying = false;
            return;
        }
        SystemBarlUtils.setLandscapeModel(this);//强制切换横屏
        mVideoView = new VideoDetailsView(this);
        mediaController = mVideoView.getMediaController();
        mediaController.setOrientationListener(mVideoView);
        mVideoView.setPlayerView(playerView.getPlayerView(),false);

        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        // The existing layout params object is changed in place to the player's height.
        layoutParams.height = mVideoView.getVideoViewHeight();
        CCTVVideoManager.getInstance().addPlayer(playerLayout, mVideoView);
        mVideoView.setPlay(playerView.getPlayEntity());
        mVideoView.getMediaController().setBottomRateName();
    }

    /**
     * Stops audio playback and detaches any previous player before choosing one. It reuses the
     * floating window's player when returning from it, and otherwise stops the floating video and
     * creates a new player. The floating window is destroyed in both cases.
     */
    private void initPlayer() {
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
        if (mVideoView != null) {
            mVideoView.resetVideoLayout();
            mVideoView.getMediaController().onReset();
            CCTVVideoManager.getInstance().remove(this);
        }
        // A non-null static player means the page is coming back from the floating window. That
        // player is re-pointed at this activity and portrait mode is forced.
        if (FloatWindowUtils.videoView != null) {//从小窗口返回
            mVideoView = FloatWindowUtils.videoView;
            mVideoView.setContext(this);
            mVideoView.getMediaController().setFloating(false);
            SystemBarlUtils.setPortraitModel((Activity) mContext);
        } else {//新进入视频页面
            if (FloatWindow.get() != null) {//新进视频页面，停止小窗口的视频
                FloatPlayerView floatPlayerView = (FloatPlayerView) FloatWindow.get().getView();
                floatPlayerView.videoView.getMediaController().onStop();
                floatPlayerView.videoView.getMediaController().onDestroy();
            }
            mVideoView = new VideoDetailsView(this);
        }
        FloatWindow.destroy();

        mediaController = mVideoView.getMediaController();

        ViewGroup.LayoutParams layoutParams = playerLayout.getLayoutParams();
        layoutParams.height = mVideoView.getVideoViewHeight();
        mediaController.setOrientationListener(mVideoView);

        CCTVVideoManager.getInstance().addPlayer(playerLayout, mVideoView);
        // Only the first card is passed, with no related list, unlike the list-playing path in the
        // callback.
        mVideoView.initPlayerInfo(videoCardGroups.getCards().get(0), null, mediaController, isListPlaying, SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO, null);

        // A history entry and a watch-video bonus are posted on every initPlayer call.
        if (videoCardGroups != null && videoCardGroups.getCards() != null && videoCardGroups.getCards().get(0) != null) {
            new AddHistoryService().addHistory(videoCardGroups.getCards().get(0).getId());
        }
        new AddBonusService().addBonus(HDConstants.BonusParamsType.WATCH_VIDEO);
    }

    /**
     * Rebuilds the comment list from scratch: both row lists are cleared, a style-329 header
     * titled 热门评论 is added and page 1 of the comments is requested. Comment cards arrive through
     * the callback.
     */
    private void setAdapter() {
        savedCardList.clear();
        cardGroupsAdapter.clean();
        CardGroup group = new CardGroup();
        Card card = new Card();
        card.setTitle("热门评论");
        List<Card> list = new ArrayList<>();
        list.add(card);
        group.setCards(list);
        group.setStyle(329);
        savedCardList.add(group);
        //调取评论列表接口
        commentList(cardAttention);
        cardGroupsAdapter.addData(savedCardList);
        cardGroupsAdapter.notifyDataSetChanged();
    }

    private void commentList(Card card) {
        initParams(card);
    }

    /**
     * Load-more is re-enabled here because showNoData turns it off, and the page is reset to 1 on
     * every call.
     */
    private void initParams(Card card) {
        if (card1720Params == null) {
            card1720Params = new CommentListParams();
            card1720Params.setPage(1);
            card1720Params.setPage_size(10);
            card1720Params.setOrder("desc");
            card1720Params.setVid(cardAttention.getId());
        }
        card1720Params.setPage(1);
        refreshLayout.setEnableLoadMore(true);
        getCard1720Data();
    }

    private void getCard1720Data() {

        // The uid is refreshed on each request while a user is logged in.
        if (SelvezoUserInfo.isLogin()) {
            card1720Params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        }
        new SelvezoCommentListService().execute(card1720Params, new SelvezoHDSimpleCallback<CommentListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(CommentListEntity entity) {
                super.onSuccess(entity);

                // A null entity, a missing list or an empty list all append the no-data row. This
                // also covers a page past the last one.
                if (entity == null || (entity != null && entity.getList() == null) || entity.getList().size() == 0) {
                    showNoData();
                    return;
                }

                if ("1".equals(entity.getSucceed())) {
                    noDataLayout.setVisibility(View.GONE);
                    // hasMore is true when the current page is below totalpage: page 1 of 3 gives
                    // true, and page 3 of 3 gives false. An empty totalpage only marks no more
                    // data and leaves hasMore as it was.
                    if (!TextUtils.isEmpty(entity.getTotalpage())) {
                        if (card1720Params.getPage() < Integer.parseInt(entity.getTotalpage())) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                    List<CommentListEntity.ListBean> item = entity.getList();
                    for (int i = 0; i < item.size(); i++) {
                        CommentListEntity.ListBean bean = item.get(i);
                        Card card = new Card();
                        card.setId(cardAttention.getId());
                        // Each comment is serialized to JSON into a style-1720 card carrying the
                        // video's id. The card is added to both savedCardList and the adapter's
                        // list.
                        card.setContent(JSON.toJSONString(bean));
                        card.setStyle(1720);
                        savedCardList.add(card);
                        cardGroupsAdapter.getDataList().add(card);
                    }
                    cardGroupsAdapter.notifyDataSetChanged();
                    if (hasMore) {
                        refreshLayout.setNoMoreData(false);
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    showNoData();
                }

            }

            @Override
            public void onError(int i, String s) {
                super.onError(i, s);
                showNoData();
            }

            // After any outcome the adapter is refreshed and the header and footer are closed,
            // using the shared finish delay.
            @Override
            public void onComplete() {
                super.onComplete();
                cardGroupsAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Appends a style-1721 group as the empty-state row and turns off load-more until initParams
     * runs again.
     */
    private void showNoData() {
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        CardGroup group = new CardGroup();
        group.setStyle(1721);
        savedCardList.add(group);
        cardGroupsAdapter.addData(group);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A list player that has already finished is not resumed.
        if (isListPlaying) {
            if (mVideoView != null && mVideoView.getPlayerView().isCompletedState()) {
                return;
            }
        }
        // Playback resumes only when the user did not pause it by hand.
        if (mediaController != null && !mediaController.isUserVideoPause()) {
            mediaController.onResume();
        }
        //用户手动暂停且锁屏时，恢复横屏感应方向
        if (mediaController != null && mediaController.isUserVideoPause() && mediaController.isLock()){
            // When the user paused and the screen is locked, sensor-based landscape rotation is
            // restored.
            mediaController.getOrientation().setLandscapeRevolveModel(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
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
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (mediaController != null) {
            // While the player is horizontal, back is handled by the player and the controller and
            // the activity stays open. Otherwise the player is stopped and destroyed before
            // finishing.
            if (mediaController.isHorizontal()) {
                //执行播放器回退方法
                mVideoView.onBackPressed();
                mediaController.onBackPressed();
            } else {
                if (mediaController != null) { //销毁播放器
                    mediaController.onStop();
                    mediaController.onDestroy();
                    // In list mode every list player is also destroyed, since this page took over
                    // one of them.
                    if (isListPlaying) {
                        CCTVListVideoManager.getInstance().onDestroyAll();
                    }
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the static player stops a later initPlayer from mistaking a stale player for a
        // return from the floating window.
        FloatWindowUtils.videoView = null;
    }


    private void setCommentInputViewData(Card card) {//评论
        // The comment area height is the screen height minus the player height; for example, 2000
        // − 600 = 1400.
        int commentListHeight = SelvezoScreenUtils.getHeight() - mVideoView.getVideoViewHeight();
        inputView.setData(card, showCommentDialog, commentListHeight);
        inputView.setHideComment();
        inputView.setType(1);
    }

    private void initUserPreference() {
        // A value of "1" shows the followed icon and "0" shows the not-followed icon. A null or
        // any other value leaves the button as it is.
        if(cardAttention.getIfConcrened() == null){
            return;
        }
        if (cardAttention.getIfConcrened().equals("0")){
            setAttentionStatus(false);
        }else if (cardAttention.getIfConcrened().equals("1")){
            setAttentionStatus(true);
        }
    }

    /**
     * The success callbacks also write the new flag back into cardAttention, so the card stays
     * consistent with the button.
     */
    private void setAttentionListener() {
        final SelvezoAttentionUtils selvezoAttentionUtils = new SelvezoAttentionUtils();
        selvezoAttentionUtils.checkAttention(mContext, cardAttention);
        selvezoAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                cardAttention.setIfConcrened("1");
                setAttentionStatus(true);
            }

            @Override
            public void cancelSucceed() {
                cardAttention.setIfConcrened("0");
                setAttentionStatus(false);
            }

            @Override
            public void loginSucceedRefresh() {

            }
        });
    }

    private void setAttentionStatus(boolean attention) {
        if(attention){
            mChangeBtn.setImageResource(com.selvezo.cardlistmodule.R.drawable.attention_img2);
        }else{
            mChangeBtn.setImageResource(com.selvezo.cardlistmodule.R.drawable.attention_img);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFloatWimdow(FloatWimdowEvent event) {
        // Only show requests aimed at this activity instance open the floating window.
        if (event == null) return;
        // Only show requests from this page act; hide events are ignored.
        if (event.isShow() && event.getActivity() == this) {
            showFloatWindow();
        }
    }

    public void showFloatWindow() {
        // Hands the current player, card group and pageId to the floating-window helper, not in
        // list mode.
        FloatWindowUtils.showFloatWindow(this, mVideoView, videoCardGroups, pageId, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent event) {
        SelvezoLogUtils.i("LikeEvent --- ");
        // Every LikeEvent plays the like animation, whatever its source.
        SelvezoLikeUtils.showLikeAnima(this, mIvLikeAnim);
    }

    //刷新评论列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeleteComment(Card1720Event event) {
        SelvezoLogUtils.i("setDeleteComment Card1720Event --- ");
        // Reloads the comment list from page 1 after a comment card event.
        setAdapter();
        for (int i = 0; i < savedCardList.size(); i++) {
        }
    }
}
