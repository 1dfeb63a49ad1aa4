/*
 * Shows a list placeholder for an empty comment list. It sets its image and prompt text once in
 * findView, and setData ignores the card group it receives.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

/**
 * 无数据提示
 */

public class CardCommentNoData extends SelvezoBaseViewHolder<CardGroup> {
    public CardCommentNoData(Context context, ViewGroup group) {
        super(context, group, R.layout.card_no_data);
    }

    @Override
    public void findView(View view) {
        ImageView title_img = view.findViewById(R.id.state_img);
        SelvezoTextView title = view.findViewById(R.id.state_title_tips);
        title_img.setImageResource(R.drawable.no_data_comment);
        title.setText(SelvezoResUtils.getString(R.string.no_data_comment));
    }

    @Override
    public void setData(CardGroup mData) {

    }
}
