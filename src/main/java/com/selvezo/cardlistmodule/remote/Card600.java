/*
 * Shows a group's cards in a five-column grid nested in the outer list. The layout manager and
 * adapter are created on the first bind that has a non-empty list and are reused after that; later
 * binds only pass the new list to the adapter's setData.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card600Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 五列网格卡片
 */
public class Card600 extends SelvezoBaseViewHolder<CardGroup> {
    private Context mContext;
    private GridLayoutManager layoutManager;
    private Card600Adapter adapter;
    private RecyclerView rv_card600;

    public Card600(Context context, ViewGroup root) {
        super(context, root, R.layout.card_600);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        rv_card600 = inflateView.findViewById(R.id.rv_card600);
        // Nested scrolling is off, so scrolling gestures are left to the scrolling parent.
        rv_card600.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> lists = data.getCards();
        // A null or empty list skips the update, so a recycled holder keeps showing the previous
        // cards.
        if (lists != null && lists.size() > 0) {
            if (layoutManager == null) {
                // 5 is the span count, giving five columns per row.
                layoutManager = new GridLayoutManager(mContext, 5);
                rv_card600.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new Card600Adapter(mContext, lists);
                rv_card600.setAdapter(adapter);
            } else {
                adapter.setData(lists);
            }
        }
    }
}
