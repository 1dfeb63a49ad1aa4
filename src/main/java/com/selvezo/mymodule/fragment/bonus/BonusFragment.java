/*
 * Shows a paged list of bonus or expense entries, chosen by the type stored in the fragment
 * arguments, loaded through SelvezoBonusListService with pull-to-refresh and load-more. initData
 * and toRefresh reset the shared params to page 1 before calling getData, while onLoadMore
 * advances the page only while hasMore is true. Each successful non-empty response appends its
 * rows to dataBeanList, the list handed to the adapter, and updates hasMore from the page total.
 * Failures roll the page back and choose between the no-network, hidden or no-data state views.
 * The layout manager and adapter are only created on the first successful non-empty page.
 */
package com.selvezo.mymodule.fragment.bonus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.entity_module.hd.bonuslist.BonusListEntity;
import com.selvezo.entity_module.hd.bonuslist.params.BonusListParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.BonusAdapter;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bonuslist.service.SelvezoBonusListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 奖励/支出明细列表
 */
public class BonusFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SelvezoRefreshLayout refreshLayout;

    private BonusAdapter adapter;
    private PageStateView pageStateView;
    /**
     * Accumulates every loaded page in order; the adapter is built on this same list and later
     * given it again, and toRefresh clears it before reloading page 1.
     */
    private List<BonusListEntity.ListBean> dataBeanList = new ArrayList<>();
    /**
     * Set on each success from page < pagesum and read by onLoadMore to decide whether another
     * request is made.
     */
    private boolean hasMore;
    /**
     * Delay passed to finishRefresh in onComplete; toRefresh resets it to 0.
     */
    private int mFinishRefreshDelayed;
    private LinearLayoutManager layoutManager;
    private static final String KEY_TYPE_BONUS = "KEY_TYPE_BONUS";
    /**
     * Defaults to TYPE_BONUS when no arguments are set; it feeds the request type, the adapter and
     * the empty-state text.
     */
    private int type = TYPE_BONUS;
    public static final int TYPE_BONUS = 1;
    public static final int TYPE_EXPEND = 2;

    /**
     * Created once by initParams and reused for every request; only the page and uid change
     * afterwards.
     */
    private BonusListParams params;

    public BonusFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the type in the arguments Bundle so onCreate can read it back when the fragment is
     * recreated.
     */
    public static BonusFragment getInstance(int type) {
        BonusFragment fragment = new BonusFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE_BONUS, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If arguments exist but lack the key, getInt yields 0 rather than the TYPE_BONUS
            // default.
            type = getArguments().getInt(KEY_TYPE_BONUS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bonus;
    }

    @Override
    protected void initView() {

        recyclerView = mRootView.findViewById(R.id.rv_bonus);
        refreshLayout = mRootView.findViewById(R.id.card_refresh_bonus);
        pageStateView = mRootView.findViewById(R.id.psv_my_bonus);
    }

    @Override
    protected void setListener() {

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {

        // initParams must run first because getData dereferences params.
        initParams();
        getData();
    }

    public void toRefresh() {

        // layoutManager is only created after the first successful non-empty page, so until then
        // there is nothing to scroll.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        refreshLayout.setHeaderMaxDragRate(2);
        mFinishRefreshDelayed = 0;
        initParams();
        // The old rows are cleared and the adapter notified before fetching, so page 1 of the new
        // load is not appended after stale rows.
        dataBeanList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getData();
    }

    private void initParams() {

        // Type and the page size of 10 are fixed on first use; every later call only resets the
        // page to 1.
        if (params == null) {
            params = new BonusListParams();
            params.setType(type);
            params.setLimit(10);
        }
        params.setPage(1);
    }

    private void getData() {

        // When logged in without user info the uid becomes an empty string; when logged out params
        // keeps whatever uid it already had.
        if (SelvezoUserInfo.isLogin()) {
            params.setUid(null != SelvezoUserInfo.getUserInfo() ? SelvezoUserInfo.getUserInfo().getUid() : "");
        }
        new SelvezoBonusListService().execute(params, new SelvezoHDSimpleCallback<BonusListEntity>() {

            @Override
            public void onStart() {
                super.onStart();
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(BonusListEntity bonusListEntity) {
                super.onSuccess(bonusListEntity);
                // A null entity or empty list shows the no-data view before the succeed flag is
                // even checked.
                if (null == bonusListEntity || bonusListEntity.getList() == null ||
                        bonusListEntity.getList().size() == 0) {
                    showNoData();
                    return;
                }
                if ("1".equals(bonusListEntity.getSucceed())) {
                    pageStateView.setVisibility(View.GONE);
                    // For example, page 2 of pagesum 3 keeps hasMore true, while page 3 of 3 sets
                    // it false and marks the footer as having no more data.
                    if (params.getPage() < bonusListEntity.getPagesum()) {
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        refreshLayout.setNoMoreData(true);
                    }
                    List<BonusListEntity.ListBean> listBeans = bonusListEntity.getList();
                    dataBeanList.addAll(listBeans);

                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(
                                getContext(),
                                LinearLayoutManager.VERTICAL,
                                false);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                    if (adapter == null) {
                        adapter = new BonusAdapter(getContext(), dataBeanList, type);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // The adapter already wraps this same list instance, so setData passes it
                        // back after addAll grew it.
                        adapter.setData(dataBeanList);
                    }
                } else {
                    showNoData();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; for example, a failed request for page 3 resets page to 2, and the
                // next onLoadMore requests 3. Page 1 is left as is.
                if (params.getPage() > 1) {
                    params.setPage(params.getPage() - 1);
                }

                // The no-network view with retry only appears when offline with nothing listed;
                // other errors show the no-data state unless items are already listed.
                if (!SelvezoNetUtils.isNetworkAvailable() && (adapter == null || adapter.getItemCount() == 0)) {
                    pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                        @Override
                        public void onReqData() {
                            // Retrying goes through toRefresh, so it restarts from page 1 with a
                            // cleared list.
                            toRefresh();
                        }
                    });
                } else if (adapter != null && adapter.getItemCount() > 0) {
                    pageStateView.setVisibility(View.GONE);
                } else {
                    showNoData();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after both success and error, stopping whichever refresh or load-more
                // indicator is active.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // With no further pages the load-more indicator is just closed and no request is sent.
        if (hasMore) {
            int page = params.getPage() + 1;
            params.setPage(page);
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
     * TYPE_EXPEND gets the expenditure message; any other type value gets the bonus message.
     */
    private void showNoData() {

        pageStateView.noDataView(
                R.drawable.us_basemodule_state_no_data,
                SelvezoResUtils.getString(
                        type == TYPE_EXPEND ?
                                R.string.no_expenditure_detail :
                                R.string.no_bonus_detail));
    }
}
