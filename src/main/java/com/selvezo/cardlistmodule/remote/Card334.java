/*
 * Shows a card group as a vertical list in a nested RecyclerView and passes the group's icon
 * setting to Card334Adapter along with the cards. The layout manager and adapter are created on
 * the first bind that has cards and are reused afterwards. A later bind hands both the new cards
 * and the icon setting to the existing adapter.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card334Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

public class Card334 extends SelvezoBaseViewHolder<CardGroup> {

    private SelvezoConstraintLayout cl_card334;
    private RecyclerView rv_card334;
    private Context mContext;
    private Card334Adapter adapter;
    private LinearLayoutManager layoutManager;

    public Card334(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_334);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        cl_card334 = view.findViewById(R.id.cl_card334);
        rv_card334 = view.findViewById(R.id.rv_card334);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) return;
        List<Card> cardList = cardGroup.getCards();
        // A null group, or a null or empty card list, leaves whatever the previous bind showed.
        if (cardList != null && cardList.size() > 0) {
            SelvezoLogUtils.i("cardList.size = " + cardList.size());
            // The icon setting is read on every bind, so a changed value reaches the reused
            // adapter as well.
            int iconSet = cardGroup.getIconSet();
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
                rv_card334.setLayoutManager(layoutManager);
                // Nested scrolling is turned off once, together with creating the layout manager,
                // so the outer list handles scrolling.
                rv_card334.setNestedScrollingEnabled(false);
            }
            if (adapter == null) {
                adapter = new Card334Adapter(mContext, cardList, iconSet);
                rv_card334.setAdapter(adapter);
            } else {
                adapter.setData(cardList, iconSet);
            }
        }
    }
}
