/*
 * Shows a list of gifts in a RecyclerView, each with its image, name and point cost, and tracks
 * one selected item. Tapping a row stores its position in selectNumber and rebinds every row, so
 * the highlight background moves to that row alone. Callers read the current choice through
 * getSelectNumber.
 */
package com.selvezo.videolivedetailsmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.entity_module.hd.push.GiftEntity;
import com.selvezo.videolivedetailsmodule.R;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
    private Context context;
    private List<GiftEntity.GiftData> list;
    /**
     * Position of the highlighted gift. It starts at 0, so the first row is highlighted before any
     * tap. On an empty list it points to no row.
     */
    private int selectNumber = 0;
    public GiftAdapter(Context context, List<GiftEntity.GiftData> list) {
        this.context = context;
        this.list = list;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GiftEntity.GiftData mData = list.get(position);
        if (mData != null) {
            SelvezoImageLoader.builder(context).load(mData.getLive_img()).into(holder.giftImg);
            holder.giftName.setText(mData.getName());
            holder.giftIntegral.setText(mData.getIntegral() + "积分");

            // Only the row whose position equals selectNumber shows the gift_bg view. Setting GONE
            // on every other row also clears a highlight left over on a recycled holder.
            if (selectNumber == position) {
                holder.itemBg.setVisibility(View.VISIBLE);
            } else {
                holder.itemBg.setVisibility(View.GONE);
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole list is rebound because the previously selected row must run the
                    // visibility check again to hide its highlight.
                    selectNumber = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, since the constructor keeps the reference rather than
        // a copy. Changes to that list only show after the caller notifies the adapter.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView giftImg;
        TextView giftName;
        TextView giftIntegral;
        ImageView itemBg;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            giftImg = itemView.findViewById(R.id.gift_img);
            giftName = itemView.findViewById(R.id.gift_name);
            giftIntegral = itemView.findViewById(R.id.gift_integral);
            itemBg = itemView.findViewById(R.id.gift_bg);
        }
    }
}
