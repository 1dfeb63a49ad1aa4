/*
 * Shows the user's viewing history as a paged list with pull-to-refresh and load-more. onCreate
 * finds the views, sets this activity as the refresh layout's listener, then resets the request
 * parameters to page 1 and fetches. Each fetch sends the shared params to SelvezoHistoryService,
 * and its callback appends the returned card groups to dataBeanList. The callback also creates the
 * layout manager and adapter lazily and sets hasMore from the response. A refresh resets the page
 * to 1 and empties the list before fetching, a load-more raises the page by one, and a failed
 * request steps the page back.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.history.HistoryEntity;
import com.selvezo.entity_module.cms.history.params.HistoryParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.MyHistoryTitleAdapter;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.history.service.SelvezoHistoryService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
* @类名 MyHistoryActivity
* @功能 历史页面
*/
public class MyHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {

    //接口所用参数
    private HistoryParams params;

    /**
     * Delay passed to finishRefresh in onComplete; toRefresh sets it to 0 before each
     * pull-to-refresh request.
     */
    private int mFinishRefreshDelayed;

    private RelativeLayout headView;
    private MyHistoryTitleAdapter adapter;
    private RecyclerView rv_my_history;
    private LinearLayoutManager layoutManager;
    /**
     * Holds every page loaded since the last refresh; the adapter is built on this same list
     * instance, so clearing it here also empties what the adapter shows.
     */
    private List<HistoryEntity.CardgroupsBean> dataBeanList = new ArrayList<>();

    private PageStateView pageStateView;
    //首次进入进行loading动画
    private boolean firstLoading = true;
    /**
     * Copied from the last successful response's ifNext; onLoadMore asks for another page only
     * while this is true.
     */
    private boolean hasMore;

    private SelvezoRefreshLayout refreshLayout;

    /**
     * Order matters: initView must find refreshLayout and pageStateView before setListener and the
     * first request in initData use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_my_history = findViewById(R.id.rv_my_history);
        headView = findViewById(R.id.head_history);
        refreshLayout = findViewById(R.id.card_refresh_layout_history);
        pageStateView = findViewById(R.id.psv_my_history);
        addHeadView();
    }

    private void setListener() {
        //支持刷新/加载更多
        refreshLayout.setEnableRefresh(true);//刷新
        refreshLayout.setEnableLoadMore(true);//加载更多
        //设置监听接口
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initData() {
        //请求参数初始化
        initParams();
        //获取历史数据
        getData();
    }

    /**
    * @功能 顶部页面
    */
    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_my_history));
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View v) {
        //返回
        if (v.getId() == R.id.view_top_back) {
            finish();
        }
    }

    /**
    * @功能 开启下拉刷新
    */
    public void toRefresh() {
        // layoutManager is created only after the first successful load. Until then a
        // pull-to-refresh skips the scroll.
        if (layoutManager != null) {
            //屏幕回到顶部
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        // Lets the pull-to-refresh header be dragged to twice its height.
        refreshLayout.setHeaderMaxDragRate(2);
        //开始下拉刷新
        mFinishRefreshDelayed = 0;
        //请求参数初始化
        initParams();
        // The list is emptied before the page-1 request so that the new results replace the old
        // ones instead of being appended to them.
        dataBeanList.clear();
        if (adapter != null) {
            // The adapter is told at once so the RecyclerView stops drawing rows from the list
            // that was just cleared.
            adapter.notifyDataSetChanged();
        }
        //重设参数后请求
        getData();
    }

    /**
    * @功能 参数更新
    */
    private void initParams() {
        // Params are built once and reused by every request, so source and device ID are set only
        // the first time while the page is reset to 1 on every call.
        if (params == null) {
            params = new HistoryParams();
            params.setSource(HDConstants.SOURCE);
            params.setDeviceid(MyDeviceUtils.getDeviceID());
        }
        params.setPage(1);
    }

    /**
    * @功能 获取历史数据
    */
    private void getData() {
        //有 uid 传 uid， 没有传空
        if (SelvezoUserInfo.isLogin()) {
            // The uid is set only when logged in and is not cleared here, so a value stored on the
            // reused params stays for later requests.
            params.setUid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
        }
        new SelvezoHistoryService().execute(params,
                new SelvezoSimpleCallback<HistoryEntity>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The full-page loading view appears only for the very first request;
                        // later requests show only the refresh layout's own header or footer.
                        if (firstLoading) {
                            pageStateView.setVisibility(View.VISIBLE);
                            pageStateView.LoadingView();
                            firstLoading = false;
                        }
                    }

                    @Override
                    public void onSuccess(HistoryEntity historyEntity) {
                        super.onSuccess(historyEntity);
                        // Any empty or missing page, including one reached through load-more, goes
                        // to the no-data view instead of the list.
                        if (historyEntity == null || historyEntity.getCardgroups() == null || historyEntity.getCardgroups().size() == 0) {
                            showNoData();
                            return;
                        }
                        // Only a succeed value of 1 counts as success; any other value also leads
                        // to the no-data view.
                        if (1 == historyEntity.getSucceed()) {
                            pageStateView.setVisibility(View.GONE);
                            //判断是否多页
                            if (historyEntity.getIfNext() == 1) {
                                // An ifNext of 1 means a further page exists; setNoMoreData(false)
                                // turns the load-more footer back on after an earlier last page.
                                hasMore = true;
                                refreshLayout.setNoMoreData(false);
                            } else {
                                hasMore = false;
                                refreshLayout.setNoMoreData(true);
                            }
                            List<HistoryEntity.CardgroupsBean> cards = historyEntity.getCardgroups();
                            // Pages accumulate, e.g. 10 groups on page 1 and 8 on page 2 leave 18
                            // items in the list.
                            dataBeanList.addAll(cards);
                            if (layoutManager == null) {
                                layoutManager = new LinearLayoutManager(MyHistoryActivity.this, RecyclerView.VERTICAL, false);
                                rv_my_history.setLayoutManager(layoutManager);
                            }

                            // The adapter is created on the first success; later successes pass
                            // the same list again through setData.
                            if (adapter == null) {
                                adapter = new MyHistoryTitleAdapter(MyHistoryActivity.this, dataBeanList);
                                rv_my_history.setAdapter(adapter);
                            } else {
                                adapter.setData(dataBeanList);
                            }
                        } else {
                            showNoData();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        // The page was already raised by onLoadMore, so it is stepped back and the
                        // next load-more retries it, e.g. a failed page 3 falls back to 2 and the
                        // next attempt asks for 3 again; page 1 is never lowered.
                        if (params.getPage() > 1) {
                            params.setPage(params.getPage() - 1);
                        }
                        showNoData();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Both indicators are stopped after every request, whether it came from a
                        // refresh, a load-more or the first load.
                        refreshLayout.finishRefresh(mFinishRefreshDelayed);
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    //加载更多
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no further page, the footer is stopped at once and no request is sent.
        if (hasMore) {
            int page = params.getPage();
            page++;
            params.setPage(page);
            getData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    //顶部刷新
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        toRefresh();
    }

    /**
     * The no-data view has a button that opens the main activity through its ARouter path.
     */
    private void showNoData() {
        pageStateView.noDataView(R.drawable.no_data_history, SelvezoResUtils.getString(R.string.no_data_history), SelvezoResUtils.getString(R.string.to_main),
                () -> ARouter.getInstance().build("/main_module/main_activity").navigation());
    }
}
