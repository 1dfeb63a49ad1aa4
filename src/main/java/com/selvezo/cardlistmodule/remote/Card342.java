/*
 * Shows the thumbnail of the first card in a group, and a tap on the container or the image opens
 * the tag list page for that card through ToSpecificActivity.toPageTagList. findView sets up the
 * clicks, and setData chooses the card they use.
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

public class Card342 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoConstraintLayout cl_card342;
    private SelvezoRoundImageView riv_card342;
    private Card card;
    private Context mContext;

    public Card342(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_342);
        mContext = context;
    }

    @Override
    public void findView(View itemView) {
        cl_card342 = itemView.findViewById(R.id.cl_card342);
        riv_card342 = itemView.findViewById(R.id.riv_card342);

        riv_card342.setOnClickListener(this);
        cl_card342.setOnClickListener(this);

    }

    @Override
    public void setData(CardGroup bean) {
        if (bean == null) {
            return;
        }
        List<Card> cards = bean.getCards();
        if (cards == null || cards.size() <= 0) {return;}
        // A null or empty list returns first, so card stays unset and taps do nothing until a
        // group with cards is bound.
        card = cards.get(0);
        SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9).fallback(R.drawable.default_recrangle16_9).load(card.getPhoto().getThumb()).into(riv_card342);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the container and the rounded image lead to the same page, and only once a card is
        // bound.
        if (card != null && (id == R.id.cl_card342 || id == R.id.riv_card342)) {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            ToSpecificActivity.toPageTagList(card);
        }

    }


}
