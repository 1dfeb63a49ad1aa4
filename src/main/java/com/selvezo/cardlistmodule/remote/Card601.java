/*
 * Shows a group's cards as a vertical list nested in the outer list. The layout manager and
 * adapter are built once, on the first non-empty bind, and each later bind hands its list to the
 * existing adapter through setData.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card601Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 纵向列表卡片
 */
public class Card601 extends SelvezoBaseViewHolder<CardGroup> {
    private Context mContext;
    private LinearLayoutManager layoutManager;
    private Card601Adapter adapter;
    private Card card;
    private RecyclerView rv_card601;

    public Card601(Context context, ViewGroup root) {
        super(context, root, R.layout.card_601);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        rv_card601 = inflateView.findViewById(R.id.rv_card601);
        // Nested scrolling is off, so scrolling gestures are left to the parent list.
        rv_card601.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> lists = data.getCards();
        // A null or empty list skips the update, so a recycled holder keeps its previous cards.
        if (lists != null && lists.size() > 0) {
            if (layoutManager == null) {
                // The single-argument constructor gives vertical orientation.
                layoutManager = new LinearLayoutManager(mContext);
                rv_card601.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new Card601Adapter(mContext, lists);
                rv_card601.setAdapter(adapter);
            } else {
                adapter.setData(lists);
            }
        }
    }
}
