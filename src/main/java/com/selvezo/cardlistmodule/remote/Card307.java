/*
 * Binds a CMS card group to a row with three thumbnails, a title with an optional tag image, a
 * channel name and a day-formatted date, all taken from the group's first card. findView sends
 * taps on the images, the container and the title to the card's link. Taps on the source label go
 * to the channel details route. A single onClick handles both by branching on view id. Both paths
 * read the card field that setData stores, and a group with no cards hides the row and clears that
 * field.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.SpannableStringUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * cms style 307
 */
public class Card307 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoRoundImageView riv_card307_first;
    private SelvezoRoundImageView riv_card307_second;
    private SelvezoRoundImageView riv_card307_third;
    private SelvezoConstraintLayout cl_card307;
    private SelvezoTextView tv_card307_title;
    private SelvezoTextView tv_card307_source;
    private SelvezoTextView tv_card307_time;
    private SelvezoImageView ivTag;
    /**
     * Holds the group's first card from the latest non-empty bind and is read by onClick; it is
     * null after a group with no cards.
     */
    private Card card;
    /**
     * Stores the last icon setting: 0 means no tag, 1 the first tag drawable, and any other value
     * the second.
     */
    private int iconSet = 0;
    private Context mContext;

    public Card307(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.card_307);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        riv_card307_first = view.findViewById(R.id.riv_card307_first);
        riv_card307_second = view.findViewById(R.id.riv_card307_second);
        riv_card307_third = view.findViewById(R.id.riv_card307_third);
        cl_card307 = view.findViewById(R.id.cl_card307);
        tv_card307_title = view.findViewById(R.id.tv_card307_title);
        tv_card307_source = view.findViewById(R.id.tv_card307_source);
        tv_card307_time = view.findViewById(R.id.tv_card307_time);
        ivTag = view.findViewById(R.id.iv_card307_tag);

        riv_card307_first.setOnClickListener(Card307.this);
        riv_card307_second.setOnClickListener(Card307.this);
        riv_card307_third.setOnClickListener(Card307.this);
        cl_card307.setOnClickListener(Card307.this);
        tv_card307_title.setOnClickListener(Card307.this);
        // The date and tag views get no listener of their own here.
        tv_card307_source.setOnClickListener(Card307.this);
    }

    @Override
    public void setData(CardGroup item) {
        // A null group leaves the views and card from the previous bind unchanged.
        if (item == null) return;

        List<Card> cards = item.getCards();
        if (cards != null && cards.size() > 0) {
            itemView.setVisibility(View.VISIBLE);
            card = cards.get(0);

            // Each of the three loads uses default_four_three_img as the drawable while loading,
            // on error and when the source is null.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_four_three_img)
                    .error(R.drawable.default_four_three_img)
                    .fallback(R.drawable.default_four_three_img)
                    .load(card.getPhoto().getThumb()).into(riv_card307_first);

            // getPhoto, getPhoto2 and getPhoto3 must all return non-null objects, since getThumb
            // is called on each.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_four_three_img)
                    .error(R.drawable.default_four_three_img)
                    .fallback(R.drawable.default_four_three_img)
                    .load(card.getPhoto2().getThumb()).into(riv_card307_second);

            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_four_three_img)
                    .error(R.drawable.default_four_three_img)
                    .fallback(R.drawable.default_four_three_img)
                    .load(card.getPhoto3().getThumb()).into(riv_card307_third);

            //title
            iconSet = item.getIconSet();
            // Both branches set the tag visibility and the title, so a recycled row never keeps an
            // earlier group's tag.
            if (iconSet == 0) {
                ivTag.setVisibility(View.GONE);
                tv_card307_title.setText(card.getTitle());
            } else {
                ivTag.setVisibility(View.VISIBLE);
                // Any nonzero value other than 1, negative ones included, falls to the second tag
                // drawable.
                if (iconSet == 1) {
                    ivTag.setImageResource(R.drawable.hot_img_type);
                } else {
                    ivTag.setImageResource(R.drawable.hot_img_type2);
                }
                // With a tag, the title goes through SpannableStringUtils together with the dp_40
                // dimension in pixels, which the cast truncates to int. For example, 40dp at
                // density 2.625 gives 105.
                tv_card307_title.setText(SpannableStringUtils.getSpannableString((int) SelvezoResUtils.getDimension(R.dimen.dp_40), card.getTitle()));
            }

            // Set even when the channel name is null or empty; the label is never hidden in this
            // style, so it then shows no text.
            tv_card307_source.setText(card.getChannelname());
            // Keeps the first 10 characters. A shorter date string is shown whole,
            // and a missing one as empty.
            tv_card307_time.setText(DateUtils.dayOf(card.getDate()));
        } else {
            // A group without cards hides its row, so no earlier card is shown or opened.
            card = null;
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap on any of the three images, the container or the title opens the card's link; only
        // the source label takes the other branch.
        if (id == R.id.riv_card307_first || id == R.id.riv_card307_second || id == R.id.riv_card307_third
                || id == R.id.cl_card307 || id == R.id.tv_card307_title) {
            // Only a row with a card is shown, so a tap always has one.
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        } else if (id == R.id.tv_card307_source) {
            // Every source tap opens the channel details route with the whole card as a
            // Serializable extra named "channelBean".
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }
    }
}
