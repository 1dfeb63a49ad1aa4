/*
 * Shows a group's cards in a horizontal row nested in the outer list. The layout manager and
 * adapter are created on the first bind with a non-empty list. Later binds pass their list to the
 * existing adapter, and no position is tracked, unlike the Card603 row.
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
import com.selvezo.cardlistmodule.adapter.Card604Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 横向列表卡片
 */
public class Card604 extends SelvezoBaseViewHolder<CardGroup> {
    private Context mContext;
    private SelvezoConstraintLayout cl_card604;
    private RecyclerView rv_card604;
    private LinearLayoutManager layoutManager;
    private Card604Adapter adapter;

    public Card604(Context context, ViewGroup root) {
        super(context, root, R.layout.card_604);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        cl_card604 = inflateView.findViewById(R.id.cl_card604);
        rv_card604 = inflateView.findViewById(R.id.rv_card604);
        // Nested scrolling is off, so the horizontal row leaves vertical scrolling to the parent
        // list.
        rv_card604.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> lists = data.getCards();
        // A null or empty list skips the update and keeps the previous cards.
        if (lists != null && lists.size() > 0) {
            if (layoutManager == null) {
                // HORIZONTAL with reverseLayout false lays the items out from start to end.
                layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                rv_card604.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new Card604Adapter(mContext, lists);
                rv_card604.setAdapter(adapter);
            } else {
                adapter.setData(lists);
            }
        }
    }
}
