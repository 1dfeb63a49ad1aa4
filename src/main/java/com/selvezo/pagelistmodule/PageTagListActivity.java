/*
 * Shows a tag page as two vertical card lists. The top list holds every group up to and including
 * the first style-343 group, and the scrolling list holds the groups after it. The activity sends
 * one card-list request per load or refresh, using the id taken from the link, and the callback
 * splits the returned groups between the two lists. Scrolling and events are kept in step through
 * EventBus. A Card343ScrollEvent scrolls the main list to the style-329 group whose first card has
 * the given title, and scrolling the other way posts a Card343ChangeTagEvent naming the group now
 * at the top. AutoPlayManager is driven from scroll, load, resume and pause.
 */
package com.selvezo.pagelistmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.cardlistmodule.entity.Card343ChangeTagEvent;
import com.selvezo.cardlistmodule.entity.Card343ScrollEvent;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.player_module.autoplay.AutoPlayManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageTagListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Not private so the router's injector can assign it from the intent extras; it stays null
     * when no extra is supplied.
     */
    String title;

    String link;
    /**
     * Groups shown in the main list; onSuccess appends to it, so toRefresh clears it before each
     * new request.
     */
    private List<SelvezoBaseViewType> cardList = new ArrayList<>();
    private SelvezoRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewHead;
    private CardGroupsAdapter cardGroupsAdapter;
    private CardGroupsAdapter cardGroupsAdapterHead;
    private boolean hasMore;
    private String mCardLastId;
    private CardListParams cardListParams;
    private LinearLayoutManager layoutManager;
    private LinearLayoutManager layoutManagerHead;
    /**
     * Delay handed to finishRefresh when a load completes; toRefresh sets it to 0.
     */
    private int mFinishRefreshDelayed;
    /**
     * Derived from link in onCreate and reused as the request's cardgroups value, the main
     * adapter's argument and the shared card's id.
     */
    private String id_2;
    /**
     * Groups after the first style-343 group; the main list's positions are matched against its
     * indexes when syncing tags.
     */
    private List<CardGroup> scrollList = new ArrayList<>();
    /**
     * First-card title of the last style-329 group in scrollList, set after each successful load.
     */
    private String last329Title;
    private List<SelvezoBaseViewType> cardListHead = new ArrayList<>();
    private RelativeLayout headView;
    private PageStateView pageStateView;
    private boolean firstLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addHeadView and initListener, which read title and link.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_page_tag_list);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setActivityType("/page_list_module/page_tag_list");
        setStatusBarLightMode(true);
        initView();
        // Needs headView, so it must follow initView.
        addHeadView();
        // Computed before initListener because the main adapter is built with id_2.
        id_2 = SelvezoCardGroups.linkToId(link);
        initListener();
        setData();
    }

    private void initView() {
        headView = findViewById(R.id.head_page_tag_list);
        refreshLayout = findViewById(R.id.card_refresh_layout_page_tag_list);
        recyclerView = findViewById(R.id.rv_my_page_tag_list);
        recyclerViewHead = findViewById(R.id.rv_my_page_tag_list_head);
        pageStateView = findViewById(R.id.psv_my_page_tag_list);
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.
                initBack().setOnClickListener(view -> finish());

        // id_2 and link are read when the button is tapped, so the share card uses their values at
        // that moment.
        selvezoHeadView.setRightImage(R.drawable.head_right_img, view -> {
            Card card = new Card();
            card.setId(id_2);
            card.setLink("PAGE_TAG" + link);
            card.setTitle(title);
            OnlyShareDialog.showShareDialog(PageTagListActivity.this, card);
        });
        selvezoHeadView.setTitle(title);
        selvezoHeadView.setLine(8);
        headView.addView(selvezoHeadView);
    }

    private void initListener() {
        {
            layoutManagerHead = new LinearLayoutManager(this);
            layoutManagerHead.setOrientation(RecyclerView.VERTICAL);
            recyclerViewHead.setLayoutManager(layoutManagerHead);
            cardGroupsAdapterHead = new CardGroupsAdapter(this);
            recyclerViewHead.setAdapter(cardGroupsAdapterHead);
        }

        {
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            cardGroupsAdapter = new CardGroupsAdapter(this, title, id_2);
            recyclerView.setAdapter(cardGroupsAdapter);
        }
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off because the first page asks for up to 10000 items, so one request is
        // meant to fetch the whole page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AutoPlayManager.linearLayoutManagerScrollListener(layoutManager, cardList, title);
                    // False means the list cannot scroll further down; the last tag's group may
                    // never reach the top position, so its title is sent explicitly here.
                    if (!recyclerView.canScrollVertically(1)) {
                        SelvezoLogUtils.i("scroll343 " + "\u6211\u662f\u6709\u5e95\u7ebf\u7684");
                        // \u5230\u5e95\u4e86
                        sendCard343ChangeTagEvent(last329Title);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step, so a tag event can be posted many times during one
                // fling.
                changeTagSelectPosition(recyclerView);
                AutoPlayManager.linearLayoutManagerScrollStopPlayListener(layoutManager, cardList);
            }
        });
    }

    private void setData() {
        initParams();
        getData();//\u9996\u6b21\u4eceapi\u83b7\u53d6\u6570\u636e
    }

    public void toRefresh() {
        if (layoutManager == null) {
            return;
        }

        // Jumps back to the top before reloading so the new data starts at position 0.
        layoutManager.scrollToPositionWithOffset(0, 0);
        refreshLayout.setHeaderMaxDragRate(2);
        mFinishRefreshDelayed = 0;
        initParams();
        // Without this, onSuccess's addAll would append the reloaded groups after the old ones.
        cardList.clear();
        getData();
    }

    private void initParams() {
        if (cardListParams == null) {
            cardListParams = new CardListParams();
        }
        // Resets to page 1 and sends an empty user id when no user is logged in.
        cardListParams.setPageNo("1");
        cardListParams.setUserid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
    }

    private void getData() {
        if (cardListParams == null) {
            cardListParams = new CardListParams();
        }
        cardListParams.setCardgroups(id_2);
        // For the first page the last-card id is reset and the page size is raised to 10000.
        if ("1".equals(cardListParams.getPageNo())) {
            mCardLastId = "";
            cardListParams.setPageSize("10000");
        }
        new SelvezoCardListService().execute(cardListParams, cardListCallback);
    }

    private SelvezoSimpleCallback<CardGroupEntity> cardListCallback = new SelvezoSimpleCallback<CardGroupEntity>() {

        @Override
        public void onStart() {
            super.onStart();
            // The loading view is shown only for the first request; later refreshes rely on the
            // refresh header instead.
            if (firstLoading) {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
                firstLoading = false;
            }
        }

        @Override
        public void onSuccess(CardGroupEntity cardGroupEntity) {
            super.onSuccess(cardGroupEntity);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(cardGroupEntity));
            // The no-data view appears only when nothing is shown yet and the response has no
            // groups; an empty refresh over existing items leaves the list alone.
            if (cardGroupsAdapter.getItemCount() == 0 && (cardGroupEntity == null || cardGroupEntity.getCardgroups() == null || cardGroupEntity.getCardgroups().size() == 0)) {
                pageStateView.noDataView();

                //\u6e05\u88c5\u5217\u8868
                cardList.clear();
                return;
            }
            // A null response or null group list stops here once something is already on screen.
            if (cardGroupEntity == null || cardGroupEntity.getCardgroups() == null) {
                return;
            }
            if (1 == cardGroupEntity.getSucceed()) {
                List<CardGroup> cardGroups = cardGroupEntity.getCardgroups();
                // Splits off the head groups and refreshes the top list, leaving only the groups
                // meant for the main list.
                List<CardGroup> cardGroups2 = getHeadList(cardGroups);

                pageStateView.setVisibility(View.GONE);
                // The main adapter is cleared and refilled from the whole cardList rather than
                // given only the new groups.
                cardList.addAll(cardGroups2);
                cardGroupsAdapter.clean();
                cardGroupsAdapter.addData(cardList);
                cardGroupsAdapter.notifyDataSetChanged();

                // A more flag of "1" reopens load-more; any other value marks the list as
                // complete.
                if ("1".equals(cardGroupEntity.getPaged().getMore())) {
                    hasMore = true;
                    refreshLayout.setNoMoreData(false);
                } else {
                    hasMore = false;
                    refreshLayout.setNoMoreData(true);
                }
            } else {
                pageStateView.noDataView();
            }
            // Runs after scrollList has been reset by getHeadList, so the bottom-of-list tag
            // matches the current data.
            getLast329Title();
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            // The retry view appears only when the network is down and the list is empty; every
            // other error falls back to the no-data view.
            if (!SelvezoNetUtils.isNetworkAvailable() && cardGroupsAdapter.getItemCount() == 0) {
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        toRefresh();
                    }
                });
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Both finish calls are needed because the same callback serves refresh and load-more.
            refreshLayout.finishRefresh(mFinishRefreshDelayed);
            refreshLayout.finishLoadMore();
            if (!firstLoading) {
                AutoPlayManager.linearLayoutManagerScrollListener(layoutManager, cardList, title);
            }
        }
    };

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        toRefresh();
    }

    /**
     * Finds the first style-343 group. For groups [A, B(343), C, D], the top list gets [A, B], and
     * [C, D] is stored in scrollList and returned. With no style-343 group, the top list is
     * emptied and every group is returned. subList returns views of the incoming list, not copies.
     */
    private List<CardGroup> getHeadList(List<CardGroup> list) {
        if (list != null && list.size() > 0) {
            List<CardGroup> headGroups = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getStyle() == 343) {
                    headGroups = list.subList(0, i + 1);
                    list = list.subList(i + 1, list.size());
                    break;
                }
            }
            // Runs even when no style-343 group exists, so any old head content is cleared.
            cardListHead.clear();
            cardListHead.addAll(headGroups);
            cardGroupsAdapterHead.clean();
            cardGroupsAdapterHead.addData(cardListHead);
            cardGroupsAdapterHead.notifyDataSetChanged();

            scrollList.clear();
            scrollList.addAll(list);
            return list;
        }
        return list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScrollEvent(Card343ScrollEvent card343ScrollEvent) {
        SelvezoLogUtils.i("scroll343 event = " + card343ScrollEvent.getTitle());
        scrollToTitle(card343ScrollEvent.getTitle());
    }

    /**
     * Scans scrollList in order and uses the first style-329 group whose first card title equals
     * the given title. Its index is then used as a position in the main list. If no group matches,
     * nothing scrolls.
     */
    private void scrollToTitle(String title) {
        if (TextUtils.isEmpty(title) || scrollList == null || scrollList.size() <= 0) {
            return;
        }
        int position = -1;
        //\u6839\u636etitle\u5728329\u7684list\u4e2d\u67e5\u627e
        for (int i = 0; i < scrollList.size(); i++) {
            if (scrollList.get(i).getStyle() == 329 && scrollList.get(i).getCards() != null
                    && scrollList.get(i).getCards().size() > 0
                    && scrollList.get(i).getCards().get(0) != null && title.equals(scrollList.get(i).getCards().get(0).getTitle())) {
                position = i;
                SelvezoLogUtils.i("scroll343 position = " + position);
                break;
            }
        }
        //\u6eda\u52a8
        if (position > -1 && layoutManager != null) {
            SelvezoLogUtils.i("scroll343 \u6eda\u52a8");
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Takes the first visible position, even if it is only partly shown, as an index into
     * scrollList. If that group is style 329, the title of its first card is announced. For
     * example, if position 2 is a style-329 group whose first card is titled "News", an event for
     * "News" is posted.
     */
    private void changeTagSelectPosition(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Only firstCompletePosition affects the result; lastCompletePosition is just logged.
        int firstCompletePosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        SelvezoLogUtils.i("scroll343 changeTagSelectPosition first = " + firstCompletePosition);
        SelvezoLogUtils.i("scroll343 changeTagSelectPosition lastCompletePosition = " + lastCompletePosition);
        if (scrollList != null && scrollList.size() > 0 && firstCompletePosition >= 0 && firstCompletePosition < scrollList.size() && scrollList.get(firstCompletePosition) != null
                && scrollList.get(firstCompletePosition).getStyle() == 329 && scrollList.get(firstCompletePosition).getCards() != null && scrollList.get(firstCompletePosition).getCards().size() > 0
                && scrollList.get(firstCompletePosition).getCards().get(0) != null) {
            sendCard343ChangeTagEvent(scrollList.get(firstCompletePosition).getCards().get(0).getTitle());
        }
    }

    /**
     * Empty or null titles are dropped, so groups whose first card has no title never change the
     * selected tag.
     */
    private void sendCard343ChangeTagEvent(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Card343ChangeTagEvent card343ChangeTagEvent = new Card343ChangeTagEvent();
        card343ChangeTagEvent.setTitle(title);
        EventBus.getDefault().post(card343ChangeTagEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate so the destroyed activity stops receiving
        // scroll events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Walks backwards so the last style-329 group with a non-null first card wins; if none exists,
     * the previous title is kept.
     */
    private void getLast329Title() {
        if (scrollList == null || scrollList.size() <= 0) {
            return;
        }
        for (int i = scrollList.size() - 1; i >= 0; i--) {
            if (scrollList.get(i) != null && scrollList.get(i).getStyle() == 329 && scrollList.get(i).getCards() != null && scrollList.get(i).getCards().size() > 0 && scrollList.get(i).getCards().get(0) != null) {
                last329Title = scrollList.get(i).getCards().get(0).getTitle();
                SelvezoLogUtils.i("scroll343 getLast329Title last329Title= " + last329Title);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate has set layoutManager before this runs, so autoplay resumes against the current
        // cardList.
        AutoPlayManager.linearLayoutManagerScrollListener(layoutManager, cardList, title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AutoPlayManager.stopAutoPlay();
    }
}
