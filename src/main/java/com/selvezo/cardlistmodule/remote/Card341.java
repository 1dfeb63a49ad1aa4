/*
 * Binds the first card of a card group to a list row with a thumbnail, title, optional type icon,
 * source or channel row, date, duration, comment and like counts, and a follow button, and can
 * play that card's video in place. Tapping the play button, or an AutoPlayEvent whose position and
 * tag match this row, runs listPlay, which takes the shared player from CCTVListVideoManager,
 * loads the card into it and puts it in this row's frame. The row is registered with EventBus when
 * it is built and again on each attach, and unregistered on detach. setData(data, position) must
 * record the row position, because autoPlay compares events against it. Follow and like state are
 * redrawn on every bind, and follow callbacks only repaint the row if it still shows the card that
 * was clicked.
 */
package com.selvezo.cardlistmodule.remote;

import android.app.Activity;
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
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.commentmodule.dialog.FloatWimdowEvent;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.FloatConstants;
import com.selvezo.player_module.ListVideoView;
import com.selvezo.player_module.autoplay.AutoPlayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自动播放列表
 */
public class Card341 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener {

    private SelvezoRoundImageView img_view;
    private SelvezoTextView title;
    private SelvezoImageView imgTypeView;
    /**
     * Icon choice read from the group: 0 hides the type icon, 1 shows hot_img_type and any other
     * value shows hot_img_type2.
     */
    private int iconSet = 0;
    private SelvezoImageView play_img;
    private SelvezoImageView source_img;
    private SelvezoTextView source;
    private SelvezoTextView source_time;
    private SelvezoImageView attention_img;
    private ImageView share_img;
    private ImageView collect_img;
    private ImageView comment_img;
    private SelvezoTextView tv_collect_number;
    private SelvezoTextView tv_comment_number;
    private SelvezoTextView video_time;
    /**
     * First card of the last bound group with a non-empty list; stays null until then, and the row
     * click and listPlay return early while it is null.
     */
    private Card card;

    private ListVideoView mVideoView;

    private SelvezoRelativeLayout relative_video, relative_no_play;
    private SelvezoFrameLayout frameLayout;

    private SelvezoTextView tv_attention_card_323;
    private SelvezoRelativeLayout rl_attention_card_323;
    private SelvezoRelativeLayout rl_source_card_323;
    /**
     * Top margin of the source row as inflated, read in findView before any bind can change it.
     */
    private int sourceTopMargin;

    private SelvezoLikeUtils myLikeUtils;

