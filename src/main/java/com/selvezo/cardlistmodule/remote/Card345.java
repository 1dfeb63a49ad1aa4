/*
 * Binds a card group to a looping image carousel, where each card becomes one page showing its
 * photo thumbnail in a rounded image view. findView must run before setData, because setData works
 * on the banner that findView finds. Each bind stores the group's card list in a field, builds a
 * fresh inner adapter over it, and installs a click listener that reads that same field by page
 * position. The inner adapter is a non-static inner class, so it uses the holder's mContext to
 * inflate pages and load images.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * 轮播banner
 */
public class Card345 extends SelvezoBaseViewHolder<CardGroup> {
    private Context mContext;
    private Banner bannerAd;   // 轮播banner
    private int iconSet=0;
    /**
     * Guards the lifecycle observer so that repeated binds of this recycled holder register it
     * only once.
     */
    private boolean lifecycleObserverAdded = false;
    /**
     * Cards from the latest bind; the click listener indexes into this list, so a click always
     * resolves against the most recent data.
     */
    private List<Card> entityList;

    public Card345(Context context, ViewGroup root) {
        super(context, root, R.layout.card_345);
        this.mContext = context;
    }

    @Override
    public void findView(View inflateView) {
        bannerAd = inflateView.findViewById(R.id.banner_ad);
        // Pages advance every 2000 milliseconds.
        bannerAd.setLoopTime(2000);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        // A null card list is passed on to the adapter unchanged; there is no emptiness check
        // here, unlike the single-image cards.
        entityList = data.getCards();
        ConstraintAdAdapter constraintAdAdapter = new ConstraintAdAdapter(entityList);
        // The context must be a LifecycleOwner, or this cast throws. The observer ties the banner
        // to that owner's lifecycle and is added only once. The indicator is set again on each bind.
        bannerAd.setAdapter(constraintAdAdapter);
        if (!lifecycleObserverAdded) {
            bannerAd.addBannerLifecycleObserver((LifecycleOwner) mContext);
            lifecycleObserverAdded = true;
        }
        bannerAd.setIndicator(
                new RectangleIndicator(mContext));
        bannerAd.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                    // The listener uses position directly as an index into entityList, so a click
                    // on page 2 opens entityList.get(2).
                    Card videoItemBean = entityList.get(position);
                if (videoItemBean!=null){
                    SelvezoCardGroups.navigation(videoItemBean.getLink(), videoItemBean.getTitle());

                    SelvezoLogUtils.i("card style --> " + videoItemBean.getStyle());
                }
            }
        });
    }


    /**
     * Adapter over the list given at construction; each bind creates a new one, so it never
     * receives later lists.
     */
    public class ConstraintAdAdapter extends BannerAdapter<Card, ConstraintAdAdapter.BannerAdViewHolder> {

        public ConstraintAdAdapter(List<Card> data) {
            super(data);
        }

        @Override
        public BannerAdViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View root = LayoutInflater.from(mContext).inflate(R.layout.item_card_345, parent, false);
            return new BannerAdViewHolder(root);
        }

        @Override
        public void onBindView(BannerAdViewHolder holder, final Card data, int position, int size) {
            // A null card skips the image load for that page.
            if (data == null)
                return;
            SelvezoImageLoader.builder(mContext)
                    .load(data.getPhoto().getThumb())
                    .into(holder.imgView);
        }

        /**
         * Finds the rounded image view once, when a page is created, so each bind only loads into
         * it.
         */
        class BannerAdViewHolder extends RecyclerView.ViewHolder {

            private SelvezoRoundImageView imgView;

            public BannerAdViewHolder(View itemView) {
                super(itemView);
                imgView = itemView.findViewById(R.id.constraint_item_image);
            }
        }

    }
}
