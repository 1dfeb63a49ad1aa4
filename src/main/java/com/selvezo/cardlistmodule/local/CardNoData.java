/*
 * Shows the card_no_data layout as a list placeholder; it looks up no views and ignores its data.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

/**
 * 无数据提示
 */

public class CardNoData extends SelvezoBaseViewHolder<CardGroup> {
    public CardNoData(Context context, ViewGroup group) {
        super(context, group, R.layout.card_no_data);
    }

    @Override
    public void findView(View view) {

    }

    @Override
    public void setData(CardGroup mData) {

    }
}
