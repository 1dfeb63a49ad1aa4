/*
 * Shows one category of the user's messages, selected by a string type from the fragment
 * arguments, as a paged list with pull-to-refresh and load-more. initData and toRefresh reset the
 * shared params to page 1 and call getData, and onLoadMore increments the page first; each
 * successful response is appended to dataBeanList and pushed to the adapter. hasMore comes from
 * comparing the current page with the totalpage string in the response. For the comment type, a
 * response whose readstatus is "1" makes the hosting MyMessageActivity call setRedPoint.
 */
package com.selvezo.mymodule.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.mymessage.MyMessageEntity;
import com.selvezo.entity_module.hd.mymessage.params.MyMessageParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.activity.MyMessageActivity;
import com.selvezo.mymodule.adapter.MyMessagePraiseAdapter;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.mymessage.service.SelvezoMyMessageService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyMessagePraiseFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Holds every page received since the last reset; the adapter is created with this list and is
     * given it again through setData after later pages.
     */
    private List<MyMessageEntity.ListBean> dataBeanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SelvezoRefreshLayout refreshLayout;
    private MyMessagePraiseAdapter adapter;
    private MyMessageParams params;
    /**
     * Set from the last successful response; while false, onLoadMore ends the load-more animation
     * without sending a request.
     */
    private boolean hasMore;
    private PageStateView pageStateView;
    /**
     * Delay passed to finishRefresh when a request completes; toRefresh sets it to 0.
     */
    private int mFinishRefreshDelayed;
    /**
     * Message category read from the arguments in onCreate; it is sent as the request type, passed
     * to the adapter and compared with LoginConstants.TYPE_MESSAGE_COMMENT after each success.
     */
    private String type;

    /**
     * Stores mType under KEY_MY_MESSAGE_TYPE, which onCreate reads back into type.
     */
    public static MyMessagePraiseFragment getInstance(String mType) {

        MyMessagePraiseFragment sf = new MyMessagePraiseFragment();
        Bundle b = new Bundle();
        b.putString("KEY_MY_MESSAGE_TYPE", mType);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("KEY_MY_MESSAGE_TYPE");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_message;
    }

    @Override
    protected void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_message_info);
        refreshLayout = mRootView.findViewById(R.id.card_refresh_layout_message);
        pageStateView = mRootView.findViewById(R.id.psv_my_message);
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
     * Restarts from page 1 at the top of the list and replaces the old items. The scroll is
     * skipped before the first successful response has created the layout manager.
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
     * Only the page is reset here; page size, type and uid are written by getData on every call.
     */
    private void initParams() {
        if (params == null) {
            params = new MyMessageParams();
        }
        params.setPage(1);
    }

    private void getData() {
        params.setPage_size(5);
        params.setType(type);
        // Read on every request, so a request made with no logged-in user sends an empty uid.
        params.setUid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");

        SelvezoMyMessageService selvezoMyMessageService = new SelvezoMyMessageService();
        selvezoMyMessageService.execute(params, new SelvezoHDSimpleCallback<MyMessageEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // Runs for every request, including refreshes and load-more pages, so the loading
                // view covers the list until a successful response hides it or the no-data view
                // replaces it.
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(MyMessageEntity myMessageEntity) {
                super.onSuccess(myMessageEntity);
                if (myMessageEntity == null || myMessageEntity.getList() == null || myMessageEntity.getList().size() == 0) {
                    showNoData();
                } else {
                    // succeed is compared as the string "1", so any other value, including null,
                    // leads to the no-data view.
                    if ("1".equals(myMessageEntity.getSucceed())) {
                        pageStateView.setVisibility(View.GONE);
                        // totalpage arrives as a string, and a null or empty value counts as the
                        // last page. Example: page 1 with totalpage "4" gives 1 < 4, so load-more
                        // stays enabled; page 4 sets no-more-data.
                        if (!TextUtils.isEmpty(myMessageEntity.getTotalpage()) && params.getPage() < Integer.parseInt(myMessageEntity.getTotalpage())) {
                            hasMore = true;
                            refreshLayout.setNoMoreData(false);
                        } else {
                            hasMore = false;
                            refreshLayout.setNoMoreData(true);
                        }

                        List<MyMessageEntity.ListBean> dataBeans = myMessageEntity.getList();
                        dataBeanList.addAll(dataBeans);
                        // The layout manager and adapter are created on the first successful
                        // response and reused for later pages and refreshes.
                        if (linearLayoutManager == null) {
                            linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                        }
                        if (adapter == null) {
                            adapter = new MyMessagePraiseAdapter(getContext(), dataBeanList, type);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.setData(dataBeanList);
                        }

                        // Only comment messages report read status to the host activity;
                        // getActivity returns null once the fragment is detached, and the call is
                        // skipped then.
                        if (type.equals(LoginConstants.TYPE_MESSAGE_COMMENT)) {
                            if ("1".equals(myMessageEntity.getReadstatus())) {
                                MyMessageActivity activity = (MyMessageActivity) getActivity();
                                if (activity != null) {
                                    activity.setRedPoint();
                                }
                            }
                        }
                    } else {
                        showNoData();
                    }
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again; page 1 is never lowered.
                if (params.getPage() > 1) {
                    params.setPage(params.getPage() - 1);
                }
                showNoData();
            }


            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after success and failure alike, stopping whichever animation, refresh or
                // load-more, started the request.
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
            params.setPage(params.getPage() + 1);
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
     * Shows the message-specific empty image and text in the page-state view.
     */
    private void showNoData() {
        pageStateView.noDataView(R.drawable.no_data_message, SelvezoResUtils.getString(R.string.no_data_message));
    }
}
