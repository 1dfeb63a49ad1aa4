/*
 * Binds a CMS card group to one row showing the first card's thumbnail, channel name,
 * day-formatted date, title and an optional tag image. findView wires a tap on the row to the
 * card's link through SelvezoCardGroups.navigation, and a tap on the source label to the channel
 * details route. Both paths read the card field that setData stores, so they act on the latest
 * bound card. A group with no cards hides the row and clears that field.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoImageView;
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
 * cms style 301
 */
public class Card301 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoTextView mTitleView;
    private SelvezoTextView mSourceView;
    private SelvezoTextView mTimeView;
    private SelvezoRoundImageView mRoundImageView;
    private SelvezoImageView imgTypeView;
    private ImageView mImgPlayICon;
    /**
     * Set by setData to the group's first card and read by both click paths; it is null after a
     * group with no cards.
     */
    private Card card;
    /**
     * Keeps the last group's icon setting: 0 means no tag, 1 the first tag drawable, and anything
     * else the second.
     */
    private int iconSet = 0;
    private Context mContext;

    public Card301(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.card_301);
        ARouter.getInstance().inject(this);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        imgTypeView = view.findViewById(R.id.constraint_item_type);
        mImgPlayICon = view.findViewById(R.id.item_img_play);
        mRoundImageView = view.findViewById(R.id.img_view);
        mTitleView = view.findViewById(R.id.title);
        mSourceView = view.findViewById(R.id.source);
        mTimeView = view.findViewById(R.id.time);
        // Source-label taps reach this class's onClick, while the row tap uses the anonymous
        // listener below.
        mSourceView.setOnClickListener(this);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only a row with a card is shown, so a tap always has one.
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                // Reads the card when the tap happens, so the tap follows the most recently bound
                // card's link and title.
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            }
        });
    }

    @Override
    public void setData(CardGroup item) {
        // A null group leaves the views and card from the previous bind unchanged.
        if (item == null) return;

        List<Card> cards = item.getCards();
        // A null list and an empty list both take the hide branch; when there are several cards,
        // only the first is bound.
        if (cards != null && cards.size() > 0) {
            itemView.setVisibility(View.VISIBLE);
            // Only the first card is shown. It needs a non-null photo.
            card = cards.get(0);

            //图片
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .centerCrop()
                    .into(mRoundImageView);

            //source
            if (TextUtils.isEmpty(card.getChannelname())) {
                // TextUtils.isEmpty covers both null and "", and GONE removes the label from the
                // layout instead of leaving a blank gap.
                mSourceView.setVisibility(View.GONE);
            } else {
                mSourceView.setVisibility(View.VISIBLE);
                mSourceView.setText(card.getChannelname());
            }

            //time date
            mTimeView.setText(DateUtils.dayOf(card.getDate()));

            //play
            String cardLink = card.getLink();
            mImgPlayICon.setVisibility(cardLink != null && (cardLink.startsWith("app://VIDE") || cardLink.startsWith("videolive://")) ? View.VISIBLE : View.GONE);//0是可视的意思，8是消失的意思

            iconSet = item.getIconSet();
            if (iconSet == 0) {
                imgTypeView.setVisibility(View.GONE);
                mTitleView.setText(card.getTitle());
            } else {
                imgTypeView.setVisibility(View.VISIBLE);
                // Any nonzero iconSet other than 1, negative values included, selects the second
                // tag drawable.
                if(iconSet == 1) {
                    imgTypeView.setImageResource(R.drawable.hot_img_type);
                }else{
                    imgTypeView.setImageResource(R.drawable.hot_img_type2);
                }
                // When the tag is visible, two full-width spaces and one ASCII space are put in
                // front of the title, indenting its first line.
                mTitleView.setText("　　 " + card.getTitle());
            }
        } else {
            // A group without cards hides its row, so no earlier card is shown or opened.
            card = null;
            itemView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.source) {
            // Every tap on the source label opens the channel details route and passes the whole
            // card as a Serializable extra named "channelBean".
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }
    }

}
