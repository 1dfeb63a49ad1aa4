/*
 * Fallback holder for card types with no dedicated style. It inflates the default layout and
 * ignores its data. Because the type argument is Object, any item binds without a cast error.
 */
package com.selvezo.basemodule.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.R;

/**
 * <p>描述：默认卡片，没有对应样式时占位，不显示内容</p>
 */
public class SelvezoSelvezoBaseDefaultItem extends SelvezoBaseViewHolder<Object> {

    public SelvezoSelvezoBaseDefaultItem(Context context, ViewGroup parent) {
        super(context, parent, R.layout.selvezo_base_default_item);
    }

    @Override
    public void findView(View view) {
    }

    @Override
    public void setData(Object data) {
    }
}
