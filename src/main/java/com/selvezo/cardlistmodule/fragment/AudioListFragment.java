/*
 * Shows a horizontal list of live channels loaded from a remote service, with a header that is
 * either an embedded video area or a blurred cover with round artwork. The first unsuppressed
 * onResume requests the list, picks a channel (the audio manager's last position if audio is
 * already playing, else the first item or the first http(s) item) and may start playback. Adapter
 * clicks arrive in changeAudioLive, which routes by url and stream type: non-http urls navigate
 * away, stream type "2" plays in the shared list video view, and the rest play through the shared
 * audio manager. tvLive and mPlayPosition carry the current choice between methods, and toString()
 * is written as the list live manager's sub page type so onPause only pauses players this fragment
 * claimed.
 */
package com.selvezo.cardlistmodule.fragment;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.activity.AudioListActivity;
import com.selvezo.cardlistmodule.activity.LiveListActivity;
import com.selvezo.cardlistmodule.adapter.AudioListAdapter;
import com.selvezo.cardlistmodule.listener.OnAudioLiveListener;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.entity_module.cms.live.TvLiveListEntity;
import com.selvezo.entity_module.cms.live.params.TvLiveListParams;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.ListLiveVideoView;
import com.selvezo.player_module.listener.CCTVAudioLiveStateListener;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.live.service.SelvezoTvLiveListService;
import com.easefun.povplayer.core.video.PolyvPlayError;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayErrorListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayPauseListener;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements OnAudioLiveListener so the adapter can report item taps through changeAudioLive, and
 * OnClickListener for the play image over the video header.
 */
