/*
 * Inflates the same card_601 layout as the vertical list card, but finds no views and binds no
 * content. setData only reads the card list of a non-null group and its size; it changes no field
 * and no view, so the layout shows whatever its resource defines.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 复用card_601布局，不绑定内容
 */
public class Card602 extends SelvezoBaseViewHolder<CardGroup> {

    private Context mContext;

    private Card card;

    public Card602(Context context, ViewGroup root) {
        super(context, root, R.layout.card_601);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {

    }

    @Override
    public void setData(CardGroup data) {

        if (data == null) {
            return;
        }
        List<Card> list = data.getCards();
        if (null != list) {
            int count = list.size();
        }
    }
}
