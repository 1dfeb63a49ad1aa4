/*
 * Shows a group's cards as a vertical list. Each bind with a non-empty list builds a new layout
 * manager and a new adapter, so no adapter state is reused between binds. A null or empty list
 * leaves the previous list in place.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card605Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 纵向列表卡片，每次绑定都重建适配器
 */
public class Card605 extends SelvezoBaseViewHolder<CardGroup> {
    private Context mContext;
    private LinearLayoutManager layoutManager;
    private Card605Adapter adapter;
    private RecyclerView rv_card605;
    private RelativeLayout cl_card605;

    public Card605(Context context, ViewGroup root) {
        super(context, root, R.layout.card_605);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        cl_card605 = inflateView.findViewById(R.id.cl_card605);
        rv_card605 = inflateView.findViewById(R.id.rv_card605);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> lists = data.getCards();
        if (lists != null && lists.size() > 0) {
            // Replacing the layout manager on each bind starts the inner list from a new layout
            // state instead of reusing the old one.
            layoutManager = new LinearLayoutManager(mContext);
            rv_card605.setLayoutManager(layoutManager);
            // Nested scrolling is disabled here, on every bind, rather than once in findView.
            rv_card605.setNestedScrollingEnabled(false);

            // A new adapter each time, so Card605Adapter never needs to handle a changed list.
            adapter = new Card605Adapter(mContext, lists);
            rv_card605.setAdapter(adapter);


        }
    }
}
