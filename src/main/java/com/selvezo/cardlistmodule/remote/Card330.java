/*
 * Shows a card group as a three-column grid in a nested RecyclerView whose own nested scrolling is
 * turned off. The grid layout manager and Card330Adapter are created on the first bind that has
 * cards and are reused afterwards. Later binds hand the new list to the existing adapter instead
 * of replacing it.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card330Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.ArrayList;
import java.util.List;

public class Card330 extends SelvezoBaseViewHolder<CardGroup> {

    private RecyclerView rv_card330;
    private Context mContext;
    private Card330Adapter adapter;
    private GridLayoutManager layoutManager;

    public Card330(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_330);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        rv_card330 = view.findViewById(R.id.rv_card330);
        // With nested scrolling off, the outer list handles scroll gestures that start on this
        // grid.
        rv_card330.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) return;
        List<Card> cardList = cardGroup.getCards();
        // A null or empty list clears whatever the previous bind showed.
        if (cardList != null && cardList.size() > 0) {
            if (layoutManager == null) {
                layoutManager = new GridLayoutManager(mContext, 3);
                rv_card330.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new Card330Adapter(mContext, cardList);
                rv_card330.setAdapter(adapter);
            } else {
                adapter.setData(cardList);
            }
        } else if (adapter != null) {
            // An empty list is passed to the adapter rather than null.
            adapter.setData(new ArrayList<Card>());
        }
    }
}