    public Card341(Context context, ViewGroup parent, String autoTag) {
        super(context, parent, R.layout.card_341);
        // EventBus throws if the same subscriber registers twice, so every register call is
        // guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(Card341.this)) {
                    EventBus.getDefault().register(Card341.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach keeps off-screen rows from reacting to AutoPlayEvent.
                if (EventBus.getDefault().isRegistered(Card341.this)) {
                    EventBus.getDefault().unregister(Card341.this);
                }
            }
        });
        mContext = context;
        mAutoTag = autoTag;
    }

    @Override
    public void findView(View itemView) {
        relative_video = itemView.findViewById(R.id.relative_video_view);
        frameLayout = itemView.findViewById(R.id.video_view);
        relative_no_play = itemView.findViewById(R.id.relative_no_play);

        img_view = itemView.findViewById(R.id.img_view);
        title = itemView.findViewById(R.id.tv_card_323_title);
        imgTypeView = itemView.findViewById(R.id.constraint_item_type);
        source_img = itemView.findViewById(R.id.source_img);
        play_img = itemView.findViewById(R.id.play_img);
        source = itemView.findViewById(R.id.source);
        source_time = itemView.findViewById(R.id.source_time);
        attention_img = itemView.findViewById(R.id.attention_img);
        share_img = itemView.findViewById(R.id.share_img);
        collect_img = itemView.findViewById(R.id.collect_img);
        tv_collect_number = itemView.findViewById(R.id.tv_collect_number);
        comment_img = itemView.findViewById(R.id.comment_img);
        tv_comment_number = itemView.findViewById(R.id.tv_comment_number);
        video_time = itemView.findViewById(R.id.video_time);

        tv_attention_card_323 = itemView.findViewById(R.id.tv_attention_card_323);
        rl_attention_card_323 = itemView.findViewById(R.id.rl_attention_card_323);
        rl_source_card_323 = itemView.findViewById(R.id.rl_source_card_323);
        // The cast assumes the source row's parent in card_341 is a RelativeLayout.
        sourceTopMargin = ((RelativeLayout.LayoutParams) rl_source_card_323.getLayoutParams()).topMargin;

        rl_attention_card_323.setOnClickListener(this);
        share_img.setOnClickListener(this);
        collect_img.setOnClickListener(this);
        comment_img.setOnClickListener(this);
        play_img.setOnClickListener(this);
        source_img.setOnClickListener(this);
        source.setOnClickListener(this);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (card == null) {
                    return;
                }
                SelvezoLogUtils.i("card style --> " + card.getStyle());
                // Only the main activity passes a play state; it tells the detail page whether
                // this card's video is already playing in the list.
                if (isListPlay()) {
                    mVideoView = CCTVListVideoManager.getInstance().getVideoView();
                    if (mVideoView != null) {
                        // Sends LIST_VIDEO_PLAYING only when the player's entity has the same link
                        // and is playing; a paused player, or one showing another card, gives
                        // LIST_VIDEO_STOP.
                        if (card.getLink().equals(mVideoView.getPlayEntity().getLink())
                                && mVideoView.isPlaying()) {
                            //当前卡片的视频正在播放
                            SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_PLAYING");
                        } else {
                            //当前卡片的视频未在播放
                            SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_STOP");
                        }
                    } else {
                        //列表中没有播放器
                        SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), "LIST_VIDEO_STOP");
                    }
                } else {
                    SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
                }
            }
        });
    }

    @Override
    public void setData(CardGroup bean) {
        if (bean == null) {
            return;
        }
        List<Card> cards = bean.getCards();
        // A null or empty list returns before any view is touched, so a reused row keeps the
        // previous card and content.
        if (cards == null || cards.size() <= 0) {return;}
        card = cards.get(0);

        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(card.getPhoto().getThumb())
                .into(img_view);
        iconSet = bean.getIconSet();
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
            // The leading full-width spaces shift the title text right to leave room for the type
            // icon made visible in this branch.
            title.setText("　　 " + card.getTitle());
        }
        play_img.setVisibility(card.getLink() != null && (card.getLink().startsWith("app://VIDE") || card.getLink().startsWith("videolive://")) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(card.getChannelLogo())) {
            source_img.setVisibility(View.VISIBLE);
            SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_round_img).error(R.drawable.default_round_img).fallback(R.drawable.default_round_img)
                    .load(card.getChannelLogo()).into(source_img);
            RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) rl_source_card_323.getLayoutParams();
            // Needed because rows are reused: an earlier bind without a logo may have left the
            // dp_14 margin in place.
            logoLayoutParams.topMargin = sourceTopMargin;
            rl_source_card_323.setLayoutParams(logoLayoutParams);
        } else {
            source_img.setVisibility(View.GONE);
            // With no channel logo the source row gets a fixed top margin of dp_14. The logo
            // branch above restores the layout's original top margin.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_source_card_323.getLayoutParams();
            // setMargins also sets the left, right and bottom margins to 0, not only the top one.
            layoutParams.setMargins(0, (int) SelvezoResUtils.getDimension(R.dimen.dp_14), 0, 0);
            rl_source_card_323.setLayoutParams(layoutParams);
        }
        if (!TextUtils.isEmpty(card.getChannelname())) {
            // The follow button appears only with a channel name; without one the source text is
            // shown and following is not offered.
            rl_attention_card_323.setVisibility(View.VISIBLE);
            source.setText(card.getChannelname());
        } else {
            rl_attention_card_323.setVisibility(View.GONE);
            source.setText(card.getSource());
        }
        // Keeps the first 10 characters of the date. A shorter date is shown whole, and a
        // missing one as empty.
        source_time.setText(DateUtils.dayOf(card.getDate()));
        if (!TextUtils.isEmpty(card.getVideo().getDuration())) {
            // The duration is read as whole seconds and turned into milliseconds; a non-numeric
            // string makes parseLong throw NumberFormatException. For example "3725" gives
            // 3,725,000 ms, which reaches the 3,600,000 ms hour limit and takes the true branch,
            // while "125" gives 125,000 ms and takes the false branch.
            long time = Long.parseLong(card.getVideo().getDuration()) * 1000;
            video_time.setVisibility(View.VISIBLE);
            if (time >= 1000 * 60 * 60) {
                video_time.setText(SelvezoTimeUtils.duration(time, true));
            } else {
                video_time.setText(SelvezoTimeUtils.duration(time, false));
            }
        } else {
            video_time.setVisibility(View.GONE);
        }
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

        // Runs last, after card has been set above, because it reads the card's follow flag and
        // like data.
        initUserPreference();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_attention_card_323) {//关注
            setAttentionListener();
        } else if (v.getId() == R.id.share_img) {//分享
            OnlyShareDialog.showShareDialog(mContext, card);
        } else if (v.getId() == R.id.collect_img) {//点赞
            if (myLikeUtils != null) {
                myLikeUtils.clickLike();
            }
        } else if (v.getId() == R.id.comment_img) {//跳评论页面
            // The third argument true is the navigation variant used to open the comment page.
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle(), true);
        } else if (v.getId() == R.id.play_img) {
            listPlay();
        } else if (v.getId() == R.id.source || v.getId() == R.id.source_img) {//频道页
            // The channel page opens only when the card has a channel id; the whole card is passed
            // under "channelBean".
            if (TextUtils.isEmpty(card.getChannelId())) {return;}
            ARouter.getInstance().build("/channel_module/details").withSerializable("channelBean", card).navigation();
        }
    }

    private void listPlay() {
        // Posted before the null check, so it goes out even when no card is bound; the cast needs
        // mContext to be an Activity or it throws ClassCastException.
        FloatWimdowEvent floatWimdowEvent = new FloatWimdowEvent((Activity) mContext, false);
        EventBus.getDefault().post(floatWimdowEvent);
        if (card == null) {
            return;
        }
        if (!SelvezoNetUtils.isNetworkAvailable()) {
            SelvezoToast.makeSystem(R.string.not_network_tips).show();
            return;
        }
        // When the global list-play flag is off, the play button opens the detail page instead of
        // playing in the list.
        if (!SelvezoConstants.LIST_VIEW_IS_PLAYING) {
            //进入详情页
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            return;
        }
        //列表页播放视频
        if ((mContext instanceof BaseActivity) && ("/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType())
                || "/page_list_module/page_tag_list".equals(((BaseActivity) mContext).getActivityType())
                || "/page_list_module/page_list".equals(((BaseActivity) mContext).getActivityType()))) {
            // Stops audio, removes the floating audio window and destroys all list players first,
            // so the player taken next is the only one playing.
            SelvezoAudioManager.releaseAudioView();
            AudioWindowView.getInstance().removeWindowView();
            CCTVListVideoManager.getInstance().onDestroyAll();
            mVideoView = CCTVListVideoManager.getInstance().getPlayerInstance(mContext);
            // Tags the shared player with this row's identity string.
            CCTVListVideoManager.getInstance().setSubPageType(this.toString());
            //列表视频播放UI修改
            mVideoView.setClipToOutline(true);
            // Clips the player to a rectangle from the view's left, top, right and bottom with 4
            // dp corners.
            mVideoView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(),
                            SelvezoDensityUtils.dpToPx(4.0f));
                }
            });

            // A player still running is stopped before it is given the new card.
            if (mVideoView.getPlayerView().isPlaying()) {
                mVideoView.getMediaController().onStop();
            }
            mVideoView.initPlayerInfo(card);

            // 数据上报
            DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_VOD_VIDEO, card.getTitle(), card.getLink(), card.getId(), card.getTag());

            // After the player is given the new card, any media player it still holds is released.
            if (mVideoView.getPlayerView().getMediaPlayer() != null) {
                mVideoView.getPlayerView().getMediaPlayer().release();
            }
            // Saves this row's adapter position as the current player position.
            CCTVListVideoManager.getInstance().setPlayerPosition(getBindingAdapterPosition());
            CCTVListVideoManager.getInstance().showOrHiddenLayoutView(mContext, relative_no_play);
            mVideoView.verify4gPlay(true);
            // Clears this row's frame before the shared player is added to it.
            frameLayout.removeAllViews();
            frameLayout.addView(mVideoView);

            //视频播放开始，加历史
            AddHistoryService historyService = new AddHistoryService();
            historyService.addHistory(card.getId());
            //视频播放开始，加积分
            AddBonusService bonusService = new AddBonusService();
            bonusService.addBonus(HDConstants.BonusParamsType.WATCH_VIDEO);
        }

    }

    /**
     * True only inside the main activity; the row click uses it to decide whether to send a play
     * state.
     */
    public boolean isListPlay() {
        return (mContext instanceof BaseActivity)
                && "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType());
    }

    private void initUserPreference() {
        // When the follow flag is null, the follow button shows the not-followed state.
        //关注
        if (card.getIfConcrened() == null || card.getIfConcrened().equals("0")) {
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }
        //点赞
        myLikeUtils = new SelvezoLikeUtils(mContext, card, collect_img);
        myLikeUtils.setLikeStatus();
    }

    private void setAttentionStatus(boolean status) {
        if (status) {
            attention_img.setImageResource(R.drawable.icon_had_add);
            tv_attention_card_323.setText(SelvezoResUtils.getString(R.string.card_had_follow));
            tv_attention_card_323.setTextColor(SelvezoResUtils.getColor(R.color.color_7F7F7F));
        } else {
            attention_img.setImageResource(R.drawable.icon_add);
            tv_attention_card_323.setText(SelvezoResUtils.getString(R.string.card_follow));
            tv_attention_card_323.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        }
    }

    /**
     * 关注成功 & 取消关注成功 刷新页面相关数据
     */
    private void setAttentionListener() {
        SelvezoAttentionUtils selvezoAttentionUtils = new SelvezoAttentionUtils();
        // Kept as its own reference so the callbacks update the card that was clicked even if the
        // row has since been bound to another card.
        final Card clickedCard = card;
        selvezoAttentionUtils.checkAttention(mContext, clickedCard);
        selvezoAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void loginSucceedRefresh() {

            }

            @Override
            public void attentionSucceed() {
                clickedCard.setIfConcrened("1");
                // The button is repainted only if the row still shows the clicked card; otherwise
                // only that card's flag changes.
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
        });
    }

    private String mAutoTag;
    /**
     * -1 until setData(data, position) runs, and autoPlay ignores -1 events, so an unbound row
     * never auto-plays.
     */
    private int myPosition = -1;

    @Override
    public void setData(CardGroup data, int position) {
        myPosition = position;
        SelvezoLogUtils.i("autoPlayCard " + "myPosition = " + myPosition);
        super.setData(data, position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void autoPlay(AutoPlayEvent autoPlayEvent) {
        SelvezoLogUtils.i("autoPlayCard " + "mAutoTag = " + mAutoTag);
        SelvezoLogUtils.i("autoPlayCard " + "收到，让第" + autoPlayEvent.getPosition() + "个开始播放，我是第" + myPosition + "个");
        // Plays only when nothing is floating, the event targets this row's position, the
        // manager's auto-play position is not already that position, and the event tag equals the
        // tag given to the constructor. For example an event for position 3 with this row's tag
        // starts playback in the row bound at 3, unless the manager already holds 3 as its
        // auto-play position.
        if (!FloatConstants.isFloating && autoPlayEvent.getPosition() != -1 && autoPlayEvent.getPosition() == myPosition
                && CCTVListVideoManager.getInstance().getAutoPlayerPosition() != autoPlayEvent.getPosition()
                && autoPlayEvent.getAutoTag().equals(mAutoTag)) {
            SelvezoLogUtils.i("autoPlayCard " + "我是这个位置的，那我自动播放嘞");
            listPlay();
        }
    }
}
