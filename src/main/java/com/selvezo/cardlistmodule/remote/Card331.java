/*
 * Shows a card group as an auto-looping banner of channel content. Each page shows the channel
 * logo and name, a follow toggle, a cover image, a title and a date. setData builds a new
 * ConstraintAdapter over the group's cards on every bind, while the banner's lifecycle observer is
 * registered only once per holder. Tapping a page navigates through the card's link; tapping the
 * logo or name opens the channel details route with the whole card. Tapping the follow icon starts
 * a follow check whose callbacks update both the card's flag and the icon.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class Card331 extends SelvezoBaseViewHolder<CardGroup> {

    private Banner bannerCommon;
    /**
     * Cards of the latest bind; the click listener reads from this list by position, so it has to
     * be the same list the adapter was built from.
     */
    private List<Card> entityList;
    /**
     * Stops the lifecycle observer from being added a second time when the same holder is bound
     * again.
     */
    private boolean lifecycleObserverAdded;

    public Card331(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_331);
    }

    @Override
    public void findView(View view) {
        bannerCommon = view.findViewById(R.id.banner_common);
        bannerCommon.setBannerGalleryEffect(15, 15, 0);
        // Pages advance every 5000 milliseconds.
        bannerCommon.setLoopTime(5000);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) return;
        entityList = cardGroup.getCards();
        ConstraintAdapter adapter = new ConstraintAdapter(entityList);
        bannerCommon.setAdapter(adapter).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Looks up the card at the clicked position in the latest bind's list, and a null
                // entry is skipped.
                Card tmp = entityList.get(position);
                if (tmp != null) {
                    SelvezoCardGroups.navigation(tmp.getLink(), tmp.getTitle());
                    SelvezoLogUtils.i("card style --> "+tmp.getStyle());
                }
            }
        });
        if (!lifecycleObserverAdded) {
            // mContext is cast to LifecycleOwner, so the holder must be created with a context
            // that implements it, such as a ComponentActivity; otherwise the cast throws
            // ClassCastException.
            bannerCommon.addBannerLifecycleObserver((LifecycleOwner) mContext);
            lifecycleObserverAdded = true;
        }
    }

    //BannerAdapter 代理了所需的方法
    public class ConstraintAdapter extends BannerAdapter<Card, ConstraintAdapter.BannerViewHolder> {
        public ConstraintAdapter(List<Card> datas) {
            super(datas);
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            //注意，必须设置为match_parent，这个是viewpager2强制要求的
            //绑定xml，这一步和Adapter一样
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_331, parent, false);
            return new BannerViewHolder(view);
        }

        @Override
        public void onBindView(BannerViewHolder holder, Card entity, int position, int size) {
            if (entity == null) return;
            String video_src = entity.getLink();//视屏播放链接
            setView(holder, entity, video_src);
        }

        private void setView(BannerViewHolder holder, Card entity, String video_src) {
            // The channel logo uses default_round_img for placeholder, error and fallback, while
            // the cover below uses the 16:9 default image.
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(entity.getChannelLogo())
                    .into(holder.source_img);
            holder.source.setText(entity.getChannelname());

            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(entity.getPhoto().getThumb())
                    .into(holder.imgView);
            // countScale gets a 340 by 191 design size, a ratio of 1 and 30. Only the resulting
            // height in scales[1] is applied, and it goes to the container around the cover image.
            int[] scales = SelvezoScaleUtils.countScale(340, 191, 1d, 30);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.relativeImgView.getLayoutParams();
            lp.height = scales[1];
            holder.relativeImgView.setLayoutParams(lp);

            // A null or empty title is set as an empty string, so a reused page does not keep the
            // previous card's title.
            if (!TextUtils.isEmpty(entity.getTitle())) {
                holder.title.setText(entity.getTitle());
            } else {
                holder.title.setText("");
            }
            // Shows the first 10 characters of the date; a shorter date is shown whole, and a
            // missing one as empty.
            holder.time.setText(DateUtils.dayOf(entity.getDate()));

            holder.title.setVisibility(View.VISIBLE);
            if ("0".equals(entity.getIfConcrened())) {
                setAttentionStatus(false, holder.attention_img);
            } else if ("1".equals(entity.getIfConcrened())) {
                setAttentionStatus(true, holder.attention_img);
            }
            // "1" shows the followed image, and any other value, including null, shows the
            // unfollowed one.
            setAttentionStatus("1".equals(entity.getIfConcrened()), holder.attention_img);
            // The listeners are replaced on every bind, so each one refers to the card bound most
            // recently.
            holder.attention_img.setOnClickListener(v -> setAttentionListener(entity, holder.attention_img));

            //点击头像或名称跳转详情
            holder.source.setOnClickListener(v -> toBingTuanDetail(entity));
            holder.source_img.setOnClickListener(v -> toBingTuanDetail(entity));
        }

        //关注的回调
        private void setAttentionListener(Card o, ImageView imageView) {
            // A new helper is created for each tap. Its callbacks write the flag back into the
            // card so that the next bind shows the same state as the icon.
            SelvezoAttentionUtils selvezoAttentionUtils = new SelvezoAttentionUtils();
            selvezoAttentionUtils.checkAttention(mContext, o);
            selvezoAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
                @Override
                public void attentionSucceed() {
                    o.setIfConcrened("1");
                    setAttentionStatus(true, imageView);
                }

                @Override
                public void cancelSucceed() {
                    o.setIfConcrened("0");
                    setAttentionStatus(false, imageView);
                }

                @Override
                public void loginSucceedRefresh() {

                }
            });
        }

        //关注与取消关注的点击效果
        private void setAttentionStatus(boolean boo, ImageView attention_img) {
            if (boo) {//已经关注
                attention_img.setImageResource(R.drawable.attention_img2);
            } else {//未关注
                attention_img.setImageResource(R.drawable.attention_img);
            }
        }

        //跳转频道详情
        private void toBingTuanDetail(Card entity) {
            // The details route receives the whole card under the channelBean key.
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean",entity)
                    .navigation();
        }

        class BannerViewHolder extends RecyclerView.ViewHolder {
            private SelvezoRoundImageView source_img;
            private SelvezoTextView source;
            private SelvezoImageView attention_img;
            private SelvezoRoundImageView imgView;
            private SelvezoTextView title;
            private SelvezoTextView time;
            private SelvezoRelativeLayout relativeImgView;

            public BannerViewHolder(View itemView) {
                super(itemView);
                source_img = itemView.findViewById(R.id.source_img);
                source = itemView.findViewById(R.id.source);
                attention_img = itemView.findViewById(R.id.attention_img);
                imgView = itemView.findViewById(R.id.constraint_item_image);
                // The cover is center-cropped to fill the height that setView gives its container.
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                title = itemView.findViewById(R.id.constraint_item_title);
                time = itemView.findViewById(R.id.constraint_item_time);
                relativeImgView = itemView.findViewById(R.id.relative_img_view);
            }
        }
    }
}
