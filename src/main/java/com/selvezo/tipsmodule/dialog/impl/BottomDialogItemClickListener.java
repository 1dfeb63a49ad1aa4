/*
 * A callback for a tap on a bottom dialog list item, giving its position and string data.
 */
package com.selvezo.tipsmodule.dialog.impl;

/**
 * <p>描述：底部弹窗列表项点击</p>
 */
public interface BottomDialogItemClickListener {

    void onItemClick(int position, String data);
}
