package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.SpannableStringUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * cms style 302
 */
public class Card302 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoConstraintLayout cl_card302;
    private SelvezoTextView tv_card302_title;
    private SelvezoTextView tv_card302_source;
    private SelvezoTextView tv_card302_time;
    private SelvezoImageView ivTag;
    private int iconSet = 0;
    private Card card;
    private Context mContext;

    public Card302(Context context, ViewGroup viewGroup) {
        super(context, viewGroup, R.layout.card_302);
        mContext = context;
    }

    @Override
    public void findView(View view) {
        cl_card302 = view.findViewById(R.id.cl_card302);
        tv_card302_title = view.findViewById(R.id.tv_card302_title);
        tv_card302_source = view.findViewById(R.id.tv_card302_source);
        tv_card302_time = view.findViewById(R.id.tv_card302_time);
        ivTag = view.findViewById(R.id.iv_card302_tag);

        // One listener serves all three views, and onClick tells them apart by view id.
        cl_card302.setOnClickListener(Card302.this);
        tv_card302_title.setOnClickListener(Card302.this);
        tv_card302_source.setOnClickListener(Card302.this);

    }

    @Override
    public void setData(CardGroup item) {
        // A null group leaves the views and card from the previous bind unchanged.
        if (item == null) return;

        List<Card> cards = item.getCards();
        if (cards != null && cards.size() > 0) {
            itemView.setVisibility(View.VISIBLE);
            // Only the first card is shown. The source label is set even when the channel name is
            // empty, and a date shorter than 10 characters is shown whole, a missing one as empty.
            card = cards.get(0);

            //source
            tv_card302_source.setText(card.getChannelname());

            //time
            tv_card302_time.setText(DateUtils.dayOf(card.getDate()));

            //title
            iconSet = item.getIconSet();
            // 0 hides the tag. 1 uses hot_img_type, and any other value uses hot_img_type2.
            if (iconSet == 0) {
                ivTag.setVisibility(View.GONE);
                tv_card302_title.setText(card.getTitle());
            } else {
                ivTag.setVisibility(View.VISIBLE);
                if (iconSet == 1) {
                    ivTag.setImageResource(R.drawable.hot_img_type);
                } else {
                    ivTag.setImageResource(R.drawable.hot_img_type2);
                }
                // The dp_40 dimension is truncated to whole pixels before it is passed along with
                // the title. This form is used only while the tag is visible.
                tv_card302_title.setText(SpannableStringUtils.getSpannableString((int) SelvezoResUtils.getDimension(R.dimen.dp_40), card.getTitle()));
            }
        } else {
            // A group without cards hides its row, so no earlier card is shown or opened.
            card = null;
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_card302_title || id == R.id.cl_card302) {
            // Only a row with a card is shown, so a tap always has one.
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        } else if (id == R.id.tv_card302_source) {
            // Cards flagged this way ignore source taps.
            if (card.isCloseOpenChannelDetail()) return;
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }
    }

}