public class AudioListFragment extends Fragment implements OnAudioLiveListener, View.OnClickListener {
    private View mRootView;
    private SelvezoRelativeLayout relativeView,relativeViewParent;
    private FrameLayout frameVideo;
    private SelvezoRoundImageView audioImg;
    private SelvezoImageView viewBlurImg, playImg,blurImg;
    private SelvezoRelativeLayout frameAudio;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private PageStateView pageStateView;
    /**
     * Stays true until the first onResume that parentHidden does not skip; that resume sends the
     * list request, and later resumes only resync playback.
     */
    private boolean isFirstPlay = true;
    private ListLiveVideoView mVideoView;
    /**
     * Currently selected channel; null until a list load succeeds, then replaced by the load logic
     * and by changeAudioLive.
     */
    private TvLiveListEntity.TvLive tvLive;
    /**
     * Index of tvLive in the list, mirrored into SelvezoAudioManager's last audio position so a
     * later list load can restore the same item.
     */
    private int mPlayPosition;
    private AudioListAdapter audioListAdapter;
    /** 最近一次请求到的 TvLive 列表 */
    private List<TvLiveListEntity.TvLive> mTvLiveList;
    /** 非直链项点击跳转前记录的位置 */
    private int mLastNonDirectClickPos = -1;
    /** parentHidden：父容器是否处于隐藏状态 */
    private boolean isFragmentShow, parentHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment itself.
        mRootView = inflater.inflate(R.layout.fragment_audio_live, container, false);
        initView();
        return mRootView;
    }

    private void initView() {
        relativeView = mRootView.findViewById(R.id.relative_view);
        relativeViewParent = mRootView.findViewById(R.id.relative_view_parent);
        frameVideo = mRootView.findViewById(R.id.video_view);
        playImg = mRootView.findViewById(R.id.play_img);
        playImg.setOnClickListener(this);
        viewBlurImg = mRootView.findViewById(R.id.video_blur_img);
        frameAudio = mRootView.findViewById(R.id.frame_audio);
        blurImg = mRootView.findViewById(R.id.blur_img);
        audioImg = mRootView.findViewById(R.id.audio_img);
        recyclerView = mRootView.findViewById(R.id.card_recycler_view);
        pageStateView = mRootView.findViewById(R.id.page_state);
        // 初始化RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }


    /**
     * Requests the type "0" list with cache mode FIRST_REMOTE; the callback drives pageStateView,
     * and the no-network view calls this method again as its retry.
     */
    private void reqBottomNavData() {
        TvLiveListParams params = new TvLiveListParams();
        params.setType("0");
        params.setCacheMode("FIRST_REMOTE");
        SelvezoTvLiveListService service = new SelvezoTvLiveListService();
        service.execute(params, new SelvezoSimpleCallback<TvLiveListEntity>() {

            @Override
            public void onStart() {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(TvLiveListEntity result) {
                // Any result other than Succeed == 1, including a null result, ends in the no-data
                // view.
                if (null == result || result.getSucceed() != 1) {
                    pageStateView.noDataView();
                    return;
                }
                List<TvLiveListEntity.TvLive> list = result.getVideolivelist();
                if (null == list || list.size() == 0) {
                    pageStateView.noDataView();
                    return;
                }
                mTvLiveList = list;
                // Hosts that are AudioListActivity or LiveListActivity get light status bar mode,
                // other BaseActivity hosts get it turned off, and any other host is left
                // untouched.
                if (getContext() instanceof BaseActivity) {
                    if (getContext() instanceof AudioListActivity || getContext() instanceof LiveListActivity) {
                        ((BaseActivity) getContext()).setStatusBarLightMode(true);
                    } else {
                        ((BaseActivity) getContext()).setStatusBarLightMode(false);
                    }
                }
                pageStateView.setVisibility(View.GONE);
                // A new adapter is built on every successful load, and this fragment is registered
                // as its click listener after it is set on the RecyclerView.
                audioListAdapter = new AudioListAdapter(getContext(), list);
                recyclerView.setAdapter(audioListAdapter);
                audioListAdapter.notifyDataSetChanged();
                audioListAdapter.setAudioLiveListener(AudioListFragment.this);
                if (null != list) {
                    // If audio is playing, the stored position is restored but clamped, e.g. a
                    // stored 7 with a 5 item list falls back to 0; otherwise both the field and
                    // the stored position reset to 0.
                    boolean wasPlaying = SelvezoAudioManager.isPlaying();
                    if (!wasPlaying) {
                        mPlayPosition = 0;
                        SelvezoAudioManager.setLastAudioPosition(0);
                        tvLive = list.get(0);
                    } else {
                        mPlayPosition = SelvezoAudioManager.getLastAudioPosition();
                        if (mPlayPosition < 0 || mPlayPosition >= list.size()) {
                            mPlayPosition = 0;
                        }
                        tvLive = list.get(mPlayPosition);
                    }
                    showAudioLive(tvLive);
                    audioListAdapter.setPositionPlay(mPlayPosition);
                    audioListAdapter.notifyDataSetChanged();

                    boolean hasValidAudioUrl = tvLive != null && tvLive.getUrl() != null
                            && (tvLive.getUrl().startsWith("http://") || tvLive.getUrl().startsWith("https://"));
                    boolean autoStartedPlay = false;
                    // Fallback scan runs only when nothing was playing and the chosen item is not
                    // http(s): for items [route, route, http] index 2 is picked, stored and
                    // highlighted; with no http item autoStartedPlay stays false and nothing
                    // starts.
                    if (!hasValidAudioUrl && !wasPlaying) {
                        for (int i = 0; i < list.size(); i++) {
                            TvLiveListEntity.TvLive item = list.get(i);
                            if (item == null || item.getUrl() == null) continue;
                            String url = item.getUrl();
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                mPlayPosition = i;
                                SelvezoAudioManager.setLastAudioPosition(i);
                                tvLive = item;
                                showAudioLive(tvLive);
                                autoStartedPlay = true;
                                audioListAdapter.setPositionPlay(i);
                                audioListAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                    boolean shouldStartPlay = hasValidAudioUrl || autoStartedPlay;
                    String streamType = tvLive != null ? tvLive.getStreamType() : null;
                    // Stream type "2" is never auto-started here; its header is shown and playback
                    // begins through the play image or a later onResume.
                    if (shouldStartPlay && !"2".equals(streamType)) {
                        // startPlay releases again and switches channel only when the audio
                        // manager does not report playing at that point.
                        SelvezoAudioManager.releaseAudioView();
                        startPlay();
                    }
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                super.onError(errcode, errmsg);
                // Any request failure clears the floating audio window and audio view before
                // choosing between the no-network view with retry and the no-data view.
                AudioWindowView.getInstance().removeWindowView();
                SelvezoAudioManager.releaseAudioView();
                if (!SelvezoNetUtils.isNetworkAvailable()) {
                    pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                        @Override
                        public void onReqData() {
                            reqBottomNavData();
                        }
                    });
                } else {
                    pageStateView.noDataView();
                }
            }
        });
    }

    /**
     * 切换视频直播
     */
    private void playLiveVideo(TvLiveListEntity.TvLive tvLive) {
        // Uses the player instance from CCTVListLiveManager, clipped to a rounded outline so the
        // video matches the 12dp header corners.
        if (tvLive == null) return;
        mVideoView = CCTVListLiveManager.getInstance().getPlayerInstance(getContext());
        mVideoView.setClipToOutline(true);
        mVideoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's own bounds each time the outline is
                // requested.
                outline.setRoundRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), SelvezoDensityUtils.dpToPx(12f));
            }
        });

        // getLiveCard returns a card for any non-null tvLive, so player info and the exposure
        // event are always set at this point.
        Card card = getLiveCard(tvLive);
        if (card != null) {
            mVideoView.initPlayerInfo(card);
            DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_AUDIO_LIVE, card.getTitle(), card.getVideo().getUrl_cd(), tvLive.getUuid(), card.getTag());
        }

        // Releases any media player the shared view still holds before it is placed into this
        // header.
        if (mVideoView.getPlayerView().getMediaPlayer() != null) {
            mVideoView.getPlayerView().getMediaPlayer().release();
        }

        CCTVListLiveManager.getInstance().showOrHiddenLayoutView(getContext(), playImg);
        mVideoView.verify4gPlay(true);

        // The frame is emptied first so it holds only the player view.
        frameVideo.removeAllViews();
        frameVideo.addView(mVideoView);
        playImg.setVisibility(View.GONE);
        // Pause and play events toggle the play image and refresh the adapter so the list items
        // reflect the player state.
        mVideoView.getPlayerView().setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                if (audioListAdapter != null) audioListAdapter.notifyDataSetChanged();
                playImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCompletion(IMediaPlayer mp) { }

            @Override
            public void onPreparing() { }

            @Override
            public void onPlay(boolean startOrResume) {
                if (audioListAdapter != null) audioListAdapter.notifyDataSetChanged();
                playImg.setVisibility(View.GONE);
                mVideoView.getMediaController().onUpdatePlayOrPauseAndProgressTimer(false, true);
            }
        });
        mVideoView.getPlayerView().setOnPlayErrorListener(new IPolyvOnPlayErrorListener() {
            @Override
            public void onError(PolyvPlayError error) {
                // On a play error the play image is shown again so the user can retry through
                // onClick.
                playImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a minimal card carrying only the title and the url as url_cd; no tag is set.
     */
    private Card getLiveCard(TvLiveListEntity.TvLive tvLive) {
        if (tvLive == null) {
            return null;
        }
        String url = tvLive.getUrl();
        Card card = new Card();
        card.setTitle(tvLive.getTitle());
        Video video = new Video();
        video.setUrl_cd(url);
        card.setVideo(video);
        return card;
    }

    @Override
    public void changeAudioLive(TvLiveListEntity.TvLive tvLive, int position) {
        // tvLive itself must be non-null; an item without a url is ignored.
        if (tvLive.getUrl() == null) return;
        this.tvLive = tvLive;
        String url = tvLive.getUrl();
        // An item whose url is not http(s) is treated as a route, not a stream. The position is
        // recorded, the list live players are stopped, the header is updated and
        // SelvezoCardGroups.navigation leaves the page without starting any playback.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            mLastNonDirectClickPos = position;
            try {
                SelvezoAudioManager.setLastAudioPosition(position);
            } catch (Throwable ignored) { }
            CCTVListLiveManager.getInstance().pauseAll();
            CCTVListLiveManager.getInstance().onDestroyAll();
            CCTVListLiveManager.getInstance().setSubPageType(toString());
            mPlayPosition = position;
            showAudioLive(tvLive);
            SelvezoCardGroups.navigation(this.tvLive.getUrl(), this.tvLive.getTitle());
            return;
        }
        // From here the url is http(s), and the header is switched before the player is chosen.
        showAudioLive(tvLive);
        // Video path: the audio side is torn down (view released, window removed, audio player
        // paused), other list live players are destroyed, this fragment claims the sub page type,
        // and the embedded view plays.
        if ("2".equals(tvLive.getStreamType())) {
            SelvezoAudioManager.releaseAudioView();
            AudioWindowView.getInstance().removeWindowView();
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).onPause();
            CCTVListLiveManager.getInstance().onDestroyAll();
            CCTVListLiveManager.getInstance().setSubPageType(toString());
            playLiveVideo(this.tvLive);
        } else {
            // Audio path: list video players are paused, the audio window is shown with a listener
            // that refreshes the adapter, then the cdurl stream plays and its position is stored.
            CCTVListLiveManager.getInstance().pauseAll();
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).showAudioWindow(getContext(), "redirect:listenRadio", tvLive.getImage(), tvLive.getTitle(), new CCTVAudioLiveStateListener() {
                @Override
                public void audioLiveState(String playState) {
                    if (null != audioListAdapter) {
                        audioListAdapter.notifyDataSetChanged();
                    }
                }
            });
            Card card = getLiveCard(this.tvLive);
            DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_AUDIO_LIVE, tvLive.getTitle(), tvLive.getCdurl(), tvLive.getUuid(), card.getTag());
            // Playback uses getCdurl while routing and validity checks use getUrl.
            SelvezoAudioManager.getInstance().playLiveUrl(tvLive.getCdurl());
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).setAudioPosition(position);
            // Runs after showAudioWindow so the window the audio player just showed is hidden on
            // this list page.
            hideAudioFloatingForListPage();
        }
    }

    /**
     * 列表页不展示听直播悬浮窗，仅隐藏 AudioWindowView。
     */
    private void hideAudioFloatingForListPage() {
        // Hides the window with View.GONE rather than removing it, unlike the removeWindowView
        // calls elsewhere.
        AudioWindowView.getInstance().setDisplayShowOrHide(View.GONE);
    }

    private void showAudioLive(TvLiveListEntity.TvLive tvLive) {
        if (tvLive == null) return;
        String tvUrl = tvLive.getUrl();
        boolean validUrl = tvUrl != null && (tvUrl.startsWith("http://") || tvUrl.startsWith("https://"));
        // The video header is used only when stream type is "2" and the url is http(s); every
        // other item, including routes, gets the audio header.
        boolean isVideoStream = "2".equals(tvLive.getStreamType()) && validUrl;
        if (isVideoStream) {
            relativeView.setVisibility(View.VISIBLE);
            relativeViewParent.setVisibility(View.VISIBLE);
            SelvezoImageLoader.builder(getContext(), new BlurTransformation(50, 5)).load(tvLive.getImage()).into(viewBlurImg);
            viewBlurImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameAudio.setVisibility(View.GONE);
            // The second entry of the scale result becomes the header height; the width is left as
            // the layout gives it.
            int[] countArr = SelvezoScaleUtils.countScale(375, 211, 1.0, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeView.getLayoutParams();
            layoutParams.height = countArr[1];
            relativeView.setLayoutParams(layoutParams);
        } else {
            relativeView.setVisibility(View.GONE);
            relativeViewParent.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            blurImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            SelvezoImageLoader.builder(getContext(), new BlurTransformation(50, 5)).load(tvLive.getImage()).into(blurImg);
            // CENTER_CROP is set after the FIT_CENTER call, so it is the scale type the blurred
            // cover ends with.
            blurImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            SelvezoImageLoader.builder(getContext()).load(tvLive.getImage()).into(audioImg);
            audioImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * 重新发起播放
     */
    public void startPlay() {
        // Releases the audio view and floating window, then replays tvLive at mPlayPosition only
        // when there is a channel and audio is not reported as playing.
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
        if (tvLive != null && !SelvezoAudioManager.isPlaying()) {
            changeAudioLive(tvLive, mPlayPosition);
        }
    }

    /**
     * Only stores the flag; onResume reads it and skips all of its work while it is true.
     */
    public void setParentHiddenChanged(boolean parentHidden) {
        this.parentHidden = parentHidden;
    }

    @Override
    public void onClick(View v) {
        // Claims the list live manager for this fragment, plays the video header, then pauses the
        // audio player so only one stream plays.
        if (v.getId() == R.id.play_img) {
            CCTVListLiveManager.getInstance().onDestroyAll();
            CCTVListLiveManager.getInstance().setSubPageType(toString());
            playLiveVideo(tvLive);
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses list players only when this fragment is the current sub page type, leaving
        // players owned by other pages alone.
        if (toString().equals(CCTVListLiveManager.getInstance().getSubPageType())) {
            CCTVListLiveManager.getInstance().pauseAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SelvezoLogUtils.i("audioList onResume");
        // While the parent is hidden, neither the first request nor any resync or window hiding
        // happens.
        if (parentHidden) {
            return;
        }
        if (isFirstPlay) {
            isFirstPlay = false;
            reqBottomNavData();
        } else {
            // A returning video channel is replayed through changeAudioLive, which destroys and
            // rebuilds the list players; otherwise a playing audio stream only refreshes the list,
            // and with nothing playing the floating window is removed.
            if (tvLive != null && "2".equals(tvLive.getStreamType()) && tvLive.getUrl() != null
                    && (tvLive.getUrl().startsWith("http://") || tvLive.getUrl().startsWith("https://"))) {
                changeAudioLive(tvLive, mPlayPosition);
            } else if (SelvezoAudioManager.isPlaying()) {
                // 同步列表项的播放状态
                if (audioListAdapter != null) audioListAdapter.notifyDataSetChanged();
            } else {
                AudioWindowView.getInstance().removeWindowView();
            }
        }
        // Runs after every resume that parentHidden does not skip, so the floating audio window
        // stays hidden on this page.
        hideAudioFloatingForListPage();
    }
}
