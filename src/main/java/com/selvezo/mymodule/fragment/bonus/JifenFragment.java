/*
 * Shows a list of rules fetched from SelvezoGetJifenService, with only load-more enabled on the
 * refresh layout. initView creates the layout manager and adapter up front over rulelist, so
 * responses only need to swap in new data. Each successful non-empty response replaces rulelist
 * with the response's list, passes it to the adapter, and stores the whole response as JSON in
 * shared preferences. The request has no paging, so load-more fetches the same full list again
 * instead of a next page. Errors leave the current list and state view as they were.
 */
package com.selvezo.mymodule.fragment.bonus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.getjifen.JifenJsonEntity;
import com.selvezo.entity_module.cms.getjifen.params.JifenParams;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.JifenAdapter;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.getjifen.service.SelvezoGetJifenService;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 积分规则列表, 该部分由接口实现动态配置
 */
public class JifenFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SelvezoRefreshLayout refreshLayout;
    private JifenAdapter jifenAdapter;
    private PageStateView pageStateView;
    private int mFinishRefreshDelayed;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by reference with the response's list on each success; toRefresh clears whichever
     * list it points to at that moment.
     */
    List<JifenJsonEntity.JifenRule> rulelist = new ArrayList<>();

    public JifenFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is left empty because the request takes no per-instance settings.
     */
    public static JifenFragment getInstance() {
        JifenFragment fragment = new JifenFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jifen;
    }

    @Override
    protected void initView() {

        recyclerView = mRootView.findViewById(R.id.rv_jifen);
        refreshLayout = mRootView.findViewById(R.id.card_refresh_jifen);
        pageStateView = mRootView.findViewById(R.id.psv_my_jifen);
        layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        jifenAdapter = new JifenAdapter(this.getContext(), rulelist);
        recyclerView.setAdapter(jifenAdapter);
    }

    @Override
    protected void setListener() {

        // Pull-down refresh is off here; load-more stays on and re-requests the full rule list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {

        getData();
    }

    public void toRefresh() {

        // Before initView has run there is no layout manager or adapter, so a call this early does
        // nothing.
        if (layoutManager == null) {
            return;
        }
        layoutManager.scrollToPositionWithOffset(0, 0);
        refreshLayout.setHeaderMaxDragRate(2);
        mFinishRefreshDelayed = 0;
        rulelist.clear();
        getData();
    }

    /**
     * 调用接口, 动态配置.
     */
    private void getData() {

        // A fresh, unconfigured JifenParams is sent each time, so every request returns the same
        // complete configuration.
        JifenParams params = new JifenParams();

        new SelvezoGetJifenService().execute(params, new SelvezoSimpleCallback<JifenJsonEntity>() {

            @Override
            public void onSuccess(JifenJsonEntity jifenJsonEntity) {
                super.onSuccess(jifenJsonEntity);

                if (null == jifenJsonEntity || jifenJsonEntity.getRulelist() == null || jifenJsonEntity.getRulelist().size() == 0) {
                    showNoData();
                    return;
                }
                pageStateView.setVisibility(View.GONE);
                // Overwrites the stored copy under JIFEN_JSON with the full response serialized by
                // Gson on every non-empty success.
                SelvezoSPUtils.put(SelvezoConstants.SPKey.JIFEN_JSON, new Gson().toJson(jifenJsonEntity));
                rulelist = jifenJsonEntity.getRulelist();
                jifenAdapter.setData(rulelist);
            }

            @Override
            public void onError(int code, String message) {
                // Nothing beyond the base handling happens on failure, so existing rows and the
                // state view stay unchanged.
                super.onError(code, message);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Called after success or error so the load-more indicator does not stay spinning.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Each success replaces the list instead of appending, so repeated load-more calls do not
        // duplicate rows.
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        toRefresh();
    }

    private void showNoData() {

        // Uses a fixed text, unlike BonusFragment, which picks a string resource by type.
        pageStateView.noDataView(R.drawable.us_basemodule_state_no_data, "暂无积分明细");
    }
}
