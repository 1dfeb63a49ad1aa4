/*
 * Runs a search for the type and keyword passed as arguments and shows the results as card groups
 * in a RecyclerView inside a refresh layout. When the view is created, and on each
 * pull-to-refresh, a "zonghe" search first loads the channel list, picks a random channel whose
 * ifConcrened is "0", fetches its details and inserts it as a card group at the head of cardList;
 * then the search runs. Other search types, or a channel step that finds nothing or fails, go
 * straight to the search. Each successful page is appended to cardList and the whole list is
 * pushed to the adapter. Paging is driven by page_no in the shared searchParams and by the hasMore
 * flag taken from each response.
 */
package com.selvezo.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.search.ChannelEntity;
import com.selvezo.entity_module.cms.search.ChannelInfoEntity;
import com.selvezo.entity_module.cms.search.params.ChannelParams;
import com.selvezo.entity_module.cms.search.params.SearchParams;
import com.selvezo.searchmodule.R;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.search.SelvezoChannelInfoService;
import com.selvezo.service_cms_module.http.search.service.SelvezoChannelService;
import com.selvezo.service_cms_module.http.search.service.SelvezoSearchService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchResultFragment extends Fragment {

    private SelvezoRefreshLayout refreshLayout;

    private CardGroupsAdapter cardGroupsAdapter;
    /**
     * Shared by refresh, load-more and initData, so page_no persists between requests.
     */
    private SearchParams searchParams;
    private String searchType;
    private String keyWord;
    /**
     * False until a successful response says more pages exist, so load-more before that only
     * closes the footer.
     */
    private boolean hasMore;
    /**
     * Holds every group shown, meaning the optional channel card at index 0 plus all result pages
     * loaded so far.
     */
    private List<SelvezoBaseViewType> cardList = new ArrayList<>();
    private PageStateView stateView;            //页面状态

    /**
     * The argument bundle carries type and keyword, and initView reads them back with "" as the
     * default.
     */
    public static SearchResultFragment newInstance(String type, String keyWord) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchType", type);
        bundle.putString("keyWord", keyWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // initView must run first, because initListener uses refreshLayout and initChannelData
        // reads searchType.
        initView(view);
        initListener();
        initChannelData();
        return view;
    }

    private void initView(View view) {
        // Assumes the arguments were set, as newInstance does.
        Bundle bundle = getArguments();
        searchType = bundle.getString("searchType", "");
        keyWord = bundle.getString("keyWord", "");
        RecyclerView cardRecycler = view.findViewById(R.id.card_recycler_view);
        cardRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardGroupsAdapter = new CardGroupsAdapter(getActivity());
        cardRecycler.setAdapter(cardGroupsAdapter);
        refreshLayout = view.findViewById(R.id.card_refresh_layout);
        stateView = view.findViewById(R.id.state_view);
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                if (hasMore) {
                    // page_no is kept as a string, so "1" becomes 2 and is stored as "2". hasMore
                    // only turns true after a successful search, and by then initData has created
                    // searchParams.
                    int pageindex = Integer.parseInt(searchParams.getPage_no()) + 1;
                    searchParams.setPage_no(pageindex + "");
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                refreshLayout.setHeaderMaxDragRate(2);
                if (searchParams == null){
                    searchParams = new SearchParams();
                }
                // A refresh always restarts from the first page.
                searchParams.setPage_no("1");
                // Uses the logged-in user's uid, or "" when there is no user or the uid is empty.
                searchParams.setUserid(SelvezoUserInfo.getUserInfo() != null &&
                        !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid()) ? SelvezoUserInfo.getUserInfo().getUid() : "");
                // Emptied before refetching, so the new channel card and first page are not added
                // to old results; the adapter is refilled from cardList on the next successful
                // search.
                cardList.clear();
                // Goes through the channel step again, so a "zonghe" refresh can pick a different
                // random channel.
                initChannelData();
            }
        });
    }

    /**
     * Reused for both channel requests; the chosen channel's uuid is set on it before the details
     * call.
     */
    private ChannelParams channelParams;

    /**
     * 搜索类型为综合类型时 获取对应的频道列表
     */
    private void initChannelData() {
        if ("zonghe".equals(searchType)) {
            channelParams = new ChannelParams();
            channelParams.setUid(SelvezoUserInfo.getUserInfo() != null &&
                    !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid()) ? SelvezoUserInfo.getUserInfo().getUid() : "");
            new SelvezoChannelService().execute(channelParams, new SelvezoSimpleCallback<ChannelEntity>() {
                @Override
                public void onSuccess(ChannelEntity entity) {
                    super.onSuccess(entity);
                    List<ChannelEntity.ResultBean> result = entity.getResult();
                    // A null or empty channel list falls through to the plain search.
                    if (result != null && result.size() > 0) {
                        List<ChannelEntity.ResultBean> resultBeans = new ArrayList<>();
                        //筛选ifConcrened为"0"的频道
                        for (int i = 0; i < result.size(); i++) {
                            // Each entry's ifConcrened must be non-null here, since equals is
                            // called on it.
                            if (result.get(i).getIfConcrened().equals("0")) {
                                resultBeans.add(result.get(i));
                            }
                        }
                        if (resultBeans.size() > 0) {
                            // Picks an index from 0 up to size minus one; with 3 matching channels
                            // each of 0, 1 and 2 is equally likely.
                            int n = new Random().nextInt(resultBeans.size());            //随机获取当前数据
                            ChannelEntity.ResultBean resultBean = resultBeans.get(n);
                            // Stored in a field because channelInfoCallback, a separate object,
                            // reads it when building the card; it is always "0" here, since only
                            // such entries were kept.
                            ifConcrened = resultBean.getIfConcrened();
                            channelParams.setChannelId(resultBean.getUuid());
                            // The search is not started here but from channelInfoCallback's
                            // onComplete, so the channel card reaches cardList before any result
                            // page.
                            new SelvezoChannelInfoService().execute(channelParams, channelInfoCallback);
                        } else {
                            initData();
                        }
                    } else {
                        initData();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    // If the channel list fails, the search still runs, only without a channel
                    // card.
                    initData();
                }
            });

        } else {
            initData();
        }
    }

    private String ifConcrened;
    private SelvezoSimpleCallback<ChannelInfoEntity> channelInfoCallback = new SelvezoSimpleCallback<ChannelInfoEntity>() {
        @Override
        public void onSuccess(ChannelInfoEntity entity) {
            super.onSuccess(entity);
            SelvezoLogUtils.i("channels:" + JSONObject.toJSONString(entity));
            if (entity == null) {
                return;
            }
            // Only succeed == 1 builds a card, and getResult is then used without a null check.
            if (entity.getSucceed() == 1) {
                ChannelInfoEntity.ResultBean resultBean = entity.getResult();
                CardGroup cardGroup = new CardGroup();
                cardGroup.setStyle(1716);
                ArrayList<Card> cards = new ArrayList<>();         //频道卡片列表
                cards.clear();                                                 //清空之前数据
                Card card = new Card();
                card.setTitle(resultBean.getTitle());
                card.setSource(resultBean.getBrief());
                card.setIfConcrened(ifConcrened);
                card.setChannelId(resultBean.getUuid());
                card.setChannelLogo(resultBean.getImage());
                card.setComcount(resultBean.getCount());
                cards.add(card);
                cardGroup.setCards(cards);
                // Index 0 keeps the channel card ahead of the result pages appended later.
                cardList.add(0, cardGroup);    //默认添加在集合第一个
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
        }

        @Override
        public void onComplete() {
            // The follow-up search is issued here, apart from the success handling above.
            super.onComplete();
            initData();
        }
    };
    //搜索返回
    private SelvezoSimpleCallback<CardGroupEntity> selvezoSimpleCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // Shown as loading at the start of every request, including load-more pages.
            stateView.setVisibility(View.VISIBLE);
            stateView.LoadingView();
        }

        @Override
        public void onSuccess(CardGroupEntity cardGroupEntity) {
            super.onSuccess(cardGroupEntity);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(cardGroupEntity));
            // The empty state appears only when nothing is shown yet. For example, a "zonghe"
            // channel card may be in cardList while the adapter is still empty; if the first page
            // has no groups, the no-data view shows and cardList.clear drops that card. This path
            // returns before hasMore is updated.
            if (cardGroupsAdapter.getItemCount() == 0 && (cardGroupEntity == null || cardGroupEntity.getCardgroups() == null || cardGroupEntity.getCardgroups().size() == 0)) {
                stateView.noDataView(R.drawable.no_info, SelvezoResUtils.getString(R.string.no_data_hint));
                cardList.clear();
                return;
            }
            if (cardGroupEntity != null && cardGroupEntity.getCardgroups() != null && 1 == cardGroupEntity.getSucceed()) {
                //成功
                stateView.setVisibility(View.GONE);
                List<CardGroup> cardgroups = cardGroupEntity.getCardgroups();
                //下拉加载时 显示新闻内容
                cardList.addAll(cardgroups);
                cardGroupsAdapter.clean();
                for (int i = 0; i < cardgroups.size(); i++) {
                    cardgroups.get(i).setStyle(1715);                                    //设定当前展示栏目样式
                    cardgroups.get(i).setKeyWord(searchParams.getKeyword());             //设定新闻搜索关键词
                }
                // clean() runs before addData passes the whole accumulated list, not just this
                // page; after two pages of 10 groups the adapter gets 20, plus any channel card.
                cardGroupsAdapter.addData(cardList);
                cardGroupsAdapter.notifyDataSetChanged();
                // getPaged must be non-null here. Only "1" keeps paging, and any other value,
                // including null, marks the end.
                if ("1".equals(cardGroupEntity.getPaged().getMore())) {                   //是否还有更多
                    hasMore = true;
                    refreshLayout.setNoMoreData(false);
                } else {
                    hasMore = false;
                    refreshLayout.setNoMoreData(true);
                }
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            //网络加载异常
            stateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                @Override
                public void onReqData() {
                    // Retries with the current searchParams, so a failed load-more asks again for
                    // the same incremented page.
                    initData();
                }
            });
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // One callback serves both refresh and load-more, so both indicators are closed
            // whichever one started the request.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    };

    //搜索请求
    private void initData() {
        if (searchParams == null) {
            searchParams = new SearchParams();
        }
        // Type and keyword are reapplied on every call, but page_no is left alone: refresh sets it
        // to "1" and load-more increments it.
        searchParams.setSearchtype(searchType);
        searchParams.setKeyword(keyWord);
        searchParams.setUserid(SelvezoUserInfo.getUserInfo() != null &&
                !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid()) ? SelvezoUserInfo.getUserInfo().getUid() : "");
        new SelvezoSearchService().execute(searchParams, selvezoSimpleCallback);
    }
}
