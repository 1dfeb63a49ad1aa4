/*
 * Base RecyclerView adapter over a lazily created list of typed items. The item's own view type is
 * reported to subclasses' onCreateViewHolder, and binding hands each item to the holder. The add
 * and clean methods change the list without notifying, so callers must call notify themselves.
 */
package com.selvezo.basemodule.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.service_cms_module.base.SelvezoBaseViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：卡片列表适配器基类。数据为卡片组或卡片（SelvezoBaseViewType），getViewType() 即卡片样式，
 * 子类按样式创建 SelvezoBaseViewHolder</p>
 */
public abstract class SelvezoBaseAdapter extends RecyclerView.Adapter<SelvezoBaseViewHolder> {

    private List<SelvezoBaseViewType> dataList;
    protected Context context;
    protected String autoTag;
    protected String pageID;

    public SelvezoBaseAdapter(Context context) {
        this.context = context;
    }

    public SelvezoBaseAdapter(Context context, String autoTag) {
        this.context = context;
        this.autoTag = autoTag;
    }

    public SelvezoBaseAdapter(Context context, String autoTag, String pageID) {
        this.context = context;
        this.autoTag = autoTag;
        this.pageID = pageID;
    }

    /**
     * 追加数据，不刷新，由调用方 notify
     */
    public void addData(List<? extends SelvezoBaseViewType> list) {
        // A null list makes addAll throw.
        getDataList().addAll(list);
    }

    public void addData(SelvezoBaseViewType entity) {
        getDataList().add(entity);
    }

    public void clean() {
        getDataList().clear();
    }

    public List<SelvezoBaseViewType> getDataList() {
        // Created on first use, so every method works before any data arrives and the count starts
        // at 0.
        if (dataList == null) dataList = new ArrayList<>();
        return dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Subclasses receive this card style as viewType in onCreateViewHolder.
        return getDataList().get(position).getViewType();
    }

    /**
     * The holder is used raw, so items reach setData unchecked. A holder whose type argument does
     * not fit the item fails with ClassCastException at bind time.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull SelvezoBaseViewHolder holder, int position) {
        // Both overloads run on each bind, the plain one first. The positional one does nothing
        // unless the holder overrides it.
        holder.setData(getDataList().get(position));
        holder.setData(getDataList().get(position), position);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }
}
