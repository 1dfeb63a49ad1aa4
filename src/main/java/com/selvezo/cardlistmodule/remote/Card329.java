/*
 * Binds a card group to one row of text with an optional leading tag icon, and only the first card
 * of the group is used. setData picks the icon source in a fixed order: a remote thumbnail, then a
 * local drawable id, then a fixed drawable when the title matches a history constant. If none
 * applies, the icon is hidden. The remote and local loads share a listener that resets the icon's
 * layout width through UiUtils.getScaleWidth when the drawable's intrinsic height exceeds the
 * dp_20 dimension.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.utils.UiUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

public class Card329 extends SelvezoBaseViewHolder<CardGroup> {

    private SelvezoTextView tv_card329;
    private Context mContext;
    private SelvezoImageView ivTag;

    public Card329(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_329);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        tv_card329 = view.findViewById(R.id.tv_card329);
        ivTag = view.findViewById(R.id.iv_card329_tag);
    }

    @Override
    public void setData(CardGroup cardGroup) {
        // A null group leaves the views as the previous bind set them, and so does a null or empty
        // card list.
        if (cardGroup == null) return;
        List<Card> cardList = cardGroup.getCards();
        if (cardList != null && cardList.size() > 0) {
            // Only the first card is shown and any further cards in the group are ignored.
            Card card = cardList.get(0);
            ivTag.setVisibility(View.VISIBLE);
            // A non-empty thumbnail URL takes priority over both the local image id and the title
            // check below.
            if (!TextUtils.isEmpty(card.getPhoto().getThumb())) {
                ivTag.setVisibility(View.VISIBLE);
                SelvezoImageLoader.builder(mContext)
                        .placeholder(0)
                        .error(0)
                        .fallback(0)
                        .addListener(getImageListener())
                        .load(card.getPhoto().getThumb())
                        .into(ivTag);
            } else if (card.getLocalImage() != -1) {
                // -1 marks a card without a local image, and any other value is loaded as a
                // drawable resource id.
                SelvezoImageLoader.builder(mContext)
                        .placeholder(0)
                        .error(0)
                        .fallback(0)
                        .addListener(getImageListener())
                        .load(Integer.valueOf(card.getLocalImage()))
                        .into(ivTag);
            } else {
                // The history-content image is loaded at a fixed size of dp_18_5 by dp_13_5 and
                // without the resize listener, so its width is not adjusted after loading.
                if (SelvezoConstants.Card329Text.HISTORY_CONTENT.equals(card.getTitle())) {
                    SelvezoImageLoader.builder(mContext)
                            .placeholder(0)
                            .error(0)
                            .fallback(0)
                            .override((int) SelvezoResUtils.getDimension(R.dimen.dp_18_5), (int) SelvezoResUtils.getDimension(R.dimen.dp_13_5))
                            .load(Integer.valueOf(R.drawable.video_column_img))
                            .into(ivTag);
                } else {
                    ivTag.setVisibility(View.GONE);
                }
            }
            tv_card329.setText(card.getTitle());
        }
    }

    /**
     * A new listener is built for each load; it reads ivTag, so it only works after findView has
     * assigned that field.
     */
    private RequestListener<Drawable> getImageListener() {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // 图标高于 dp_20 时按比例缩放宽度
                if (resource.getIntrinsicHeight() > SelvezoResUtils.getDimension(R.dimen.dp_20)) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivTag.getLayoutParams();
                    layoutParams.width = (int) UiUtils.getScaleWidth(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), SelvezoResUtils.getDimension(R.dimen.dp_20));
                    ivTag.setLayoutParams(layoutParams);
                }
                // Returning false lets the loader still put the drawable into ivTag, because the
                // listener only changes the layout width.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to the loader's own error settings.
                return false;
            }
        };
    }
}
