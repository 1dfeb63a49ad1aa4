package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.ListVideoView;

import java.util.List;

/**
 * 短视频卡片：点击进入短视频页，按页面ID加载同页的短视频
 */
public class Card340 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private Context mContext;
    private final String pageID;//页面界面ID
    private SelvezoConstraintLayout cl_card340;
    private SelvezoRoundImageView riv_card340;
    private SelvezoTextView tv_card340_title;
    private Card card;

    public Card340(Context context, ViewGroup root, String pageID) {
        super(context, root, R.layout.card_340);
        this.mContext = context;
        this.pageID = pageID;
    }

    @Override
    public void findView(View inflateView) {
        cl_card340 = inflateView.findViewById(R.id.cl_card340);
        riv_card340 = inflateView.findViewById(R.id.riv_card340);
        tv_card340_title = inflateView.findViewById(R.id.tv_card340_title);
        cl_card340.setOnClickListener(this);
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        // Only the first card of the group is displayed and kept for clicks. The 16:9 default
        // image covers loading, failure and a null thumbnail.
        if (cards != null && cards.size() > 0) {
            card = cards.get(0);
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(riv_card340);
            tv_card340_title.setText(card.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.cl_card340 || card == null) {
            return;
        }
        SelvezoLogUtils.i("card style --> " + card.getStyle());
        // The match is an exact, case-sensitive prefix test on the raw link.
        if (card.getLink().startsWith("app://VIDE")) {
            // 列表中正在播放的就是这条视频时，短视频页接着播放
            ListVideoView videoView = CCTVListVideoManager.getInstance().getVideoView();
            // All four conditions must hold: the host is the main activity, a list player exists,
            // it plays this same link, and it is playing. A match that is paused gives false.
            boolean isResume = mContext instanceof BaseActivity
                    && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType())
                    && videoView != null && card.getLink().equals(videoView.getPlayEntity().getLink()) && videoView.isPlaying();
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder has
            // no adapter position, and that value is passed on unchanged.
            ARouter.getInstance().build("/short_video_module/short_video_activity")
                    .withString("link", card.getLink())
                    .withString("pageID", pageID)
                    .withBoolean("isResume", isResume)
                    .withInt("videoPosition", getBindingAdapterPosition())
                    .navigation();
        } else {
            // Every other link goes through SelvezoCardGroups.navigation together with the card
            // title.
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        }
    }
}
