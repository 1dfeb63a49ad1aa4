/*
 * Renders the first card of a group as a live channel item: a thumbnail, a live state badge, a
 * title with an optional hot icon, a channel logo and name, a date, comment and like counts, and
 * follow, like, share, comment and play controls. findView registers this holder as the click
 * listener for the controls, and a tap elsewhere on the item opens the card link. setData stores
 * the card in a field that every click handler reads, then refreshes the follow and like state.
 * Tapping play on a live card opens the link when no list player is marked as playing; otherwise
 * it moves the shared live player into this row.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoFrameLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.ListLiveVideoView;

import java.util.List;

// 直播 频道
public class Card328 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {
    private SelvezoRelativeLayout relative_video;
    private ListLiveVideoView mVideoView;
    private SelvezoFrameLayout frameLayout;
    private SelvezoRelativeLayout relative_no_play;
    private SelvezoRoundImageView img_view;
    private SelvezoTextView title;
    private SelvezoImageView imgTypeView;
    private SelvezoRelativeLayout rl_attention_card_328;
    private SelvezoImageView attention_img;
    private ImageView share_img;
    private SelvezoRelativeLayout rl_source_card_328;
    private int sourceRowTopMargin;
    private SelvezoTextView tv_attention_card_328;
    private ImageView collect_img;
    private SelvezoTextView tv_collect_number;
    private ImageView comment_img;
    private SelvezoTextView tv_comment_number;
    private ImageView live_img;
    private SelvezoImageView play_img;
    private SelvezoTextView tv_live_status_card_328; // 是否正在直播
    private SelvezoImageView source_img;
    private SelvezoTextView source;
    private SelvezoTextView source_time;
    private Card card;
    /**
     * Copied from the group on each bind. 0 hides the type icon, 1 selects hot_img_type, and any
     * other value selects hot_img_type2.
     */
    private int iconSet = 0;
    /**
     * Rebuilt on each bind whose card has a follow flag. onClick ignores collect taps while this
     * is null.
     */
    private SelvezoLikeUtils myLikeUtils;//点赞工具类

    public Card328(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_328);
        this.mContext = context;
        // Runs ARouter's field injection on this holder instance.
        ARouter.getInstance().inject(this);

    }

    @Override
    public void findView(View v) {
        relative_video = v.findViewById(R.id.relative_video_view);
        // Only the second entry of the countScale result is used, as the video box height.
        int[] size = SelvezoScaleUtils.countScale(375, 211, 1, 16);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relative_video.getLayoutParams();
        layoutParams.height = size[1];
        relative_video.setLayoutParams(layoutParams);
        frameLayout = v.findViewById(R.id.video_view);
        relative_no_play = v.findViewById(R.id.relative_no_play);
        img_view = v.findViewById(R.id.img_view);
        img_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title = v.findViewById(R.id.tv_card_328_title);
        imgTypeView = v.findViewById(R.id.constraint_item_type);
        source_img = v.findViewById(R.id.source_img);
        source = v.findViewById(R.id.source);
        source_time = v.findViewById(R.id.source_time);
        attention_img = v.findViewById(R.id.attention_img);
        share_img = v.findViewById(R.id.share_img);
        collect_img = v.findViewById(R.id.collect_img);
        tv_collect_number = v.findViewById(R.id.tv_collect_number);
        comment_img = v.findViewById(R.id.comment_img);
        tv_comment_number = v.findViewById(R.id.tv_comment_number);
        live_img = v.findViewById(R.id.live_img);
        play_img = v.findViewById(R.id.play_img);
        tv_attention_card_328 = v.findViewById(R.id.tv_attention_card_328);
        rl_attention_card_328 = v.findViewById(R.id.rl_attention_card_328);
        tv_live_status_card_328 = v.findViewById(R.id.tv_live_status_card_328);
        rl_source_card_328 = v.findViewById(R.id.rl_source_card_328);
        // Read here, before any bind, because the no-logo branch of setData changes the margin on
        // this same LayoutParams object.
        sourceRowTopMargin = ((RelativeLayout.LayoutParams) rl_source_card_328.getLayoutParams()).topMargin;
        //点击事件
        rl_attention_card_328.setOnClickListener(this);
        share_img.setOnClickListener(this);
        collect_img.setOnClickListener(this);
        comment_img.setOnClickListener(this);
        play_img.setOnClickListener(this);
        source_img.setOnClickListener(this);
        source.setOnClickListener(this);
        source_time.setOnClickListener(this);
        // Taps on the item outside those views open the card link with its title. Before the first
        // bind with cards, card is null and the tap is ignored.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            }
        });
    }

    @Override
    public void setData(CardGroup data) {
        if (data == null) {
            return;
        }
        List<Card> cards = data.getCards();
        if (cards != null && cards.size() > 0) {
            // Only the first card is bound, and the rest of the list is ignored.
            card = cards.get(0);
            //图片
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb())
                    .into(img_view);
            //加载 直播 是否正在直播
            int liveImgId = 0;
            LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) live_img.getLayoutParams();
            // State "1" and "0" each set an icon, a size and a status text. Any other state shows
            // no icon and no status text.
            if ("1".equals(card.getState())) {//直播正在进行
                liveImgId = R.drawable.card_live_img_328;
                layoutParam.height = (int) SelvezoResUtils.getDimension(R.dimen.dp_7);
                layoutParam.width = (int) SelvezoResUtils.getDimension(R.dimen.dp_7);
                tv_live_status_card_328.setText(SelvezoResUtils.getString(R.string.card_living));
            } else if ("0".equals(card.getState())) {
                liveImgId = R.drawable.icon_live_not_start;
                layoutParam.height = (int) SelvezoResUtils.getDimension(R.dimen.dp_4_5);
                layoutParam.width = (int) SelvezoResUtils.getDimension(R.dimen.dp_12);
                tv_live_status_card_328.setText(SelvezoResUtils.getString(R.string.card_not_start));
            } else {
                tv_live_status_card_328.setText("");
            }
            // For a state other than 0 or 1, the icon resource id stays 0 and the width and height
            // from an earlier bind are kept on the reused params.
            live_img.setLayoutParams(layoutParam);
            Glide.with(mContext).load(liveImgId).into(live_img);
            //加载标题 图标
            iconSet = data.getIconSet();
            // Example: an iconSet of 2 shows hot_img_type2 and prefixes the title with one
            // full-width space and ordinary spaces, which leaves room at the start of the text for
            // the icon.
            if (0 == iconSet) {//获取最热 最新
                imgTypeView.setVisibility(View.GONE);
                title.setText(card.getTitle());
            } else {
                imgTypeView.setVisibility(View.VISIBLE);
                if (iconSet == 1) {
                    imgTypeView.setImageResource(R.drawable.hot_img_type);
                } else {
                    imgTypeView.setImageResource(R.drawable.hot_img_type2);
                }
                title.setText("　　 " + card.getTitle());
            }

            //横幅(频道LOGO)/频道名/时间
            if (!TextUtils.isEmpty(card.getChannelLogo())) {
                source_img.setVisibility(View.VISIBLE);
                SelvezoImageLoader.builder(mContext)
                        .placeholder(R.drawable.default_round_img)
                        .error(R.drawable.default_round_img)
                        .fallback(R.drawable.default_round_img)
                        .load(card.getChannelLogo())
                        .into(source_img);
                RelativeLayout.LayoutParams logoLp = (RelativeLayout.LayoutParams) rl_source_card_328.getLayoutParams();
                logoLp.topMargin = sourceRowTopMargin;
                rl_source_card_328.setLayoutParams(logoLp);
            } else {
                source_img.setVisibility(View.GONE);
                // Without a logo, the source row gets a dp_14 top margin. The logo branch restores
                // the layout's original top margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_source_card_328.getLayoutParams();
                layoutParams.setMargins(0, (int) SelvezoResUtils.getDimension(R.dimen.dp_14), 0, 0);
                rl_source_card_328.setLayoutParams(layoutParams);
            }
            // With a channel name, the follow control is shown next to the name. Without one, the
            // follow control is hidden and the card's source text takes the name's place.
            if (!TextUtils.isEmpty(card.getChannelname())) {
                rl_attention_card_328.setVisibility(View.VISIBLE);
                source.setText(card.getChannelname());
            } else {
                rl_attention_card_328.setVisibility(View.GONE);
                source.setText(card.getSource());
            }
            // Keeps the first ten characters of the date. A shorter date is shown whole, and a
            // missing one as empty.
            String showTime = DateUtils.dayOf(card.getDate());
            source_time.setText(showTime);


            // Counts are shown as the given strings. A null or empty count hides its label instead
            // of showing zero.
            if (!TextUtils.isEmpty(card.getCommentNum())) {
                tv_comment_number.setVisibility(View.VISIBLE);
                tv_comment_number.setText(card.getCommentNum());
            } else {
                tv_comment_number.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(card.getZanNum())) {
                tv_collect_number.setVisibility(View.VISIBLE);
                tv_collect_number.setText(card.getZanNum());
            } else {
                tv_collect_number.setVisibility(View.GONE);
            }

            //点赞状态 关注与否
            initUserPreference();

            //SIsShowBtn 是否显示点赞评论分享
            if ("1".equals(card.getIsShowBtn())) {//1：不显示
                share_img.setVisibility(View.GONE);
                collect_img.setVisibility(View.GONE);
                comment_img.setVisibility(View.GONE);
            } else {//0：显示
                share_img.setVisibility(View.VISIBLE);
                collect_img.setVisibility(View.VISIBLE);
                comment_img.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_attention_card_328) {
            setAttentionListener();
        }else if (v.getId() == R.id.share_img) {
            //跳转分享
            LiveEntity.LiveData liveData=new LiveEntity.LiveData();
            liveData.setUuid(card.getId());
            liveData.setTitle(card.getTitle());
            liveData.setStarttime(card.getStartTime());
            liveData.setEndtime(card.getEndTime());
            OnlyShareDialog.showShareDialog(mContext,card,liveData);
        } else if (v.getId() == R.id.collect_img) {
            if (myLikeUtils != null) {
                myLikeUtils.clickLike();//点赞接口
            }
        } else if (v.getId() == R.id.comment_img) {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            // Unlike the plain item tap, this call passes a third argument of true along with the
            // link and title.
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), true);
        } else if (v.getId() == R.id.play_img) {
            if (card == null) {
                return;
            }
            boolean isFullScreenPlay = false;//是否全屏播放
            // Example: a card in state "0" navigates to its link and returns here, so only state
            // "1" reaches the player code below.
            if (!"1".equals(card.getState())) {//直播中的才播放
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
                return;
            }
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            if (SelvezoNetUtils.isNetworkAvailable()) { // 判断网络是否有连接
                // When the flag is false, nothing is set up inline and the link is opened after
                // this block. When it is true, the shared live player is rebuilt for this row.
                if (!SelvezoConstants.LIST_VIEW_IS_PLAYING) {//判断自身是否在播放中
                    isFullScreenPlay = true;//全屏播放
                } else {//小屏播放 
                    // The audio view and the floating audio window are released before the live
                    // player is taken over.
                    SelvezoAudioManager.releaseAudioView();
                    //释放window
                    AudioWindowView.getInstance().removeWindowView();
                    //1/停止正在播放的播放器 2/释放播放器 3/加载VideoView进入列表 4/添加到rvViewGroup
                    //1
                    CCTVListLiveManager.getInstance().onDestroyAll();
                    CCTVListLiveManager.getInstance().setSubPageType(toString());
                    // mVideoView is assigned only on this path, so it stays null until the first
                    // inline play.
                    mVideoView = CCTVListLiveManager.getInstance().getPlayerInstance(mContext);
                    //2
                    mVideoView.setClipToOutline(true);
                    // Clips the player to a rounded rectangle with 4dp corners, built from the
                    // view's own bounds.
                    mVideoView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), SelvezoDensityUtils.dpToPx(4f));
                        }
                    });
                    // A player that is still playing is stopped through its media controller
                    // before the new card info is loaded.
                    if (mVideoView.getPlayerView().isPlaying()) {
                        mVideoView.getMediaController().onStop();//释放资源
                    }
                    //3
                    mVideoView.initPlayerInfo(card);
                    // Each inline play start records a live video exposure event with the card's
                    // title, link, id and tag.
                    DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_VIDEO_LIVE, card.getTitle(), card.getLink(), card.getId(), card.getTag());

                    if (mVideoView.getPlayerView().getMediaPlayer() != null) {
                        mVideoView.getPlayerView().getMediaPlayer().release();
                    }
                    // Records this row's binding adapter position, as read at click time, with the
                    // list live manager.
                    CCTVListLiveManager.getInstance().setPlayerPosition(getBindingAdapterPosition());
                    CCTVListLiveManager.getInstance().showOrHiddenLayoutView(mContext, relative_no_play);
                    //4
                    mVideoView.verify4gPlay(true);
                    // Clears this row's frame so the player is its only child.
                    frameLayout.removeAllViews();
                    frameLayout.addView(mVideoView);
                }
            } else { //网络未连接
                // Without a network, neither inline play nor navigation happens, because
                // isFullScreenPlay stays false; only the toast is shown.
                SelvezoToast.makeSystem(R.string.not_network_tips).show();
            }

            //全屏播放播放
            if (isFullScreenPlay) {
                //跳转vod/live
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            }
        } else if (v.getId() == R.id.source_img || v.getId() == R.id.source_time || v.getId() == R.id.source) {
            // The logo, name and date open channel details only when the card has a non-empty
            // channel id. The whole card is passed as a Serializable extra.
            if (TextUtils.isEmpty(card.getChannelId())) {
                return;
            }
            ARouter.getInstance().build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }

    }

    /**
     * Returns true only when the context is a BaseActivity whose activity type equals the main
     * activity route string.
     */
    public boolean isListPlay() {
        boolean isPlay = false;
        if (mContext instanceof BaseActivity && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType())) {
            isPlay = true;
        }
        return isPlay;
    }

    /**
     * 初始化点赞 关注状态
     */
    private void initUserPreference() {
        // A null ifConcrened returns before the like helper is made. myLikeUtils is then
        // cleared. A value other than "0" or "1" leaves the follow look unchanged but still sets
        // up liking.
        if (card.getIfConcrened() == null) {
            myLikeUtils = null;
            return;
        }
        if (card.getIfConcrened().equals("0")) {//是否关注字段，0未关注，1为已关注
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }
        // A new like helper is made on each such bind. It is tied to collect_img and sets the like
        // look at once.
        myLikeUtils = new SelvezoLikeUtils(mContext, card, collect_img);
        myLikeUtils.setLikeStatus();
    }

    /**
     * Only changes the follow icon, text and color. The card's flag itself is updated by the
     * callbacks in setAttentionListener.
     */
    private void setAttentionStatus(boolean isAttention) {
        if (isAttention) {//是否关注字段，0未关注，1为已关注
            attention_img.setImageResource(R.drawable.icon_had_add);
            tv_attention_card_328.setText(SelvezoResUtils.getString(R.string.card_had_follow));
            tv_attention_card_328.setTextColor(SelvezoResUtils.getColor(R.color.color_7F7F7F));
        } else {
            attention_img.setImageResource(R.drawable.icon_add);
            tv_attention_card_328.setText(SelvezoResUtils.getString(R.string.card_follow));
            tv_attention_card_328.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        }
    }

    /**
     * 设置关注/取消关注弹窗监听
     */
    private void setAttentionListener() {
        SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        // The card is captured at click time. If the holder is rebound to another card before the
        // result arrives, the captured card still gets its flag updated, but the views, which now
        // show the other card, are left alone.
        final Card clickedCard = card;
        attentionUtils.checkAttention(mContext, clickedCard);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                clickedCard.setIfConcrened("1");
                if (card != clickedCard) {
                    return;
                }
                setAttentionStatus(true);
            }

            @Override
            public void cancelSucceed() {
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
