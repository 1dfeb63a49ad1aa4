/*
 * Shows a ranked list of hot search words, each row with a 1-based rank, the word, and a tag label
 * whose background depends on the entry's icon type. It starts with no list, so it has no rows
 * until setSearchHotList supplies one and redraws everything. Each holder keeps the tag's
 * background as inflated, so a recycled row can be restored when its new entry has no special
 * type. Row taps are passed as positions to an optional listener.
 */
package com.selvezo.searchmodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.entity_module.cms.search.HotWordEntity;
import com.selvezo.searchmodule.R;
import com.selvezo.searchmodule.activity.SearchActivity;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.ViewHolder> {
    private Context context;
    private List<HotWordEntity.Hotword> searchHotList;       //搜索热词列表

    public List<HotWordEntity.Hotword> getSearchHotList() {
        return searchHotList;
    }

    /**
     * 设置搜索热词数据
     */
    public void setSearchHotList(List<HotWordEntity.Hotword> searchHotList) {
        this.searchHotList = searchHotList;
        notifyDataSetChanged();
    }

    /**
     * No list is given here, so getItemCount returns zero until setSearchHotList is called.
     */
    public SearchHotAdapter(SearchActivity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SearchHotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, null);
        return new ViewHolder(view);
    }

    /**
     * The rank is the position plus one, so position 0 shows "1" and position 4 shows "5".
     */
    @Override
    public void onBindViewHolder(@NonNull SearchHotAdapter.ViewHolder holder, int position) {
        //设置热词数据
        holder.hotNum.setText(Integer.toString(position + 1));
        holder.hotTitle.setText(searchHotList.get(position).getHotword());
        // The icon type must be non-null. "1" picks red and "2" picks orange; any other value
        // keeps the layout's own background.
        holder.hotDian.setText(searchHotList.get(position).getIconName());
        //按标签类型设置背景
        if (searchHotList.get(position).getIconType().equals("1")) {
            holder.hotDian.setBackgroundResource(R.drawable.red_round_d03a28_2dp);
        } else if (searchHotList.get(position).getIconType().equals("2")) {
            holder.hotDian.setBackgroundResource(R.drawable.orange_round_fd8240_2dp);
        } else {
            // Holders are recycled, so a row that once got the red or orange drawable would keep
            // it when rebound to an entry of another type; restoring the captured drawable
            // prevents that.
            holder.hotDian.setBackground(holder.hotDianBackground);
        }
        // The captured position is the one from this bind; the listener must map it back through
        // getSearchHotList.
        holder.itemView.setOnClickListener(item->{
            if(onClickHotItemListener != null){
                onClickHotItemListener.clickHotItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchHotList==null ? 0 : searchHotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView hotNum;        //序号
        private final TextView hotTitle;      //热词名称
        private final TextView hotDian;       //标签
        /**
         * The tag's background as inflated from the layout, used as the fallback for icon types
         * other than "1" and "2".
         */
        private final Drawable hotDianBackground;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hotNum = itemView.findViewById(R.id.hot_num);
            hotTitle = itemView.findViewById(R.id.hot_title);
            hotDian = itemView.findViewById(R.id.hot_dian);
            // Read in the constructor, before any bind can replace the background.
            hotDianBackground = hotDian.getBackground();
        }
    }

    /**
     * 搜索热词点击事件
     */
    public interface OnClickHotItemListener {
        void clickHotItem(int position);
    }

    private OnClickHotItemListener onClickHotItemListener;

    public void setOnClickHotItemListener(OnClickHotItemListener onClickHotItemListener) {
        this.onClickHotItemListener = onClickHotItemListener;
    }
}
