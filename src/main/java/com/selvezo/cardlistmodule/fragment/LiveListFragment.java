/*
 * Shows a strip of TV live channels under a player slot and plays the selected channel. Loading
 * starts on the first onResume while the parent is visible. reqTvLiveData fetches the list, fills
 * the nav strip and plays the first entry, and each later tab selection sets tvLive and calls
 * startPlay again. parentHidden, set from outside through setParentHiddenChanged, blocks both
 * loading and playback. The shared CCTVListLiveManager player is tagged with this fragment's
 * toString, so onPause pauses only playback that this fragment started.
 */
package com.selvezo.cardlistmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.local.TvLiveNavigationView;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.entity_module.cms.live.TvLiveListEntity;
import com.selvezo.entity_module.cms.live.params.TvLiveListParams;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.ListLiveVideoView;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.live.service.SelvezoTvLiveListService;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * <p>描述：电视直播：上方播放器，下方频道条（TvLiveNavigationView），选中频道即播放该频道</p>
 * 频道地址不是 http(s) 时按链接跳转。父页面隐藏时不加载、不播放。
 */
public class LiveListFragment extends Fragment implements View.OnClickListener {
    private View mRootView;
    private FrameLayout frameVideo;
    private SelvezoImageView playImg;
    private TvLiveNavigationView tvLiveNav;
    private PageStateView pageStateView;
    /**
     * Channel list from the last successful response; tab positions index into it.
     */
    private List<TvLiveListEntity.TvLive> mTvLiveList;
    /**
     * Channel currently shown. It is null until data arrives, so startPlay does nothing before
     * then.
     */
    private TvLiveListEntity.TvLive tvLive;
    /**
     * Stays true until a request is made, so a resume while the parent is hidden does not use up
     * the first load.
     */
    private boolean isFirstPlay = true;
    private boolean parentHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_live_list, container, false);
        frameVideo = mRootView.findViewById(R.id.video_view);
        playImg = mRootView.findViewById(R.id.play_img);
        playImg.setOnClickListener(this);
        tvLiveNav = mRootView.findViewById(R.id.tv_live_nav);
        pageStateView = mRootView.findViewById(R.id.page_state);
        return mRootView;
    }

    private void reqTvLiveData() {
        TvLiveListParams params = new TvLiveListParams();
        params.setType("1");
        params.setCacheMode("FIRST_REMOTE");
        new SelvezoTvLiveListService().execute(params, new SelvezoSimpleCallback<TvLiveListEntity>() {
            @Override
            public void onStart() {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(TvLiveListEntity result) {
                // A null body, a succeed value other than 1, or an empty list all count as no
                // data, and the state view stays visible to show that.
                if (null == result || result.getSucceed() != 1
                        || result.getVideolivelist() == null || result.getVideolivelist().isEmpty()) {
                    pageStateView.noDataView();
                    return;
                }
                pageStateView.setVisibility(View.GONE);
                mTvLiveList = result.getVideolivelist();
                // The first channel is selected and played automatically.
                tvLive = mTvLiveList.get(0);
                tvLiveNav.setData(mTvLiveList, onTabSelectCallback);
                startPlay();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        // Retry reruns the whole request, so onStart shows the loading view again.
                        reqTvLiveData();
                    }
                });
            }
        });
    }

    /**
     * Built at construction, so it already exists when the first response passes it to the nav
     * strip.
     */
    private TvLiveNavigationView.OnTabSelectCallback onTabSelectCallback = new TvLiveNavigationView.OnTabSelectCallback() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The nav strip was filled from mTvLiveList, so tab position 2 maps to the third
            // channel in that list.
            tvLive = mTvLiveList.get(tab.getPosition());
            startPlay();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        // Unselect and reselect do nothing, so tapping the current tab does not restart playback.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * 播放当前频道
     */
    public void startPlay() {
        // With no channel yet, or with the parent hidden, the player is left untouched.
        if (tvLive == null || parentHidden) {
            return;
        }
        String url = tvLive.getUrl();
        if (url == null || (!url.startsWith("http://") && !url.startsWith("https://"))) {
            CCTVListLiveManager.getInstance().pauseAll();
            SelvezoCardGroups.navigation(url, tvLive.getTitle());
            return;
        }
        // Existing players are torn down before a new one is taken, so each start builds fresh
        // playback from the url.
        CCTVListLiveManager.getInstance().onDestroyAll();
        // Records this instance as the current owner; onPause compares against the same string.
        CCTVListLiveManager.getInstance().setSubPageType(toString());
        ListLiveVideoView videoView = CCTVListLiveManager.getInstance().getPlayerInstance(getContext());
        Card card = new Card();
        card.setTitle(tvLive.getTitle());
        Video video = new Video();
        // The url is wrapped in a Card with a Video because the player is initialised from a Card;
        // url_cd carries the stream address.
        video.setUrl_cd(url);
        card.setVideo(video);
        videoView.initPlayerInfo(card);
        videoView.verify4gPlay(true);
        // The slot is cleared first so that it holds only the new player view.
        frameVideo.removeAllViews();
        frameVideo.addView(videoView);
        playImg.setVisibility(View.GONE);
        SelvezoLogUtils.i("tvLive play " + tvLive.getTitle());
    }

    /**
     * 父页面（直播Tab）隐藏时不加载、不播放
     */
    public void setParentHiddenChanged(boolean parentHidden) {
        this.parentHidden = parentHidden;
        // Showing the parent again only clears the flag. Playback restarts on a later startPlay,
        // for example from the play button.
        if (parentHidden) {
            CCTVListLiveManager.getInstance().pauseAll();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.play_img) {
            startPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (parentHidden) {
            return;
        }
        // The flag is cleared before the request, so later resumes skip reloading even if the
        // request fails; retries then go through the error view.
        if (isFirstPlay) {
            isFirstPlay = false;
            reqTvLiveData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Another page may own the shared player by now. Only when the recorded owner is this
        // fragment is the player paused and the play button shown for resuming.
        if (toString().equals(CCTVListLiveManager.getInstance().getSubPageType())) {
            CCTVListLiveManager.getInstance().pauseAll();
            playImg.setVisibility(View.VISIBLE);
        }
    }
}
