/*
 * Factory that ignores viewType and both tags: every call returns a new CardStackArticle built
 * from the given context and parent.
 */
package com.selvezo.stackcardmodule;

import android.content.Context;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.stackcardmodule.card.CardStackArticle;

public class StackCardsBuilder {
    public static SelvezoBaseViewHolder createCards(Context context, ViewGroup parent, int viewType, String tag, String indexTag) {
        return new CardStackArticle(context, parent);
    }

}
