/*
 * Lays out share targets as items with an icon and a title, spacing the icons so that three icons
 * of width dp_55 and four equal gaps fill the screen width. The gap is computed once in the
 * constructor and set as each icon's start margin on every bind. Tapping the icon, not the title,
 * reports the item's position and share type to the listener set via setItemClickListener. setData
 * swaps the list and redraws every item.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.dialog.impl.ShareItemClickListener;

import java.util.List;

/**
 * Description:分享弹框适配器
 */
public class ShareAdapter extends RecyclerView.Adapter {
    private List<ShareInfo> data;
    /**
     * Start margin in pixels given to every icon; calculateDivider sets it.
     */
    private int itemMarginStart;
    private Context mContext;
    private ShareItemClickListener itemClickListener;

    public ShareAdapter(Context context, List<ShareInfo> list) {
        this.mContext = context;
        this.data = list;
        calculateDivider();
    }

    private void calculateDivider(){
        int screenWidth = SelvezoScreenUtils.getWidth();
        // Width taken by three icons, read from the dp_55 dimension in pixels.
        float itemWidth = 3 * SelvezoResUtils.getDimension(R.dimen.dp_55);
        // The leftover width is split into four gaps; e.g. a 1080 px screen with dp_55 at 165 px
        // leaves 1080 - 495 = 585, and 585 / 4 = 146.25 is cut to 146.
        this.itemMarginStart = (int) ((screenWidth - itemWidth)/4);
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
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_share, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        ShareInfo bean = data.get(position);

        // The cast needs the icon's parent in item_share to be a ConstraintLayout; setting the
        // margin on every bind gives recycled views the same spacing.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.icon.getLayoutParams();
        params.setMarginStart(itemMarginStart);
        viewHolder.icon.setLayoutParams(params);
        viewHolder.icon.setImageResource(bean.getIconResource());
        viewHolder.title.setText(bean.getDialogTitle());
        // Only the icon handles taps; the title has no listener.
        viewHolder.icon.setOnClickListener(v -> {
            if (itemClickListener != null) {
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
            icon = itemView.findViewById(R.id.iv_share_dialog_icon);
            title = itemView.findViewById(R.id.tv_share_dialog_title);
        }
    }
}
