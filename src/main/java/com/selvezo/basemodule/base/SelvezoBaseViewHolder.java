/*
 * Base holder that builds its item view, either inflated from a layout id or passed in, then calls
 * findView once from its constructor. Binding comes later through setData.
 */
package com.selvezo.basemodule.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>描述：卡片 ViewHolder 基类。构造时加载布局（或用传入的 itemView）并调用 findView(itemView)，绑定时由适配器调用 setData</p>
 */
public abstract class SelvezoBaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;

    public SelvezoBaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
        // Runs inside the superclass constructor, before subclass field initializers. A subclass
        // field with an initializer, even = null, overwrites whatever findView stored in it.
        findView(itemView);
    }

    public SelvezoBaseViewHolder(View itemView) {
        super(itemView);
        // Takes the context from the given view.
        mContext = itemView.getContext();
        findView(itemView);
    }

    /**
     * 查找控件，构造时调用一次
     */
    public abstract void findView(View view);

    /**
     * 绑定数据
     */
    public abstract void setData(T data);

    /**
     * 带位置的绑定，适配器在 setData(data) 之后调用；需要位置的卡片重写
     */
    public void setData(T data, int position) {
    }
}
