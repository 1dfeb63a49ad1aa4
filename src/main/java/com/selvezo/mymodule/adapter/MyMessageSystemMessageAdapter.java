/*
 * Adapter for system-message rows that inflates item_my_message_system_msg once for each string in
 * its list and keeps each row's icon and title views in MyViewHolder. A null list gives no rows,
 * and setData swaps the list and redraws every row.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.mymodule.R;

import java.util.List;

/**
 * 系统消息
 */
public class MyMessageSystemMessageAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> data;

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public MyMessageSystemMessageAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_message_system_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder. It is needed
        // because the adapter uses the raw RecyclerView.ViewHolder type.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // item_my_message_system_msg must contain these ids, since findViewById returns null
            // for a missing one.
            icon = itemView.findViewById(R.id.iv_share_dialog_icon);
            title = itemView.findViewById(R.id.tv_share_dialog_title);
        }
    }
}
