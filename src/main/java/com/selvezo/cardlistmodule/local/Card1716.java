/*
 * Binds the first card of a card group as a channel row: logo, title, source, content count and a
 * follow button. setData stores that card in a field that both click listeners read at tap time.
 * The follow button toggles the follow state through SelvezoAttentionUtils, and the row opens a
 * channel detail route with the card attached.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.utils.CountUtils;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

public class Card1716 extends SelvezoBaseViewHolder<CardGroup> {

    private SelvezoRoundImageView channelIcon;
    private SelvezoTextView channelTitle;
    private SelvezoTextView channelSource;
    private SelvezoTextView channelCount;
    private SelvezoTextView channelFollow;
    private RelativeLayout rootView;
    /**
     * Card last bound by setData; it stays unchanged when the group has no cards.
     */
    private Card card;

    public Card1716(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1716);
    }

    @Override
    public void findView(View view) {
        channelIcon = view.findViewById(R.id.channel_icon);
        channelTitle = view.findViewById(R.id.channel_title);
        channelSource = view.findViewById(R.id.channel_source);
        channelCount = view.findViewById(R.id.channel_count);
        channelFollow = view.findViewById(R.id.channel_follow);
        rootView = view.findViewById(R.id.root);
    }

    @Override
    public void setData(CardGroup entity) {
        if (entity == null) {
            return;
        }


        List<Card> cards = entity.getCards();
        // Null or empty card lists leave every view and listener as an earlier bind set them.
        if (cards != null && cards.size() > 0) {
            card = cards.get(0);

            // Loaded without centerCrop and with 0 as the placeholder, error and fallback
            // resources.
            SelvezoImageLoader.builder(mContext)
                .placeholder(0)
                .error(0)
                .fallback(0)
                .load(card.getChannelLogo())
                .into(channelIcon);

            channelTitle.setText(card.getTitle());
            channelSource.setText(card.getSource());
            // The raw comment count goes through CountUtils.toCountWan and gets a suffix meaning
            // items of content, followed by a trailing space.
            channelCount.setText(CountUtils.toCountWan(card.getComcount()) + "个内容 ");

            // Styles the button from the stored state; values other than "0" and "1" keep the
            // prior bind's styling.
            if (card.getIfConcrened().equals("0")) {
                channelFollow.setText(SelvezoResUtils.getString(R.string.follow));
                channelFollow.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                channelFollow.setBackgroundResource(R.drawable.round_fbeaea_12dp);
            } else if (card.getIfConcrened().equals("1")) {
                channelFollow.setText(SelvezoResUtils.getString(R.string.followed));
                channelFollow.setTextColor(SelvezoResUtils.getColor(R.color.color_666666));
                channelFollow.setBackgroundResource(R.drawable.round_f5f5f5_12dp);
            }

            channelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captured at tap time so callbacks that arrive after the holder is rebound
                    // still update the tapped card, while the check below skips restyling a view
                    // that now shows another card.
                    final Card clickedCard = card;
                    SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
                    attentionUtils.checkAttention(mContext, clickedCard);
                    attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
                        @Override
                        public void attentionSucceed() {
                            // The model flag is set before the guard, so the rebound row reads the
                            // new state on its next bind.
                            clickedCard.setIfConcrened("1");
                            if (card != clickedCard) {
                                return;
                            }
                            channelFollow.setText(SelvezoResUtils.getString(R.string.followed));
                            channelFollow.setTextColor(SelvezoResUtils.getColor(R.color.color_666666));
                            channelFollow.setBackgroundResource(R.drawable.round_f5f5f5_12dp);
                        }

                        @Override
                        public void cancelSucceed() {
                            clickedCard.setIfConcrened("0");
                            if (card != clickedCard) {
                                return;
                            }
                            channelFollow.setText(SelvezoResUtils.getString(R.string.follow));
                            channelFollow.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                            channelFollow.setBackgroundResource(R.drawable.round_fbeaea_12dp);
                        }

                        @Override
                        public void loginSucceedRefresh() {

                        }
                    });
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the card as a Serializable extra named channelBean, so Card must be
                    // serializable; the card sent is the one bound when the row is tapped.
                    ARouter.getInstance()
                            .build("/channel_module/details")
                            .withSerializable("channelBean", card)
                            .navigation();
                }
            });


        }
    }
}
