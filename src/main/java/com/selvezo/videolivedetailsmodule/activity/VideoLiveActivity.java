/*
 * Shows one live event. It loads the event's details from the passed link, then shows either a
 * cover with status text or a live player, plus three tab pages built from the same data. initData
 * starts two requests together. The detail request drives the page; the view-count request only
 * updates the viewer count. Either may finish first, so the count is kept in liveNum and applied
 * again when the player is built. Lifecycle callbacks pause, resume and release the player only
 * when one was created.
 */
package com.selvezo.videolivedetailsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoNumberUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.cms.live.params.LiveParams;
import com.selvezo.entity_module.hd.liveaddpv.LiveAddPvEntity;
import com.selvezo.entity_module.hd.liveaddpv.params.LiveAddPvParams;
import com.selvezo.entity_module.hd.push.LiveRaffleEntity;
import com.selvezo.player_module.CCTVVideoManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.VideoLiveView;
import com.selvezo.player_module.dialog.LiveVideoWebDialog;
import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.selvezo.player_module.entity.CCTVStreamEntity;
import com.selvezo.player_module.utils.TimeUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.live.service.SelvezoLiveService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.liveaddpv.service.SelvezoLivePvService;
import com.selvezo.videolivedetailsmodule.R;
import com.selvezo.videolivedetailsmodule.adapter.MainPageAdapter;
import com.selvezo.videolivedetailsmodule.fragment.BriefFragment;
import com.selvezo.videolivedetailsmodule.fragment.CommentFragment;
import com.selvezo.videolivedetailsmodule.fragment.PictureLiveFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 横屏直播间：上方播放器，下方评论、简介、图文直播三页。直播状态由详情接口的开始、结束和服务器时间决定：
 * 已结束(0)、预告(1)、直播中(其他)，只有直播中才播放。
 */
public class VideoLiveActivity extends BaseActivity {
    /**
     * Filled by ARouter inject. Both requests and the fragment arguments use the live id that
     * SelvezoCardGroups.linkToId derives from it.
     */
    @Autowired(name = "link")
    String link;
    @Autowired(name = "title")
    String title;

    private Context mContext;
    private SelvezoRelativeLayout rootLayout;
    private FrameLayout frameVideo;
    private SelvezoImageView coverImg;
    private TextView stateView;
    private TextView titleView;
    private TextView pvView;
    private View raffleView;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private SelvezoLinearLayout noDataLayout;
    private SelvezoHeadView headView;
    private PageStateView pageStateView;

