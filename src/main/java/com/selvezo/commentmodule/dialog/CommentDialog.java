/*
 * Shows a bottom-sheet list of comments for one Card, paged with pull-to-refresh and load-more,
 * and opens CommentInputDialog to write a new comment. The constructor inflates the layout, wires
 * the refresh listener, builds the request params and fires the first page request. Every request
 * goes through getData, whose callback appends the page to dataBeanList, sets hasMore from the
 * server's total page count and closes the header and footer in onComplete. A refresh resets the
 * params to page 1 and clears the list. Load-more advances the page, and onError steps it back.
 */
package com.selvezo.commentmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.commentmodule.adapter.CommentDialogAdapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.addcomment.params.AddCommentParams;
import com.selvezo.entity_module.hd.commentlist.CommentListEntity;
import com.selvezo.entity_module.hd.commentlist.params.CommentListParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlist.service.SelvezoCommentListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own OnRefreshLoadMoreListener, so the refresh layout calls onRefresh and
 * onLoadMore here directly.
 */
public class CommentDialog extends Dialog implements OnRefreshLoadMoreListener {
    private Context mContext;
    /**
     * When card is null, initParams, getData and the add-comment click all return early, and the
     * list stays empty.
     */
    private Card card;
    private String pageId;
    private String style_2;
    private SelvezoRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    // 加载中/空数据页面
    private PageStateView pageStateView;
    /**
     * Created once in initParams and reused for every request; only page and uid change between
     * requests.
     */
    private CommentListParams params;
    // 是否有更多数据
    private boolean hasMore;
    private CommentDialogAdapter adapter;
    /**
     * Delay passed to finishRefresh in onComplete; toRefresh resets it to 0 and nothing else in
     * this class sets it.
     */
    private int mFinishRefreshDelayed;

    // 数组用于保存所有的评论数据实体
    private List<CommentListEntity.ListBean> dataBeanList = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    /**
     * height becomes the window height in WindowManager layout params, in pixels.
     */
    public CommentDialog(Context context, Card card, int height, String pageId, String style_2) {
        super(context, R.style.BottomDialog);
        this.mContext = context;
        this.card = card;
        this.pageId = pageId;
        this.style_2 = style_2;
        init(height);
    }

