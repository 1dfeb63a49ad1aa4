/*
 * Card group adapter for staggered lists whose view holders all come from
 * CardsBuilder.createCards. The view type selects the holder, and the base class's context,
 * autoTag and pageID are passed along. It also stores an OnStaggeredLikeListener given through
 * setStaggeredListener, and the attach and detach overrides only call the base class.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.selvezo.basemodule.base.SelvezoBaseAdapter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.cardlistmodule.CardsBuilder;
import com.selvezo.cardlistmodule.listener.OnStaggeredLikeListener;

public class StaggeredCardGroupsAdapter extends SelvezoBaseAdapter {
    /**
     * Null until setStaggeredListener is called.
     */
    private OnStaggeredLikeListener onLikeListener;

    public StaggeredCardGroupsAdapter(Context context) {
        super(context);
    }

    public StaggeredCardGroupsAdapter(Context context, String autoTag) {
        super(context,autoTag);
    }

    public StaggeredCardGroupsAdapter(Context context, String autoTag, String pageID) {
        super(context, autoTag, pageID);
    }

    @NonNull
    @Override
    public SelvezoBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType picks which card holder CardsBuilder builds, as in the plain card group
        // adapter.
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

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setStaggeredListener(OnStaggeredLikeListener onLikeListener){
        this.onLikeListener = onLikeListener;
    }
}
