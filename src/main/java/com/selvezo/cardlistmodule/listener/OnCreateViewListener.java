package com.selvezo.cardlistmodule.listener;

import android.view.View;

/**
 * Hands over a newly created view so the caller can display it.
 */
public interface OnCreateViewListener {
    /**
     * 渲染新的View
     * @param view 新的内容
     */
    void onCreateView(View view);
}
