/*
 * Shows one live broadcast in a vertical player screen, chosen by the id derived from the injected
 * link. onCreate binds the views and wires the clicks, then initData sends two requests: one for
 * the live record and one for a viewer count. The live record's start and end times, compared with
 * the server's system time, pick one of three views: ended, upcoming with a per-second countdown
 * that switches to live at zero, or live with a player and comment page. The fields liveData,
 * mediaController and mVideoView are filled by those callbacks and then read by click handlers,
 * orientation changes and lifecycle methods. EventBus events and a login result trigger setJs on
 * the controller, and lottery commands show or hide an entry through a second polling Timer.
 */
package com.selvezo.videolivedetailsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.SelvezoLiveBookingUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoFrameLayout;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.widget.DINCondensedTextView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.content.SelvezoNumberUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.CommentInputDialog;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.cms.live.params.LiveParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.liveaddpv.LiveAddPvEntity;
import com.selvezo.entity_module.hd.liveaddpv.params.LiveAddPvParams;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.push.LiveRaffleEntity;
import com.selvezo.entity_module.hd.push.params.AddLiveCommentParams;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.dialog.LiveWebViewEvent;
import com.selvezo.player_module.utils.TimeUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.live.service.SelvezoLiveService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.liveaddpv.service.SelvezoLivePvService;
import com.selvezo.videolivedetailsmodule.R;
import com.selvezo.videolivedetailsmodule.adapter.MainPageAdapter;
import com.selvezo.videolivedetailsmodule.fragment.BriefFragment;
import com.selvezo.videolivedetailsmodule.fragment.PictureLiveFragment;
import com.selvezo.videolivedetailsmodule.fragment.VerticalCommentFragment;
import com.selvezo.videolivedetailsmodule.verticalliveplayer.CCTVVerticalVideoManager;
import com.selvezo.videolivedetailsmodule.verticalliveplayer.CCTVVerticalVideoMediaController;
import com.selvezo.videolivedetailsmodule.verticalliveplayer.VerticalVideoLiveView;
import com.selvezo.videolivedetailsmodule.window.GiftWindow;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles the back, follow, booking and pre-live share clicks in onClick, after setListener has
 * attached them.
 */
public class VerticalVideoLiveActivity extends BaseActivity implements View.OnClickListener {
    private SelvezoRelativeLayout rootLayout;
    private SelvezoImageView back, changeBtnImg, readyImg;
    private SelvezoTextView changeBtn, titleView, pvReady, subTitle;
    private ImageView readyShare;
    private TextView pvView;
    private SelvezoRoundImageView changeLogo;
    private SelvezoTextView changeName;
    private CCTVVerticalVideoMediaController mediaController;
    private VerticalVideoLiveView mVideoView;
    private boolean isAttention = false;//是否已关注

    private SelvezoFrameLayout frameVideo;
    private FrameLayout frameLiveLayout;

    private DINCondensedTextView readyTimeView;

    /**
     * Pages for the ViewPager. Each addFragment call appends a comment fragment and rebuilds the
     * adapter over this list.
     */
    private List<Fragment> mNavList = new ArrayList<>();
    private ViewPager mViewPager;

    private String[] mTitles = {"评论", "简介"};

    private ImageView playIcon;
    private SelvezoRelativeLayout relativeEnded;//结束图片

    /**
     * First entry of the live response. It stays null until the live request returns a non-empty
     * result.
     */
    private LiveEntity.LiveData liveData;
    private BriefFragment briefFragment;
    private VerticalCommentFragment commentFragment;
    private PictureLiveFragment pictureLiveFragment;

    private Context mContext;
    private SelvezoHeadView headView;
    private SelvezoLinearLayout noDataLayout;//暂无直播
    private PageStateView pageStateView;

    private SelvezoLiveBookingUtils selvezoLiveBookingUtils;

    private Timer timer;
    private TimerTask task;
    /**
     * Milliseconds left before the broadcast starts. The timer thread decreases it by 1000 on each
     * tick, and the main-thread handler reads it to draw the clock.
     */
    private int countDown;//活动开始倒计时
    /**
     * Viewer count kept from the pv request, so initPlayer can show it on the landscape label when
     * the player is created after the count arrived.
     */
    private String liveNum;//在线人数
    private SelvezoLikeUtils myLikeUtils;

