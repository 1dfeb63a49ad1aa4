/*
 * Shows the first card of a group as one large image that navigates to the card's link when
 * tapped. setData stores the card and loads its thumbnail, using a default drawable while loading,
 * on error and for a null source. onClick reads that stored card, so a card must be bound before a
 * tap.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 大图卡片
 */
public class Card95 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private Context mContext;
    private SelvezoConstraintLayout cl_card95;
    private SelvezoRoundImageView riv_card95;
    private SelvezoTextView source;
    private SelvezoTextView tvTitle;
    private Card card;
    private SelvezoImageView ivTag;
    private int iconSet=0;

    public Card95(Context context, ViewGroup root) {
        super(context, root, R.layout.card_95);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        cl_card95 = inflateView.findViewById(R.id.cl_card95);
        riv_card95 = inflateView.findViewById(R.id.riv_card95);
        // Only the image registers this holder as its click listener, although onClick also
        // accepts the layout's id.
        riv_card95.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        // A null or empty list keeps the previous card and image.
        if (cards != null && cards.size() > 0) {
            card = cards.get(0);
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(riv_card95);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_card95 || id == R.id.riv_card95) {
            // Logs the card style, then navigates with the stored card's link and title.
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }

    }
}
