/*
 * Shows a list of point-change records in a RecyclerView, each row with a title, a signed amount,
 * an explanatory note and a day. The constructor parses a rule list once from a JSON string kept
 * in shared preferences. Binding then matches each record's name against those rules to fill the
 * note. The type passed to the constructor picks the sign and decides whether notes are looked up.
 * setData swaps the whole list and redraws every row.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.cms.getjifen.JifenJsonEntity;
import com.selvezo.entity_module.hd.bonuslist.BonusListEntity;
import com.selvezo.mymodule.R;

import java.util.List;

public class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.MyViewHolder> {
    private Context mContext;
    private List<BonusListEntity.ListBean> data;
    /**
     * Only 1 (amount prefixed "+", note looked up) and 2 (amount prefixed "-") are handled when
     * binding.
     */
    private int type;
    /**
     * Stays null when no rule JSON was stored, and then every note is left blank.
     */
    private JifenJsonEntity jifenJsonEntity;
    public BonusAdapter(Context mContext, List<BonusListEntity.ListBean> data,int type) {
        this.mContext = mContext;
        this.data = data;
        this.type=type;

        // An empty string is the default, so a missing key skips parsing instead of parsing
        // nothing.
        String s_json = (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.JIFEN_JSON, "");
        if (!TextUtils.isEmpty(s_json)){
            jifenJsonEntity=SelvezoJsonUtils.jsonToBean(s_json,JifenJsonEntity.class);
        }
    }

    public void setData(List<BonusListEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_bonus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BonusListEntity.ListBean listBean = data.get(position);
        holder.title.setText(listBean.getChangename());

        if (type==1) {
            holder
                    .bonus
                    .setText("+" + String.valueOf(listBean.getIntegral_change()));

            // Cleared first because holders are reused, so a row with no matching rule does not
            // keep another row's note.
            holder.mingxi.setText("");
            if (jifenJsonEntity!=null){
                List<JifenJsonEntity.JifenRule> rulelist = jifenJsonEntity.getRulelist();
                // The loop has no break, so if several rules share the record's name, the content
                // of the last one is shown.
                for (JifenJsonEntity.JifenRule rule : rulelist) {
                    if (!TextUtils.isEmpty(listBean.getChangename()))
                    if (listBean.getChangename().equals(rule.getName())){
                        holder
                                .mingxi
                                .setText(rule.getContent());
                    }
                }
            }

        } else if (type==2) {
            holder
                    .bonus
                    .setText("-" + String.valueOf(listBean.getIntegral_change()));
        }
        // create_time holds seconds, and multiplying by 1000L turns it into milliseconds in long
        // arithmetic, for example 1700000000 becomes 1700000000000, before it is formatted as a
        // day in GMT+08.
        holder.time.setText(SelvezoTimeUtils.format(listBean.getCreate_time() * 1000L, "yyyy-MM-dd", "GMT+08"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView bonus;
        private TextView time;
        private TextView mingxi;

        public MyViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_bonus_title);
            mingxi = view.findViewById(R.id.tv_item_bonus_mingxi);
            time = view.findViewById(R.id.tv_item_bonus_time);
            bonus = view.findViewById(R.id.tv_item_bonus_detail);

        }
    }
}
