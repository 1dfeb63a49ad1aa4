/*
 * Shows a card group as an auto-rotating Banner of Card320BannerAdapter pages, with an icon chosen
 * from the first card's date field. Each bind with a non-empty list builds a fresh adapter and
 * sets a 5000 ms loop time. The same bind sets a click listener that opens the tapped card's link.
 * The banner is registered with the host's lifecycle only on the first bind.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card320BannerAdapter;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.youth.banner.Banner;

import java.util.List;

public class Card320 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private Banner banner;
    private Context mContext;
    private SelvezoImageView icon;
    /**
     * Set after the first registration so that rebinding this holder does not add the same banner
     * as a lifecycle observer again.
     */
    private boolean lifecycleObserverAdded;

    public Card320(Context mContext, ViewGroup root) {
        super(mContext, root, R.layout.card_320);
        this.mContext = mContext;
    }

    @Override
    public void findView(View view) {
        banner = view.findViewById(R.id.banner_card320);
        icon = view.findViewById(R.id.iv_card320_icon);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) {
            return;
        }
        List<Card> cards = cardGroup.getCards();
        if (cards != null && cards.size() > 0) {
            initBanner(cards);
            // The first card's date field is compared with a fixed label. Only an exact match
            // picks no_live_data_img; any other value, including null, picks the other icon.
            if("最新回看".equals(cards.get(0).getDate())){
                icon.setImageResource(R.drawable.no_live_data_img);
            }else{
                icon.setImageResource(R.drawable.icon_zbyg);
            }
        }
    }

    /**
     * 设置Banner数据
     */
    private void initBanner(List<Card> cards) {
        banner.setAdapter(new Card320BannerAdapter(cards))
                .setLoopTime(5000L)
                .setOrientation(1)
                .setOnBannerListener((data, position) -> {
                    SelvezoLogUtils.i("position：" + position);
                    if (data != null) {
                        Card card = (Card) data;
                        SelvezoLogUtils.i("card style --> " + card.getStyle());
                        String link = card.getLink();
                        SelvezoLogUtils.i("card link --> " + link);
                        if (!link.startsWith("http") && !link.startsWith("app://")) {
                            link = "app://" + link;
                        }
                        SelvezoCardGroups.navigation(link, card.getTitle());
                    }
                });
        if (!lifecycleObserverAdded) {
            // The cast requires the context passed to the constructor to be a LifecycleOwner; any
            // other context throws ClassCastException here.
            banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
            lifecycleObserverAdded = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
