/*
 * Stack card adapter that builds its holders through StackCardsBuilder.createCards from the
 * viewType, autoTag and pageID instead of the default item, and keeps the base class's list and
 * binding.
 */
package com.selvezo.stackcardmodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.stackcardmodule.StackCardsBuilder;

public class StackCardGroupsAdapter extends SelvezoBaseStackAdapter {

    public StackCardGroupsAdapter(Context context) {
        super(context);
    }

    public StackCardGroupsAdapter(Context context, String autoTag) {
        super(context, autoTag);
    }

    @Override
    public SelvezoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Neither constructor here sets pageID, so it is null; viewType is 0 because
        // getItemViewType is not overridden.
        return StackCardsBuilder.createCards(context, parent, viewType, autoTag, pageID);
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
