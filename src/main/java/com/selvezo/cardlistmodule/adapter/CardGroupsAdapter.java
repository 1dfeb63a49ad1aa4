/*
 * Card group adapter whose view holders are all built by CardsBuilder.createCards. The view type
 * selects the card holder, and the context, autoTag and pageID fields of SelvezoBaseAdapter are
 * passed along. The constructors forward to the matching base class constructors, and the attach
 * and detach overrides only call the base class.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvezo.basemodule.base.SelvezoBaseAdapter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.CardsBuilder;

public class CardGroupsAdapter extends SelvezoBaseAdapter {

    public CardGroupsAdapter(Context context) {
        super(context);
    }

    public CardGroupsAdapter(Context context, String autoTag) {
        super(context,autoTag);
    }

    public CardGroupsAdapter(Context context, String autoTag, String pageID) {
        super(context, autoTag, pageID);
    }

    @NonNull
    @Override
    public SelvezoBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType picks which card holder CardsBuilder builds; autoTag and pageID are whatever
        // the chosen constructor gave the base class.
        return CardsBuilder.createCards(context, parent, viewType,autoTag,pageID);
    }

    @Override
    public void onViewAttachedToWindow(SelvezoBaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(SelvezoBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
