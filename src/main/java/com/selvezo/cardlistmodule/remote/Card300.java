/*
 * Binds a CMS card group to one news row: the first card's thumbnail, channel name, day-formatted
 * date, title and an optional tag image. findView looks up the views once and wires two taps: a
 * tap on the whole row follows the card's link through SelvezoCardGroups.navigation, and a tap on
 * the source label opens the channel details route. Both click paths read the card field that
 * setData stores, so setData must run before any tap. A group with no cards hides the row and
 * clears that field.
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
 * cms style 300
 */
public class Card300 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoTextView mTitleView;
    private SelvezoTextView mSourceView;
    private SelvezoTextView mTimeView;
    private SelvezoRoundImageView mRoundImageView;
    private SelvezoImageView mImageTypeView;
    private SelvezoImageView imgTypeView;
    private ImageView mImgPlayIcon;
    /**
     * Holds the card from the latest non-empty setData, which both click handlers read at tap
     * time; it is null after a bind with no cards.
     */
    private Card card;
    /**
     * Stores the last group's icon setting: 0 hides the tag, 1 picks the first tag drawable, and
     * any other value picks the second.
     */
    private int iconSet = 0;
    private Context mContext;

    public Card300(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.card_300);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        imgTypeView = view.findViewById(R.id.constraint_item_type);
        mImgPlayIcon = view.findViewById(R.id.item_img_play);
        mRoundImageView = view.findViewById(R.id.img_view);
        mTitleView = view.findViewById(R.id.title);
        mSourceView = view.findViewById(R.id.source);
        mTimeView = view.findViewById(R.id.time);
        // Taps on the source label go to this class's onClick, which branches on view id; the row
        // itself gets its own listener below.
        mSourceView.setOnClickListener(this);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only a row with a card is shown, so a tap always has one.
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                // Hands the card's link and title to the shared navigation helper. The card is
                // read when the tap happens, not captured at findView time, so it is the one from
                // the latest bind.
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            }
        });
    }

    @Override
    public void setData(CardGroup item) {
        // A null group leaves the views and card from the previous bind unchanged.
        if (item == null) return;

        List<Card> cards = item.getCards();
        // Only index 0 is used, and any further cards in the group are ignored; a null or empty
        // list takes the hide branch.
        if (cards != null && cards.size() > 0) {
            itemView.setVisibility(View.VISIBLE);
            // Later steps need a non-null photo. The time label keeps only the first 10 characters
            // of the date.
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
                // TextUtils.isEmpty treats null and "" alike, so a card without a channel name
                // loses the source label entirely, and GONE frees its space.
                mSourceView.setVisibility(View.GONE);
            } else {
                mSourceView.setVisibility(View.VISIBLE);
                mSourceView.setText(card.getChannelname());
            }

            //time date
            mTimeView.setText(DateUtils.dayOf(card.getDate()));

            //play
            String cardLink = card.getLink();
            mImgPlayIcon.setVisibility(cardLink != null && (cardLink.startsWith("app://VIDE") || cardLink.startsWith("videolive://")) ? View.VISIBLE : View.GONE);//0是可视的意思，8是消失的意思

            iconSet = item.getIconSet();
            // Every branch sets both the visibility and the title, so a recycled row never keeps
            // the tag or indentation of an earlier group.
            if (iconSet == 0) {
                imgTypeView.setVisibility(View.GONE);
                mTitleView.setText(card.getTitle());
            } else {
                imgTypeView.setVisibility(View.VISIBLE);
                if (iconSet == 1) {
                    imgTypeView.setImageResource(R.drawable.hot_img_type);
                } else {
                    imgTypeView.setImageResource(R.drawable.hot_img_type2);
                }
                // With the tag visible, the title gets two full-width spaces and one ASCII space
                // in front, which indents its first line.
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
            // For a card flagged by isCloseOpenChannelDetail, the source label stays visible but
            // taps on it do nothing.
            if (card.isCloseOpenChannelDetail()) return;
            // Passes the whole card as a Serializable extra named "channelBean" to the channel
            // details route through ARouter.
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }
    }

}
