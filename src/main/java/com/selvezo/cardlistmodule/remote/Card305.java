/*
 * Binds a CMS card group to a header-like row that shows the first card's title, with a "more"
 * text and an arrow that both follow that card's link through SelvezoCardGroups.navigation.
 * setData stores the card that the click handler later reads, and a group with no cards hides the
 * row.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * cms style 305
 */
public class Card305 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private Context mContext;
    private SelvezoTextView tv_card305;
    private SelvezoImageView ivTag;
    private SelvezoImageView iv_arrow_card305;
    private SelvezoTextView tv_more_card305;
    /**
     * Set to the group's first card by setData; it is null after a group with no cards.
     */
    private Card card;

    public Card305(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.card_305);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        tv_card305 = view.findViewById(R.id.tv_card305);
        ivTag = view.findViewById(R.id.iv_card305_tag);
        iv_arrow_card305 = view.findViewById(R.id.iv_arrow_card305);
        tv_more_card305 = view.findViewById(R.id.tv_more_card305);

        // Only the more text and the arrow get this listener; the title view gets no listener
        // here.
        tv_more_card305.setOnClickListener(this);
        iv_arrow_card305.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup item) {
        // A null group leaves the previous title and card unchanged.
        if (item == null) return;

        List<Card> cards = item.getCards();
        // Null and empty lists both hide the row, and cards after the first are ignored.
        if (cards != null && cards.size() > 0) {
            itemView.setVisibility(View.VISIBLE);
            card = cards.get(0);

            tv_card305.setText(card.getTitle());
        } else {
            // A group without cards hides its row, so no earlier card is shown or opened.
            card = null;
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other view id that reaches this listener is ignored.
        if (id == R.id.iv_arrow_card305 || id == R.id.tv_more_card305) {
            // Only a row with a card is shown, so a tap always has one.
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }
    }
}
