/*
 * Shows a list of point rules in a RecyclerView, one row per rule with only the rule's content
 * text. setData replaces the list and redraws every row. A null list gives zero rows.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.entity_module.cms.getjifen.JifenJsonEntity;
import com.selvezo.mymodule.R;

import java.util.List;

public class JifenAdapter extends RecyclerView.Adapter<JifenAdapter.MyViewHolder> {
    private Context mContext;
    private List<JifenJsonEntity.JifenRule> data;
    private int type;
    public JifenAdapter(Context mContext, List<JifenJsonEntity.JifenRule> data) {
        this.mContext = mContext;
        this.data = data;

    }

    public void setData(List<JifenJsonEntity.JifenRule> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_jifen, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The rule's content is the only thing bound; the row holds nothing else to set.
        JifenJsonEntity.JifenRule listBean = data.get(position);

        holder
                .mingxi
                .setText(listBean.getContent());


    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    /**
     * Only the content TextView is looked up from the item layout; the other fields are never
     * assigned here.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView bonus;
        private TextView time;
        private TextView mingxi;
        public MyViewHolder(@NonNull View view) {
            super(view);
            mingxi = view.findViewById(R.id.tv_item_bonus_mingxi);

        }
    }
}
