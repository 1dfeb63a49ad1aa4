/*
 * Shows a paged list of tip-off entries fetched from one of two endpoints, picked by the boolean
 * stored in the fragment arguments. Pull-to-refresh goes back to page 1, empties the list and
 * fetches again. Load-more moves to the next page and appends its results to the same list the
 * adapter shows. The shared params object carries the page number, which refresh, load-more and
 * the error handler all change, and hasMore (set from sumpage on each successful response) decides
 * whether load-more sends a request.
 */
package com.selvezo.mymodule.fragment.tipoff;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.entity_module.hd.tipoff.TipOffEntity;
import com.selvezo.entity_module.hd.tipoff.params.TipOffParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TipOffInfoAdapter;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.tipoff.SelvezoHdMyTipOff;
import com.selvezo.service_hd_module.http.tipoff.SelvezoHdTipOff;
import com.selvezo.service_hd_module.http.tipoff.service.SelvezoTipOffService;
import com.selvezo.tipsmodule.toast.ToastUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Tip off info fragment.
 */
public class TipOffInfoFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Created once in initParams and reused, so each request overwrites uid and api and keeps the
     * page number from earlier calls.
     */
    private TipOffParams params;
    private RecyclerView recyclerView;
    private TipOffInfoAdapter adapter;
    private SelvezoRefreshLayout refreshLayout;
    private LinearLayoutManager linearLayoutManager;
    //最终刷新需要延迟的时间
    private int mFinishRefreshDelayed;
    /**
     * Holds every page loaded since the last refresh; the adapter is given this same list.
     */
    private List<TipOffEntity.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Starts false and is set only by a successful non-empty response, so a load-more before that
     * just ends the footer.
     */
    private boolean hasMore;
    private PageStateView pageStateView;
    private static final String KEY_IS_MY_TIP = "KEY_IS_MY_TIP";
    /**
     * Stays false when the fragment has no arguments, which selects the general tip-off endpoint.
     */
    private boolean isMyTip;

    /**
     * Gets instance.
     *
     * @param isMyTip the is my tip
     * @return the instance
     */
    public static TipOffInfoFragment getInstance(boolean isMyTip) {
        // The flag goes into the arguments bundle rather than a field, so onCreate can read it
        // back when the framework recreates the fragment.
        TipOffInfoFragment fragment = new TipOffInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_MY_TIP, isMyTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            isMyTip = getArguments().getBoolean(KEY_IS_MY_TIP);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tip_off_info;
    }

    @Override
    protected void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_tip_off_info);
        refreshLayout = mRootView.findViewById(R.id.card_refresh_layout_tip_off);
        pageStateView = mRootView.findViewById(R.id.psv_my_tip_off);
    }

    @Override
    protected void setListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // Only resets the page to 1; unlike toRefresh it does not clear dataBeanList.
        initParams();
        getData();
    }

    /**
     * Scrolls back to the top and reloads from the first page.
     */
    public void toRefresh() {
        // The layout manager exists only after the first successful non-empty response, so until
        // then this method reloads without scrolling.
        if (linearLayoutManager != null) linearLayoutManager.scrollToPositionWithOffset(0, 0);
        refreshLayout.setHeaderMaxDragRate(2f);
        // This is the only place the delay is assigned, so finishRefresh in onComplete always ends
        // at once.
        mFinishRefreshDelayed = 0;

        initParams();
        // Cleared before the request so page 1 replaces the old pages instead of being appended;
        // notifying now keeps the view from showing rows that are no longer in the list.
        dataBeanList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        getData();
    }

    /**
     * Init params.
     */
    private void initParams() {
        if (params == null) {
            params = new TipOffParams();
        }
        params.setPage(1);
    }

    /**
     * Gets data.
     */
    private void getData() {
        // Read again on every request; with no logged-in user an empty uid is sent.
        params.setUid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
        if (isMyTip) {
            params.setApi(SelvezoHdMyTipOff.getUrl());
        } else {
            params.setApi(SelvezoHdTipOff.getUrl());
        }

        new SelvezoTipOffService().execute(params, new SelvezoHDSimpleCallback<TipOffEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(TipOffEntity tipOffEntity) {
                super.onSuccess(tipOffEntity);
                // A null or empty page shows the no-data view and returns before hasMore and the
                // footer state are touched.
                if (tipOffEntity == null || tipOffEntity.getData() == null || tipOffEntity.getData().size() == 0) {
                    showNoData();
                    return;
                }
                // Success is the string "1"; any other value shows the no-data view and toasts the
                // server message.
                if ("1".equals(tipOffEntity.getSucceed())) {
                    pageStateView.setVisibility(View.GONE);

                    // With sumpage 3: page 2 gives 2 < 3, so more data remains; page 3 gives 3 <
                    // 3, so load-more is switched off.
                    if (params.getPage() < tipOffEntity.getSumpage()) {
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        refreshLayout.setNoMoreData(true);
                    }

                    //获取数据
                    List<TipOffEntity.DataBean> data = tipOffEntity.getData();
                    // Appends, so results from earlier pages stay above the new ones.
                    dataBeanList.addAll(data);

                    if (linearLayoutManager == null) {
                        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                    }

                    if (adapter == null) {
                        adapter = new TipOffInfoAdapter(getContext(), dataBeanList);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // Passes the same accumulated list back to the existing adapter.
                        adapter.setData(dataBeanList);
                    }
                } else {
                    showNoData();
                    ToastUtils.showToast(getContext(), tipOffEntity.getMessage());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // Undoes the increment made in onLoadMore: if page 3 fails, the page goes back to
                // 2 and the next load-more asks for 3 again. Page 1 is never lowered.
                if (params.getPage() > 1) params.setPage(params.getPage() - 1);
                showNoData();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after both success and failure, so whichever indicator started the request,
                // refresh or load-more, is stopped.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (hasMore) {
            // The page number is advanced before the request and is put back in onError if the
            // request fails.
            int page = params.getPage() + 1;
            params.setPage(page);
            getData();
        } else {
            // Without this call the load-more footer would keep spinning when there are no pages
            // left.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        toRefresh();
    }

    /**
     * Show no data.
     */
    private void showNoData() {
        // Only switches the view's content; its visibility stays as set in onStart or onSuccess.
        pageStateView.noDataView();
    }
}
