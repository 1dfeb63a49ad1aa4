/*
 * Binds the first card of a CardGroup into the card_99 layout: a thumbnail, the channel name, a
 * date text and a title that may have a tag image in front of it. findView looks up the views and
 * registers this holder as their click listener, and setData needs those views to be assigned
 * before it runs. setData also stores the bound card in a field that onClick reads. A click then
 * goes either to the card's link or, from the source text, to the channel details route with the
 * card attached.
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

public class Card99 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private Context mContext;
    private SelvezoRoundImageView riv_card99;
    private SelvezoImageView ivTag;
    private SelvezoTextView tvTitle, tv_card99_source, tv_card99_time;
    /**
     * Card from the most recent setData whose list was non-empty; a later call with an empty list
     * keeps the previous card, and onClick ignores clicks while it is still null.
     */
    private Card card;
    /**
     * Tag mode from the group: 0 hides the tag, 1 uses hot_img_type, and any other value uses
     * hot_img_type2.
     */
    private int iconSet;
    private SelvezoConstraintLayout cl_card99;

    public Card99(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_99);
        this.mContext = context;
    }

    @Override
    public void findView(View convertView) {
        cl_card99 = convertView.findViewById(R.id.cl_card99);
        riv_card99 = convertView.findViewById(R.id.riv_card99);
        ivTag = convertView.findViewById(R.id.iv_card99_tag);
        tvTitle = convertView.findViewById(R.id.tv_card99_title);
        tv_card99_source = convertView.findViewById(R.id.tv_card99_source);
        tv_card99_time = convertView.findViewById(R.id.tv_card99_time);
        // The tag image and the time text get no listener, so only these four views react to
        // clicks.
        tvTitle.setOnClickListener(this);
        riv_card99.setOnClickListener(this);
        cl_card99.setOnClickListener(this);
        tv_card99_source.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) return;
        List<Card> cards = data.getCards();
        // With no cards, every view keeps whatever it showed before.
        if (cards != null && cards.size() > 0) {
            card = cards.get(0);
            // The same default drawable serves as placeholder, error and fallback image.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(riv_card99);
            tv_card99_source.setText(card.getChannelname());
            // Keeps the first ten characters of the date, e.g. "2022-03-24 10:00:00" gives
            // "2022-03-24". A missing or shorter date is shown as it is.
            tv_card99_time.setText(DateUtils.dayOf(card.getDate()));
            //1 红色类型   2 非红色角标
            iconSet = data.getIconSet();
            if (iconSet == 0) {
                ivTag.setVisibility(View.GONE);
                tvTitle.setText(card.getTitle());
            } else {
                ivTag.setVisibility(View.VISIBLE);
                if (iconSet == 1) { //红色
                    ivTag.setImageResource(R.drawable.hot_img_type);
                } else {
                    ivTag.setImageResource(R.drawable.hot_img_type2);
                }
                // While the tag is visible, the title's first line is indented by the dp_40
                // dimension cut to whole pixels, leaving room for the tag; later lines start at
                // the left edge.
                tvTitle.setText(SpannableStringUtils.getSpannableString((int) SelvezoResUtils.getDimension(R.dimen.dp_40), card.getTitle()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (card == null) return;
        int id = v.getId();
        // The whole layout, the image and the title all lead to the same link navigation.
        if (id == R.id.cl_card99 || id == R.id.riv_card99 || id == R.id.tv_card99_title) {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        } else if (id == R.id.tv_card99_source) {
            // The source text instead opens the channel details route, passing the whole card as
            // the serializable extra channelBean.
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }
    }
}
