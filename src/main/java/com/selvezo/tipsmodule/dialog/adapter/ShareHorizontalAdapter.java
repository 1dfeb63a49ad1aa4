/*
 * Lays out share targets as items with an icon and a title from item_share_horizontal, leaving
 * spacing to that layout instead of computing margins. Each bind sets the icon resource and title
 * from a ShareInfo. Tapping the icon reports the item's position and share type to the listener
 * from setItemClickListener, if one is set. setData swaps the list and redraws every item.
 */
package com.selvezo.tipsmodule.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.dialog.impl.ShareItemClickListener;

import java.util.List;

/**
 * Description:分享弹框适配器
 */
public class ShareHorizontalAdapter extends RecyclerView.Adapter {
    private List<ShareInfo> data;

    private Context mContext;
    /**
     * May stay null, in which case taps are ignored.
     */
    private ShareItemClickListener itemClickListener;

    public ShareHorizontalAdapter(Context context, List<ShareInfo> list) {
        this.mContext = context;
        this.data = list;
    }

    public void setData(List<ShareInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ShareItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_share_horizontal, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        ShareInfo bean = data.get(position);

        viewHolder.icon.setImageResource(bean.getIconResource());
        viewHolder.title.setText(bean.getDialogTitle());
        // Only the icon handles taps; the title has no listener.
        viewHolder.icon.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Passes the position from this bind together with the bean's type.
                itemClickListener.onItemClick(position, bean.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_share_hor_dialog_icon);
            title = itemView.findViewById(R.id.tv_share_hor_dialog_title);
        }
    }
}
