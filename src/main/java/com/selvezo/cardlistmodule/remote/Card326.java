/*
 * Shows the first card of a card group as a thumbnail with a title, in a box whose height is
 * scaled in findView. setData stores the group and its first card in fields. The item click
 * listener set in findView reads both fields later to open the column details route with the link,
 * title and a page id. Until a bind with cards has run, card is null and a tap does nothing.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoFrameLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.player_module.ListVideoView;

import java.util.List;

public class Card326 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private SelvezoRelativeLayout relative_video;
    private ListVideoView mVideoView;
    private SelvezoFrameLayout frameLayout;
    private SelvezoRelativeLayout relative_no_play;
    private SelvezoRoundImageView img_view;
    private SelvezoTextView title;
    private SelvezoImageView play_img;
    private TextView time;
    /**
     * cardGroup is replaced on every non-null bind, but card changes only when the bound group has
     * cards. After an empty group is bound, card still holds the first card of the earlier group.
     */
    private CardGroup cardGroup;
    private Card card;

    public Card326(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_326);
        this.mContext = context;
    }

    @Override
    public void findView(View v) {
        relative_video = v.findViewById(R.id.relative_video_view);
        // Only the second entry of the countScale result is used, as the box height; the width
        // stays as the layout sets it.
        int[] size = SelvezoScaleUtils.countScale(375, 211, 1, 16);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relative_video.getLayoutParams();
        layoutParams.height = size[1];
        relative_video.setLayoutParams(layoutParams);
        frameLayout = v.findViewById(R.id.video_view);
        relative_no_play = v.findViewById(R.id.relative_no_play);
        img_view = v.findViewById(R.id.img_view);
        title = v.findViewById(R.id.tv_card_326_title);
        play_img = v.findViewById(R.id.play_img);
        time = v.findViewById(R.id.tv_card_326_time);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                String pageId;
                if (card.getLink().startsWith("app://Page")) {
                    pageId = SelvezoCardGroups.linkToId(card.getLink());
                } else {
                    pageId = cardGroup.getPageId();
                }
                // The route gets the raw link, the title and the chosen page id as string extras.
                ARouter.getInstance().build("/video_module/details_column")
                        .withString("link", card.getLink())
                        .withString("title", card.getTitle())
                        .withString("pageId", pageId)
                        .navigation();
            }
        });

    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        cardGroup = data;
        List<Card> cards = data.getCards();
        if (cards != null && cards.size() > 0) {
            // Only the first card is shown, and any further cards in the group are ignored.
            card = cards.get(0);
            //图片
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(img_view);
            //加载标题
            title.setText(card.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // 子视图点击不做处理
    }

    /**
     * Returns true only when the context is a BaseActivity whose activity type equals the main
     * activity route string. Any other context gives false.
     */
    public boolean isListPlay() {
        boolean isPlay = false;
        if (mContext instanceof BaseActivity && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType())) {
            isPlay = true;
        }
        return isPlay;
    }
}
