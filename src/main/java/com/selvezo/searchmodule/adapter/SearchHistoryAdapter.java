/*
 * Shows saved search strings in a RecyclerView, one row per entry with its text in a TextView. The
 * list is supplied through the constructor or setData, and the adapter keeps that same reference
 * and hands it back from getData. Row taps are reported only as positions to an optional listener,
 * which can use getData to find the entry.
 */
package com.selvezo.searchmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.searchmodule.R;
import com.selvezo.searchmodule.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {
    private Context context;
    private List<String> historyList;        //搜索历史

    /**
     * Returns the adapter's own list reference, not a copy, so changes made through it show only
     * after a notify call.
     */
    public List<String> getData() {
        return historyList;
    }

    /**
     * 设置搜索历史数据
     */
    public void setData(List<String> historyList) {
        // A null list is accepted, since getItemCount treats it as zero rows; notifyDataSetChanged
        // then rebinds every visible row.
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    public SearchHistoryAdapter(SearchActivity context, ArrayList<String> searchHistoryList) {
        this.context = context;
        this.historyList = searchHistoryList;
    }

    @NonNull
    @Override
    public SearchHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes are not turned into
        // layout params here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryAdapter.ViewHolder holder, int position) {
        holder.tvTitle.setText(historyList.get(position));
        // The lambda captures the position from this bind, so it reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(item->{
            if(onClickHistoryItemListener != null){
                onClickHistoryItemListener.clickHistoryItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return historyList==null ? 0 : historyList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.history_title);
        }
    }


    /**
     * 搜索历史点击事件
     */
    public interface OnClickHistoryItemListener {
        /**
         * Receives the adapter position of the tapped row, not the history string itself.
         */
        void clickHistoryItem(int position);
    }

    private OnClickHistoryItemListener onClickHistoryItemListener;

    public void setOnClickHistoryItemListener(OnClickHistoryItemListener onClickHistoryItemListener) {
        this.onClickHistoryItemListener = onClickHistoryItemListener;
    }
}
