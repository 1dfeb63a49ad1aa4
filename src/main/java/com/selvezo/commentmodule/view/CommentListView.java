/*
 * Displays a card's comments in a pull-to-refresh list that loads them page by page. setData binds
 * a card, resets the request to page 1 and loads. Pull-down goes through toRefresh, which also
 * restarts from page 1, and pull-up goes through onLoadMore, which advances the page while hasMore
 * is set. All three paths end in getData, which sends the shared CommentListParams to
 * SelvezoCommentListService. On success it appends the page to dataBeanList, the list the adapter
 * displays, and updates the no-more-data state. Nothing is requested until setData has supplied a
 * card.
 */
package com.selvezo.commentmodule.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshHeader;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.commentmodule.adapter.CommentDialogAdapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.commentlist.CommentListEntity;
import com.selvezo.entity_module.hd.commentlist.params.CommentListParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlist.service.SelvezoCommentListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表视图
 *
 */
public class CommentListView extends RelativeLayout implements OnRefreshLoadMoreListener {
    /**
     * 展示评论列表的rv
     */
    private RecyclerView recyclerView;
    /**
     * 评论列表适配器
     */
    private CommentDialogAdapter adapter;
    /**
     * 加载显示视图
     */
    private PageStateView pageStateView;
    /**
     * 评论所属的卡片数据
     */
    private Card card;
    /**
     * Kept for inflation, the layout manager and the adapter.
     */
    private Context context;

    /**
     * Accumulates every loaded page. The adapter is given this same list, and only toRefresh
     * and setData clear it.
     */
    private List<CommentListEntity.ListBean> dataBeanList = new ArrayList<>();
    /**
     * 列表布局管理器（垂直）
     */
    private LinearLayoutManager layoutManager;
    /**
     * 请求评论列表参数
     */
    private CommentListParams params;
    /**
     * 是否还有更多数据
     */
    private boolean hasMore;
    /**
     * 结束刷新的延迟时间
     */
    private int mFinishRefreshDelayed;
    /**
     * Provides both pull-down refresh and pull-up load-more, with this view as the listener.
     */
    private SelvezoRefreshLayout refreshLayout;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist before setData is called.
     */
    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflating with this as root attaches the layout to this view, so the views below are
        // found inside it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.comment_list_view, this);
        refreshLayout = inflate.findViewById(R.id.rl_comment);
        SelvezoRefreshHeader refreshHeader = inflate.findViewById(R.id.rh_comment);
        recyclerView = inflate.findViewById(R.id.rv_comment);
        pageStateView = inflate.findViewById(R.id.psv_comment);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    public void setData(Card card) {
        this.context = context;
        this.card = card;
        initParams();
        // Old comments are dropped before the request, so the new card's first page starts from an
        // empty list.
        dataBeanList.clear();
        if (adapter != null) {
            // The old adapter is detached and discarded because it was created with the previous
            // card's id, and the next successful load creates a new one.
            recyclerView.setAdapter(null);
            adapter = null;
        }
        getData();
    }

    /**
     * 初始化请求参数
     */
    private void initParams() {
        // Without a card the params are left as they were, and getData returns early in the same
        // case, so no request goes out.
        if (card == null) {
            return;
        }
        // Parameters are created only once with page size 10 and descending order. Every call
        // sets vid from the current card and resets the page to 1.
        if (params == null) {
            params = new CommentListParams();
            params.setPage_size(10);
            params.setOrder("desc");
        }
        params.setVid(card.getId());
        params.setPage(1);
    }

    /**
     * 获取评论列表
     */
    private void getData() {
        if (card == null) {
            return;
        }
        // The uid is set for logged-in users and cleared otherwise.
        if (SelvezoUserInfo.isLogin()) {
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        } else {
            params.setUid(null);
        }

        new SelvezoCommentListService().execute(params, new SelvezoHDSimpleCallback<CommentListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The full-page loading view shows only for the first page, while later pages rely
                // on the refresh layout's own footer.
                if (params.getPage() == 1) {
                    pageStateView.setVisibility(VISIBLE);
                    pageStateView.LoadingView();
                }
            }

            @Override
            public void onSuccess(CommentListEntity commentListEntity) {
                super.onSuccess(commentListEntity);
                // An empty or missing result shows the no-data view on any page, including a
                // load-more past page 1.
                if (commentListEntity == null || commentListEntity.getList() == null || commentListEntity.getList().size() == 0) {
                    showNoData();
                    return;
                }
                // Only a succeed value of "1" counts as success, and any other value shows the
                // no-data view.
                if ("1".equals(commentListEntity.getSucceed())) {
                    pageStateView.setVisibility(GONE);
                    if (!TextUtils.isEmpty(commentListEntity.getTotalpage())) {
                        // Example: with totalpage "3", page 1 or 2 leaves more to load, while page
                        // 3 sets hasMore false and tells the layout no more data remains.
                        if (params.getPage() < Integer.parseInt(commentListEntity.getTotalpage())) {
                            hasMore = true;
                            refreshLayout.setNoMoreData(false);
                        } else {
                            hasMore = false;
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        // Without a total page count the layout is marked as having no more data,
                        // and hasMore is left unchanged.
                        refreshLayout.setNoMoreData(true);
                    }
                    List<CommentListEntity.ListBean> list = commentListEntity.getList();
                    // Pages are appended in order, so after page 2 the list holds pages 1 and 2.
                    dataBeanList.addAll(list);
                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                    }
                    // The adapter is created with the card id after setData. Later loads hand it
                    // the same accumulated list.
                    if (adapter == null) {
                        adapter = new CommentDialogAdapter(context, dataBeanList, card.getId());
                        recyclerView.setAdapter(adapter);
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
                // A failed load-more steps the page back, so the next pull-up asks again for the
                // same page: a failure on page 3 returns it to 2, and the retry requests 3.
                if (params.getPage() > 1) {
                    params.setPage(params.getPage() - 1);
                }
                showNoData();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both are finished whichever action started the request, and the refresh delay
                // comes from mFinishRefreshDelayed.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 滚动到顶部并重新加载
     */
    public void toRefresh() {
        // Scrolling needs the layoutManager that the first successful load creates.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        // Sets the header's maximum drag rate and a zero finish delay before reloading.
        refreshLayout.setHeaderMaxDragRate(2.0f);
        mFinishRefreshDelayed = 0;
        initParams();
        // The page is reset before the list is cleared, and the existing adapter stays attached
        // and is given the refilled list when page 1 arrives.
        dataBeanList.clear();
        getData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: on page 2 with hasMore set, page 3 is requested. With hasMore unset no request
        // is made, so load-more is finished here because onComplete will not run.
        if (hasMore) {
            int page = params.getPage();
            params.setPage(page + 1);
            getData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-down uses the same path as an explicit refresh.
        toRefresh();
    }

    /**
     * 展示无数据
     */
    private void showNoData() {
        // Shows the comment-specific empty image and text in the page-state view.
        pageStateView.noDataView(R.drawable.no_data_comment, SelvezoResUtils.getString(R.string.no_data_comment));
    }
}
