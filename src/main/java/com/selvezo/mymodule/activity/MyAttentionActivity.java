/*
 * Shows the channels the current user follows in a pull-to-refresh list. onCreate finds the views,
 * enables refresh only, and requests the channel list once. Each response is filtered to entries
 * flagged "1" and appended to dataBeanList. The first non-empty result creates the layout manager
 * and adapter, and later results hand the same list to setData. A pull calls toRefresh, which
 * empties dataBeanList before asking again. pageStateView shows a loading state on the first
 * request only, and an empty state whenever nothing usable comes back.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.channellist.ChannelListEntity;
import com.selvezo.entity_module.cms.channellist.params.ChannelListParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.MyAttentionAdapter;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.channellist.service.SelvezoChannelListService;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RelativeLayout headView;
    private SelvezoRefreshLayout refreshLayout;
    private MyAttentionAdapter adapter;
    /**
     * Accumulates the filtered channels across responses; the same list object is passed to the
     * adapter and to setData, so it must be cleared before each new request or entries would
     * repeat.
     */
    private List<ChannelListEntity.ResultBean> dataBeanList = new ArrayList<>();
    /**
     * Created lazily once and reused for every request; only the uid is rewritten before each
     * call.
     */
    private ChannelListParams params;
    private boolean hasMore;
    /**
     * Delay handed to finishRefresh when a request completes; toRefresh resets it to 0 so the
     * header closes as soon as the response is handled.
     */
    private int mFinishRefreshDelayed;
    private PageStateView pageStateView;
    /**
     * Starts true and is cleared in the first onStart, so the full-page loading view appears only
     * for the initial request while later pulls rely on the refresh header.
     */
    private boolean firstLoading = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before setListener and initData, because both use refreshLayout
        // and pageStateView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        setStatusBarLightMode(true);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_my_attention);
        headView = findViewById(R.id.head_attention);
        refreshLayout = findViewById(R.id.card_refresh_layout_attention);
        pageStateView = findViewById(R.id.psv_my_attention);
        addHeadView();
    }

    private void setListener() {
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off because each response is treated as the complete list, so onLoadMore
        // is never relied on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        initParams();
        getData();
    }


    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(8);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_my_attention));
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Scrolls to the top once a first non-empty result has created the layout manager, then
     * clears the list and requests the list again.
     */
    public void toRefresh() {
        // Null until the first non-empty result, so a refresh before that skips scrolling.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        refreshLayout.setHeaderMaxDragRate(2f);
        mFinishRefreshDelayed = 0;

        initParams();
        // onSuccess appends to this list, so clearing it first keeps a refresh from adding every
        // followed channel a second time.
        dataBeanList.clear();
        getData();
    }


    private void initParams() {
        if (params == null) {
            params = new ChannelListParams();
        }
    }

    private void getData() {
        // Sends an empty uid when no user info is present.
        params.setUid(SelvezoUserInfo.getUserInfo() == null ? "" : SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoChannelListService().execute(params, new SelvezoSimpleCallback<ChannelListEntity>() {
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
            public void onSuccess(ChannelListEntity data) {
                super.onSuccess(data);
                // A null response, missing result or zero-length result shows the empty state and
                // returns before the list or adapter is touched.
                if (data == null || data.getResult() == null || data.getResult().size() == 0) {
                    showNoData();
                    return;
                }
                // A succeed value of 1 marks a good response; any other value shows the empty
                // state and toasts the server's error_desc.
                if (data.getSucceed() == 1) {
                    List<ChannelListEntity.ResultBean> result = data.getResult();
                    // keep only the channels the user follows
                    for (int i = 0; i < result.size(); i++) {
                        // The constant-first equals skips entries whose flag is null. For example,
                        // 5 results with 2 flagged "1" leave dataBeanList holding 2 items.
                        if ("1".equals(result.get(i).getIfConcrened())) {
                            dataBeanList.add(result.get(i));
                        }
                    }
                    // The server may return channels the user does not follow, so an all-filtered
                    // result still counts as empty.
                    if (dataBeanList.size() == 0) {
                        showNoData();
                        return;
                    }
                    pageStateView.setVisibility(View.GONE);
                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(MyAttentionActivity.this, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                    // The adapter is built once around dataBeanList; later responses go through
                    // setData instead of replacing the adapter.
                    if (adapter == null) {
                        adapter = new MyAttentionAdapter(MyAttentionActivity.this, dataBeanList);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setData(dataBeanList);
                    }
                } else {
                    showNoData();
                    ToastUtils.showToast(MyAttentionActivity.this, data.getError_desc());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Any request error falls back to the same empty state as an empty response.
                showNoData();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both the header and the footer are closed after every request, whatever its
                // outcome, so the pull indicator never stays open.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        toRefresh();
    }

    private void showNoData(){
        // Shared empty state for an empty result, no followed entries, a server failure and a
        // request error.
        pageStateView.noDataView(R.drawable.no_data_attention, SelvezoResUtils.getString(R.string.no_data_attention));
    }

}
