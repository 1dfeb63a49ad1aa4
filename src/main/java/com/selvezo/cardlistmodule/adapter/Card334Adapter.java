/*
 * Renders a text list from item_card_334. Every row carries the same optional tag icon, chosen by
 * one adapter-wide iconSet value and not by the card. onBindViewHolder sets the title, picks the
 * tag, and wires taps on both the title and the whole row to SelvezoCardGroups.navigation. setData
 * replaces the list and iconSet together, so callers must pass the icon mode again on each
 * refresh.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card334Adapter extends RecyclerView.Adapter<Card334Adapter.MyCard334ViewHolder> {
    private Context mContext;
    private List<Card> cardList;

    /**
     * Tag mode for all rows. 0 hides the tag, 1 selects icon_card334_hot, and any other value,
     * such as 2 or -1, selects icon_card334_jing.
     */
    private int iconSet;

    public Card334Adapter(Context context, List<Card> cardList, int iconSet) {
        mContext = context;
        this.cardList = cardList;
        this.iconSet = iconSet;

    }

    /**
     * Both fields change before the single notifyDataSetChanged, so no row binds with a new list
     * and an old mode.
     */
    public void setData(List<Card> cardList, int iconSet) {
        this.cardList = cardList;
        this.iconSet = iconSet;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyCard334ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_334, viewGroup, false);
        return new MyCard334ViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull MyCard334ViewHolder myCardHolder, int position) {
        Card card = cardList.get(position);

        myCardHolder.title.setText(card.getTitle());
        // Visibility is set in each branch because holders are recycled across rebinds that may
        // change iconSet.
        if (iconSet == 0) {
            myCardHolder.tag.setVisibility(View.GONE);
        } else {
            myCardHolder.tag.setVisibility(View.VISIBLE);
            if (iconSet == 1) {
                myCardHolder.tag.setImageResource(R.drawable.icon_card334_hot);
            } else {
                myCardHolder.tag.setImageResource(R.drawable.icon_card334_jing);
            }
        }


        // The title and the whole item view share the same handler, so tapping either logs the
        // style and leads to the same navigation.
        myCardHolder.title.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> ",card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });
        myCardHolder.itemView.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> ",card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });

    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which yields zero rows.
        if (null == cardList) {
            return 0;
        }
        return cardList.size();
    }

    class MyCard334ViewHolder extends RecyclerView.ViewHolder {

        private ImageView tag;
        private TextView title;

        public MyCard334ViewHolder(@NonNull View itemView) {
            super(itemView);

            tag = itemView.findViewById(R.id.iv_item_card334_icon);
            title = itemView.findViewById(R.id.tv_item_card334_title);
        }
    }
}
