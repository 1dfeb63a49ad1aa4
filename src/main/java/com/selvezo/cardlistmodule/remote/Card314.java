/*
 * Binds a card group into a two-column grid. The first non-empty card list creates a
 * GridLayoutManager with 2 spans and a Card314Adapter. Each later non-empty list goes to the
 * existing adapter's setData instead of building a new adapter.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card314Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * <一行展现2个元素的专题flat(或者普通的列表)>
 */

public class Card314 extends SelvezoBaseViewHolder<CardGroup> {

    private SelvezoConstraintLayout cl_card314;
    private RecyclerView rv_card314;
    private Context mContext;
    private GridLayoutManager layoutManager;
    private Card314Adapter adapter;

    public Card314(Context mContext, ViewGroup root) {
        super(mContext, root, R.layout.card_314);
        this.mContext = mContext;
    }

    @Override
    public void findView(View view) {
        cl_card314 = view.findViewById(R.id.cl_card314);
        rv_card314 = view.findViewById(R.id.rv_card314);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        // A null group, or a null or empty card list, returns before any view is touched, so the
        // grid keeps the rows from the previous bind.
        if (cardGroup == null) {
            return;
        }
        List<Card> cards = cardGroup.getCards();
        if (cards != null && cards.size() > 0) {
            if (layoutManager == null) {
                layoutManager = new GridLayoutManager(mContext, 2);
                rv_card314.setLayoutManager(layoutManager);
            }
            // The adapter is built from the first list. After that the holder never swaps
            // adapters; it only replaces the adapter's data.
            if (adapter == null) {
                adapter = new Card314Adapter(mContext, cards);
                rv_card314.setAdapter(adapter);
            } else {
                adapter.setData(cards);
            }
        }
    }
}
