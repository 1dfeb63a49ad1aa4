/*
 * Base RecyclerView adapter holding a list of ReadDataPage items, with an optional autoTag and
 * pageID kept for subclasses. Each row gets a default item holder, which is bound by passing it
 * its page. The list is created lazily by getDataList, and every other member goes through that
 * method, so they never see a null list.
 */
package com.selvezo.stackcardmodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.base.SelvezoSelvezoBaseDefaultItem;
import com.selvezo.entity_module.cms.cardread.ReadDataPage;

import java.util.ArrayList;
import java.util.List;

public class SelvezoBaseStackAdapter extends RecyclerView.Adapter<SelvezoBaseViewHolder> {

    private List<ReadDataPage> dataList;
    protected Context context;
    protected String autoTag;
    protected String pageID;

    public SelvezoBaseStackAdapter(Context context) {
        this.context = context;
    }

    public SelvezoBaseStackAdapter(Context context, String autoTag) {
        this.context = context;
        this.autoTag = autoTag;
    }

    public SelvezoBaseStackAdapter(Context context, String autoTag, String pageID) {
        this.context = context;
        this.autoTag = autoTag;
        this.pageID = pageID;
    }

    /**
     * Appends to the list without any notify call.
     */
    public void addData(List<ReadDataPage> list) {
        getDataList().addAll(list);
    }

    public void addData(ReadDataPage entity) {
        List<ReadDataPage> list = new ArrayList<>();
        list.add(entity);
        addData(list);
    }

    /**
     * 向指定位置添加数据
     *
     * @param data data
     * @param index index
     */
    public void addData(ReadDataPage data, int index) {
        // List.add throws unless index is within 0..size; notifyItemInserted then lets
        // RecyclerView animate just that one insertion.
        getDataList().add(index, data);
        notifyItemInserted(index);
    }

    /**
     * 更新指定插入数据
     * @param position position
     * @param payload payload
     */
    public void updateData(int position, String payload) {
        // Only asks RecyclerView to rebind this position with the payload; the list itself is not
        // changed.
        notifyItemChanged(position, payload);
    }

    public void removeData(int position) {
        notifyItemRemoved(position);
    }

    public void clean() {
        getDataList().clear();
    }

    /**
     * 获取列表数据的 List
     */
    public List<ReadDataPage> getDataList() {
        if (dataList == null) dataList = new ArrayList<>();
        return dataList;
    }

    @Override
    public SelvezoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, so every row uses the default item.
        return new SelvezoSelvezoBaseDefaultItem(context, parent);
    }

    @Override
    public void onBindViewHolder(SelvezoBaseViewHolder holder, int position) {
        // Both setData overloads of the holder are called, and the second also receives the
        // position.
        holder.setData(getDataList().get(position));
        holder.setData(getDataList().get(position),position);
    }

    @Override
    public int getItemCount() {
        return getDataList().size();
    }
}
