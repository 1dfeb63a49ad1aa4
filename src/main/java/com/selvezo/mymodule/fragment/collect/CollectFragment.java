/*
 * Shows one kind of the user's collected items, chosen by an integer type passed in the fragment
 * arguments, as a paged list with pull-to-refresh and load-more. initData and toRefresh reset the
 * shared params to page 1 and then call getData, while onLoadMore raises the page number before
 * calling it. Each successful response is appended to dataBeanList, which the adapter is built on
 * or updated from, and hasMore, derived from the total page count, decides whether later load-more
 * gestures send a request. The page-state view shows loading on the first request and the no-data
 * view on empty, failed or unsuccessful responses.
 */
package com.selvezo.mymodule.fragment.collect;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.collect.CollectEntity;
import com.selvezo.entity_module.hd.collect.params.CollectParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.CollectArticleAndVideoAdapter;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.collect.service.SelvezoCollectService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Holds every page received since the last reset; the adapter is created with this same list
     * and is handed it again through setData after each later page.
     */
    private List<CollectEntity.ListBean> dataBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SelvezoRefreshLayout refreshLayout;
    private CollectArticleAndVideoAdapter adapter;
    private CollectParams params;
    /**
     * Set from the last successful response; while false, onLoadMore only ends the load-more
     * animation and sends no request.
     */
    private boolean hasMore;
    private PageStateView pageStateView;
    /**
     * Delay passed to finishRefresh when a request completes; toRefresh sets it to 0.
     */
    private int mFinishRefreshDelayed;
    /**
     * Collect type sent with each request and passed to the adapter; it stays 1 when the fragment
     * has no arguments.
     */
    private int type = 1;

    /**
     * Cleared by the first request's onStart, so the loading view is shown only once for this
     * fragment instance.
     */
    private boolean firstLoading = true;

    /**
     * Stores dType under KEY_COLLECT_TYPE, which onCreate reads back into type.
     */
    public static CollectFragment getInstance(int dType) {

        CollectFragment sf = new CollectFragment();
        Bundle b = new Bundle();
        b.putInt("KEY_COLLECT_TYPE", dType);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("KEY_COLLECT_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_article_video;
    }

    @Override
    protected void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_collect_article_video);
        refreshLayout = mRootView.findViewById(R.id.card_refresh_layout_collect_article);
        pageStateView = mRootView.findViewById(R.id.psv_my_collect);
    }

    @Override
    protected void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        initParams();
        getData();
    }

    /**
     * Restarts from page 1 at the top of the list. It scrolls only once a successful response has
     * created the layout manager. The list is cleared before the request, so the response replaces
     * the old items instead of appending to them.
     */
    public void toRefresh() {
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        refreshLayout.setHeaderMaxDragRate(2);
        mFinishRefreshDelayed = 0;
        initParams();
        dataBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * One params object is reused across requests; only the page number and the page size of 5 are
     * reset, while uid and type are rewritten by every getData call.
     */
    private void initParams() {
        if (params == null) {
            params = new CollectParams();
        }
        params.setPagenum(1);
        params.setPagesize(5);
    }

    private void getData() {
        // Read on every request, so a request made with no logged-in user sends an empty uid.
        params.setUid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
        params.setCollecttype(String.valueOf(type));

        SelvezoCollectService selvezoCollectService = new SelvezoCollectService();
        selvezoCollectService.execute(params, new SelvezoHDSimpleCallback<CollectEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (firstLoading) {
                    pageStateView.setVisibility(View.VISIBLE);
                    pageStateView.LoadingView();
                    firstLoading = false;
                }
            }

            @Override
            public void onSuccess(CollectEntity collectEntity) {
                super.onSuccess(collectEntity);
                // A null response, a missing list or an empty list shows the no-data view and
                // leaves hasMore, the list and the adapter unchanged.
                if (collectEntity == null || collectEntity.getList() == null || collectEntity.getList().size() == 0) {
                    showNoData();
                } else {
                    if (collectEntity.getSucceed() == 1) {
                        pageStateView.setVisibility(View.GONE);
                        // Example: on page 2 with totalpage 3, 2 < 3 so load-more stays enabled;
                        // on page 3 the footer switches to no-more-data and hasMore becomes false.
                        if (params.getPagenum() < collectEntity.getTotalpage()) {
                            hasMore = true;
                            refreshLayout.setNoMoreData(false);
                        } else {
                            hasMore = false;
                            refreshLayout.setNoMoreData(true);
                        }

                        List<CollectEntity.ListBean> dataBeans = collectEntity.getList();
                        dataBeanList.addAll(dataBeans);
                        // The layout manager and adapter are created on the first successful
                        // response and reused for every later page and refresh.
                        if (linearLayoutManager == null) {
                            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                        }
                        if (adapter == null) {
                            adapter = new CollectArticleAndVideoAdapter(getContext(), dataBeanList, type);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(dataBeanList);
                        }
                    } else {
                        showNoData();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (params.getPagenum() > 1) {
                    params.setPagenum(params.getPagenum() - 1);
                }
                showNoData();
            }


            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after success and failure alike, so whichever animation, refresh or
                // load-more, started the request is stopped.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // hasMore comes from the last successful response, so the page only advances when the
        // server reported more pages.
        if (hasMore) {
            params.setPagenum(params.getPagenum() + 1);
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
     * Shows the collect-specific empty image and text in the page-state view.
     */
    private void showNoData() {
        pageStateView.noDataView(R.drawable.no_data_collect, SelvezoResUtils.getString(R.string.no_data_collect));
    }
}
