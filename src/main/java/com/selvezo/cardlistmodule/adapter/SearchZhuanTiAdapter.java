/*
 * Shows each search result as its own banner carousel from the youth Banner library, holding that
 * single result as its only page. onBindViewHolder finds the banner in the row being bound, sets a
 * loop time and turns off nested scrolling of the banner's inner list. It then gives the banner a
 * new ConstraintAdAdapter over a one-item list and a click listener that navigates with the
 * clicked entity's link and title. The bannerAd field is shared by this adapter, its holders and
 * ConstraintAdAdapter, and it points at whichever banner was created or bound most recently. The
 * host context must be a LifecycleOwner, because it is cast to one to attach the banner's
 * lifecycle observer.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.search.SearchRowEntity;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class SearchZhuanTiAdapter extends RecyclerView.Adapter<SearchZhuanTiAdapter.SearchZhuanTiViewHolder> {
    private Context mContext;
    /**
     * The caller's own list, changed in place by addData and clean without any notify call.
     */
    private List<SearchRowEntity> cardList;
    private String keyWord;
    private Banner bannerAd;//独立的广告位控件


    public SearchZhuanTiAdapter(Context mContext, List<SearchRowEntity> cards, String words) {
        this.mContext = mContext;
        this.cardList = cards;
        this.keyWord = words;
    }

    public void addData(List<SearchRowEntity> cards) {
        cardList.addAll(cards);
    }

    public void clean() {
        cardList.clear();
    }

    public void setData(List<CardGroup> cardList) {

    }

    @NonNull
    @Override
    public SearchZhuanTiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_zhuan_ti, parent, false);
        return new SearchZhuanTiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchZhuanTiViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position must lie within cardList.
        SearchRowEntity entity = cardList.get(position);
        // use the banner of the holder being bound, not the last created one
        bannerAd = holder.itemView.findViewById(R.id.banner_ad);
        // The loop time is in milliseconds, so 2 * 1000 is two seconds per page. The next line
        // takes the first child of the banner's ViewPager2, which is its RecyclerView, and turns
        // off nested scrolling so the carousel does not join the outer list's nested scrolling.
        bannerAd.setLoopTime(2 * 1000);
        ((RecyclerView) bannerAd.getViewPager2().getChildAt(0)).setNestedScrollingEnabled(false);

        // A fresh one-item list per bind, so the banner has exactly one page and the click
        // position 0 maps back to this entity.
        List<SearchRowEntity> list = new ArrayList<>();
        list.add(entity);

        ConstraintAdAdapter constraintAdAdapter = new ConstraintAdAdapter(list);
        // Each bind creates a new adapter and indicator. The LifecycleOwner cast throws
        // ClassCastException if the context is not one.
        bannerAd.setAdapter(constraintAdAdapter).addBannerLifecycleObserver((LifecycleOwner) mContext).setIndicator(new RectangleIndicator(mContext));
        bannerAd.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // This local entity shadows the outer one and is read from the one-item list by
                // the clicked page position.
                SearchRowEntity entity = list.get(position);
                if (entity == null) return;
                SelvezoCardGroups.navigation(entity.getLink(), entity.getTitle());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (cardList == null) return 0;
        return cardList.size();
    }

    /**
     * The constructor writes the shared bannerAd field, so after creating a row it points at that
     * row's banner until the next bind.
     */
    class SearchZhuanTiViewHolder extends RecyclerView.ViewHolder {
        public SearchZhuanTiViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerAd = itemView.findViewById(R.id.banner_ad);
        }
    }

    /**
     * An inner class, so it can use the outer adapter's mContext and bannerAd.
     */
    public class ConstraintAdAdapter extends BannerAdapter<SearchRowEntity, ConstraintAdAdapter.BannerAdViewHolder> {
        public ConstraintAdAdapter(List<SearchRowEntity> data) {
            super(data);
        }

        @Override
        public BannerAdViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_zhuan_ti, parent, false);
            return new BannerAdViewHolder(view);
        }

        @Override
        public void onBindView(BannerAdViewHolder holder, SearchRowEntity data, int position, int size) {
            // A null page entry is left unbound.
            if (data == null) return;

            // The ad default image is shown while loading, on a load error and when the thumbnail
            // URL is null.
            SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_recrangle_ad).
                    error(R.drawable.default_recrangle_ad).fallback(R.drawable.default_recrangle_ad).
                    load(data.getThumb()).into(holder.imgView);

            // Returning true lets the draw continue. A new listener is added on each bind and
            // removes itself on its first call.
            holder.imgView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.imgView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int mWidth = bannerAd.getWidth();
                    int mHeight = bannerAd.getHeight();
                    return true;
                }
            });
        }


        /**
         * Holds the single rounded image of a banner page.
         */
        class BannerAdViewHolder extends RecyclerView.ViewHolder {

            private SelvezoRoundImageView imgView;
            public BannerAdViewHolder(@NonNull View view) {
                super(view);
                imgView = view.findViewById(R.id.zhuanti_constraint_item_image);
            }
        }
    }
}
