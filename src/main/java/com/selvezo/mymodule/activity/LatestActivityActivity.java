/*
 * Shows the user's latest activities as a paged list in a vertical RecyclerView inside a
 * pull-to-refresh layout. onCreate finds the views, enables pull-down and pull-up, then requests
 * page 1. Each successful response from SelvezoLatestActivityService appends its rows to the
 * shared dataBeanList, which the adapter displays. Pull-down calls toRefresh, which resets to page
 * 1, empties the list and fetches again. Pull-up moves the page forward only while hasMore is set,
 * and a failed request moves the page back. The layout manager and adapter are created on the
 * first successful response.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.latestactivity.LatestActivityEntity;
import com.selvezo.entity_module.hd.latestactivity.params.LatestActivityParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.LatestActivityAdapter;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.latestactivity.service.SelvezoLatestActivityService;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LatestActivityActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    private RecyclerView rv_latest_activity;
    private RelativeLayout headView;
    private SelvezoRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Delay passed to finishRefresh when a request completes; toRefresh sets it to 0, and it is
     * read only in onComplete.
     */
    private int mFinishRefreshDelayed;
    private LatestActivityAdapter adapter;
    /**
     * Holds the rows of every page loaded so far. The adapter is built over this same list, so
     * clearing or appending here changes what is shown once the adapter is notified or given the
     * list.
     */
    private List<LatestActivityEntity.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created once by initParams and then reused; its page number is the paging cursor, moved
     * forward by onLoadMore and back on failure.
     */
    private LatestActivityParams params;
    /**
     * Set from the last successful response: true while the current page is below sumpage.
     * onLoadMore reads it.
     */
    private boolean hasMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_activity);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        // initView must run first, because setListener and getData use refreshLayout and
        // rv_latest_activity found there.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        headView = findViewById(R.id.head_latest_activity);
        rv_latest_activity = findViewById(R.id.rv_latest_activity);
        refreshLayout = findViewById(R.id.card_refresh_layout_latest_activity);
        addHeadView();
    }

    private void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        initParams();
        getData();
    }

    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        headView.initBack().setOnClickListener(v -> finish());
        headView.setLine(8);
        headView.setTitle(SelvezoResUtils.getString(R.string.my_latest_activity));
        this.headView.addView(headView);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Restarts from page 1. It scrolls to the top, clears the list and notifies the adapter before
     * fetching, so rows of the old pages are not mixed with the new first page.
     */
    public void toRefresh() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        refreshLayout.setHeaderMaxDragRate(2.0f);
        mFinishRefreshDelayed = 0;
        initParams();
        dataBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    /**
     * Keeps an existing params object and resets only its page; getData sets the size on every
     * request.
     */
    private void initParams() {
        if (params == null) {
            params = new LatestActivityParams();
        }
        params.setPage(1);
    }

    private void getData() {
        // Every request asks for 5 rows per page.
        params.setSize(5);
        new SelvezoLatestActivityService().execute(params, new SelvezoHDSimpleCallback<LatestActivityEntity>() {
            @Override
            public void onSuccess(LatestActivityEntity latestActivityEntity) {
                super.onSuccess(latestActivityEntity);
                if (latestActivityEntity == null) {
                    return;
                }
                String succeed = latestActivityEntity.getSucceed();
                if ("1".equals(succeed)) {
                    // Example: with sumpage 3, pages 1 and 2 keep load-more enabled, and page 3
                    // marks no more data.
                    if (params.getPage() < latestActivityEntity.getSumpage()) {
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        refreshLayout.setNoMoreData(true);
                    }
                    List<LatestActivityEntity.DataBean> data = latestActivityEntity.getData();
                    if (data != null)
                        dataBeanList.addAll(data);
                    // The adapter is still created when data is null, so an empty list is shown.
                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(LatestActivityActivity.this, RecyclerView.VERTICAL, false);
                        rv_latest_activity.setLayoutManager(layoutManager);
                    }
                    if (adapter == null) {
                        adapter = new LatestActivityAdapter(LatestActivityActivity.this, dataBeanList);
                        rv_latest_activity.setAdapter(adapter);
                    } else {
                        adapter.setData(dataBeanList);
                    }
                } else {
                    // A failed response undoes the page step made by onLoadMore, so the next
                    // load-more asks for the same page again; page 1 is never lowered.
                    if (params.getPage() > 1) {
                        params.setPage(params.getPage() - 1);
                    }
                    ToastUtils.showToast(LatestActivityActivity.this, latestActivityEntity.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (params.getPage() > 1) {
                    params.setPage(params.getPage() - 1);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops both the refresh and the load-more indicators, whichever one started this
                // request.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // With no more pages, load-more is finished at once without a request, so the indicator
        // does not keep spinning.
        if (hasMore) {
            int page = params.getPage();
            params.setPage(page + 1);
            getData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        toRefresh();
    }
}
