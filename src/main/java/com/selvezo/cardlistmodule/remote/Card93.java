/*
 * Shows the first card of a group as an image with a title, plus an optional badge chosen by the
 * group's iconSet value. setData stores the card, loads its thumbnail, and sets the badge and
 * title text. Taps on the title, the image or the whole layout navigate with the stored card, so a
 * card must have been bound before any tap. play_img is found but setData does not change it.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.SpannableStringUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 标签图片卡片
 */
public class Card93 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private Context mContext;
    private SelvezoConstraintLayout cl_card93;
    private SelvezoRoundImageView riv_card93;
    private SelvezoImageView play_img;//播放图标
    private SelvezoImageView ivTag; //图片标签
    private SelvezoTextView tvTitle; //标题
    private Card card;
    private int iconSet=0;   //角标类型（0为不显示）

    public Card93(Context context, ViewGroup root) {
        super(context, root, R.layout.card_93);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        cl_card93 = inflateView.findViewById(R.id.cl_card93);
        riv_card93 = inflateView.findViewById(R.id.riv_card93);
        ivTag = inflateView.findViewById(R.id.iv_card93_tag);
        tvTitle = inflateView.findViewById(R.id.tv_card93_title);
        play_img = inflateView.findViewById(R.id.play_img);

        // All three views share this listener, and onClick tells them apart by id.
        tvTitle.setOnClickListener(this);
        riv_card93.setOnClickListener(this);
        cl_card93.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        if (cards != null && cards.size() > 0) {
            // A null or empty list leaves the stored card, the image and the title from the
            // previous bind.
            card = cards.get(0);
            // The same default drawable is used while loading, on error and for a null source.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(riv_card93);
            // iconSet comes from the group, not the card. For example, 0 hides the badge and shows
            // the plain title, 1 shows hot_img_type, and any other value, such as 2 or -1, shows
            // hot_img_type2.
            iconSet=data.getIconSet();
            if (iconSet==0){
                ivTag.setVisibility(View.GONE);
                tvTitle.setText(card.getTitle());
            }else {
                ivTag.setVisibility(View.VISIBLE);
                if (iconSet==1){
                    ivTag.setImageResource(R.drawable.hot_img_type);
                }else {
                    ivTag.setImageResource(R.drawable.hot_img_type2);
                }
                // With a badge shown, the title is built by SpannableStringUtils from the dp_40
                // dimension, truncated to whole pixels by the int cast, together with the card
                // title.
                tvTitle.setText(SpannableStringUtils.getSpannableString((int) SelvezoResUtils.getDimension(R.dimen.dp_40),card.getTitle()));
            }


        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_card93 || id == R.id.riv_card93 || id == R.id.tv_card93_title) {
            // Logs the card style, then navigates with the stored card's link and title.
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }

    }
}
