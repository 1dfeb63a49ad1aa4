/*
 * Binds a single card's footer line with its source, editor and page-view count, prefixing the
 * source and editor with localized labels.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

public class Card1719 extends SelvezoBaseViewHolder<Card> {

    private Context mContext;

    private SelvezoTextView tv_source;
    private SelvezoTextView tv_editor;
    private SelvezoTextView pv;

    public Card1719(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1719);
        this.mContext = context;
    }

    @Override
    public void findView(View view) {
        tv_source = view.findViewById(R.id.tv_source_card1719);
        tv_editor = view.findViewById(R.id.tv_editor_card1719);
        pv = view.findViewById(R.id.page_view_card1719);
    }

    @Override
    public void setData(Card card) {
        // A null card returns early and leaves all three views showing an earlier bind.
        if (card == null) {
            return;
        }
        // An empty source or editor clears the text set by an earlier bind.
        if (!TextUtils.isEmpty(card.getOriginalSource())) {
            // The label and value are joined with no separator, so any spacing comes from the
            // string resource.
            tv_source.setText(SelvezoResUtils.getString(R.string.source)+card.getOriginalSource());
        } else {
            tv_source.setText("");
        }
        if (!TextUtils.isEmpty(card.getCreateName())) {
            tv_editor.setText(SelvezoResUtils.getString(R.string.editor)+card.getCreateName());
        } else {
            tv_editor.setText("");
        }
        // Counts above 100000 show the capped 10万+ label, but exactly 100000 is still printed in
        // full: 100000 gives the plain number and 100001 gives the cap.
        if (card.getPv() > 100000) {
            pv.setText("- - - - - - - 浏览量 : 10万+ - - - - - - -");
        } else {
            pv.setText("- - - - - - - 浏览量 : " + card.getPv() + " - - - - - - -");
        }
    }
}
