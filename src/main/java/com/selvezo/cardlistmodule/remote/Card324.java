/*
 * Binds a card group to a horizontal RecyclerView row. findView looks up the views once, and
 * setData hands the group's cards to a single Card324Adapter. The layout manager and adapter are
 * made on the first bind that has cards and are reused on later binds, so a recycled holder only
 * swaps the card list.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card324Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

public class Card324 extends SelvezoBaseViewHolder<CardGroup> {

    private Context mContext;
    private SelvezoConstraintLayout cl_card324;
    private RecyclerView rv_card324;
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until a group with at least one card is bound. After that, setData passes new
     * lists into it instead of creating another adapter.
     */
    private Card324Adapter adapter;

    public Card324(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_324);
        mContext = context;
    }

    @Override
    public void findView(View v) {
        cl_card324 = v.findViewById(R.id.cl_card324);
        rv_card324 = v.findViewById(R.id.rv_card324);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        // A null group, a null list or an empty list returns without touching the views, so the
        // row keeps whatever it showed from its last bind.
        if (cards != null && cards.size() > 0) {
            // Made once per holder, so rebinding keeps the same horizontal manager on the
            // RecyclerView.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                rv_card324.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new Card324Adapter(mContext,cards);
                rv_card324.setAdapter(adapter);
            } else {
                adapter.setData(cards);
            }
        }

    }
}
