package com.selvezo.tipsmodule.dialog.impl;

/**
 * <p>描述：分享弹窗图标点击，shareType 为 ShareInfo 的 type（WX_FRIEND、COLLECT ...）</p>
 */
public interface ShareItemClickListener {

    void onItemClick(int position, String shareType);
}
