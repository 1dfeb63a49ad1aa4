/*
 * Shows a card group as an auto-looping advertisement banner with a rectangle indicator. Each page
 * shows a cover image, the card title, the channel name, an optional type badge and a marker for
 * video or live links. findView sets the banner's height from a fixed ratio. setData builds a new
 * ConstraintAdAdapter from the group's cards on every bind, stores the group's icon setting and
 * registers the lifecycle observer only once per holder. Page binding uses the link prefix to
 * choose between a formatted duration, the live marker or neither.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 用途:广告banner
 */
public class Card336 extends SelvezoBaseViewHolder<CardGroup> {
    private Banner bannerAd;
    private List<Card> entityList;
    /**
     * Icon setting of the latest bind, read by onBindView: 0 hides the badge, 1 shows
     * hot_img_type, and any other value shows hot_img_type2.
     */
    private int iconSet = 0;
    /**
     * Stops the lifecycle observer from being added again when the holder is rebound.
     */
    private boolean lifecycleObserverAdded;

    public Card336(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_336);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) return;
        entityList = cardGroup.getCards();
        // It is stored before the adapter is built, so the pages bound from that adapter read the
        // current group's setting.
        iconSet = cardGroup.getIconSet();
        ConstraintAdAdapter adapter = new ConstraintAdAdapter(entityList);
        bannerAd.setAdapter(adapter).setIndicator(new RectangleIndicator(mContext)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Card tmp = entityList.get(position);
                if (tmp != null) {
                    SelvezoLogUtils.i("card style --> " + tmp.getStyle());
                    SelvezoCardGroups.navigation(tmp.getLink(), tmp.getTitle());
                }
            }
        });
        if (!lifecycleObserverAdded) {
            // mContext is cast to LifecycleOwner, so a context that does not implement it makes
            // this cast throw ClassCastException.
            bannerAd.addBannerLifecycleObserver((LifecycleOwner) mContext);
            lifecycleObserverAdded = true;
        }
        // 关闭 ViewPager2 内部 RecyclerView 的嵌套滚动
        ((RecyclerView) bannerAd.getViewPager2().getChildAt(0)).setNestedScrollingEnabled(false);
    }

    @Override
    public void findView(View view) {
        bannerAd = view.findViewById(R.id.banner_ad);
        //按比例设置 banner 高度
        int[] scales = SelvezoScaleUtils.countScale(359, 202, 1D, 16);
        // countScale gets a 359 by 202 design size, a ratio of 1 and 16, and only the height in
        // scales[1] is applied. The cast requires the banner's parent to be a LinearLayout;
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bannerAd.getLayoutParams();
        lp.height = scales[1];
        bannerAd.setLayoutParams(lp);

        // Pages advance every 5000 milliseconds.
        bannerAd.setLoopTime(5000);
    }

    //BannerAdapter 代理了所需的方法
    public class ConstraintAdAdapter extends BannerAdapter<Card, ConstraintAdAdapter.BannerAdViewHolder> {

        public ConstraintAdAdapter(List<Card> datas) {
            super(datas);
        }

        @Override
        public BannerAdViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            //绑定xml，这一步和Adapter一样
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_336, parent, false);
            return new BannerAdViewHolder(view);
        }

        @Override
        public void onBindView(BannerAdViewHolder holder, Card entity, int position, int size) {
            if (entity == null) return;
            if (iconSet == 0) {
                holder.imgTypeView.setVisibility(View.GONE);
            } else {
                holder.imgTypeView.setVisibility(View.VISIBLE);
                // Any nonzero value other than 1, including a negative one, selects hot_img_type2.
                if (iconSet == 1) {
                    holder.imgTypeView.setImageResource(R.drawable.hot_img_type);
                } else {
                    holder.imgTypeView.setImageResource(R.drawable.hot_img_type2);
                }
            }
            holder.titleViewTop.setText(entity.getTitle());
            holder.titleView.setText(entity.getChannelname());
            // No placeholder, error or fallback image is set for this cover.
            SelvezoImageLoader.builder(mContext).load(entity.getPhoto().getThumb()).into(holder.imgView);

            if (entity.getLink().startsWith("app://VIDE") && !TextUtils.isEmpty(entity.getVideo().getDuration())) {
                //视频时长
                long duration = Long.parseLong(entity.getVideo().getDuration()) * 1000;
                // The duration is read as whole seconds and multiplied by 1000; for example,
                // "3725" gives 3725000 ms. A non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                holder.video_time.setVisibility(View.VISIBLE);
                holder.playPause_img.setVisibility(View.GONE);
                holder.live_view.setVisibility(View.GONE);
                //时长达到1小时
                if (duration >= 1000 * 60 * 60) {
                    // For example, 3599 seconds gives 3599000 ms, which is below 3600000, so that
                    // card takes the false branch instead.
                    holder.video_time.setText(SelvezoTimeUtils.duration(duration, true));
                } else {
                    holder.video_time.setText(SelvezoTimeUtils.duration(duration, false));
                }
            } else if (entity.getLink().startsWith("videolive://") || entity.getLink().startsWith("app://LIVE")) {
                // Live links show the play icon and the live marker and hide the duration.
                holder.video_time.setVisibility(View.GONE);
                holder.playPause_img.setVisibility(View.VISIBLE);
                holder.live_view.setVisibility(View.VISIBLE);
            } else {
                // All three markers are hidden, so a reused page does not keep the markers of an
                // earlier card.
                holder.video_time.setVisibility(View.GONE);
                holder.playPause_img.setVisibility(View.GONE);
                holder.live_view.setVisibility(View.GONE);
            }
        }

        class BannerAdViewHolder extends RecyclerView.ViewHolder {
            private SelvezoRoundImageView imgView;
            private SelvezoLinearLayout live_view;
            private SelvezoImageView live_img;
            private SelvezoImageView imgTypeView;
            private SelvezoTextView video_time;
            private SelvezoTextView titleView;
            private SelvezoTextView titleViewTop;
            private SelvezoImageView playPause_img;

            public BannerAdViewHolder(View itemView) {
                super(itemView);
                imgView = itemView.findViewById(R.id.constraint_item_image);
                live_view = itemView.findViewById(R.id.live_view);
                live_img = itemView.findViewById(R.id.live_img);
                // The live marker image comes from the player module's resources and is loaded
                // once, when the holder is created.
                Glide.with(mContext).load(Integer.valueOf(com.selvezo.player_module.R.drawable.card_live_img_328)).into(live_img);
                imgTypeView = itemView.findViewById(R.id.constraint_item_type);
                video_time = itemView.findViewById(R.id.video_time);
                titleView = itemView.findViewById(R.id.constraint_item_title);
                titleViewTop = itemView.findViewById(R.id.constraint_item_title_top);
                playPause_img = itemView.findViewById(R.id.playPause_img);
            }
        }
    }
}
