/*
 * Shows search results for one keyword as a fixed two-column grid, with the same paging flow as
 * the short-video list. onCreateView reads the arguments, sets up the grid and the refresh and
 * load-more listener, then makes the first request through initData. The shared callback passes
 * each page's SearchRowEntity rows straight to SearchZhiBoAdapter and sets hasMore from the
 * response's more flag, which load-more checks before it increments the page number in
 * searchParams. A first page with no rows shows the empty-result view; a network error shows a
 * view whose retry repeats the current page.
 */
package com.selvezo.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.adapter.SearchZhiBoAdapter;
import com.selvezo.entity_module.cms.search.SearchPageInnerlEntity;
import com.selvezo.entity_module.cms.search.SearchRowEntity;
import com.selvezo.entity_module.cms.search.params.ChannelParams;
import com.selvezo.entity_module.cms.search.params.SearchPageInnerParams;
import com.selvezo.searchmodule.R;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.search.service.SelvezoSearchPageInnerService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchZhiBoFragment extends Fragment {
    private String searchType;
    /**
     * Handed to the adapter together with the keyword; later changes go through the adapter's
     * addData and clean.
     */
    private List<SearchRowEntity> cardList = new ArrayList<>();
    private SearchZhiBoAdapter cardGroupsAdapter;
    private SelvezoRefreshLayout refreshLayout;
    private String pageID;
    private String keyWord;

    /**
     * The argument keys match those that initView reads; initView falls back to "" for any key
     * that is missing or null.
     */
    public static SearchZhiBoFragment newInstance(String searchType, String keyWord, String pageID) {
        SearchZhiBoFragment fragment = new SearchZhiBoFragment();
        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        args.putString("keyWord", keyWord);
        args.putString("pageID", pageID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the short-video layout, so the view ids looked up below carry the
        // search_shotvideo prefix.
        View view = inflater.inflate(R.layout.fragment_search_shotvideo, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        Bundle bundle = this.getArguments();
        searchType = bundle.getString("searchType", "");
        keyWord = bundle.getString("keyWord", "");
        pageID = bundle.getString("pageID", "");
        RecyclerView mRecyclerView = view.findViewById(R.id.search_shotvideo_recycler_view);
        // Rows have uniform height in two columns, so no span invalidation is needed here.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        //设置adapter
        cardGroupsAdapter = new SearchZhiBoAdapter(getActivity(), cardList, keyWord);
        mRecyclerView.setAdapter(cardGroupsAdapter);
        refreshLayout = view.findViewById(R.id.search_shotvideo_refresh_layout);
        pageStateView = view.findViewById(R.id.state_view);

    }

    private PageStateView pageStateView;

    private void initListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page only after a response has set hasMore; for example,
                // page 1 becomes page 2, and initData keeps the rest of searchParams.
                if (hasMore) {
                    int pageNo = searchParams.getPageNo() + 1;
                    searchParams.setPageNo(pageNo);
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setHeaderMaxDragRate(2);
                if (searchParams == null) {
                    searchParams = new SearchPageInnerParams();
                }
                // Resetting to page 1 and clearing the adapter before the request makes the
                // refreshed rows replace the old ones.
                searchParams.setPageNo(1);
                if (cardGroupsAdapter != null) {
                    cardGroupsAdapter.clean();
                }

                initData();
            }
        });
    }

    private SearchPageInnerParams searchParams;//查询参数
    private ChannelParams channelParams;//频道参数
    private boolean hasMore;

    private void initData() {
        if (searchParams == null) {
            searchParams = new SearchPageInnerParams();
        }
        // Page id and keyword are copied in on every call, while the page number is left as the
        // listeners set it, so the retry buttons repeat the current page.
        searchParams.setPageId(pageID);
        searchParams.setTitle(keyWord);
        SelvezoSearchPageInnerService searchPageInnerService = new SelvezoSearchPageInnerService();
        searchPageInnerService.execute(searchParams, selvezoSimpleCallback);
    }

    private SelvezoSimpleCallback<SearchPageInnerlEntity> selvezoSimpleCallback = new SelvezoSimpleCallback<SearchPageInnerlEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // The loading view is shown for every request and hidden only when a page is accepted.
            pageStateView.setVisibility(View.VISIBLE);
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(SearchPageInnerlEntity searchPageInnerlEntity) {
            super.onSuccess(searchPageInnerlEntity);
            SelvezoLogUtils.i("zhibo s:" + JSONObject.toJSONString(searchPageInnerlEntity));
            // The empty-result view needs both an empty adapter and a response without rows; for
            // example, a first page with 0 rows shows it, while a later empty page with items
            // already shown goes on to the check below.
            if (cardGroupsAdapter.getItemCount() == 0 &&
                    (searchPageInnerlEntity == null || searchPageInnerlEntity.getData() == null || searchPageInnerlEntity.getData().getRow() == null || searchPageInnerlEntity.getData().getRow().size() == 0)) {
                pageStateView.noDataView(R.drawable.no_info, SelvezoResUtils.getString(R.string.no_data_hint));
                cardGroupsAdapter.clean();
            } else {
                // When succeed is not 1 or the data is missing, the state view offers a retry.
                if (searchPageInnerlEntity != null && 1 == searchPageInnerlEntity.getSucceed()
                        && searchPageInnerlEntity.getData() != null && searchPageInnerlEntity.getData().getRow() != null) {
                    pageStateView.setVisibility(View.GONE);
                    List<SearchRowEntity> rows = searchPageInnerlEntity.getData().getRow();
                    // Rows are appended as received, then the whole list is redrawn.
                    cardGroupsAdapter.addData(rows);
                    cardGroupsAdapter.notifyDataSetChanged();
                    // more == 1 keeps load-more active; any other value marks the list as
                    // complete.
                    if (1 == searchPageInnerlEntity.getData().getMore()) {
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        refreshLayout.setNoMoreData(true);
                    }

                } else {
                    pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                        @Override
                        public void onReqData() {//请求页面数据
                            initData();
                        }
                    });
                }
            }

        }

        @Override
        public void onError(int i, String errString) {
            super.onError(i, errString);
            // A network error shows the retry view even when items are already on screen.
            pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                @Override
                public void onReqData() {//请求页面数据
                    initData();
                }
            });
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Closes both indicators, because one callback serves refresh and load-more alike.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    };

}
