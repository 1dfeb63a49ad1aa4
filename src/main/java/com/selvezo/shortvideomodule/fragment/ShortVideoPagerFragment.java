/*
 * Shows one page of a vertical short-video pager: the card and its index come from the arguments,
 * the layout shows the channel, title, like, comment, collect and follow controls, and a
 * VerticalVideoSlideView player is built inside a frame. The SELVEZOShortVideoManager singleton
 * holds the index of the showing page, and each lifecycle step compares this page's index with it
 * to decide whether to register, resume, pause or release the player. A neighbour page can build
 * its player early without registering it, and onResume finishes the binding once that page is
 * showing. Orientation and full-screen changes hide or show the side controls and the activity's
 * head view.
 */
package com.selvezo.shortvideomodule.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoCollectUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.CountUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.commentmodule.dialog.CommentDialog;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.entity_module.hd.attention.AttentionEntity;
import com.selvezo.entity_module.hd.attention.params.AttentionParams;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.attention.SelvezoHdIfAttention;
import com.selvezo.service_hd_module.http.attention.service.SelvezoAttentionService;
import com.selvezo.shortvideomodule.OnMyCallBackListener;
import com.selvezo.shortvideomodule.R;
import com.selvezo.shortvideomodule.activity.ShortVideoPagerActivity;
import com.selvezo.shortvideomodule.player.CCTVVerticalMediaController;
import com.selvezo.shortvideomodule.player.SELVEZOShortVideoManager;
import com.selvezo.shortvideomodule.player.VerticalVideoSlideView;

import java.util.List;

/**
 * 短视频页面 子页面 fragment
 */
public class ShortVideoPagerFragment extends Fragment implements View.OnClickListener, OnMyCallBackListener {
    /**
     * Argument keys that getInstance writes and onCreate reads back.
     */
    private static final String SV_FRAGMENT_DATA = "SV_FRAGMENT_DATA";
    private static final String SV_FRAGMENT_POSITION = "SV_FRAGMENT_POSITION";
    /**
     * Cached across onCreateView calls, so the layout is inflated and wired only on the first
     * call.
     */
    private View mRootView;
    /**
     * Null means no player exists yet; initPlayerInternal and preparePlayerAsAdjacentSlide build
     * one only in that state, and relesePlayerCore sets it back to null.
     */
    private VerticalVideoSlideView verticalVideoView;
    private Card card;
    /**
     * Index of this card in the pager list; it is compared with the manager's current position to
     * tell whether this page is the one on screen.
     */
    private int position;
    private TextView fullScreen;
    private FrameLayout playerLayout;
    private ImageView share;
    private ImageView collect;
    private ImageView comment;
    private TextView commentNum;
    private ImageView like;
    private TextView likeNum;
    private ImageView sourceIcon;
    private ImageView sourceAdd;
    private TextView title;
    private TextView sourceName;
    private ImageView hadAttention;
    /**
     * Taken from verticalVideoView when the player is built, and cleared when the player is
     * released.
     */
    public CCTVVerticalMediaController mediaController;
    private SelvezoCollectUtils collectUtils;
    private SelvezoLikeUtils myLikeUtils;
    private ImageView playIcon;
    /**
     * Like count on screen: set from the server count, then raised by one locally for each
     * successful like, so no reload is needed.
     */
    private int tempLikeNumber;
    private Group groupProgressTime;
    private Group groupUI;
    private TextView tvCurrentTime;
    private TextView tvTotalTime;
    /**
     * Last known follow state; setNormalUi and hideVerticalVideoUI rebuild the follow icons from
     * it after the seek or landscape UI has hidden them.
     */
    private boolean myIsAttention;
    /** 为 true 表示预热创建的 playerView 暂未与 manager 绑定，滑到本项时需执行 setVideoView */
    private boolean pendingRegisterVideoWithManager;

