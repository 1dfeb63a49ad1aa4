/*
 * Binds the first card of a card group as one video list item and handles its taps. setData fills
 * the thumbnail, the title with an optional type icon, the source row, the date, the duration and
 * the counts, then sets follow and like state. A tap on the item navigates to the card's link; in
 * the main activity, the call is tagged with whether the shared CCTVListVideoManager player is
 * playing this card. In the main activity, the play button moves that shared player into this
 * holder's frame. Follow taps update the card's follow flag through SelvezoAttentionUtils
 * callbacks.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoFrameLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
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
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.ListVideoView;

import java.util.List;

/**
 * <视频列表>
 */

public class Card323 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoRoundImageView img_view;
    private SelvezoImageView imgTypeView;//热点图标
    private SelvezoTextView title, source_time, source;//标题，时间，来源
    private SelvezoImageView play_img, source_img;
    private SelvezoLinearLayout ll_source_card_323;
    /**
     * The first card of the last bound group. It stays null until setData binds a non-empty list,
     * which is why the click handlers check it before use.
     */
    private Card card;

    private SelvezoTextView video_time, tv_attention_card_323;//视频时间长度，关注

    private SelvezoImageView attention_img;
    private SelvezoRelativeLayout rl_attention_card_323;//工作室关注
    private SelvezoRelativeLayout relative_video;//视频播放控件父布局
    private SelvezoRelativeLayout relative_no_play;//视频加载中以及重新播放按钮父布局

    private SelvezoFrameLayout frameLayout;//视频播放控件父布局
    private ListVideoView mVideoView;
    private ImageView share_img, collect_img, comment_img;
    private SelvezoTextView tv_comment_number, tv_collect_number;
    private SelvezoLinearLayout rl_source_card_323;
    /**
     * Read from the layout in findView, before any bind changes it, so a bind with a channel logo
     * can put back the original top margin.
     */
    private int sourceRowTopMargin;
    /**
     * Rebuilt by initUserPreference on each bind whose card has a follow flag, and set to null
     * otherwise; a tap on the like icon does nothing while it is null.
     */
    private SelvezoLikeUtils myLikeUtils;
    /**
     * 0 hides the type icon, 1 shows hot_img_type, and any other value shows hot_img_type2.
     */
    private int iconSet = 0;

    public Card323(Context mContext, ViewGroup root) {
        super(mContext, root, R.layout.card_323);
        this.mContext = mContext;
    }

    @Override
    public void findView(View view) {
        relative_video = view.findViewById(R.id.relative_video_view);
        // Only the second element of the result is used, as the height of the video container.
        int[] videoScale = SelvezoScaleUtils.countScale(375, 211, 1.0, 16);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relative_video.getLayoutParams();
        layoutParams.height = videoScale[1];
        relative_video.setLayoutParams(layoutParams);

        frameLayout = view.findViewById(R.id.video_view);
        relative_no_play = view.findViewById(R.id.relative_no_play);
        img_view = view.findViewById(R.id.img_view);
        title = view.findViewById(R.id.tv_card_323_title);
        imgTypeView = view.findViewById(R.id.constraint_item_type);
        video_time = view.findViewById(R.id.video_time);
        attention_img = view.findViewById(R.id.attention_img);
        source_img = view.findViewById(R.id.source_img);
        play_img = view.findViewById(R.id.play_img);
        ll_source_card_323 = view.findViewById(R.id.ll_source_card_323);
        source = view.findViewById(R.id.source);
        source_time = view.findViewById(R.id.source_time);

        share_img = view.findViewById(R.id.share_img);
        collect_img = view.findViewById(R.id.collect_img);
        collect_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tv_collect_number = view.findViewById(R.id.tv_collect_number);
        comment_img = view.findViewById(R.id.comment_img);
        tv_comment_number = view.findViewById(R.id.tv_comment_number);
        tv_attention_card_323 = view.findViewById(R.id.tv_attention_card_323);
        rl_attention_card_323 = view.findViewById(R.id.rl_attention_card_323);
        rl_source_card_323 = view.findViewById(R.id.rl_source_card_323);
        // Captured here because setData later overwrites this margin on binds without a channel
        // logo.
        sourceRowTopMargin = ((RelativeLayout.LayoutParams) rl_source_card_323.getLayoutParams()).topMargin;

        rl_attention_card_323.setOnClickListener(this);
        share_img.setOnClickListener(this);
        collect_img.setOnClickListener(this);
        comment_img.setOnClickListener(this);
        play_img.setOnClickListener(this);
        source_img.setOnClickListener(this);
        source.setOnClickListener(this);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                // The tag is "LIST_VIDEO_PLAYING" only when the shared player holds an entity with
                // the same link as this card and is playing. Every other case, including a null
                // link, a null player or a paused player, sends "LIST_VIDEO_STOP".
                if (isListPlay()) {
                    mVideoView = CCTVListVideoManager.getInstance().getVideoView();
                    if (mVideoView != null) {
                        if (card.getLink() != null && mVideoView.getPlayEntity() != null && card.getLink().equals(mVideoView.getPlayEntity().getLink())) {
                            if (mVideoView.isPlaying()) {
                                SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_PLAYING");
                            } else {
                                SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_STOP");
                            }
                        } else {
                            SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_STOP");
                        }
                    } else {
                        SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_STOP");
                    }
                } else {
                    // Outside the main activity, the item navigates without a playback tag.
                    SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
                }
            }
        });
    }

    @Override
    public void setData(CardGroup cardGroup) {
        if (cardGroup == null) {
            return;
        }
        List<Card> cards = cardGroup.getCards();
        if (cards != null && cards.size() > 0) {
            // Only the first card of the group is shown; any further cards are ignored.
            card = cards.get(0);
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_recrangle16_9)
                    .error(R.drawable.default_recrangle16_9)
                    .fallback(R.drawable.default_recrangle16_9)
                    .load(card.getPhoto().getThumb()) //图片地址
                    .into(img_view); //显示到对应的imageView

            iconSet = cardGroup.getIconSet();
            if (iconSet == 0) {
                imgTypeView.setVisibility(View.GONE);
                title.setText(card.getTitle());
            } else {
                imgTypeView.setVisibility(View.VISIBLE);
                if (iconSet == 1) {
                    imgTypeView.setImageResource(R.drawable.hot_img_type);
                } else {
                    imgTypeView.setImageResource(R.drawable.hot_img_type2);
                }
                // The title is indented with leading spaces while the type icon is visible.
                title.setText("　　 " + card.getTitle());
            }
            play_img.setVisibility((card.getLink() != null && (card.getLink().startsWith("app://VIDE") || card.getLink().startsWith("videolive://"))) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(card.getChannelLogo())) {
                source_img.setVisibility(View.VISIBLE);
                SelvezoImageLoader.builder(mContext)
                        .placeholder(R.drawable.default_round_img)
                        .error(R.drawable.default_round_img)
                        .fallback(R.drawable.default_round_img)
                        .load(card.getChannelLogo()) //图片地址
                        .into(source_img); //显示到对应的imageView
                // Only topMargin is reset here. The left, right and bottom margins stay at the 0
                // that the no-logo branch may have set.
                RelativeLayout.LayoutParams logoLp = (RelativeLayout.LayoutParams) rl_source_card_323.getLayoutParams();
                logoLp.topMargin = sourceRowTopMargin;
                rl_source_card_323.setLayoutParams(logoLp);
            } else {
                source_img.setVisibility(View.GONE);
                // With no channel logo, the source row gets a dp_14 top margin. The logo branch
                // restores the layout's original top margin.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_source_card_323.getLayoutParams();
                lp.setMargins(0, (int) SelvezoResUtils.getDimension(R.dimen.dp_14), 0, 0);
                rl_source_card_323.setLayoutParams(lp);
            }

            // With a channel name, the follow control is shown and the name becomes the source
            // text. Otherwise the follow control is hidden and card.getSource() is shown instead.
            if (!TextUtils.isEmpty(card.getChannelname())) {
                rl_attention_card_323.setVisibility(View.VISIBLE);
                source.setText(card.getChannelname());
            } else {
                rl_attention_card_323.setVisibility(View.GONE);
                source.setText(card.getSource());
            }
            // The whole source row is hidden when the chosen text is empty after trimming; for
            // example, a source of "  " hides it.
            if (TextUtils.isEmpty(source.getText().toString().trim())) {
                ll_source_card_323.setVisibility(View.GONE);
            } else {
                ll_source_card_323.setVisibility(View.VISIBLE);
            }

            // Keeps the first 10 characters, e.g. a "yyyy-MM-dd HH:mm:ss" value becomes
            // "yyyy-MM-dd". A date shorter than 10 characters is shown as it is.
            source_time.setText(DateUtils.dayOf(card.getDate()));

            // The duration is taken as seconds and turned into milliseconds. For example, "3725"
            // gives 3,725,000 ms, which reaches 3,600,000, so true is passed; "90" gives 90,000 ms
            // and false. A non-numeric value makes Long.parseLong throw NumberFormatException.
            if (!TextUtils.isEmpty(card.getVideo().getDuration())) {
                long lDuration = Long.parseLong(card.getVideo().getDuration()) * 1000;
                video_time.setVisibility(View.VISIBLE);
                if (lDuration >= 60 * 60 * 1000) {
                    video_time.setText(SelvezoTimeUtils.duration(lDuration, true));
                } else {
                    video_time.setText(SelvezoTimeUtils.duration(lDuration, false));
                }
            } else {
                video_time.setVisibility(View.GONE);
            }

            // The comment and like counts are shown as the text they arrive in; an empty or null
            // value hides the count.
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

            // Runs last, after card has been set for this bind, because it reads the card's follow
            // flag.
            initUserPreference();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_attention_card_323) {//关注
            setAttentionListener();
        } else if (view.getId() == R.id.share_img) {//分享
            if (card == null) {
                return;
            }
            OnlyShareDialog.showShareDialog(mContext, card);
        } else if (view.getId() == R.id.collect_img) {//点赞
            // Ignored while myLikeUtils is null, that is, before any bind or when the bound card
            // has no follow flag.
            if (myLikeUtils != null) {
                myLikeUtils.clickLike();
            }
        } else if (view.getId() == R.id.comment_img) {
            if (card == null) {
                return;
            }
            // Opens the same link as the item tap, using the overload with an extra boolean
            // argument.
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), true);
        } else if (view.getId() == R.id.play_img) {
            if (card == null) {
                return;
            }
            // Without a network, a toast is shown and nothing else happens.
            if (!SelvezoNetUtils.isNetworkAvailable()) {
                SelvezoToast.makeSystem(R.string.not_network_tips).show();
                return;
            }

            // When the list-playing flag is off, the play button simply navigates to the card like
            // an item tap.
            if (!SelvezoConstants.LIST_VIEW_IS_PLAYING) {
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
                return;
            }

            // Inline playback happens only when the host is the main activity; in any other host
            // this tap does nothing further.
            if ((mContext instanceof BaseActivity) && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType())) {
                // Releases the audio player, removes its floating window and destroys every list
                // player held by the manager before getting a player instance for this card.
                SelvezoAudioManager.releaseAudioView();
                AudioWindowView.getInstance().removeWindowView();
                CCTVListVideoManager.getInstance().onDestroyAll();
                mVideoView = CCTVListVideoManager.getInstance().getPlayerInstance(mContext);
                // Tags the manager with this holder's own identity string.
                CCTVListVideoManager.getInstance().setSubPageType(this.toString());
                // The outline is recomputed from the view's current bounds, with a 4 dp corner
                // radius, each time the system asks for it.
                mVideoView.setClipToOutline(true);//按圆角轮廓裁剪
                mVideoView.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), SelvezoDensityUtils.dpToPx(4.0F));
                    }
                });

                // Stops any current playback, loads this card into the player, records an exposure
                // event, then releases the old media player if one exists.
                if (mVideoView.getPlayerView().isPlaying()) {
                    mVideoView.getMediaController().onStop();
                }
                mVideoView.initPlayerInfo(card);
                DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_VOD_VIDEO, card.getTitle(), card.getLink(), card.getId(), card.getTag());
                if (mVideoView.getPlayerView().getMediaPlayer() != null) {
                    mVideoView.getPlayerView().getMediaPlayer().release();
                }
                // Hands this holder's adapter position and its loading/replay layout to the
                // manager.
                CCTVListVideoManager.getInstance().setPlayerPosition(getBindingAdapterPosition());
                CCTVListVideoManager.getInstance().showOrHiddenLayoutView(mContext, relative_no_play);
                mVideoView.verify4gPlay(true);
                // Clearing the frame first leaves the player as the frame's only child.
                frameLayout.removeAllViews();
                frameLayout.addView(mVideoView);
                // Each inline start from the play button records a history entry and a watch-video
                // bonus.
                new AddHistoryService().addHistory(card.getId());
                new AddBonusService().addBonus(HDConstants.BonusParamsType.WATCH_VIDEO);
            }
        } else if (view.getId() == R.id.source
                || view.getId() == R.id.source_img) {
            // Channel details open only when the card has a channel id; the whole card is passed
            // as the serializable "channelBean" extra.
            if (card == null || TextUtils.isEmpty(card.getChannelId())) {
                return;
            }

            ARouter.getInstance()
                    .build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        }
    }

    /**
     * True only when the context is a BaseActivity whose activity type is the main activity route;
     * this is the same test the play button uses.
     */
    public boolean isListPlay() {
        return (mContext instanceof BaseActivity && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType()));
    }

    /**
     * 设置用户偏好状态
     */
    private void initUserPreference() {
        //初始化关注标签
        if (card.getIfConcrened() == null) {
            // A null follow flag skips both the attention label and the like setup. myLikeUtils
            // is then cleared.
            myLikeUtils = null;
            return;
        }

        // "0" shows the follow button and "1" shows the followed state. Any other non-null value
        // leaves the labels as the previous bind left them, but the like helper is still built.
        if (card.getIfConcrened().equals("0")) {
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }

        //初始化点赞
        myLikeUtils = new SelvezoLikeUtils(mContext, card, collect_img);
        myLikeUtils.setLikeStatus();
    }

    /**
     * 1:已关注
     * 0:用户未关注
     *
     * @param attention
     */
    private void setAttentionStatus(boolean attention) {
        // Sets the icon, the text and the text color of the follow control together, so the three
        // always match one state.
        if (attention) {
            attention_img.setImageResource(R.drawable.icon_had_add);
            tv_attention_card_323.setText(SelvezoResUtils.getString(R.string.card_had_follow));
            tv_attention_card_323.setTextColor(SelvezoResUtils.getColor(R.color.color_7F7F7F));
        } else {
            attention_img.setImageResource(R.drawable.icon_add);
            tv_attention_card_323.setText(SelvezoResUtils.getString(R.string.card_follow));
            tv_attention_card_323.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        }
    }

    private void setAttentionListener() {
        SelvezoAttentionUtils myAttentionUtils = new SelvezoAttentionUtils();
        // Captures the card at tap time, so a callback still updates the flag on the card that was
        // tapped. The view changes only if this holder still shows that same card instance.
        final Card clickedCard = card;
        myAttentionUtils.checkAttention(mContext, clickedCard);
        myAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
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
