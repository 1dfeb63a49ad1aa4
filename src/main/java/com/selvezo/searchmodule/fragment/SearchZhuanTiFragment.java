/*
 * Shows a paged list of topic search results for one keyword, using SearchZhuanTiAdapter over
 * cardList. onCreateView reads the arguments, sets up the refresh layout and sends the first
 * request through initData. initData reuses one SearchTopicParams object and sets its title to the
 * keyword before calling SelvezoSearchTopicService. Every response goes to selvezoSimpleCallback,
 * which switches pageStateView between loading, empty and network-error states, clears the adapter
 * when page 1 arrives, appends rows and records hasMore. Pull-to-refresh resets the page number to
 * 1, and load-more raises it only while hasMore is true.
 */
package com.selvezo.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.adapter.SearchZhuanTiAdapter;
import com.selvezo.entity_module.cms.search.SearchRowEntity;
import com.selvezo.entity_module.cms.search.SearchTopicEntity;
import com.selvezo.entity_module.cms.search.params.SearchTopicParams;
import com.selvezo.searchmodule.R;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.search.service.SelvezoSearchTopicService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchZhuanTiFragment extends Fragment {
    private SelvezoRefreshLayout refreshLayout;
    private SearchZhuanTiAdapter cardGroupsAdapter;
    private String searchType;
    private String keyWord;
    /**
     * Handed to the adapter when it is built; rows are then added and cleared through the
     * adapter's methods, not by this fragment directly.
     */
    private List<SearchRowEntity> cardList = new ArrayList<>();
    private PageStateView pageStateView;
    /**
     * Created lazily by initData or onRefresh and kept afterwards, so the page number carries over
     * from one request to the next.
     */
    private SearchTopicParams searchParams;
    /**
     * Set only by a successful response and false until then, so a load-more before the first page
     * arrives just closes the footer.
     */
    private boolean hasMore;
    private SelvezoSimpleCallback<SearchTopicEntity> selvezoSimpleCallback = new SelvezoSimpleCallback<SearchTopicEntity>() {

        @Override
        public void onStart() {
            super.onStart();
            pageStateView.setVisibility(View.VISIBLE);
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(SearchTopicEntity s) {
            super.onSuccess(s);
            SelvezoLogUtils.i("SearchTopic s:" + JSONObject.toJSONString(s));
            // The empty state is shown only when nothing is displayed yet. A missing or empty row
            // list with an empty adapter shows the no-data view, while the same response with
            // items already shown falls through to the next checks.
            if (cardGroupsAdapter.getItemCount() == 0 && (s == null || s.getData() == null || s.getData().getRow() == null || s.getData().getRow().size() == 0)) {
                pageStateView.noDataView(R.drawable.no_info, SelvezoResUtils.getString(R.string.no_data_hint));
                cardGroupsAdapter.clean();
                return;
            }
            // Reached only with items already shown: a missing row list just hides the state view
            // and leaves the list and hasMore unchanged.
            if (s == null || s.getData() == null || s.getData().getRow() == null) {
                pageStateView.setVisibility(View.GONE);
                return;
            }
            // Only a succeed value of 1 updates the list and the paging state.
            if (1 == s.getSucceed()) {
                pageStateView.setVisibility(View.GONE);
                List<SearchRowEntity> dataList = s.getData().getRow();
                // Page 1 replaces the contents. For example, after a refresh pageNo is 1, so old
                // rows are cleared before new ones are added, while pageNo 3 appends to the rows
                // of pages 1 and 2.
                if (searchParams.getPageNo() == 1) {
                    cardGroupsAdapter.clean();
                }
                cardGroupsAdapter.addData(dataList);
                cardGroupsAdapter.notifyDataSetChanged();
                // getMore is cast to int, so a value of 1 keeps load-more open and any other value
                // marks the footer as having no more data.
                if (1 == (int) s.getData().getMore()) {
                    hasMore = true;
                    refreshLayout.setNoMoreData(false);
                } else {
                    hasMore = false;
                    refreshLayout.setNoMoreData(true);
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            // The retry calls initData with the current searchParams, so a failed load-more
            // retries the same page number rather than page 1.
            pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                @Override
                public void onReqData() {
                    initData();
                }
            });
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Ends both the refresh header and the load-more footer, because this one callback
            // serves both gestures.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    };

    /**
     * The values are stored under the same keys initView reads back, so they survive when the
     * system recreates the fragment.
     */
    public static SearchZhuanTiFragment newInstance(String searchType, String keyWord) {

        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        args.putString("keyWord", keyWord);
        SearchZhuanTiFragment fragment = new SearchZhuanTiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_shotvideo, container, false);

        // Order matters: initView creates the adapter and refreshLayout that initListener and the
        // first callback depend on.
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        Bundle bundle = getArguments();
        // Missing values fall back to empty strings, but getArguments itself must be non-null, so
        // the fragment has to be built through newInstance.
        searchType = bundle.getString("searchType", "");
        keyWord = bundle.getString("keyWord", "");
        RecyclerView recyclerView = view.findViewById(R.id.search_shotvideo_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardGroupsAdapter = new SearchZhuanTiAdapter(getActivity(), cardList, keyWord);
        recyclerView.setAdapter(cardGroupsAdapter);

        refreshLayout = view.findViewById(R.id.search_shotvideo_refresh_layout);
        pageStateView = view.findViewById(R.id.state_view);
    }

    private void initListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without hasMore the footer is closed at once and no request is sent; with it the
                // page number is raised by one before initData.
                if (hasMore) {
                    int pageNo = searchParams.getPageNo();
                    pageNo++;
                    searchParams.setPageNo(pageNo);
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                refreshLayout.setHeaderMaxDragRate(2);
                if (null == searchParams) {
                    searchParams = new SearchTopicParams();
                }

                // Resets the page and clears shown items before requesting, so the page-1 response
                // starts from an empty adapter and can show the no-data view.
                searchParams.setPageNo(1);
                if (cardGroupsAdapter != null) {
                    cardGroupsAdapter.clean();
                }
                initData();
            }
        });
    }

    private void initData() {
        if (null == searchParams) {
            searchParams = new SearchTopicParams();
        }

        // The title is applied on every call; keyWord comes from the arguments and does not change
        // afterwards.
        searchParams.setTitle(keyWord);
        new SelvezoSearchTopicService().execute(searchParams, selvezoSimpleCallback);
    }
}
