/*
 * Shows a card group's cards as the entries of a ScrollTextView beside an icon. findView sets the
 * scroller's font from the asset font/fzbiaoysk.ttf and its text color. It also sets an item click
 * handler that navigates with the tapped card's link and title. setData then hands the list to the
 * scroller and starts the scroll.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.utils.FontUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.widget.ScrollTextView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

public class Card322 extends SelvezoBaseViewHolder<CardGroup> {

    private Context mContext;
    private SelvezoImageView icon;
    private ScrollTextView scrollTextView;

    public Card322(Context mContext, ViewGroup root) {
        super(mContext, root, R.layout.card_322);
        this.mContext = mContext;
    }

    @Override
    public void findView(View view) {
        icon = view.findViewById(R.id.iv_card322_icon);
        scrollTextView = view.findViewById(R.id.stv_card322_title);
        FontUtils.getInstance().replaceFontFromAsset(scrollTextView, "font/fzbiaoysk.ttf");
        scrollTextView.setTextColor(SelvezoResUtils.getColor(R.color.color_000000));
        // The handler is set once per holder in findView, so it serves every list bound later;
        // data is the tapped Card.
        scrollTextView.setOnItemClickListener((data, position) -> {
            SelvezoLogUtils.i("position = " + position);
            SelvezoLogUtils.i("card style --> " + data.getStyle());
            SelvezoCardGroups.navigation(data.getLink(), data.getTitle());
        });
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) {
            return;
        }
        List<Card> cards = cardGroup.getCards();
        // With a null or empty list, the scroller keeps its previous list and scroll state.
        // Otherwise every bind calls startScroll again after setList.
        if (cards != null && cards.size() > 0) {
            scrollTextView.setList(cards);
            scrollTextView.startScroll();
        }
    }
}