    /**
     * The titles must be in the same order as the pages added to mNavList: comments, brief,
     * picture live.
     */
    private String[] mTitles = {"评论", "简介", "图文直播"};
    private List<Fragment> mNavList = new ArrayList<>();
    private CommentFragment commentFragment;
    /**
     * Set from the first detail result. setCoverView, initPlayer and addFragment all read it, so
     * they run only after it is set.
     */
    private LiveEntity.LiveData liveData;
    /**
     * Stays null for an ended or upcoming live, so every later use checks it first.
     */
    private VideoLiveView mVideoView;
    /**
     * The raw count string, kept so initPlayer can apply it again if the view-count request
     * answered first. It is null until then.
     */
    private String liveNum;//在线人数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // inject has to run before initData, which reads link.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_video_live);
        initView();
        initData();
    }

    private void initView() {
        rootLayout = findViewById(R.id.root_layout);
        frameVideo = findViewById(R.id.frame_video);
        coverImg = findViewById(R.id.ready_img);
        stateView = findViewById(R.id.ready_time_view);
        titleView = findViewById(R.id.title_view);
        pvView = findViewById(R.id.pv_view);
        raffleView = findViewById(R.id.live_choujiang_view);
        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        noDataLayout = findViewById(R.id.no_data_layout);
        headView = findViewById(R.id.head_view);
        pageStateView = findViewById(R.id.page_state);
        // With three pages, a limit of 2 keeps every page's fragment alive whichever tab is
        // showing.
        mViewPager.setOffscreenPageLimit(2);
        // Tabs come from the adapter set in addFragment, so the tab row is empty until the details
        // load.
        tabLayout.setupWithViewPager(mViewPager);
        findViewById(R.id.back).setOnClickListener(v -> finish());
    }

    private void initData() {
        LiveParams params = new LiveParams();
        params.setLiveid(SelvezoCardGroups.linkToId(link));
        // Anonymous users send no userid with the detail request.
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        new SelvezoLiveService().execute(params, new SelvezoSimpleCallback<LiveEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // The no-data layer covers the page with a loading state and is hidden only when
                // the result is not empty.
                noDataLayout.setVisibility(View.VISIBLE);
                headView.initBack();
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(LiveEntity response) {
                super.onSuccess(response);
                // A null response, a null list or an empty list all end in the no-data view, which
                // leaves the layer showing.
                if (response == null || response.getResult() == null || response.getResult().size() == 0) {
                    pageStateView.noDataView();
                    return;
                }
                noDataLayout.setVisibility(View.GONE);
                // Only the first entry is used.
                liveData = response.getResult().get(0);
                titleView.setText(liveData.getTitle());
                // The time strings separate date and time with a 'T'. It is replaced by a space
                // before they are passed to getMillis.
                long startTime = SelvezoTimeUtils.getMillis(liveData.getStarttime().replace("T", " "));
                long endTime = SelvezoTimeUtils.getMillis(liveData.getEndtime().replace("T", " "));
                // The comparison uses the system time from the response, not the device clock.
                int style = TimeUtils.getStyle(startTime, endTime, liveData.getSystemTime());
                if (style == 0) {
                    setCoverView(getString(R.string.live_over));
                } else if (style == 1) {
                    // For an upcoming live, the status text is the start time itself.
                    setCoverView(liveData.getStarttime().replace("T", " "));
                } else {
                    initPlayer();
                }
                // The pages are built in every state. For an ended or upcoming live, mVideoView is
                // still null when it reaches the comment page.
                addFragment();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // A retry calls initData again, which repeats the view-count request as well as
                // the detail request.
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        initData();
                    }
                });
            }
        });

        //直播pv统计
        LiveAddPvParams pvParams = new LiveAddPvParams();
        // Anonymous users are sent an empty uid here, while the detail request leaves it out.
        pvParams.setUid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
        pvParams.setLiveid(SelvezoCardGroups.linkToId(link));
        new SelvezoLivePvService().execute(pvParams, new SelvezoHDSimpleCallback<LiveAddPvEntity>() {
            @Override
            public void onSuccess(LiveAddPvEntity response) {
                super.onSuccess(response);
                // Only a succeed value of exactly "1" updates the count; anything else is ignored.
                if (response != null && "1".equals(response.getSucceed())) {
                    liveNum = response.getNum();
                    setLivePvNumber(liveNum);
                }
            }
        });
    }

    /**
     * 预告或已结束：封面图加状态文字，不播放
     */
    private void setCoverView(String state) {
        coverImg.setVisibility(View.VISIBLE);
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(state);
        // Reads liveData, so this is only called after a successful detail response.
        SelvezoImageLoader.builder(mContext).load(liveData.getImage()).into(coverImg);
    }

    /**
     * 先停掉音频和音频浮窗，再以超清、高清、标清(默认)三路流播放
     */
    private void initPlayer() {
        // Audio playback and its floating window are stopped first, so audio and video never play
        // together.
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
        coverImg.setVisibility(View.GONE);
        stateView.setVisibility(View.GONE);

        mVideoView = new VideoLiveView(this);
        // rootLayout is the container the player moves into when it goes full screen.
        mVideoView.setFullScreenPlayerContainer(rootLayout);
        CCTVMainPlayEntity playEntity = new CCTVMainPlayEntity();
        playEntity.setLink(liveData.getUuid());
        playEntity.setTitle(liveData.getTitle());
        playEntity.setLive(true);
        playEntity.setHorizontal(true);
        // Streams are listed best first and only standard definition is marked default. With cdurl
        // empty and the other two set, the list is 高清 then 标清 (default). With ldurl empty, no
        // stream is default.
        List<CCTVStreamEntity> codeRateList = new ArrayList<>(3);
        addStream(codeRateList, liveData.getCdurl(), "超清", false);
        addStream(codeRateList, liveData.getHdurl(), "高清", false);
        addStream(codeRateList, liveData.getLdurl(), "标清", true);
        playEntity.setCodeRateList(codeRateList);
        mVideoView.setPlay(playEntity);
        CCTVVideoManager.getInstance().addPlayer(frameVideo, mVideoView);
        // Registering under this activity is matched by CCTVVideoManager.onDestroy(this) in
        // onDestroy.
        CCTVVideoManager.getInstance().putPlayerInstance(this, mVideoView);
        mVideoView.verify4gPlay(true);
        // Applies a count that arrived before the player existed. If none has arrived yet, liveNum
        // is null and the text is left unchanged.
        setLivePvNumber(liveNum);
    }

    private static void addStream(List<CCTVStreamEntity> list, String url, String name, boolean isDefault) {
        // Null or empty URLs are skipped, so the list can hold anywhere from zero to three
        // streams.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CCTVStreamEntity stream = new CCTVStreamEntity();
        stream.setPlayURL(url);
        stream.setName(name);
        stream.setDefault(isDefault);
        list.add(stream);
    }

    private void addFragment() {
        // One bundle is shared by all three pages. Its "uid" key holds the live id derived from
        // link, not a user id.
        Bundle bundle = new Bundle();
        bundle.putString("uid", SelvezoCardGroups.linkToId(link));
        bundle.putString("title", liveData.getTitle());
        bundle.putString("link", link);
        bundle.putSerializable("livedata", liveData);

        commentFragment = new CommentFragment();//评论
        commentFragment.setArguments(bundle);
        commentFragment.setVideoLiveView(mVideoView);
        BriefFragment briefFragment = new BriefFragment();//简介
        briefFragment.setArguments(bundle);
        PictureLiveFragment pictureLiveFragment = new PictureLiveFragment();//图文直播
        pictureLiveFragment.setArguments(bundle);
        mNavList.add(commentFragment);
        mNavList.add(briefFragment);
        // mNavList grows with every call. In the shown flow this runs only once, after the single
        // successful load.
        mNavList.add(pictureLiveFragment);
        mViewPager.setAdapter(new MainPageAdapter(getSupportFragmentManager(), mNavList));
        // The titles are set after the adapter, so that setupWithViewPager has already created the
        // tabs. getTabAt needs the adapter to hold at least as many pages as mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }
    }

    /**
     * 在线人数（详情页pv接口或socket推送），不是数字时不变
     */
    public void setLivePvNumber(String number) {
        try {
            // A null or non-numeric string throws NumberFormatException. The exception is
            // swallowed, so the shown count stays as it was.
            pvView.setText(SelvezoNumberUtils.conversionToW(Integer.parseInt(number), 1, true) + "人次观看");
        } catch (Exception e) {

        }
    }

    /**
     * 抽奖指令：当前时间在起止时间内时显示抽奖入口，点击打开抽奖页
     */
    public void showVideoWebButton(final LiveRaffleEntity.CommandDTO command) {
        // Both bounds are exclusive and use the device clock. At exactly the start time the entry
        // is still hidden, and a missing or unparsable time hides it too.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean isShow;
        try {
            long time = System.currentTimeMillis();
            isShow = time > format.parse(command.getStart_time()).getTime() && time < format.parse(command.getEnd_time()).getTime();
        } catch (Exception e) {
            isShow = false;
        }
        raffleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The click listener is set even when the entry is hidden, and each call replaces it with
        // one for the newest command.
        raffleView.setOnClickListener(v -> new LiveVideoWebDialog(mContext, command).show());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.getMediaController().onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only if the user had not paused it, so a manual pause survives leaving
        // the screen and coming back.
        if (mVideoView != null && !mVideoView.getMediaController().isUserVideoPause()) {
            mVideoView.getMediaController().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called even when no player was created. It pairs with putPlayerInstance(this, ...) in
        // initPlayer.
        CCTVVideoManager.getInstance().onDestroy(this);
        if (commentFragment != null) {
            // commentFragment is null if the details never loaded, so the timer is cancelled only
            // when the page exists.
            commentFragment.setCancelTimer();
        }
    }
}
