/*
 * Binds a card group into a four-column grid. The first bind with a non-empty card list creates
 * the GridLayoutManager and a Card313Adapter. Later binds reuse both and pass the new list to the
 * adapter's setData. A null group, or a null or empty list, leaves the grid showing whatever it
 * held before.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card313Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * <一行展现4个元素的专题flat(或者普通的列表)>
 */

public class Card313 extends SelvezoBaseViewHolder<CardGroup> {

    private RecyclerView rv_card313;
    private Context mContext;
    private GridLayoutManager layoutManager;
    private Card313Adapter adapter;

    public Card313(Context mContext, ViewGroup root) {
        super(mContext, root, R.layout.card_313);
        this.mContext = mContext;
    }

    @Override
    public void findView(View view) {
        rv_card313 = view.findViewById(R.id.rv_card313);
        // Nested scrolling is turned off, so this inner grid does not take part in nested
        // scrolling with a scrolling parent.
        rv_card313.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) {
            return;
        }
        List<Card> cards = cardGroup.getCards();
        if (cards != null && cards.size() > 0) {
            // The layout manager is created lazily and kept for the life of the holder, so a
            // rebind never replaces it.
            if (layoutManager == null) {
                layoutManager = new GridLayoutManager(mContext, 4);
                rv_card313.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new Card313Adapter(mContext, cards);
                rv_card313.setAdapter(adapter);
            } else {
                adapter.setData(cards);
            }
        }
    }
}
