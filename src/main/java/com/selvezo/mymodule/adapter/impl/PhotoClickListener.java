/*
 * Callbacks for deleting an image at a position or adding one.
 */
package com.selvezo.mymodule.adapter.impl;

public interface PhotoClickListener {
    /**
     * 删除图片的点击事件
     */
    void onDeleteClick(int position);

    /**
     * 添加图片的点击事件
     */
    void onAddClick();
}
