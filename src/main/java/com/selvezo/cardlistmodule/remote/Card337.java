/*
 * View holder that renders the first card of a CardGroup as an audio item and opens that card's
 * link on tap. setData stores the card it binds, and onClick reads that stored card, so a tap
 * before any successful bind does nothing.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 音频卡片：封面、标题、来源与日期，点击进入音频详情
 */
public class Card337 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private Context mContext;
    private SelvezoConstraintLayout cl_card337;
    private SelvezoRoundImageView riv_card337;
    private SelvezoTextView tv_card337_title;
    private SelvezoTextView tv_card337_source;
    private SelvezoTextView tv_card337_time;
    /**
     * Card bound by the last setData call that found at least one card; onClick reads it.
     */
    private Card card;

    public Card337(Context context, ViewGroup root) {
        super(context, root, R.layout.card_337);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        cl_card337 = inflateView.findViewById(R.id.cl_card337);
        riv_card337 = inflateView.findViewById(R.id.riv_card337);
        tv_card337_title = inflateView.findViewById(R.id.tv_card337_title);
        tv_card337_source = inflateView.findViewById(R.id.tv_card337_source);
        tv_card337_time = inflateView.findViewById(R.id.tv_card337_time);
        cl_card337.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        // Only cards.get(0) is shown; any further cards in the group are ignored.
        if (cards != null && cards.size() > 0) {
            card = cards.get(0);
            // The same square default image covers loading, a failed load and a null thumbnail
            // url.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_square_img)
                    .error(R.drawable.default_square_img)
                    .fallback(R.drawable.default_square_img)
                    .load(card.getPhoto().getThumb())
                    .into(riv_card337);
            tv_card337_title.setText(card.getTitle());
            // An empty or null channel name falls back to source. Channel X with source Y shows X,
            // and no channel with source Y shows Y.
            tv_card337_source.setText(TextUtils.isEmpty(card.getChannelname()) ? card.getSource() : card.getChannelname());
            tv_card337_time.setText(DateUtils.dayOf(card.getDate()));
        }
    }

    @Override
    public void onClick(View v) {
        // The id is checked so that only the card container triggers navigation.
        if (v.getId() == R.id.cl_card337 && card != null) {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }
    }
}
