/*
 * Binds the first card of a card group into one list row. The row shows a channel logo, name and
 * follow button, a title with the group's keyword highlighted, a relative time, and an optional
 * thumbnail that carries a duration badge for video links. findView caches the child views once;
 * setData fills them on each bind and overwrites the card field, which the click listeners read
 * when tapped. Tapping the row navigates with the card's link and title. Tapping the follow button
 * toggles the follow state through SelvezoAttentionUtils and restyles the button only if the
 * holder still shows the tapped card.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

public class Card1715 extends SelvezoBaseViewHolder<CardGroup> {

    private Context mContext;
    /**
     * Card currently bound, replaced on every setData that has cards and read by both click
     * listeners at tap time rather than at bind time.
     */
    private Card card;

    private RelativeLayout rootView;
    private SelvezoRoundImageView channelImg;
    private SelvezoTextView channelName;
    private SelvezoTextView channelFollow;
    private SelvezoTextView title;
    private SelvezoTextView time;
    private SelvezoRoundImageView image;
    private SelvezoTextView videoTime;
    private RelativeLayout relImageView;
    private LinearLayout llTimeView;

    public Card1715(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1715);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        channelImg = view.findViewById(R.id.channel_img);
        image = view.findViewById(R.id.image);
        channelName = view.findViewById(R.id.channel_name);
        channelFollow = view.findViewById(R.id.channel_follow);
        title = view.findViewById(R.id.title);
        videoTime = view.findViewById(R.id.video_time);
        time = view.findViewById(R.id.time);
        relImageView = view.findViewById(R.id.rel_imageview);
        rootView = view.findViewById(R.id.root_view);
        llTimeView = view.findViewById(R.id.ll_time);
    }

    @Override
    public void setData(CardGroup entity) {
        if (entity == null) {
            return;
        }

        List<Card> datas = entity.getCards();
        // A null or empty card list returns without touching the views or listeners, so they keep
        // whatever an earlier bind set.
        if (datas != null && datas.size() > 0) {
            card = datas.get(0);
            SelvezoImageLoader.builder(mContext)
                .placeholder(0)
                .error(0)
                .fallback(0)
                .load(card.getChannelLogo())
                .centerCrop()
                .into(channelImg);

            channelName.setText(card.getChannelname());
            // Only "0" and "1" restyle the button; any other value leaves the text, color and
            // background from the previous bind.
            if (card.getIfConcrened().equals("0")) {
                channelFollow.setText(SelvezoResUtils.getString(R.string.follow));
                channelFollow.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                channelFollow.setBackgroundResource(R.drawable.round_fbeaea_12dp);
            } else if (card.getIfConcrened().equals("1")) {
                channelFollow.setText(SelvezoResUtils.getString(R.string.followed));
                channelFollow.setTextColor(SelvezoResUtils.getColor(R.color.color_666666));
                channelFollow.setBackgroundResource(R.drawable.round_f5f5f5_12dp);
            }
            // Every occurrence of the keyword in the title is wrapped in a red font tag before
            // HTML parsing, e.g. keyword "news" in "news of news" yields two highlighted spans;
            // any markup already in the title is parsed too.
            String  keyWord = "<font color = \"#E42417\">" + entity.getKeyWord() + "</font>";
            Spanned spanned = Html.fromHtml(card.getTitle().replace(entity.getKeyWord(),keyWord));
            SpannableString spannableString = new SpannableString(spanned);
            title.setText(spannableString);

            time.setText(DateUtils.timeBefore(card.getDate()));

            // Links with this prefix show both the image area and the duration row, whatever the
            // photo field holds.
            if (card.getLink().startsWith("app://VIDE")) {
                relImageView.setVisibility(View.VISIBLE);
                llTimeView.setVisibility(View.VISIBLE);
                long duration;
                if (card.getVideo() != null && !TextUtils.isEmpty(card.getVideo().getDuration())) {
                    // The duration string is taken as whole seconds and scaled to milliseconds,
                    // e.g. "125" becomes 125000; a missing video or an empty string gives 0.
                    duration = Long.parseLong(card.getVideo().getDuration()) * 1000;
                } else {
                    duration = 0;
                }
                // 3600000 ms is one hour, so "3600" seconds passes true to the formatter and
                // "3599" passes false.
                if (duration >= 3600000) {
                    videoTime.setText(SelvezoTimeUtils.duration(duration, true));
                } else {
                    videoTime.setText(SelvezoTimeUtils.duration(duration, false));
                }
            } else {
                llTimeView.setVisibility(View.GONE);
                // Non-video rows hide the duration row and show the image area only when a
                // thumbnail URL is present.
                if (card.getPhoto() != null && !TextUtils.isEmpty(card.getPhoto().getThumb())) {
                    relImageView.setVisibility(View.VISIBLE);
                } else {
                    relImageView.setVisibility(View.GONE);
                }
            }

            // Runs for both branches; a null thumbnail falls back to the default 16:9 drawable
            // even when the image area is hidden.
            SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(card.getPhoto() != null ? card.getPhoto().getThumb() : null)
                .centerCrop()
                .into(image);

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
                }
            });

            channelFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
                    // Captured so the callbacks act on the tapped card even if setData later binds
                    // a different card to this recycled holder.
                    final Card clickedCard = card;
                    attentionUtils.checkAttention(mContext, clickedCard);
                    attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
                        @Override
                        public void attentionSucceed() {
                            // The model is updated first, so the new state survives when the row
                            // is rebound; the view is restyled only if it still shows this card.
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

        }
    }
}