    private void init(int height) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null);


        recyclerView = view.findViewById(R.id.rv_dialog_comment);
        TextView mAddCommentBtn = view.findViewById(R.id.tv_dialog_comment_bottom);
        refreshLayout = view.findViewById(R.id.card_refresh_layout_dialog_comment);
        ImageView mUserIcon = view.findViewById(R.id.iv_dialog_comment_bottom_icon);
        pageStateView = view.findViewById(R.id.psv_dialog_comment);


        // Builds the add-comment params from the card on each click; pageId and style_2 are copied
        // only when non-empty.
        mAddCommentBtn.setOnClickListener(view1 -> {

            if (card == null) {
                return;
            }

            AddCommentParams params = new AddCommentParams();
            params.setTitle(card.getTitle());
            params.setVid(card.getId());
            params.setTag(card.getTag());

            if (!TextUtils.isEmpty(pageId)) {
                params.setPageid(pageId);
            }
            if (!TextUtils.isEmpty(style_2)) {
                params.setStyle(style_2);
            }

            // 数据收集
            params.setJson(DataCollectionUtils.getDataCollectionParam("interact_operation", "2", params.getTitle(), params.getVid(), params.getVid(), params.getTag(), 0L).toJson());

            // Sending, login and the result toast are handled inside CommentInputDialog; this
            // dialog does not reload its list here.
            new CommentInputDialog(mContext, params).show();
        });


        // The avatar is loaded only for a logged-in user; otherwise the image view keeps what the
        // layout gives it.
        if (SelvezoUserInfo.isLogin()) {
            SelvezoImageLoader.builderCircle(mContext)
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(SelvezoUserInfo.getUserInfo().getUserlogo()).into(mUserIcon);
        }

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //初始化请求参数
        initParams();

        // The views used by the callbacks were found above, so the request can start before
        // setContentView and before show.
        getData();

        Window dialogWindow = getWindow();

        if (null != dialogWindow) {
            //这里，在弹出的时候,把默认的padding设置为 0，这样背景就填充满了全屏。
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setGravity(Gravity.BOTTOM);//底部
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;   // 宽
            // Width fills the screen and height is the caller's value, anchored to the bottom by
            // the gravity set above.
            lp.height = height;

            dialogWindow.setAttributes(lp);
        }

        setContentView(view);
    }

    /**
     * Called by onRefresh. Scrolls to the top, resets to page 1 and clears the old items before
     * requesting, so the new first page is not appended after stale rows.
     */
    public void toRefresh() {

        // With a null card nothing can be loaded, so the header is closed at once.
        if (card == null) {
            refreshLayout.finishRefresh();
            return;
        }

        // layoutManager is only created once a first non-empty page arrives; until then there is
        // nothing to scroll.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0);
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
     * Params are built once with 10 items per page, newest first, for the card's id; every call
     * then resets page to 1.
     */
    private void initParams() {
        if (card == null) {
            return;
        }

        if (params == null) {
            params = new CommentListParams();
            params.setPage_size(10);// 默认一页拿10条数据
            params.setOrder("desc");// 默认按最新发布顺序排序
            params.setVid(card.getId());
        }
        params.setPage(1);
    }

    // 获取数据
    private void getData() {

        // params is non-null here because initParams ran with the same non-null card first.
        if (card == null) {
            return;
        }

        if (SelvezoUserInfo.isLogin()) {
            // uid is set per request, so a login or logout between pages is included.
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        } else {
            params.setUid(null);
        }

        SelvezoCommentListService service = new SelvezoCommentListService();
        service.execute(params, new SelvezoHDSimpleCallback<CommentListEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading overlay is shown only for page 1, so load-more keeps the list
                // visible.
                if (params.getPage() == 1) {//如果是第一页
                    pageStateView.setVisibility(View.VISIBLE);// 显示加载页面
                    pageStateView.LoadingView();
                }
            }

            @Override
            public void onSuccess(CommentListEntity entity) {
                super.onSuccess(entity);

                // An empty or missing list on any page goes to the no-data view and returns before
                // hasMore and the footer state are touched.
                if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
                    showNoData();
                    return;
                }

                // Only a succeed value of "1" is treated as success; anything else shows the
                // no-data view.
                if ("1".equals(entity.getSucceed())) {

                    pageStateView.setVisibility(View.GONE);//显示有数据的页面

                    if (!TextUtils.isEmpty(entity.getTotalpage())) {
                        // 判断是否还有更多数据，没有则屏幕显示全部加载完成
                        if (params.getPage() < Integer.parseInt(entity.getTotalpage())) {
                            hasMore = true;
                            // 设置可以上拉加载更多
                            refreshLayout.setNoMoreData(false);
                        } else {
                            hasMore = false;
                            // 设置没有更多数据
                            refreshLayout.setNoMoreData(true);
                        }
                    } else {
                        // With no totalpage the footer is set to no more data, while hasMore keeps
                        // its previous value.
                        refreshLayout.setNoMoreData(true);
                    }

                    // 追加本页数据
                    List<CommentListEntity.ListBean> list = entity.getList();
                    // Pages are appended in request order; only toRefresh clears the list.
                    dataBeanList.addAll(list);

                    // The layout manager is set lazily on the first non-empty page, which is why
                    // toRefresh checks it for null.
                    if (layoutManager == null) {
                        layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(layoutManager);
                    }

                    if (adapter == null) {
                        // The first page builds the adapter over dataBeanList; later pages hand
                        // the same list to setData.
                        adapter = new CommentDialogAdapter(mContext, dataBeanList, card.getId());
                        recyclerView.setAdapter(adapter);
                    } else {

                        adapter.setData(dataBeanList);
                    }
                } else {

                    showNoData();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // A failed load-more rolls the page back, so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (params.getPage() > 1) {
                    params.setPage(params.getPage() - 1);
                }
                showNoData();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs after success or error, closing both header and footer whichever one
                // started the request.
                refreshLayout.finishRefresh(mFinishRefreshDelayed);
                refreshLayout.finishLoadMore();
            }
        });

    }

    // 加载更多数据
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page only when the last response reported more pages.
        if (hasMore) {
            int page = params.getPage() + 1;
            params.setPage(page);
            getData();
        } else {
            // The parameter shadows the field; both point at the layout that called this listener.
            refreshLayout.finishLoadMore();
        }

    }

    // 刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down refresh follows the same path as an external call to toRefresh.
        toRefresh();
    }


    /**
     * 显示空数据
     */
    private void showNoData() {
        // Switches pageStateView to its empty state; the string resource comes from another
        // module's R class.
        pageStateView.noDataView(R.drawable.no_data_comment,
                SelvezoResUtils.getString(com.selvezo.mymodule.R.string.no_data_comment));
    }
}
