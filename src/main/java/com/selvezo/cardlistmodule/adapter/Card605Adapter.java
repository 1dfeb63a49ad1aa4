/*
 * Binds cards to rows with a single moving title and sends taps to SelvezoCardGroups.navigation.
 * Each bind sets the title text, calls startMove and applies the custom title font from the
 * basemodule resources. Both the title and the whole item view carry the same navigation listener,
 * so a tap anywhere on the row opens the card's link.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.widget.MarqueeTextView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card605Adapter extends RecyclerView.Adapter<Card605Adapter.MyCard605ViewHolder> {
    private Context mContext;
    private List<Card> cardList;

    public Card605Adapter(Context context,List<Card> list){
        this.mContext = context;
        this.cardList = list;
    }

    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCard605ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_605,parent,false);
            return new MyCard605ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCard605ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // position must lie within cardList; both listeners capture this card.
            Card card = cardList.get(position);
            holder.title.setText(card.getTitle());
            // startMove runs on every bind, after the new title text has been set.
            holder.title.startMove();
            // ResourcesCompat.getFont resolves the font resource from the context on every bind.
            Typeface font1 = ResourcesCompat.getFont(mContext,com.selvezo.basemodule.R.font.title_custom_font);
            holder.title.setTypeface(font1);
            // The title gets its own listener as well as the item view, so it still navigates if
            // it consumes the click.
            holder.title.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> ",card.getStyle());
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            });
            holder.itemView.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> ",card.getStyle());
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (cardList == null) return 0;
        return cardList.size();
    }

    /**
     * Holds only the title view, found by its item_card_605 id.
     */
    class MyCard605ViewHolder extends RecyclerView.ViewHolder {
        private MarqueeTextView title;
        public MyCard605ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_item_card605_title);
        }
    }
}
