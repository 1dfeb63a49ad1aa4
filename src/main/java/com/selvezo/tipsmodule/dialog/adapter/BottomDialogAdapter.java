/*
 * Shows a list of plain strings as rows of a bottom dialog, drawing the row at the selected index
 * in the color_000000 colour and every other row in color_999999. The list and selected index come
 * from the constructor or from setData, which redraws every row. A tap on a row passes its index
 * and text to the listener set through setItemClickListener, if one is set.
 */
package com.selvezo.tipsmodule.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.impl.BottomDialogItemClickListener;

import java.util.List;

/**
 * Description:弹框适配器
 */
public class BottomDialogAdapter extends RecyclerView.Adapter {
    private List<String> data;
    /**
     * Index of the highlighted row; a value that matches no row, such as -1, leaves every row in
     * the unselected colour.
     */
    private int selectPosition;
    private Context mContext;
    /**
     * May stay null, in which case taps do nothing.
     */
    private BottomDialogItemClickListener itemClickListener;

    public BottomDialogAdapter(Context context, List<String> list, int selectPostion) {
        this.mContext = context;
        this.data = list;
        this.selectPosition = selectPostion;
    }

    public void setData(List<String> list, int position) {
        this.data = list;
        this.selectPosition = position;
        // The selected index can change along with the list, so every row is rebound instead of
        // only the changed ones.
        notifyDataSetChanged();
    }

    public void setItemClickListener(BottomDialogItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_bottom_dialog, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        viewHolder.tv.setText(this.data.get(position));
        // Colour is set on both branches because a recycled holder keeps the colour from its
        // previous row.
        if(position == selectPosition){//选中
            viewHolder.tv.setTextColor(SelvezoResUtils.getColor(R.color.color_000000));
        }else{//未选中
            viewHolder.tv.setTextColor(SelvezoResUtils.getColor(R.color.color_999999));
        }

        // The handler keeps the position of this bind and reads the string from the current list
        // when the row is tapped.
        viewHolder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows, so the adapter can be built before its data is ready.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_item_bottom_dialog);
        }
    }
}
