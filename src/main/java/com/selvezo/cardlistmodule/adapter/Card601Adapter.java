/*
 * Shows cards as title-only rows from item_card_601, each tapping through to
 * SelvezoCardGroups.navigation. Views are inflated and looked up once per holder. onBindViewHolder
 * only sets the title and replaces the root's click listener with one bound to the current card.
 * The list is held by reference and may be null.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

/**
 * Text-only entries, capped at two. Taps pass the link unchanged to SelvezoCardGroups.navigation.
 */
public class Card601Adapter extends RecyclerView.Adapter<Card601Adapter.MyCard600ViewHolder> {
    private Context mContext;
    private List<Card> cardList;

    public Card601Adapter(Context context, List<Card> cardList) {
        mContext = context;
        this.cardList = cardList;
    }

    /**
     * Replaces the list and redraws. Entries past the second stay stored but are never bound.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCard600ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_601, viewGroup, false);
        return new MyCard600ViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull MyCard600ViewHolder myCard600ViewHolder, int position) {
        Card card = cardList.get(position);

        myCard600ViewHolder.title.setText(card.getTitle());

        // The listener captures this card, so a recycled row always navigates for the card it
        // currently shows.
        myCard600ViewHolder.root.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });
    }



    @Override
    public int getItemCount() {
        if (null == cardList) {
            return 0;
        } else if (cardList.size() > 2) {
            return 2;
        }
        return cardList.size();
    }

    /**
     * This holder only shares its name with Card600Adapter's holder; it is a separate class and
     * caches just the title and the root layout.
     */
    class MyCard600ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ConstraintLayout root;

        public MyCard600ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_card601);
            root = itemView.findViewById(R.id.cl_item_card601);
        }
    }
}