    private SelvezoCommentInputView inputView;

    /**
     * Timer that checks the lottery time window once a second. It is replaced on each
     * showVideoWebButton call and cancelled in onDestroy.
     */
    private Timer mWebButtonTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // Must run before initData, which derives the live id from link.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_vertical_live_video);
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first, because setListener and initData both use the bound views.
        initView();
        setListener();
        initData();
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 2000);
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        back = findViewById(R.id.back);
        changeLogo = findViewById(R.id.change_logo);
        changeName = findViewById(R.id.change_name);
        changeBtnImg = findViewById(R.id.change_btn_img);
        changeBtn = findViewById(R.id.change_btn);
        pvView = findViewById(R.id.pv_view);
        frameVideo = findViewById(R.id.frame_video);
        readyImg = findViewById(R.id.ready_img);
        mViewPager = findViewById(R.id.view_pager);
        readyTimeView = findViewById(R.id.ready_time_view);
        titleView = findViewById(R.id.title_view);
        pvReady = findViewById(R.id.pv_ready);
        subTitle = findViewById(R.id.subTitle);
        readyShare = findViewById(R.id.share_view_ready);
        playIcon = findViewById(R.id.iv_play_vertical_live_video);
        relativeEnded = findViewById(R.id.relative_ended);
        noDataLayout = findViewById(R.id.no_data_layout);
        headView = findViewById(R.id.head_view);
        pageStateView = findViewById(R.id.page_state);
        inputView = findViewById(R.id.inputView);

        // Keeps one page on either side of the current page alive off-screen.
        mViewPager.setOffscreenPageLimit(1);

    }

    /**
     * Creates a new adapter on each call, replacing any adapter the pager already had.
     */
    private void setViewPage(List<Fragment> data) {
        MainPageAdapter adapter = new MainPageAdapter(getSupportFragmentManager(), data);
        mViewPager.setAdapter(adapter);
    }

    private void setListener() {
        back.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        changeBtnImg.setOnClickListener(this);
        readyShare.setOnClickListener(this);
        findViewById(R.id.yuyue_btn).setOnClickListener(this);
    }

    /**
     * Passes the live id, title, link and the whole liveData to the comment fragment, so liveData
     * must already be set. In the live state, mVideoView is the player that initPlayer just
     * created. When called from setEndedView, no player has been created by this class, so the
     * fragment gets whatever mVideoView holds.
     */
    private void addFragment() {
        commentFragment = new VerticalCommentFragment();//评论
        Bundle bundle = new Bundle();

        bundle.putString("uid", SelvezoCardGroups.linkToId(link));
        bundle.putString("title", liveData.getTitle());
        bundle.putString("link", link);
        bundle.putSerializable("livedata", liveData);
        commentFragment.setVideoLiveView(mVideoView);
        commentFragment.setArguments(bundle);
        mNavList.add(commentFragment);

        setViewPage(mNavList);
    }

    /**
     * Left package-visible so the injector can assign it. It stays null if the intent carries no
     * "link" extra.
     */
    @Autowired(name = "link")
    String link;
    @Autowired(name = "title")
    String title;

    /**
     * Sends the live-details request, whose callbacks drive the whole page state, and a separate
     * pv request that only updates the viewer count. Each request has its own callback.
     */
    private void initData() {
        SelvezoLiveService service = new SelvezoLiveService();
        LiveParams params = new LiveParams();
        params.setLiveid(SelvezoCardGroups.linkToId(link));
        UserInfoGetEntity.DataDTO dataDTO = SelvezoUserInfo.getUserInfo();
        // Anonymous users send no user id.
        if (dataDTO != null) {
            params.setUserid(dataDTO.getUid());
        }

        service.execute(params, new SelvezoSimpleCallback<LiveEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // While loading, the no-data overlay is shown with its loading state, the status
                // bar is switched to light mode, and the head view's back control is set up.
                setStatusBarLightMode(true);
                noDataLayout.setVisibility(View.VISIBLE);
                headView.initBack();
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(LiveEntity response) {
                super.onSuccess(response);

                // A null response, a null result or an empty list all lead to the no-data view,
                // and the overlay stays visible.
                if (response != null && response.getResult() != null && response.getResult().size() != 0) {
                    setStatusBarLightMode(false);
                    noDataLayout.setVisibility(View.GONE);
                    List<LiveEntity.LiveData> data = response.getResult();
                    // Only the first entry of the result list is used.
                    liveData = data.get(0);
                    // The 'T' between date and time in the server strings is replaced with a space
                    // before conversion to milliseconds.
                    long startTime = SelvezoTimeUtils.getMillis(liveData.getStarttime().replace("T", " "));
                    long endTime = SelvezoTimeUtils.getMillis(liveData.getEndtime().replace("T", " "));
                    // The state comes from the server-supplied system time, not the device clock.
                    // A style of 0 shows the ended view, 1 shows the countdown, and any other
                    // value shows the live view.
                    int style = TimeUtils.getStyle(startTime, endTime, liveData.getSystemTime());
                    if (style == 0) {
                        setEndedView();
                    } else if (1 == style) {
                        setReadyView(startTime);
                    } else {
                        setLiveView();
                    }

                    changeName.setText(liveData.getTenancyname());
                    SelvezoImageLoader.builder(mContext)
                            .placeholder(R.drawable.default_round_img)
                            .error(R.drawable.default_round_img)
                            .fallback(R.drawable.default_round_img)
                            .load(liveData.getLogo())
                            .into(changeLogo);

                    // Only the exact string "1" counts as followed. Null or any other value shows
                    // the follow button.
                    setAttentionStatus("1".equals(liveData.getIfConcrened()));
                    initLiveBooking(liveData);
                    DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_VIDEO_LIVE, title, link, liveData.getUuid(), "");
                } else {
                    pageStateView.noDataView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Only a missing network offers a retry. The retry re-runs initData, which sends
                // both requests again. Other errors show the no-data view.
                if (!SelvezoNetUtils.isNetworkAvailable()) {
                    pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                        @Override
                        public void onReqData() {
                            initData();
                        }
                    });
                } else {
                    pageStateView.noDataView();
                }
            }
        });

        //直播pv统计
        SelvezoLivePvService service1 = new SelvezoLivePvService();
        LiveAddPvParams params1 = new LiveAddPvParams();
        // An empty uid is sent for anonymous users.
        params1.setUid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
        params1.setLiveid(SelvezoCardGroups.linkToId(link));
        service1.execute(params1, new SelvezoHDSimpleCallback<LiveAddPvEntity>() {
            @Override
            public void onSuccess(LiveAddPvEntity response) {
                super.onSuccess(response);

                if (response == null) {
                    return;
                }

                // The count is used only when succeed is "1". Otherwise the labels keep their
                // earlier text.
                if ("1".equals(response.getSucceed())) {
                    liveNum = response.getNum();
                    setLivePvNumber(response.getNum());
                }
            }
        });

    }

    /**
     * Builds a Card describing this live broadcast for the comment input bar. Commenting is
     * disabled when ifcomment is "0".
     */
    private void setInputData() {
        Card data = new Card();
        data.setLink(link);
        data.setTitle(title);
        data.setId(liveData.getUuid());
        data.setChannelId(liveData.getChannelid());
        data.setChannelname(liveData.getTenancyname());
        data.setIfConcrened(liveData.getIfConcrened());
        Photo photo = new Photo();
        photo.setThumb(liveData.getImage());
        data.setPhoto(photo);
        inputView.setData(data, false);
        inputView.setType(0);
        inputView.setLiveParams(SelvezoCardGroups.linkToId(link), title);
        inputView.setLiveData(liveData);
        inputView.setProhibitComment(liveData != null && "0".equals(liveData.getIfcomment()));
    }

    /**
     * Formats the count with conversionToW to one decimal and writes it to the portrait label and
     * to the controller's landscape label. A null or non-numeric number throws inside parseInt
     * before any setText, so both labels stay unchanged.
     */
    public void setLivePvNumber(String number) {
        try {
            if (pvView != null) {
                pvView.setText(SelvezoNumberUtils.conversionToW(Integer.parseInt(number), 1, true) + "人次观看");
            }

            if (mediaController != null) {
                mediaController.getPvViewLandscape().setText(SelvezoNumberUtils.conversionToW(Integer.parseInt(number), 1, true) + "人在看");
                SelvezoLogUtils.i("LivePvNumber = " + number);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Pre-live state: hides the ended overlay and the viewer count, shows the share button, and
     * fills in the want-to-see count, title, brief and cover before starting the countdown.
     */
    private void setReadyView(long startTime) {
        relativeEnded.setVisibility(View.GONE);

        pvView.setVisibility(View.GONE);
        readyShare.setVisibility(View.VISIBLE);
        try {
            // A non-numeric appointment count leaves the want-to-see text as it is.
            pvReady.setText(SelvezoNumberUtils.conversionToW(Integer.parseInt(liveData.getLiveAppointment()), 1, true) + "人想看");
        } catch (Exception e) {

        }
        titleView.setText(liveData.getTitle());
        subTitle.setText(liveData.getBrief());
        SelvezoImageLoader.builder(mContext).load(liveData.getImage()).into(readyImg);
        try {
            // The gap is capped at Integer.MAX_VALUE, about 24.8 days in milliseconds, so the int
            // cast cannot wrap. For example, a start 2500 ms after server time ticks to 1500, then
            // 500, then -500, and that third tick switches to live. A start already in the past
            // switches on the first tick.
            countDown = (int) Math.min(startTime - liveData.getSystemTime(), Integer.MAX_VALUE);
            startTime();
        } catch (Exception e) {
            // If the countdown setup throws, the start time string is shown as it is, with the 'T'
            // replaced.
            readyTimeView.setText(liveData.getStarttime().replace("T", " "));
        }
    }

    /**
     * Creates the player before addFragment, so the comment fragment receives the new mVideoView.
     * The handler also calls this when the countdown reaches zero.
     */
    private void setLiveView() {
        relativeEnded.setVisibility(View.GONE);

        pvView.setVisibility(View.VISIBLE);
        readyShare.setVisibility(View.GONE);
        initPlayer(liveData);
        addFragment();
    }

    /**
     * Ended state: shows the ended overlay over the cover image and keeps the viewer count
     * visible. The controller is paused only if a player was created earlier.
     */
    private void setEndedView() {
        relativeEnded.setVisibility(View.VISIBLE);
        SelvezoImageLoader.builder(mContext).load(liveData.getImage()).into(readyImg);

        pvView.setVisibility(View.VISIBLE);
        readyShare.setVisibility(View.GONE);

        if (mediaController != null) {
            mediaController.onPause();
        }
        addFragment();
    }


    @Override
    public void onClick(View v) {
        // A tap is handled only when AppUtils.isFastClick() returns true. Any other tap is dropped
        // here.
        if (!AppUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.change_btn || v.getId() == R.id.change_btn_img) {
            setAttentionListener();
        } else if (v.getId() == R.id.yuyue_btn) {
            // Booking needs both the helper and liveData, and both exist only after a successful
            // load.
            if (selvezoLiveBookingUtils != null && liveData != null) {
                selvezoLiveBookingUtils.clickLiveBooking();
            }
        } else if (v.getId() == R.id.share_view_ready) {
            // Only setReadyView makes this share button visible, and it runs after liveData is
            // set.
            showReadyDialog();
        }
    }

    /**
     * 预告状态下的分享弹窗
     */
    private void showReadyDialog() {
        Card data = new Card();
        data.setId(liveData.getUuid());
        data.setTitle(liveData.getTitle());
        Photo photo = new Photo();
        photo.setThumb(liveData.getImage());
        data.setPhoto(photo);
        data.setLink(link);
        data.setChannelname(liveData.getTenancyname());
        TopRightDialog dialog = new TopRightDialog(mContext, data, SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO);
        dialog.showDialog(true);
        dialog.setLiveData(liveData);
    }

    /**
     * Releases the audio player and removes the floating audio window, then replaces everything in
     * frameVideo with a new VerticalVideoLiveView. The view is registered with
     * CCTVVerticalVideoManager for this activity and as the details view.
     */
    public void initPlayer(final LiveEntity.LiveData liveData) {
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();

        frameVideo.removeAllViews();
        mVideoView = new VerticalVideoLiveView(this);
        mediaController = mVideoView.getMediaController();
        mediaController.setOrientationListener(mVideoView);
        // rootLayout is handed to the video view as its full-screen container.
        mVideoView.setFullScreenPlayerContainer(rootLayout);

        CCTVVerticalVideoManager.getInstance().addPlayer(frameVideo, mVideoView);
        CCTVVerticalVideoManager.getInstance().putPlayerInstance(this, mVideoView);
        mVideoView.setPlayIcon(playIcon);
        mVideoView.initPlayerInfo(liveData, link);
        // A watch-video bonus request is sent each time a player is set up.
        new AddBonusService().addBonus(HDConstants.BonusParamsType.WATCH_VIDEO);
        CCTVVerticalVideoManager.getInstance().setVideoDetailsView(mVideoView);
        // 直播在线人数
        setLivePvNumber(liveNum);
        // Sending a gift requires login. Otherwise the login screen opens without a request code,
        // so onActivityResult does not react to it.
        mediaController.getGiftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SelvezoUserInfo.isLogin()) {
                    GiftWindow window = new GiftWindow(mContext, SelvezoCardGroups.linkToId(link));
                    window.show();
                } else {
                    ARouter.getInstance().build("/my_module/login_activity").navigation();
                }
            }
        });
        // The danmu dialog takes its title from the final liveData parameter, not the field.
        mediaController.getDanmuSendLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddLiveCommentParams params = new AddLiveCommentParams();
                params.setVid(SelvezoCardGroups.linkToId(link));
                params.setTitle(liveData.getTitle());
                CommentInputDialog dialog = new CommentInputDialog(mContext, params, true);
                dialog.show();
            }
        });

        // Does nothing until initLike has created myLikeUtils, and initLike only runs on a switch
        // to landscape.
        mediaController.getLikeView().setOnClickListener(v -> {
            if (myLikeUtils != null) {
                myLikeUtils.clickLike();
            }
        });

        // A value of "0" for ifcomment or ifgift disables that feature on the controller.
        mediaController.setProhibitComment("0".equals(liveData.getIfcomment()));
        mediaController.setProhibitGift("0".equals(liveData.getIfgift()));

    }


    /**
     * Colours the title of a tab's custom view white when selected and grey otherwise. Tabs
     * without a custom view are skipped.
     */
    public void tabSelect(TabLayout.Tab tab, boolean isSelected) {

        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tab_title);

            if (isSelected) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_777777));
            }
        }
    }

    /**
     * Keeps tab title colours in step with selection. Reselecting the current tab does nothing.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabSelect(tab, true);
            SelvezoLogUtils.i("YWY2 TAB选中：" + tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabSelect(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };


    /**
     * Playback resumes only if the user did not pause it. If the user paused and isLock() is true,
     * sensor-based landscape rotation is restored instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mediaController != null) {
            if (!mediaController.isUserVideoPause()) {
                mediaController.onResume();
            }
        }

        if (mediaController!=null&&mediaController.isUserVideoPause()&&mediaController.isLock()){
            mediaController.getOrientation()
                    .setLandscapeRevolveModel(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (mediaController != null) {
            mediaController.onPause();
        }
    }

    /**
     * The countdown task keeps sending messages to the handler, and a message at zero would call
     * setLiveView, so stopTime must run here. The comment fragment's timer and the lottery timer
     * are cancelled for the same reason.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mediaController != null) {
            mediaController.onDestroy();
        }

        if (commentFragment != null) {
            commentFragment.setCancelTimer();
        }
        stopTime();
        if (mWebButtonTimer != null) {
            mWebButtonTimer.cancel();
        }
    }

    /**
     * Creates the like helper once, bound to the controller's like view, so a player and liveData
     * must exist. Later calls only re-check the like status.
     */
    private void initLike() {
        if (myLikeUtils == null) {
            Card card = new Card();
            card.setId(liveData.getUuid());
            myLikeUtils = new SelvezoLikeUtils(mContext, card, mediaController.getLikeView());
        }

        myLikeUtils.checkStatus(null, null, R.drawable.icon_attention_hl_detail);
    }

    /**
     * true shows the followed icon with grey text, and false shows the follow icon with red text.
     */
    public void setAttentionStatus(boolean isAttention) {
        if (isAttention) {
            changeBtnImg.setImageResource(R.drawable.live_icon_no_follow);
            changeBtn.setText(SelvezoResUtils.getString(R.string.had_attention));
            changeBtn.setTextColor(SelvezoResUtils.getColor(R.color.color_B2B3B9));
        } else {
            changeBtnImg.setImageResource(R.drawable.live_icon_follow);
            changeBtn.setText(SelvezoResUtils.getString(R.string.my_attention));
            changeBtn.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        }
    }

    /**
     * On success, stores "1" or "0" in liveData, so that onConfigurationChanged later redraws the
     * same follow state in either orientation. The new state is also copied to the player's
     * top-right view when that view exists.
     */
    private void setAttentionListener() {
        SelvezoAttentionUtils utils = new SelvezoAttentionUtils();
        Card data = new Card();
        data.setChannelId(liveData.getChannelid());
        data.setIfConcrened(liveData.getIfConcrened());
        utils.checkAttention(mContext, data);
        utils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                liveData.setIfConcrened("1");
                setAttentionStatus(true);
                if (mVideoView != null && mVideoView.getmRightTopCustomView() != null) {
                    mVideoView.getmRightTopCustomView().setAttentionStatus(true);
                }
            }

            @Override
            public void cancelSucceed() {
                liveData.setIfConcrened("0");
                setAttentionStatus(false);
                if (mVideoView != null && mVideoView.getmRightTopCustomView() != null) {
                    mVideoView.getmRightTopCustomView().setAttentionStatus(false);
                }
            }

            @Override
            public void loginSucceedRefresh() {

            }
        });
    }

    /**
     * Booking adds one to the local want-to-see count and unbooking subtracts one, so "12" becomes
     * "13" and then "12" again. Unbooking never goes below 0, and a non-numeric count leaves the
     * text unchanged.
     */
    private void initLiveBooking(LiveEntity.LiveData liveData) {
        selvezoLiveBookingUtils = new SelvezoLiveBookingUtils(mContext, liveData);
        selvezoLiveBookingUtils.checkLiveBookingStatus();
        selvezoLiveBookingUtils.setListener(new SelvezoLiveBookingUtils.LiveBookingListener() {
            @Override
            public void liveBookingSuccess() {
                try {
                    int appointment = Integer.parseInt(liveData.getLiveAppointment()) + 1;
                    liveData.setLiveAppointment(String.valueOf(appointment));
                    pvReady.setText(SelvezoNumberUtils.conversionToW(Integer.parseInt(liveData.getLiveAppointment()), 1, true) + "人想看");
                } catch (Exception e) {

                }
            }

            @Override
            public void liveBookingStatus(boolean status) {

            }

            @Override
            public void delLiveBookingSuccess() {
                try {
                    int appointment = Integer.parseInt(liveData.getLiveAppointment()) - 1;
                    if (appointment <= 0) {
                        appointment = 0;
                    }
                    liveData.setLiveAppointment(String.valueOf(appointment));
                    pvReady.setText(SelvezoNumberUtils.conversionToW(Integer.parseInt(liveData.getLiveAppointment()), 1, true) + "人想看");
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Ticks every 1000 ms starting at once, so the first tick already subtracts a second. Each
     * decremented value is sent as the message's what field to the main-thread handler.
     */
    private void startTime() {
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                countDown = countDown - 1000;
                handler.sendEmptyMessage(countDown);
            }
        };
        timer.schedule(task, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startTime always builds a new one.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Created during construction, so it runs on the main thread and can touch views. A what value
     * of 0 or less stops the timer and switches to the live view. Any other value shows the
     * remaining time as text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                stopTime();
                setLiveView();
            } else {
                TimeUtils.getDayHourMin(countDown);

                SelvezoLogUtils.i("倒计时：" + countDown + "---------" + TimeUtils.generateTime(countDown, true));
                readyTimeView.setText(TimeUtils.generateTime(countDown, true));
            }

        }
    };

    /**
     * Reads the orientation from the current resources. Landscape pauses the comment fragment's
     * timer, sets up likes and copies the follow state onto the player overlay. Portrait restarts
     * the comment timer, refreshes like data and redraws the follow button from liveData.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            if (commentFragment != null) {
                commentFragment.setCancelTimer();
            }

            initLike();
            if (mVideoView != null && mVideoView.getmRightTopCustomView() != null) {
                mVideoView.getmRightTopCustomView().setAttentionStatus("1".equals(liveData.getIfConcrened()));
            }
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (commentFragment != null) {
                commentFragment.startTimePeriscope();
                commentFragment.refreshLikeData();
            }
            setAttentionStatus("1".equals(liveData.getIfConcrened()));
        }
    }


    /**
     * 按抽奖指令的起止时间显示或隐藏抽奖入口
     */
    public void showVideoWebButton(LiveRaffleEntity.CommandDTO command) {
        // Clears the shown flag, so a new command can display the entry again.
        isShowChoujiang = false;
        String startTimes = command.getStart_time();
        String endTimes = command.getEnd_time();
        try {
            // Both times must match yyyy-MM-dd HH:mm:ss in the device's default time zone. A
            // ParseException is rethrown as an unchecked exception.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dateBegin = simpleDateFormat.parse(startTimes);
            Date dateEnd = simpleDateFormat.parse(endTimes);
            long stime = dateBegin.getTime();
            long etime = dateEnd.getTime();
            // Any earlier poll is cancelled first, so only one timer watches a window.
            if (mWebButtonTimer != null) {
                mWebButtonTimer.cancel();
            }
            mWebButtonTimer = new Timer();
            // The first check runs after one second and then every second. Each check moves to the
            // UI thread before touching the controller.
            mWebButtonTimer.schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            long time = System.currentTimeMillis();
                            Log.i("", "run: currentTime = " + time);
                            // Inside the window, the entry is shown once, guarded by
                            // isShowChoujiang. For example, with stime 10000 and etime 20000, it
                            // appears on the first tick after 10000 and is hidden on the first
                            // tick at or after 20000, which also stops polling. A tick at exactly
                            // stime shows nothing.
                            if (time < etime) {
                                if (time > stime) {
                                    if (!isShowChoujiang) {
                                        if (mediaController != null) {
                                            isShowChoujiang = true;
                                            mediaController.showChoujiangView(true, command);
                                        }
                                    }
                                }
                            } else {
                                if (mediaController != null) {
                                    isShowChoujiang = false;
                                    mediaController.showChoujiangView(false, command);
                                }
                                mWebButtonTimer.cancel();
                            }
                        }
                    });
                }
            }, 1000, 1000);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLogin(LiveWebViewEvent event) {
        if (event == null) {
            return;
        }
        // Only type 1 events start login. All other types are ignored.
        if (event.getType() == 1) {
            startLogin();
        }
    }

    /**
     * Request code 1000 is matched in onActivityResult.
     */
    public void startLogin() {
        ARouter.getInstance().build("/my_module/login_activity").navigation(this, 1000);
    }

    /**
     * Calls setJs on the controller only after a login started with code 1000 returns RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelvezoLogUtils.i("requestCode = " + requestCode + "; resultCode = " + resultCode);
        if (requestCode == 1000) {
            SelvezoLogUtils.i("loadJS  111  ");
            if (resultCode == RESULT_OK) {
                SelvezoLogUtils.i("loadJS  222  ");
                if (mediaController != null) {
                    SelvezoLogUtils.i("loadJS  333  ");
                    mediaController.setJs();
                }
            }
        }
    }

    /**
     * True while the lottery entry is displayed. It is reset by showVideoWebButton and set or
     * cleared by the UI-thread poll.
     */
    private boolean isShowChoujiang = false;

    /**
     * Also calls setJs when a WeiXinLoginSuccessEvent arrives on the main thread, whether or not
     * this screen started the login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(WeiXinLoginSuccessEvent event) {
        SelvezoLogUtils.i("WeiXinLoginSuccessEvent");
        if (mediaController != null) {
            SelvezoLogUtils.i("loadJS  1333  ");
            mediaController.setJs();
        }
    }
}
