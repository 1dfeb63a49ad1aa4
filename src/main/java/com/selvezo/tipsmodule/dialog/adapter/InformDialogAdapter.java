/*
 * Shows report reasons as a multi-select list in which each InformBean's own check flag sets its
 * colour: color_C1463D when checked and color_000000 when not. Tapping a row flips that flag on
 * the bean itself, redraws only that row and passes the title and new state to the listener. The
 * set of checked reasons therefore lives in the beans of the list that was passed in.
 */
package com.selvezo.tipsmodule.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.bean.InformBean;

import java.util.List;

/**
 * Description:检举弹框适配器
 */
public class InformDialogAdapter extends RecyclerView.Adapter<InformDialogAdapter.MyViewHolder> {
    /**
     * Kept by reference, so toggles write into the caller's beans and the caller can read the
     * checked state from them.
     */
    private List<InformBean> data;

    private Context mContext;
    private OnItemClickListener itemClickListener;

    public InformDialogAdapter(Context mContext, List<InformBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(List<InformBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_inform_dialog, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        InformBean bean = data.get(position);
        // Colour follows the bean's flag on every bind, so a recycled row shows the right state.
        if (bean.isCheck()) {
            holder.tv.setTextColor(SelvezoResUtils.getColor(R.color.color_C1463D));
        } else {
            holder.tv.setTextColor(SelvezoResUtils.getColor(R.color.color_000000));
        }
        holder.tv.setText(bean.getTitle());
        holder.parent.setOnClickListener(v -> {
            // The flag is flipped before the redraw and the callback, so both see the new state;
            // e.g. an unchecked row becomes checked and the listener receives true.
            bean.setCheck(!bean.isCheck());
            // Rebinds only this row, which reapplies the colour from the updated flag.
            notifyItemChanged(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean.getTitle(), bean.isCheck());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout parent;
        private TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_item_inform_dialog);
            parent = itemView.findViewById(R.id.cl_item_inform);
        }
    }

    /**
     * Receives the tapped row's title and its state after the toggle.
     */
    public interface OnItemClickListener {
        void onItemClick(String title, boolean isSelect);
    }

}
