/*
 * Shows a group's cards in a horizontal row and passes the page id and the holder's binding
 * position to the adapter. The layout manager is created once. The adapter is rebuilt on the first
 * bind or when the position differs from the one it was built for, and otherwise only receives the
 * new list. adapterPosition remembers which position the current adapter was built for.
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
import com.selvezo.cardlistmodule.adapter.Card603Adapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 横向列表卡片
 */
public class Card603 extends SelvezoBaseViewHolder<CardGroup> {
    private Context mContext;
    /**
     * Set once at construction and passed to every adapter this holder creates.
     */
    private final String pageID;//页面界面ID
    private RecyclerView rv_card603;
    private LinearLayoutManager layoutManager;
    private Card603Adapter adapter;
    /**
     * Starts at NO_POSITION; after that it always holds the position the current adapter was
     * created with.
     */
    private int adapterPosition = RecyclerView.NO_POSITION;
    private SelvezoConstraintLayout cl_card603;

    public Card603(Context context, ViewGroup root, String pageID) {
        super(context, root, R.layout.card_603);
        this.mContext = context;
        this.pageID = pageID;
    }

    @Override
    public void findView(View inflateView) {
        cl_card603= inflateView.findViewById(R.id.cl_card603);
        rv_card603 = inflateView.findViewById(R.id.rv_card603);
        rv_card603.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> lists = data.getCards();
        if (lists != null && lists.size() > 0) {
            if (layoutManager == null) {
                // reverseLayout false lays the items out from start to end.
                layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
                rv_card603.setLayoutManager(layoutManager);
            }
            // Worked example: a holder first bound at 3 builds an adapter with position 3, a
            // rebind at 3 only calls setData, and a later bind at 7 creates a new adapter with 7.
            int position = getBindingAdapterPosition();
            if (adapter == null || adapterPosition != position) {
                // The adapter is created again whenever the holder is bound at another position,
                // so it always reports the current card position.
                adapterPosition = position;
                adapter = new Card603Adapter(mContext, lists, pageID, position);
                rv_card603.setAdapter(adapter);
            } else {
                adapter.setData(lists);
            }
        }

    }
}