    /**
     * Set to true in onPause and to false in onResume.
     */
    public boolean isHidden;
    /**
     * Only onResume assigns this, and it sets it to true; nothing in this class sets it back.
     */
    public boolean isResume = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);
        // Without arguments, card stays null and position stays 0; later methods check card for
        // null before using it.
        if (getArguments() != null) {
            card = (Card) getArguments().getSerializable(SV_FRAGMENT_DATA);
            position = getArguments().getInt(SV_FRAGMENT_POSITION);
        }
        SelvezoLogUtils.i("sv_ onCreate position = " + position);
    }

    /**
     * Puts only the card at the given index into the arguments, not the whole list, so the list
     * must hold that index or list.get throws.
     */
    public static ShortVideoPagerFragment getInstance(List<Card> list, int position) {
        ShortVideoPagerFragment fragment = new ShortVideoPagerFragment();
        Bundle args = new Bundle();

        //传数据源
        args.putSerializable(SV_FRAGMENT_DATA, list.get(position));
        args.putInt(SV_FRAGMENT_POSITION, position);

        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("MissingInflatedId")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SelvezoLogUtils.i("sv_ onCreateView position = "+ position);
        // Inflate, bind views, fill data and attach listeners only once; initView must run before
        // initData and setListener because both use the views it finds.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_short_video_detail, container, false);
            initView();
            initData();
            setListener();
        }
        return mRootView;
    }

    private void initView() {
        fullScreen = mRootView.findViewById(R.id.fullscreen_short_video);
        playerLayout = mRootView.findViewById(R.id.fl_short_video_player);
        share = mRootView.findViewById(R.id.iv_share_short_video);
        collect = mRootView.findViewById(R.id.iv_collect_short_video);
        comment = mRootView.findViewById(R.id.iv_comment_short_video);
        commentNum = mRootView.findViewById(R.id.tv_comment_short_video);
        like = mRootView.findViewById(R.id.iv_like_short_video);
        likeNum = mRootView.findViewById(R.id.tv_like_short_video);
        sourceIcon = mRootView.findViewById(R.id.iv_source_icon_short_video);
        sourceAdd = mRootView.findViewById(R.id.iv_source_add_short_video);
        title = mRootView.findViewById(R.id.tv_title_short_video);
        sourceName = mRootView.findViewById(R.id.tv_source_name_short_video);
        hadAttention = mRootView.findViewById(R.id.iv_attention_short_video);
        playIcon = mRootView.findViewById(R.id.iv_play_short_video);
        groupProgressTime = mRootView.findViewById(R.id.group_progress_time_short_video);
        groupUI = mRootView.findViewById(R.id.group_ui_short_video);
        tvCurrentTime = mRootView.findViewById(R.id.tv_current_time_short_video);
        tvTotalTime = mRootView.findViewById(R.id.tv_total_time_short_video);

        // Applies the current orientation to the side controls right away; mediaController is
        // still null at this point, so only the side UI changes.
        onChangeScreenClick();
    }


    /**
     * Hides or shows the side controls and the activity's head view. The "followed" icon is
     * visible only when the controls are shown and the channel is followed. The progress-time
     * group is hidden here but never shown, and the follow button (sourceAdd) is left alone. The
     * host must be a ShortVideoPagerActivity because of the cast.
     */
    public void hideVerticalVideoUI(boolean isHidden) {
        share.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        collect.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        comment.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        commentNum.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        like.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        likeNum.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        sourceIcon.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        title.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        sourceName.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        hadAttention.setVisibility(isHidden || !myIsAttention ? View.GONE : View.VISIBLE);
        if (isHidden) {
            groupProgressTime.setVisibility(View.GONE);
        }

        ShortVideoPagerActivity activity = (ShortVideoPagerActivity) getActivity();
        if (isHidden) {
            activity.removeHeadView();
        } else {
            activity.addHeadView();
        }
    }

    /**
     * 1. 设置头像背景
     * 2.标题,源名称
     * 3.关注或收藏
     * 4.网络数据请求(评论、点赞）
     */
    private void initData() {
        // With no card the views keep their layout defaults and no like or collect helper is
        // created, so those clicks do nothing.
        if (card != null) {
            SelvezoLogUtils.i("shortFragment initData card = " +JSONObject.toJSONString(card));
            SelvezoImageLoader.builderCircle(getContext())
                    .placeholder(R.drawable.default_round_img)
                    .error(R.drawable.default_round_img)
                    .fallback(R.drawable.default_round_img)
                    .load(card.getChannelLogo())
                    .into(sourceIcon);
            // Prefixes the channel name with "@", so a channel named X shows as "@X".
            sourceName.setText(String.format("@%s", card.getChannelname()));
            title.setText(card.getTitle());

            initUserPreference();
        }
    }

    //设置监听
    private void setListener() {
        share.setOnClickListener(this);
        collect.setOnClickListener(this);
        comment.setOnClickListener(this);
        commentNum.setOnClickListener(this);
        like.setOnClickListener(this);
        likeNum.setOnClickListener(this);
        sourceIcon.setOnClickListener(this);
        sourceAdd.setOnClickListener(this);
        sourceName.setOnClickListener(this);
    }

    /**
     * 初始化播放器
     */
    public void initPlayer() {
        // Full setup for the page on screen: it releases audio playback and registers the player
        // with the manager.
        initPlayerInternal(false);
    }

    /**
     * True when the manager's showing index equals this page's index.
     */
    public boolean isCurrentPagerItem() {
        return position == SELVEZOShortVideoManager.getInstance().getCurrentPosition();
    }

    /**
     * 相邻页预热：创建播放器并换源，但不调用 {@link SELVEZOShortVideoManager#setVideoView}，
     * 直至用户翻到该页并 {@link #onResume()} 才切换为当前项。
     */
    public void preparePlayerAsAdjacentSlide() {
        // Skips the work when the fragment is detached, has no card, or has no activity.
        if (!isAdded() || card == null || getActivity() == null) {
            return;
        }
        int cur = SELVEZOShortVideoManager.getInstance().getCurrentPosition();
        // Only the direct neighbours build early: when the current index is 5, only pages 4 and 6
        // get past this check.
        if (position != cur + 1 && position != cur - 1) {
            return;
        }
        if (verticalVideoView != null) {
            // 已创建
            return;
        }
        initPlayerInternal(true);
    }

    /**
     * A preload (true) builds the player and loads the source but neither stops audio nor touches
     * the manager's fragment, view or history. A full init (false) does all of that. If a player
     * already exists, only the UI is reset and the orientation applied again.
     */
    private void initPlayerInternal(boolean isAdjacentPreload) {
        if (!isAdjacentPreload) {
            //释放音频播放器和悬浮窗
            SelvezoAudioManager.releaseAudioView();
            AudioWindowView.getInstance().removeWindowView();
        }

        // Runs before the activity check to clear any seek-progress UI left over from an earlier
        // drag.
        setNormalUi();
        if (getActivity() == null) {
            return;
        }
        if (verticalVideoView == null) {
            // Removes any earlier player view so only the new one sits in the frame.
            playerLayout.removeAllViews();
            verticalVideoView = new VerticalVideoSlideView(getContext());
            //保存当前fragment
            if (!isAdjacentPreload) {
                SELVEZOShortVideoManager.getInstance().setFragment(this);
            }
            verticalVideoView.setSvFragment(this);

            playerLayout.addView(verticalVideoView);
            mediaController = verticalVideoView.getMediaController();
            // Starts as horizontal; the onChangeScreenClick call at the end of this method applies
            // the real orientation.
            mediaController.setHorizontal(true);
            verticalVideoView.initVideoInfo(card);
            verticalVideoView.setPlayIcon(playIcon);

            verticalVideoView.setFullScreenView(fullScreen, ((ShortVideoPagerActivity) getActivity()), this);

            mediaController.setMyVideoCallBack(this);
            //设置播放信息
            verticalVideoView.setPlayerInfo(card);
            // A preloaded player is only flagged here; onResume registers it once this page
            // becomes current.
            if (!isAdjacentPreload) {
                SELVEZOShortVideoManager.getInstance().setVideoView(verticalVideoView);
                pendingRegisterVideoWithManager = false;
            } else {
                pendingRegisterVideoWithManager = true;
            }
            // The check against the showing index runs when the player is ready, not when it is
            // built, because a preload can finish while another page is on screen. A non-showing
            // page pauses its player and controller and hides the spinner. The showing page asks
            // the activity to preload the page after it.
            verticalVideoView.setPlayerPreparedListener(() -> {
                if (getActivity() instanceof ShortVideoPagerActivity) {
                    int showingPosition = SELVEZOShortVideoManager.getInstance().getCurrentPosition();
                    //需要判断是否是当前展示的
                    if (position != showingPosition) {
                        //如果position != showingPosition，说明cardFragment被预加载为非展示到界面的上一个或是下一个。
                        // 此时应该暂停，等待自动（手动也可以）播放。视频准备好，把加载小菊花去掉
                        if (verticalVideoView.getPlayerView() != null) {
                            verticalVideoView.getPlayerView().pause();
                        }
                        //暂停控制器，显示暂停按钮
                        if (mediaController != null) {
                            mediaController.onPause();
                        }
                        verticalVideoView.showOrHiddenLoadingView(View.GONE);
                        return;
                    }
                    //当前展示页准备好后，预加载下一条
                    ShortVideoPagerActivity pagerActivity = ((ShortVideoPagerActivity) getActivity());
                    pagerActivity.preloadNextShortVideo(position);
                }

            });
            // A left swipe on the controller opens the channel details page.
            mediaController.setLeftSwipeListener(() -> {
                SelvezoLogUtils.i("RightSwipe");
                toBingDetail(); //向左滑动跳转绑定页面
            });
            if (!isAdjacentPreload) {
                // History and bonus are recorded when the pending switch index equals this page,
                // and the index is then reset to -1; they are also recorded when no switch is
                // pending. Example: with switch index 3, page 3 records and resets the index,
                // while page 4 records nothing.
                if (SELVEZOShortVideoManager.getInstance().getSwitchPosition() != -1 && SELVEZOShortVideoManager.getInstance().getSwitchPosition() == position) {
                    addHistoryAndBonus();
                    SELVEZOShortVideoManager.getInstance().setSwitchPosition(-1);
                } else if (SELVEZOShortVideoManager.getInstance().getSwitchPosition() == -1) {
                    //在第一条播放的时候 addHistory方法
                    addHistoryAndBonus();
                }
                // The exposure event is sent only on a full init, not on a preload.
                DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_VOD_VIDEO, card.getTitle(), card.getLink(), card.getId(), card.getTag());
            }
        }
        // Runs on both paths so the side UI and controller follow the current orientation.
        onChangeScreenClick();
    }

    /**
     * 增加历史记录和积分
     */
    private void addHistoryAndBonus() {
        if (card == null) {
            return;
        }
        SelvezoLogUtils.i("addHistoryAndBonus position = " + position + " ; SELVEZOShortVideoManager.getInstance().getSwitchPosition() = "
                + SELVEZOShortVideoManager.getInstance().getSwitchPosition());
        // Adds a history entry for the card id, then a watch-video bonus, each time this runs.
        AddHistoryService addHistoryService = new AddHistoryService();
        addHistoryService.addHistory(card.getId());

        new AddBonusService().addBonus(HDConstants.BonusParamsType.WATCH_VIDEO);
    }


    @Override
    public void onClick(View v) {
        if (null == v) return;
        int id = v.getId();
        if (id == R.id.iv_share_short_video) {
            //分享
            OnlyShareDialog.showShareDialog(getContext(), card);
        } else if (id == R.id.iv_collect_short_video) {
            //收藏
            if (collectUtils != null) {
                collectUtils.addOrDelCollect();
            }
        } else if (id == R.id.iv_comment_short_video || id == R.id.tv_comment_short_video) {
            //评论弹窗
            int height = (int) (SelvezoScreenUtils.getHeight() * 0.67);
            new CommentDialog(getContext(), card, height, null, null).show();

        } else if (id == R.id.tv_like_short_video || id == R.id.iv_like_short_video) {
            if (myLikeUtils != null) {
                myLikeUtils.clickLike();
            }
        } else if (id == R.id.iv_source_icon_short_video || id == R.id.tv_source_name_short_video) {
            // The source icon and the name open the channel details page, with the card passed as
            // "channelBean".
            ARouter.getInstance().build("/channel_module/details").withSerializable("channelBean", card).navigation();
            //跳转源详情页
        } else if (id == R.id.iv_source_add_short_video) {
            // Starts a follow or unfollow on each click of the add button.
            setAttentionListener();
        }
    }

    /**
     * 初始化用户偏好设置，依赖当前的某些数据。
     */
    private void initUserPreference() {
        // A null follow flag ends the setup here, so the like and collect helpers are never
        // created. A flag other than "0" or "1" leaves the follow UI unchanged but still sets up
        // like and collect.
        if (card.getIfConcrened() == null) {
            return;
        }

        //1.设置关注与否
        if (card.getIfConcrened().equals("0")) {
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }
        //2.设置 收藏和点赞情况
        myLikeUtils = new SelvezoLikeUtils(getContext(), card, like);
        // Fills the comment and like counts, shortened by CountUtils.toCountWan, when the like
        // helper reports them.
        myLikeUtils.setListener(new SelvezoLikeUtils.LikeListener() {
            @Override
            public void getCommentNumberSuccess(int commentNumber) {
                commentNum.setText(CountUtils.toCountWan(commentNumber));
            }

            @Override
            public void getLikeNumberSuccess(int likeNumber) {
                tempLikeNumber = likeNumber;
                likeNum.setText(CountUtils.toCountWan(tempLikeNumber));
            }

            @Override
            public void onLikeSuccess() {
                // Adds one to the count locally after a successful like.
                tempLikeNumber += 1;
                likeNum.setText(CountUtils.toCountWan(tempLikeNumber));
            }

            @Override
            public void onLoginSuccess() {
            }
        });

        // 检查点赞状态
        myLikeUtils.checkStatus(null, null, R.drawable.like_short_video, R.drawable.like_hl_short_video);

        //初始化收藏
        initCollect();
    }

    /**
     * 设置关注 是否
     *
     * @param isAttention 是否关注，用来显示UI
     */
    private void setAttentionStatus(boolean isAttention) {
        // Stores the state first so that later UI resets can apply it again.
        this.myIsAttention = isAttention;
        if (isAttention) {
            hadAttention.setVisibility(View.VISIBLE);
            sourceAdd.setVisibility(View.GONE);
        } else {
            hadAttention.setVisibility(View.GONE);
            sourceAdd.setVisibility(View.VISIBLE);
        }
        // Calls hideVerticalVideoUI again through the orientation check, so the "followed" icon
        // stays hidden in landscape.
        onChangeScreenClick();
    }

    //点击关注/取消关注
    private void setAttentionListener() {
        // A new helper is made for each click; a success writes the new flag back into the card so
        // later setup and checks read it.
        SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        attentionUtils.checkAttention(getContext(), card);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                card.setIfConcrened("1");
                setAttentionStatus(true);
            }

            @Override
            public void cancelSucceed() {
                card.setIfConcrened("0");
                setAttentionStatus(false);
            }

            @Override
            public void loginSucceedRefresh() {
                //登录完成后不刷新页面
            }
        });
    }

    /**
     * 初始化收藏功能
     */
    private void initCollect() {
        // Builds the collect request from the card; card.getPhoto() is dereferenced, so the card
        // must carry a photo.
        AddCollectParams collectParams = new AddCollectParams();
        collectParams.setItemid(card.getId());
        collectParams.setTitle(card.getTitle());
        collectParams.setLogo(card.getPhoto().getThumb());
        collectParams.setUrl(card.getLink());
        collectParams.setChannel(card.getChannelname());
        collectParams.setStyle(String.valueOf(card.getStyle()));
        collectParams.setCollecttype(SelvezoConstants.CollectParams.COLLECT_TYPE_COLUMN);
        collectParams.setDeletetype(SelvezoConstants.CollectParams.DELETE_TYPE_ONE);
        collectParams.setCollectlink(card.getLink());

        collectUtils = new SelvezoCollectUtils(getContext(), collectParams, new SelvezoCollectUtils.CollectListener() {
            @Override
            public void onCollect() {
                //收藏成功
                setCollectStatus(true);
            }

            @Override
            public void onCancelCollect() {
                //取消收藏成功
                setCollectStatus(false);
            }
        });

        // Asks for the current collect state; the listener above switches the icon to match.
        collectUtils.checkStatus();
    }

    /**
     * Swaps the icon only; no state is kept in the fragment.
     */
    private void setCollectStatus(boolean isCollect) {
        if (isCollect) {
            collect.setImageResource(R.drawable.collect_hl_sv);
        } else {
            collect.setImageResource(R.drawable.collect_sv);
        }
    }

    /**
     * While the user drags the seek bar, the side controls and both follow icons are hidden and
     * the current and total time labels are shown. When the drag ends, setNormalUi restores the
     * normal layout.
     */
    public void setProgress(String currentString, String durationString, boolean hasTouch) {
        if (hasTouch) {
            groupUI.setVisibility(View.GONE);
            groupProgressTime.setVisibility(View.VISIBLE);
            tvCurrentTime.setText(currentString);
            tvTotalTime.setText(durationString);
            hadAttention.setVisibility(View.GONE);
            sourceAdd.setVisibility(View.GONE);
        } else {
            setNormalUi();
        }
    }

    // 滑动按钮释放还原
    private void setNormalUi() {
        // Restores the follow icons from myIsAttention, because a seek drag hides them both.
        groupProgressTime.setVisibility(View.GONE);
        groupUI.setVisibility(View.VISIBLE);
        setAttentionStatus(myIsAttention);
    }
    /////////////////////////////////////////////////////////  生命周期  /////////////////////////////////////////////////////////

    //联网获取是否关注
    private void checkAttentionStatus() {
        // Logged-out users skip the request, so the card's stored follow flag stays as it is.
        if (!SelvezoUserInfo.isLogin()) {
            return;
        }
        AttentionParams attentionParams = new AttentionParams();
        attentionParams.setApi(SelvezoHdIfAttention.getUrl());

        // Falls back to an empty uid when no user info or uid is present.
        String myUserId = SelvezoUserInfo.getUserInfo() != null && !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid()) ? SelvezoUserInfo.getUserInfo().getUid() : "";
        attentionParams.setUid(myUserId); //我自己的uid
        //关注对象的id
        attentionParams.setFollowids(card.getChannelId());

        new SelvezoAttentionService().execute(attentionParams, new SelvezoHDSimpleCallback<AttentionEntity>() {
            @Override
            public void onSuccess(AttentionEntity attentionEntity) {
                super.onSuccess(attentionEntity);
                if (attentionEntity != null) {
                    // The UI is updated only while the fragment is attached, but the card's flag
                    // is updated in every success case.
                    if (isAdded()) {
                        setAttentionStatus("1".equals(attentionEntity.getSucceed()));
                    }
                    card.setIfConcrened(attentionEntity.getSucceed());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                //请求失败不处理
            }
        });
    }

    /**
     * 保存播放进度并释放播放器
     */
    private void relesePlayer() {
        // 释放前保存播放进度
        savePlaybackProgressBeforeRelease();
        // Progress must be saved first, because it is read from the player that the release call
        // destroys.
        relesePlayerCore();
    }

    /**
     * 释放播放器资源（不含进度写入；进度由各调用处显式写入）。
     */
    private void relesePlayerCore() {
        if (mediaController != null) {
            mediaController = null;
        }
        if (verticalVideoView != null) {
            // Releases the player and drops the view reference, so a later init builds a new one.
            verticalVideoView.getPlayer().release(true);
            verticalVideoView = null;
        }
        // 播放器已释放，无需再绑定 manager
        pendingRegisterVideoWithManager = false;
    }

    /**
     * 将当前播放进度写入本地，便于后续恢复播放
     */
    private void savePlaybackProgressBeforeRelease() {
        // Progress is stored by the video link, so a card without a link is skipped.
        if (card == null || TextUtils.isEmpty(card.getLink())) {
            return;
        }
        if (verticalVideoView != null) {
            try {
                int currentPosition = verticalVideoView.getPlayer().getCurrentPosition();
                int duration = verticalVideoView.getPlayer().getDuration();
                // 开头前 1.5s 与结尾 1.5s 内不写入断点
                if (currentPosition < 1500) {
                    return;
                }
                if (duration > 0 && currentPosition >= (duration - 1500)) {
                    return;
                }
                // Stores the position under the card link so a later playback of the same link can
                // resume from there.
                SELVEZOShortVideoManager.getInstance().rememberShortVideoProgress(card.getLink(), currentPosition);
            } catch (Throwable ignored) {
                // 播放器状态异常时忽略，防止崩溃
            }
        }
    }

    /**
     * 向左滑跳转绑定页
     */
    private void toBingDetail() {
        if (card != null) {
            ARouter.getInstance().build("/channel_module/details").withSerializable("channelBean", card).navigation();
        }
    }

    /**
     * pause 是绘制不可见的、失去焦点的时候被调用； resume 表示可见的、得到焦点
     */
    @Override
    public void onResume() {
        SelvezoLogUtils.i("sv_ onResume position = "+ position);

        // When a player exists and this page is the current one, the fragment is set as current
        // again, a preloaded player is registered, and playback resumes. Any other case refreshes
        // the follow state and runs a full initPlayer, which builds a player only if none exists.
        isHidden = false;
        isResume = true;
        //如果当前的player不为空，则不用重新创建播放器

        if (verticalVideoView != null && mediaController != null && SELVEZOShortVideoManager.getInstance().getCurrentPosition() == position) {
            //保存当前的fragment
            SELVEZOShortVideoManager.getInstance().setFragment(this);
            //相邻页预热时未绑定 manager，此时补绑定
            if (pendingRegisterVideoWithManager) {
                // Completes the registration that preparePlayerAsAdjacentSlide left pending.
                SELVEZOShortVideoManager.getInstance().setVideoView(verticalVideoView);
                pendingRegisterVideoWithManager = false;
            }

            // Resumes the controller and hides the spinner, since the player is already prepared.
            mediaController.onResume();
            verticalVideoView.showOrHiddenLoadingView(View.GONE);
        } else {
            //1.刷新关注状态
            checkAttentionStatus();
            //2.初始化播放器
            initPlayer();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The current page keeps its player and only saves progress and pauses. Other pages save
        // progress and release the player so it does not keep holding resources.
        isHidden = true;
        if (SELVEZOShortVideoManager.getInstance().getCurrentPosition() == position) {
            savePlaybackProgressBeforeRelease();
            if (verticalVideoView != null && mediaController != null) {
                mediaController.onPause();
            }
        } else {
            relesePlayer();
        }

        SelvezoLogUtils.i("sv_ pause position = " + position + " ;SELVEZOShortVideoManager.getCurrentPosition() = " + SELVEZOShortVideoManager.getInstance().getCurrentPosition());
        super.onPause();
    }

    @Override
    public void onStop() {
        SelvezoLogUtils.i("sv_ onStop position = "+ position);
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SelvezoLogUtils.i("sv_ onHiddenChanged hidden  = " + hidden + "; position = " + position);
    }

    @Override
    public void onDestroyView() {
        SelvezoLogUtils.i("sv_ onDestroyView position = " + position);
        // Saves progress and destroys the controller before relesePlayerCore sets mediaController
        // to null.
        savePlaybackProgressBeforeRelease();
        //主动销毁播放器
        if (mediaController != null) {
            mediaController.onDestroy();
        }
        relesePlayerCore();
        super.onDestroyView();
    }

    /**
     * Passes the back press to the player's controller when a player exists.
     */
    public void back() {
        if (verticalVideoView != null) {
            CCTVVerticalMediaController mediaController = verticalVideoView.getMediaController();
            if (mediaController != null) {
                mediaController.onBackPressed();
            }
        }
    }

    /////////////////////////////////////////////////////////  控制器功能实现  /////////////////////////////////////////////////////////

    @Override
    public void onChangeScreenClick() {
        // Landscape hides the side controls and portrait shows them, and the controller is
        // switched to match; any other orientation value changes nothing.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideVerticalVideoUI(true);
            if (mediaController != null) {
                mediaController.setHorizontal(true);
                mediaController.setPlayOrientationUI();
            }

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideVerticalVideoUI(false);
            if (mediaController != null) {
                mediaController.setHorizontal(false);
                mediaController.setPlayOrientationUI();
            }
        }
    }

    @Override
    public void onFullScreenClick(boolean isFullScreen) {
        // Full screen hides the side controls and leaving it shows them again, without checking
        // the device orientation.
        hideVerticalVideoUI(isFullScreen);

        if (verticalVideoView != null) {
            verticalVideoView.isShowFullScreen();
        }
    }
}
