/*
 * Shows a CMS card group as an auto-advancing image carousel with one page per card; tapping a
 * page follows that card's link. findView sets up the banner once. Each setData builds a fresh
 * ConstraintAdAdapter over the group's cards, plus a click listener that looks up the entityList
 * field by page position. The banner is registered with the hosting context's lifecycle on the
 * first bind only.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 轮播广告
 * cms style 304
 */
public class Card304 extends SelvezoBaseViewHolder<CardGroup> {

    private Banner bannerAd;
    /**
     * Holds the cards of the latest bound group. The click listener reads this field at tap time,
     * so it follows the newest bind.
     */
    private List<Card> entityList;
    private int iconSet = 0;
    private Context mContext;
    /**
     * Guards the one-time registration of the banner with the lifecycle owner across rebinds of
     * this holder.
     */
    private boolean lifecycleObserverAdded;

    public Card304(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.card_304);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        bannerAd = view.findViewById(R.id.banner_ad);
        // The carousel advances to the next page every 2000 ms.
        bannerAd.setLoopTime(2000);
        //关闭ViewPager2内部RecyclerView的嵌套滚动
        View childAt = bannerAd.getViewPager2().getChildAt(0);
        // ViewPager2 keeps its pages in an internal RecyclerView at child index 0, and this cast
        // relies on that.
        RecyclerView recyclerView = (RecyclerView) childAt;
        // Turning off nested scrolling here stops page swipes from being sent as nested scrolls to
        // enclosing scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setData(CardGroup item) {
        if (item == null) return;

        // This style has no empty check: a null or empty list goes straight into the adapter.
        entityList = item.getCards();
        iconSet = item.getIconSet();

        ConstraintAdAdapter adapter = new ConstraintAdAdapter(entityList);
        bannerAd.setAdapter(adapter)
                .setIndicator(new RectangleIndicator(mContext))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // position indexes entityList directly. A null entry is skipped, so
                        // tapping that page does nothing.
                        Card card = entityList.get(position);
                        if (card != null) {
                            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
                            SelvezoLogUtils.i("card style --> " + card.getStyle());
                        }
                    }
                });
        if (!lifecycleObserverAdded) {
            // The cast requires the context to be a LifecycleOwner, and any other context throws
            // ClassCastException here.
            bannerAd.addBannerLifecycleObserver((LifecycleOwner) mContext);
            lifecycleObserverAdded = true;
        }
    }


    /**
     * Declared as an inner class so it can use mContext; it creates one holder from item_card_304
     * per page and binds each card's thumbnail into it.
     */
    public class ConstraintAdAdapter extends BannerAdapter<Card, ConstraintAdAdapter.BannerAdViewHolder> {

        public ConstraintAdAdapter(List<Card> data) {
            super(data);
        }

        @Override
        public BannerAdViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_card_304, parent, false);
            return new BannerAdViewHolder(inflate);
        }

        @Override
        public void onBindView(BannerAdViewHolder holder, Card data, int position, int size) {
            if (data == null) return;
            // Every non-null card needs a non-null photo, because getThumb is called on it.
            SelvezoImageLoader.builder(mContext).load(data.getPhoto().getThumb()).into(holder.imgView);
            holder.imgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on the first pre-draw, so it runs once per bind,
                    // and it returns true so that frame is still drawn.
                    holder.imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                    bannerAd.getWidth();
                    bannerAd.getHeight();
                    return true;
                }
            });

        }

        class BannerAdViewHolder extends RecyclerView.ViewHolder {
            private SelvezoRoundImageView imgView;

            public BannerAdViewHolder(View itemView) {
                super(itemView);
                imgView = itemView.findViewById(R.id.constraint_item_image);
            }
        }
    }

}
