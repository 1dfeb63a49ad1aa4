/*
 * Drives the collect button that is the first entry of the share dialog's operation list.
 * SelvezoCollectUtils does the check and toggle requests and calls back into onCollect or
 * onCancelCollect. Each callback rewrites that first ShareInfo in place and redraws only item 0 of
 * the adapter. The original icon and text are saved at construction so they can be restored when
 * the item is uncollected.
 */
package com.selvezo.tipsmodule.dialog.http;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.service.SelvezoCollectUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;

import java.util.List;

/**
 * <p>描述：分享弹窗中的收藏按钮（操作列表第一项）：查询、切换收藏状态，并把图标和文字改为已收藏/收藏</p>
 */
public class HttpCollect implements SelvezoCollectUtils.CollectListener {

    private SelvezoCollectUtils collectUtils;
    private ShareInfo collectInfo;
    private RecyclerView.Adapter adapter;
    private int collectIcon;
    private String collectTitle;

    public HttpCollect(Context context, AddCollectParams params, List<ShareInfo> operationList, RecyclerView.Adapter adapter) {
        // The operation list must hold at least one entry, and its first entry must be the collect
        // item. The adapter must show that item at position 0.
        this.collectInfo = operationList.get(0);
        this.adapter = adapter;
        // 未收藏时的图标和文字取弹窗设置好的样式
        this.collectIcon = collectInfo.getIconResource();
        this.collectTitle = collectInfo.getDialogTitle();
        // Passing this as the listener routes the results of checkStatus and addOrDelCollect to
        // the two callbacks below.
        this.collectUtils = new SelvezoCollectUtils(context, params, this);
    }

    /**
     * 查询收藏状态
     */
    public void checkStatus() {
        collectUtils.checkStatus();
    }

    /**
     * 添加/取消收藏
     */
    public void addOrDelCollect() {
        collectUtils.addOrDelCollect();
    }

    @Override
    public void onCollect() {
        collectInfo.setIconResource(R.drawable.icon_share_collected);
        collectInfo.setDialogTitle(SelvezoResUtils.getString(R.string.dialog_share_collected));
        // Only position 0 is rebound, so the rest of the grid is not redrawn.
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onCancelCollect() {
        // Puts back the icon and text saved in the constructor, which undoes onCollect.
        collectInfo.setIconResource(collectIcon);
        collectInfo.setDialogTitle(collectTitle);
        adapter.notifyItemChanged(0);
    }
}
