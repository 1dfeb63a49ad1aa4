/*
 * Shows an article screen: a vertical card list built from a card-group request keyed by the
 * routed link, followed by a paged list of comments. onCreate injects the extras, registers with
 * EventBus, builds the views and the header, then calls setData. The success callback rebuilds
 * savedCardList and the adapter with the article card, two derived cards and a heading group, then
 * requests comment page 1. Each comment response appends cards. Pull-to-refresh clears the list
 * and reloads, and load-more moves to the next comment page while hasMore holds. Scrolling awards
 * a reading bonus once, and the video manager is told about stop, destroy and back events.
 */
package com.selvezo.articledetailsmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.cardlistmodule.entity.Card1720Event;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.commentmodule.view.CommentListView;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.commentlist.CommentListEntity;
import com.selvezo.entity_module.hd.commentlist.params.CommentListParams;
import com.selvezo.player_module.CCTVVideoManager;
import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlist.service.SelvezoCommentListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own pull listener: pulling down calls toRefresh, and pulling up pages the comment
 * list.
 */
public class ArticleActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private SelvezoRelativeLayout headerLayout;
    private SelvezoRefreshLayout content;
    private RecyclerView cardRv;
    private CardGroupsAdapter cardAdapter;
    private PageStateView pageStateView;
    private CommentListView comment_list_view;
    /**
     * Mirrors every item handed to the adapter, in display order. It is cleared on refresh and at
     * the start of each successful load, and comment cards and the end marker are appended as they
     * arrive.
     */
    private List<SelvezoBaseViewType> savedCardList = new ArrayList<>();
    /**
     * These are package-private so the ARouter injector in this package can assign them from
     * intent extras before setData reads link.
     */
    String link;
    String title;
    boolean showCommentDialog;
    /**
     * Card group id derived from link in setData and sent as the cardgroups request parameter.
     */
    private String id_2;
    private int mFinishRefreshDelayed;
    private LinearLayoutManager linearLayoutManager;
    private SelvezoCommentInputView inputView;
    private RelativeLayout mIvLikeAnim;
    /**
     * First card of the first group from the latest successful load, or null until one arrives.
     * The comment params, the input view, the history call and the top-right dialog all read it.
     */
    private Card curCard;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection must come before setData, because link and title are only filled from the
        // extras here.
        ARouter.getInstance().inject(this);
        // This check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_article);
        setStatusBarLightMode(true);
        // initView must run first: addHeadView needs headerLayout, and setData's callback uses
        // pageStateView, content and cardAdapter.
        initView();
        addHeadView();
        setData();
    }

    private void initView() {
        headerLayout = findViewById(R.id.head_layout);
        content = findViewById(R.id.content);
        cardRv = findViewById(R.id.rv_card);
        pageStateView = findViewById(R.id.pager_state);
        inputView = findViewById(R.id.input_view);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardRv.setLayoutManager(linearLayoutManager);

        content.setEnableRefresh(true);
        content.setEnableLoadMore(true);
        content.setOnRefreshLoadMoreListener(this);

        cardAdapter = new CardGroupsAdapter(this);
        cardRv.setAdapter(cardAdapter);
        // Every scroll state change re-checks the bonus condition. After the first award,
        // showShareToAddBonus returns at once.
        cardRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                showShareToAddBonus();
            }
        });
        mIvLikeAnim = findViewById(R.id.iv_like_anim);
    }

    private void setData() {
        // Requests page 1 with a page size of 10 and an empty last id. The user id is sent only
        // when user info exists.
        id_2 = SelvezoCardGroups.linkToId(link);
        CardListParams params = new CardListParams();
        params.setCardgroups(id_2);
        params.setPageSize("10");
        params.setPageNo("1");
        params.setLastId("");
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        new SelvezoCardListService().execute(params, simpleCallback);
    }

    /**
     * Created with the activity, but its methods touch views, so it must only be passed to a
     * request after initView has run.
     */
    private SelvezoSimpleCallback<CardGroupEntity> simpleCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            pageStateView.setVisibility(View.VISIBLE);
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(CardGroupEntity entity) {
            super.onSuccess(entity);
            // Stops any pull-to-refresh spinner whatever the response holds.
            content.finishRefresh();
            // A null entity or an empty group list shows the no-data view. A first group with no
            // cards also shows the no-data view.
            if (entity != null && entity.getCardgroups() != null && !entity.getCardgroups().isEmpty()) {
                // A succeed value other than 1 also takes the no-data branch. Even then, the input
                // view and history code below still run with whatever curCard held from an earlier
                // load, possibly null.
                if (entity.getSucceed() == 1 && entity.getCardgroups().get(0).getCards() != null
                        && !entity.getCardgroups().get(0).getCards().isEmpty()) {
                    pageStateView.setVisibility(View.GONE);
                    // The adapter and the existing child views are cleared first, so a reload
                    // after a refresh or a Card1720Event replaces the list instead of appending to
                    // it.
                    cardAdapter.clean();
                    if (cardRv.getChildCount() > 0) {
                        cardRv.removeAllViews();
                    }
                    CardGroup cardGroup = entity.getCardgroups().get(0);
                    curCard = cardGroup.getCards().get(0);
                    // The first returned card is re-styled 1713 and shown first. The 1719 card
                    // copies its source, creator and pv. The 1714 card carries the routed link and
                    // title plus the card's photo, id and content.
                    curCard.setStyle(1713);

                    Card card1719 = new Card();
                    card1719.setOriginalSource(curCard.getOriginalSource());
                    card1719.setCreateName(curCard.getCreateName());
                    card1719.setPv(curCard.getPv());
                    card1719.setStyle(1719);
                    Card card1714 = new Card();
                    card1714.setLink(link);
                    card1714.setTitle(title);
                    card1714.setPhoto(curCard.getPhoto());
                    card1714.setId(curCard.getId());
                    card1714.setContent(curCard.getContent());
                    card1714.setStyle(1714);

                    // Fixed order: article, 1719 card, 1714 card, heading group. Comment cards
                    // from getCard1720Data follow after these.
                    savedCardList.clear();
                    savedCardList.add(curCard);
                    savedCardList.add(card1719);
                    savedCardList.add(card1714);
                    if (entity.getCardgroups() != null) {
                        // The heading group holds one card whose title is the fixed text below,
                        // rendered with group style 329.
                        CardGroup card1715 = new CardGroup();
                        Card card = new Card();
                        card.setTitle("热门评论");
                        List<Card> list = new ArrayList<>();
                        list.add(card);
                        card1715.setCards(list);
                        card1715.setStyle(329);
                        savedCardList.add(card1715);
                        commentList(curCard);
                    }
                    cardAdapter.addData(savedCardList);
                    cardAdapter.notifyDataSetChanged();
                } else {
                    pageStateView.noDataView();
                }
                // Runs in both branches of the inner check, so the input view is set even when no
                // card list was shown.
                inputView.setData(curCard, showCommentDialog);
                inputView.setHideComment();
                inputView.setType(2);
                //添加历史记录
                if(curCard != null){
                    new AddHistoryService().addHistory(curCard.getId());
                    DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_ARTICLE, title, link, curCard.getId(), curCard.getTag());
                }
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onError(int type, String msg) {
            super.onError(type, msg);
            content.finishRefresh();
            // When offline, a retry view is shown whose callback reruns setData. Any other error
            // shows the no-data view.
            if (!SelvezoNetUtils.isNetworkAvailable()) {
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        setData();
                    }
                });
            } else {
                pageStateView.noDataView();
            }

        }
    };

    /**
     * Rebuilt on each successful article load. onLoadMore reads it only when hasMore is true,
     * which needs an earlier comment response, so it is set by then.
     */
    CommentListParams commentListParams;

    private void commentList(Card card) {
        initParams(card);
    }

    private void initParams(Card card) {
        commentListParams = new CommentListParams();
        commentListParams.setPage(1);
        commentListParams.setPage_size(10);
        commentListParams.setOrder("desc");
        // vid is taken from curCard, which onSuccess has just set to the same card passed in as
        // the argument.
        commentListParams.setVid(curCard.getId());
        commentListParams.setPage(1);
        getCard1720Data();
    }


    /**
     * Starts false, so load-more does nothing until a comment page reports more pages.
     */
    private boolean hasMore;

    private void getCard1720Data() {
        // The uid is stored on the shared params, so later pages keep it without setting it again.
        if (SelvezoUserInfo.isLogin()) {
            commentListParams.setUid(SelvezoUserInfo.getUserInfo().getUid());
        }
        new SelvezoCommentListService().execute(commentListParams, new SelvezoHDSimpleCallback<CommentListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(CommentListEntity entity) {
                super.onSuccess(entity);
                // A null or empty list, or a succeed value other than "1", leads to showNoData.
                // That appends an end marker after any comments already shown and disables
                // load-more.
                if (entity != null && entity.getList() != null && entity.getList().size() != 0) {
                    if ("1".equals(entity.getSucceed())) {
                        if (!TextUtils.isEmpty(entity.getTotalpage())) {
                            // Compares the requested page with the total. For example, page 1 of
                            // "3" gives hasMore true, and page 3 of "3" gives false.
                            if (commentListParams.getPage() < Integer.parseInt(entity.getTotalpage())) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // The noMoreData set here is overwritten below from hasMore, which
                            // keeps its value from the previous page.
                            content.setNoMoreData(true);
                        }

                        List<CommentListEntity.ListBean> list = entity.getList();
                        for (int i = 0; i < list.size(); i++) {
                            CommentListEntity.ListBean bean = list.get(i);
                            // Each comment becomes a style-1720 card carrying the article id, with
                            // the comment bean serialized to JSON as its content. It is added to
                            // both savedCardList and the adapter.
                            Card card = new Card();
                            card.setId(curCard.getId());
                            card.setContent(JSON.toJSONString(bean));
                            card.setStyle(1720);
                            savedCardList.add(card);
                            cardAdapter.addData(card);

                        }
                        cardAdapter.notifyDataSetChanged();
                        if (hasMore) {
                            content.setNoMoreData(false);
                        } else {
                            content.setNoMoreData(true);
                        }

                    } else {
                        showNoData();
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onError(int type, String msg) {
                super.onError(type, msg);
                showNoData();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Ends the load-more footer that onLoadMore left running for this request.
                content.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        toRefresh();
    }

    public void toRefresh() {
        // Returns early if called before initView has created the layout manager.
        if (linearLayoutManager == null) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
        content.setHeaderMaxDragRate(2.0f);
        mFinishRefreshDelayed = 0;
        // Only savedCardList is cleared here. The adapter itself is cleared in onSuccess when new
        // data arrives. hasMore and hasAddBonus keep their values.
        savedCardList.clear();
        setData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With no more pages nothing is requested, so the footer is finished here.
        if (hasMore) {
            // For example, page 1 becomes 2, and the same params, including vid and uid, are sent
            // again.
            int page = commentListParams.getPage() + 1;
            commentListParams.setPage(page);
            getCard1720Data();
        } else {
            content.finishLoadMore();
        }
    }

    private void showNoData() {
        // Marks the list end and appends a style-1721 group as the end item.
        content.setNoMoreData(true);
        CardGroup card1721 = new CardGroup();
        card1721.setStyle(1721);
        savedCardList.add(card1721);
        cardAdapter.addData(card1721);
        // Load-more stays off for the rest of this activity's life, since only initView enables
        // it.
        content.setEnableLoadMore(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CCTVVideoMediaController videoMediaController = CCTVVideoManager.getInstance().getMediaController(this);
        // Resumes playback only when the user did not pause it, so coming back to the screen does
        // not restart a video the user paused.
        if (videoMediaController != null && !videoMediaController.isUserVideoPause()) {
            videoMediaController.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CCTVVideoManager.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CCTVVideoManager.getInstance().onDestroy(this);
        // Matches the registration made in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Also releases this activity's video when leaving through the system back action.
        CCTVVideoManager.getInstance().onDestroy(this);
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(ArticleActivity.this);
        View back = selvezoHeadView.initBack();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header back button releases this activity's video before finishing, just
                // like onBackPressed.
                CCTVVideoManager.getInstance().onDestroy(ArticleActivity.this);
                finish();
            }
        });
        selvezoHeadView.setRightImage(R.drawable.head_right_img, view -> {
            // Passes curCard, which stays null until a card load succeeds.
            TopRightDialog topRightDialog = new TopRightDialog(ArticleActivity.this, curCard, SelvezoConstants.CollectParams.COLLECT_TYPE_ARTICLE_ATLAS);
            topRightDialog.showDialog(false);
        });
        selvezoHeadView.setLine(0);
        headerLayout.addView(selvezoHeadView);
    }

    /**
     * 阅读文章加积分
     */
    private boolean hasAddBonus = false;
    /**
     * Awards the read bonus at most once per activity instance, as soon as the last visible
     * position is at least 1, meaning a second list item is on screen. For example, first = 0 and
     * last = 2 triggers it. hasAddBonus is set before the request, so later scrolls skip it.
     */
    private void showShareToAddBonus() {
        if (hasAddBonus) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = cardRv.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // This local variable shadows the field of the same name and reads the manager
            // actually attached to cardRv.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();

            SelvezoLogUtils.i("firstPosition = " + firstPosition + "; lastPosition = " + lastPosition);

            if (lastPosition >= 1) {
                hasAddBonus = true;
                //添加积分
                new AddBonusService().addBonus(HDConstants.BonusParamsType.READ_ARTICLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent event) {
        SelvezoLogUtils.i("LikeEvent --- ");
        // Plays the like animation in the mIvLikeAnim container, on the main thread as the
        // subscription requires.
        SelvezoLikeUtils.showLikeAnima(this, mIvLikeAnim);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeleteComment(Card1720Event event) {
        SelvezoLogUtils.i("setDeleteComment Card1720Event --- ");
        // Reloads the whole screen through setData, which rebuilds the card list and requests
        // comment page 1 again.
        setData();
    }

}
