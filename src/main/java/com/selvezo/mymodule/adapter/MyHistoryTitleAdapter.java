/*
 * Shows watch-history groups as a vertical list in which each row holds a group's date heading
 * over a nested vertical list of that group's cards, drawn by MyHistoryDataAdapter. setData swaps
 * the outer list and redraws every row. Each holder keeps its own inner layout manager and
 * adapter. Both are made on the holder's first bind, and later binds only hand the new card list
 * to the existing inner adapter.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.entity_module.cms.history.HistoryEntity;
import com.selvezo.mymodule.R;

import java.util.List;

/**
 * 观看历史
 */
public class MyHistoryTitleAdapter extends RecyclerView.Adapter<MyHistoryTitleAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * One group per row; null is allowed and gives zero rows.
     */
    private List<HistoryEntity.CardgroupsBean> data;

    public void setData(List<HistoryEntity.CardgroupsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public MyHistoryTitleAdapter(Context context, List<HistoryEntity.CardgroupsBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_history_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HistoryEntity.CardgroupsBean bean = data.get(position);
        // The head view is shown only at position 0. The GONE branch matters because holders are
        // recycled, so a holder first bound at position 0 would otherwise keep the view visible at
        // later positions.
        if (position == 0) {
            holder.hide_head.setVisibility(View.VISIBLE);
        } else {
            holder.hide_head.setVisibility(View.GONE);
        }
        holder.title.setText(bean.getDate());

        if (holder.layoutManager == null) {
            holder.layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(holder.layoutManager);
        }
        // Reusing the inner adapter keeps one nested adapter per holder instead of building a new
        // one on every bind.
        if (holder.adapter == null) {
            holder.adapter = new MyHistoryDataAdapter(mContext, bean.getCards());
            holder.recyclerView.setAdapter(holder.adapter);
        } else {
            holder.adapter.setData(bean.getCards());
        }

    }

    @Override
    public int getItemCount() {
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View hide_head;
        private TextView title;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private MyHistoryDataAdapter adapter;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_history_title);
            recyclerView = itemView.findViewById(R.id.rv_item_history);
            hide_head = itemView.findViewById(R.id.item_history_title_line_head);
        }
    }
}
