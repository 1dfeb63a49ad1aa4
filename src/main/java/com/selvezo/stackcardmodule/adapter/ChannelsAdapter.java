/*
 * Shows a row of channel tabs from a list of Subnav entries and tracks one selected index. The
 * selected row gets a red background with a white title and arrow, and every other row gets a
 * white background with black text and arrow. Selection changes through select() or a row tap;
 * both rebind all rows and report to the optional listener.
 */
package com.selvezo.stackcardmodule.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.view.SelvezoView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.nav.Subnav;
import com.selvezo.stackcardmodule.R;
import com.selvezo.stackcardmodule.listener.OnStackCardChannelEventListener;

import java.util.ArrayList;
import java.util.List;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder> {

    /**
     * The adapter owns this list: setData replaces its contents in place, and getDataList hands
     * out this same live list.
     */
    private List<Subnav> list = new ArrayList<>();
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    private int cur = 0;//记录当前点击的

    private OnStackCardChannelEventListener mOnChannelEventLisenter;

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    /**
     * Clears and then copies, so later changes to the caller's list are not seen here. No change
     * notification is sent from this method.
     */
    public void setData(List<Subnav> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    /**
     * The listener gets cur and position as the same value here. list.get throws if position is
     * outside the list, which includes any call on an empty list.
     */
    public void select(int position) {
        cur = position;
        notifyDataSetChanged();
        if (mOnChannelEventLisenter != null) {
            mOnChannelEventLisenter.onChannelClick(cur, position, list.get(cur));
        }
    }

    public void setOnFlyCardChannelEventListener(OnStackCardChannelEventListener listener) {
        mOnChannelEventLisenter = listener;
    }

    public OnStackCardChannelEventListener getOnFlyCardChannelEventListener() {
        return mOnChannelEventLisenter;
    }

    public List<Subnav> getDataList() {
        return list;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        Subnav date = list.get(position);
        holder.titleView.setText(date.getTitle());
        //判断是否点中了
        if (position == cur) {
            holder.itemView.setBackgroundResource(R.drawable.bg_channel_red);
            holder.titleView.setTextColor(Color.WHITE);
            holder.arrawView.setBackground(SelvezoResUtils.getDrawable(R.drawable.icon_channel_arraw_white));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_channel_white);
            holder.titleView.setTextColor(Color.BLACK);
            holder.arrawView.setBackground(SelvezoResUtils.getDrawable(R.drawable.icon_channel_arraw_black));
        }

        // The listener sees the previous selection before cur moves: with cur 0 and row 2 tapped
        // it gets onChannelClick(0, 2, item 2), and then cur becomes 2, so the scheduled rebind
        // paints row 2 as selected.
        holder.itemView.setOnClickListener(v -> {
            notifyDataSetChanged();
            if (mOnChannelEventLisenter != null) {
                mOnChannelEventLisenter.onChannelClick(cur, position, date);
            }
            cur = position;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        SelvezoTextView titleView;
        SelvezoView arrawView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            arrawView = itemView.findViewById(R.id.arraw);
        }
    }
}
