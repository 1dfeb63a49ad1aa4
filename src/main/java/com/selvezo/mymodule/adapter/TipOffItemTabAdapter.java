/*
 * RecyclerView adapter that shows each string of a list as one tab label. It inflates
 * item_tip_off_tab for each row and writes the string into that row's text view.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.mymodule.R;

import java.util.List;

/**
 * <p>描述：爆料条目的分类标签</p>
 */
public class TipOffItemTabAdapter extends RecyclerView.Adapter<TipOffItemTabAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;

    /**
     * Replaces the list reference and rebinds every row; passing null leaves zero rows.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public TipOffItemTabAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tip_off_tab, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position is always below getItemCount, so a non-null list is indexed in range.
        holder.tab.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tab;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs once per holder, and each rebind reuses the stored view.
            tab = itemView.findViewById(R.id.tv_item_tip_off_tab);
        }
    }
}
