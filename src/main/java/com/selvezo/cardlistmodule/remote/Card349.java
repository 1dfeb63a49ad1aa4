/*
 * Shows the first card of a group as a single image that opens a tag-list page when tapped.
 * setData stores that card in a field and loads its thumbnail, and onClick reads the stored card,
 * so a tap before any non-empty bind does nothing.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.ToSpecificActivity;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 单图卡片，点击进入标签页列表
 */
public class Card349 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private Context mContext;
    private SelvezoConstraintLayout cl_card349;
    private SelvezoRoundImageView riv_card349;
    private Card card;


    public Card349(Context context, ViewGroup root) {
        super(context, root, R.layout.card_349);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        cl_card349 = inflateView.findViewById(R.id.cl_card349);
        riv_card349 = inflateView.findViewById(R.id.riv_card349);
        // Only the image registers this holder as its click listener, although onClick also
        // accepts the layout's id.
        riv_card349.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        // A null or empty list leaves card and the image as they were after the previous bind.
        if (cards != null && cards.size() > 0) {
            card = cards.get(0);
            // The same default rectangle drawable is shown while loading, on a failed load and
            // when the source is null.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(riv_card349);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The null check on card keeps a tap that comes before the first bind from failing.
        if ((id == R.id.cl_card349 || id == R.id.riv_card349) && card != null) {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            ToSpecificActivity.toPageTagList(card);
        }
    }
}
