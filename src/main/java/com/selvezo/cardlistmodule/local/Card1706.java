/*
 * A list view holder that shows a card's circular head picture, source text and title, plus a
 * follow icon drawn from the card's follow flag. setData stores the bound card and refreshes the
 * icon. A tap on the icon passes the card to SelvezoAttentionUtils, whose callbacks write the new
 * flag back to the tapped card and repaint the icon only while the holder still shows that card.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

/**
 * 视频 Card
 */
public class Card1706 extends SelvezoBaseViewHolder<Card> implements View.OnClickListener{

    /**
     * The card currently bound; replaced on each non-null setData, so it changes when the holder
     * is reused.
     */
    private Card card;
    private SelvezoRoundImageView mVideoLoge;
    private SelvezoTextView mVideoSmallTitle, mVideoTitle;
    private SelvezoImageView mVideoFocus;
    private SelvezoRelativeLayout mVideoLayout;
    private boolean isFollowed = false;  //是否已经关注

    public Card1706(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1706);
    }

    @Override
    public void findView(View itemView) {
        mVideoLayout = itemView.findViewById(R.id.relative_layout);

        mVideoLoge = itemView.findViewById(R.id.video_logo);
        mVideoSmallTitle = itemView.findViewById(R.id.video_small_title);

        mVideoFocus = itemView.findViewById(R.id.video_focus);
        mVideoFocus.setOnClickListener(this);

        mVideoTitle = itemView.findViewById(R.id.video_title);
    }

    @Override
    public void setData(final Card data) {
        if (data == null){
            // A null card leaves the previous card and views in place.
            return;
        }
        this.card = data;

        SelvezoImageLoader.builderCircle(mContext)
                .load(card.getHeadpic())
                .into(mVideoLoge);

        mVideoSmallTitle.setText(card.getSource());

        //标题
        mVideoTitle.setText(card.getTitle());
        initUserPreference();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_focus) {  //点击关注
            setAttentionListener();
        }
    }

    /**
     * 初始化关注
     */
    private void initUserPreference() {
        // With a null flag, or any value other than "0" or "1", the icon keeps whatever it last
        // showed.
        if (card.getIfConcrened() == null){
            return;
        }
        if (card.getIfConcrened().equals("0")) {  //未关注
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) { //已关注
            setAttentionStatus(true);
        }
    }

    /**
     * 设置关注状态
     * @param isAttention
     */
    private void setAttentionStatus(boolean isAttention){
        if (isAttention){
            mVideoFocus.setImageResource(R.drawable.attention_img2);
        }else {
            mVideoFocus.setImageResource(R.drawable.attention_img);
        }
    }

    private void setAttentionListener(){
        final SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        // Captures the card at tap time because the holder may be rebound before a callback
        // arrives.
        final Card clickedCard = card;
        attentionUtils.checkAttention(mContext, clickedCard);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                clickedCard.setIfConcrened("1");
                // Example: tap on card A, holder rebound to card B, then success arrives; A's flag
                // becomes "1" but B's icon is left alone.
                if (card != clickedCard) {
                    return;
                }
                setAttentionStatus(true);
            }

            @Override
            public void cancelSucceed() {
                // Mirrors attentionSucceed: the flag is always updated, the icon only for the same
                // card.
                clickedCard.setIfConcrened("0");
                if (card != clickedCard) {
                    return;
                }
                setAttentionStatus(false);
            }

            @Override
            public void loginSucceedRefresh() {

            }
        });

    }


}
