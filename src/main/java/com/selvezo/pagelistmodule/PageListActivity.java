/*
 * Screen that lists card groups for a link passed in through the router. onCreate injects link and
 * title, builds the header and the list, turns the link into a card-group id and loads page 1.
 * Every load goes through getData, which sends cardListParams to SelvezoCardListService. One
 * shared callback appends the groups to cardList, refills the adapter from it, and records the
 * last group id and whether more pages exist. Pull-to-refresh resets to page 1 and clears the
 * list, while load-more bumps the page number. Auto-play stops while a request runs and is re-run
 * after it completes.
 */
package com.selvezo.pagelistmodule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

public class PageListActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    String link;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the header and list are built, because the title, the share card and
        // id_2 all read link and title.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_page_list);
        setActivityType("/page_list_module/page_list");
        setStatusBarLightMode(true);
        initView();
        addHeadView();
        // Must be set before initListener, which passes id_2 to the adapter, and before setData,
        // which sends it as the card-groups parameter.
        id_2 = SelvezoCardGroups.linkToId(link);
        initListener();
        setData();
    }

    private RelativeLayout headView;

    private SelvezoRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private PageStateView pageStateView;

    private void initView() {
        headView = findViewById(R.id.head_page_list);
        refreshLayout = findViewById(R.id.card_refresh_layout_page_list);
        recyclerView = findViewById(R.id.rv_my_page_list);
        pageStateView = findViewById(R.id.psv_my_page_list);
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        // The share card is built on each tap from the current id_2, link and title.
        selvezoHeadView.setRightImage(R.drawable.head_right_img, v -> {
            Card card = new Card();
            card.setId(id_2);
            card.setLink(link);
            card.setTitle(title);
            OnlyShareDialog.showShareDialog(PageListActivity.this, card);
        });
        selvezoHeadView.setTitle(title);
        selvezoHeadView.setLine(8);
        headView.addView(selvezoHeadView);
    }

    private LinearLayoutManager layoutManager;
    private CardGroupsAdapter cardGroupsAdapter;

    private void initListener() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        cardGroupsAdapter = new CardGroupsAdapter(this, title, id_2);
        recyclerView.setAdapter(cardGroupsAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Auto-play is re-evaluated only once scrolling stops and no request is in flight.
                // A running load has already stopped playback in onStart and is about to change
                // cardList.
                if (newState == RecyclerView.SCROLL_STATE_IDLE //视图为空闲状态
                        && !isLoadingData/*当前没有正在加载数据*/) {
                    AutoPlayManager.linearLayoutManagerScrollListener(layoutManager, cardList, title);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step is passed on with the current cardList, whether or not a load
                // is running.
                AutoPlayManager.linearLayoutManagerScrollStopPlayListener(layoutManager, cardList);
            }
        });
    }

    private void setData() {
        initParams();
        getData();
    }

    public void toRefresh() {
        // Returns early if called before initListener has created the layout manager.
        if (layoutManager == null) {
            return;
        }

        layoutManager.scrollToPositionWithOffset(0, 0);
        refreshLayout.setHeaderMaxDragRate(2f);
        // Zero delay makes onComplete close the refresh header as soon as the request finishes.
        mFinishRefreshDelayed = 0;
        initParams();
        // The clear must come before getData, because onSuccess appends to cardList. Without it, a
        // refresh would repeat the old groups.
        cardList.clear();
        getData();
    }


    private String id_2;
    private CardListParams cardListParams;
    private List<SelvezoBaseViewType> cardList = new ArrayList<>();
    private String mCardLastId;
    private boolean hasMore;
    private int mFinishRefreshDelayed;

    private void initParams() {
        if (cardListParams == null) {
            cardListParams = new CardListParams();
        }
        cardListParams.setPageNo("1");
        // Uses an empty user id when no user info is available. The params object is reused across
        // requests, so every field set here carries over.
        cardListParams.setUserid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
    }

    private void getData() {
        if (cardListParams == null) {
            cardListParams = new CardListParams();
        }
        cardListParams.setCardgroups(id_2);
        //初次加载和刷新需要清空lastId
        if ("1".equals(cardListParams.getPageNo())) {
            mCardLastId = "";
        }
        // On later pages this is the id of the last group in the previous non-empty response, sent
        // along with the page number.
        cardListParams.setLastId(mCardLastId);
        new SelvezoCardListService().execute(cardListParams, cardListCallback);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            // Page numbers are kept as strings, so "2" becomes "3". When hasMore is false, the
            // footer closes at once without a request.
            int no = Integer.parseInt(cardListParams.getPageNo()) + 1;
            cardListParams.setPageNo(no + "");
            getData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        toRefresh();
    }

    /**
     * Only the first request shows the full-page loading view. onStart clears this flag, so
     * refreshes and later pages load under the existing list.
     */
    private boolean firstLoading = true;
    private boolean isLoadingData = false;//当前是否正在加载数据

    private final int AUTO_PLAY_DELAY_MESSAGE = 2;

    /**
     * 自动播放延时
     */
    private void autoPlayDelay() {
        handler.sendEmptyMessageDelayed(AUTO_PLAY_DELAY_MESSAGE, 500);
    }

    /**
     * Bound to the main looper, so delayed auto-play runs on the UI thread. Pending messages are
     * dropped in onDestroy and whenever a new request starts, so only the delay scheduled after
     * the latest completion fires.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_PLAY_DELAY_MESSAGE) {
                AutoPlayManager.linearLayoutManagerScrollListener(layoutManager, cardList, title);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHandle();
    }

    private void releaseHandle() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-play is re-run on every resume and stopped on every pause.
        AutoPlayManager.linearLayoutManagerScrollListener(layoutManager, cardList, title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AutoPlayManager.stopAutoPlay();
    }

    /**
     * One callback serves first load, refresh and load-more. Its onStart and onComplete set and
     * clear isLoadingData around each request.
     */
    private SelvezoSimpleCallback<CardGroupEntity> cardListCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // Stopping playback and dropping any pending delayed auto-play keeps the handler from
            // replaying against a list that is about to change.
            AutoPlayManager.stopAutoPlay();
            releaseHandle();
            isLoadingData = true;
            if (firstLoading) {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
                firstLoading = false;
            }
        }

        @Override
        public void onSuccess(CardGroupEntity data) {
            super.onSuccess(data);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(data));
            // The empty state is used only when the adapter shows nothing yet and the response has
            // no groups. An empty later page with succeed 1 goes to the next branch and leaves the
            // list unchanged.
            if (cardGroupsAdapter.getItemCount() == 0 && (data == null || data.getCardgroups() == null || data.getCardgroups().size() == 0)) {
                pageStateView.noDataView();
                cardList.clear();
            } else {
                // Any succeed value other than 1, a null body or null groups reaching here calls
                // noDataView.
                if (data != null && 1 == data.getSucceed() && data.getCardgroups() != null) {//获取数据成功!
                    List<CardGroup> list = data.getCardgroups();

                    pageStateView.setVisibility(View.GONE);
                    cardList.addAll(list);
                    // The adapter is emptied and refilled with the whole accumulated cardList
                    // instead of appended to, so after page 3 it holds pages 1 to 3 in order.
                    cardGroupsAdapter.clean();
                    cardGroupsAdapter.addData(cardList);
                    cardGroupsAdapter.notifyDataSetChanged();
                    if (!list.isEmpty()) {
                        // Only a non-empty page moves mCardLastId. An empty page keeps the
                        // previous id for the next request.
                        mCardLastId = list.get(list.size() - 1).getId();
                    }

                    // A paged.more value of "1" means another page exists. Any other value sets
                    // the footer's no-more-data state and makes onLoadMore stop requesting.
                    if ("1".equals(data.getPaged().getMore())) {
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    pageStateView.noDataView();
                }
            }
        }

        @Override
        public void onError(int errorInt, String error) {
            super.onError(errorInt, error);
            // The offline view, whose retry calls toRefresh, appears only when the network is down
            // and nothing is listed yet. Every other error shows the no-data view.
            if (!SelvezoNetUtils.isNetworkAvailable() && cardGroupsAdapter.getItemCount() == 0) {
                pageStateView.noNetWorkView(() -> toRefresh());
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Clearing the flag first lets the idle-scroll check fire again. The header and footer
            // then close, and auto-play is scheduled 500 ms later.
            isLoadingData = false;
            refreshLayout.finishRefresh(mFinishRefreshDelayed);
            refreshLayout.finishLoadMore();
            autoPlayDelay();
        }
    };
}
