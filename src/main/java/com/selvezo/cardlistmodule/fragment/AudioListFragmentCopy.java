/*
 * Loads a list of live stations from the TV live list service, shows them in a horizontal list,
 * and plays the selected one either as video inside the fragment or as audio through the shared
 * audio manager. The first onResume calls reqBottomNavData. On success it builds the adapter,
 * picks a station into tvLive, and calls startPlay, which may call changeAudioLive.
 * changeAudioLive branches on stream type: video stations get the shared list player attached to
 * frameVideo by playLiveVideo, and all others go to SelvezoAudioManager. This fragment's toString
 * is stored in CCTVListLiveManager as the sub page type, and onPause checks it before pausing.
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
 * Implements OnAudioLiveListener so the adapter can report a tapped station through
 * changeAudioLive, and OnClickListener for the play overlay image.
 */
public class AudioListFragmentCopy extends Fragment implements OnAudioLiveListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private View mRootView;
    private SelvezoRelativeLayout relativeView;
    private SelvezoImageView viewBlurImg;
    private SelvezoRelativeLayout relativeViewParent;
    private PageStateView pageStateView;
    private LinearLayoutManager mLinearLayoutManager;
    private AudioListAdapter audioListAdapter;
    private boolean isFragmentShow;
    /**
     * Currently selected station; written by reqBottomNavData and changeAudioLive, read by
     * onClick, onResume and startPlay.
     */
    private TvLiveListEntity.TvLive tvLive;
    private SelvezoRelativeLayout frameAudio;
    private SelvezoImageView blurImg;
    private SelvezoRoundImageView audioImg;
    private FrameLayout frameVideo;
    private SelvezoImageView playImg;
    /**
     * Index of the selected station, passed to the adapter for highlighting and stored in the
     * audio manager by the audio branch.
     */
    private int mPlayPosition;
    /**
     * Player view taken from the CCTVListLiveManager singleton on every playLiveVideo call, so it
     * is shared rather than created here.
     */
    private ListLiveVideoView mVideoView;
    /**
     * Only the first onResume loads the list; later resumes only restore playback.
     */
    private boolean isFirstPlay = true;
    /**
     * While true, onResume does nothing; set by the container through setParentHiddenChanged.
     */
    private boolean parentHidden;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the returned view
        // itself.
        mRootView = inflater.inflate(R.layout.fragment_audio_live, container, false);
        initView();
        return mRootView;
    }

    /**
     * Caches the views used by the callbacks below, so it must run before reqBottomNavData; the
     * station list scrolls horizontally.
     */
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
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Requests list type "0" with cache mode FIRST_REMOTE; its callbacks switch pageStateView
     * between loading, no data, no network and hidden.
     */
    private void reqBottomNavData() {
        TvLiveListParams params = new TvLiveListParams();
        params.setType("0");
        params.setCacheMode("FIRST_REMOTE");
        SelvezoTvLiveListService tvListService = new SelvezoTvLiveListService();
        tvListService.execute(params, new SelvezoSimpleCallback<TvLiveListEntity>() {
            @Override
            public void onStart() {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(TvLiveListEntity entity) {
                // A null entity or a succeed flag other than 1 is treated the same as an empty
                // list.
                if (entity == null || entity.getSucceed() != 1) {
                    pageStateView.noDataView();
                    return;
                }
                List<TvLiveListEntity.TvLive> audiolListBeans = entity.getVideolivelist();
                if (audiolListBeans == null || audiolListBeans.size() == 0) {
                    pageStateView.noDataView();
                    return;
                } else {
                    // Hosts of type AudioListActivity or LiveListActivity get a light status bar,
                    // other BaseActivity hosts a dark one, and any other host is left unchanged.
                    if (getContext() instanceof BaseActivity) {
                        if (getContext() instanceof AudioListActivity || getContext() instanceof LiveListActivity) {
                            ((BaseActivity) getContext()).setStatusBarLightMode(true);
                        } else {
                            ((BaseActivity) getContext()).setStatusBarLightMode(false);
                        }
                    }
                }
                pageStateView.setVisibility(View.GONE);
                audioListAdapter = new AudioListAdapter(getContext(), audiolListBeans);
                recyclerView.setAdapter(audioListAdapter);
                audioListAdapter.notifyDataSetChanged();
                // Registering this fragment routes station taps in the list to changeAudioLive.
                audioListAdapter.setAudioLiveListener(AudioListFragmentCopy.this);
                if (audiolListBeans != null) {
                    // Resume the station that is already playing, otherwise start with the first one
                    if (SelvezoAudioManager.isPlaying()) {
                        // Restores the index the audio branch saved with setAudioPosition, clamped
                        // to the list; for example, a saved index 5 with 3 stations falls back to
                        // 0.
                        mPlayPosition = SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).getAudioPosition();
                        if (mPlayPosition >= audiolListBeans.size()) {
                            mPlayPosition = 0;
                        }
                        tvLive = audiolListBeans.get(mPlayPosition);
                    } else {
                        // mPlayPosition is not reset here, so the adapter highlights whatever
                        // index it already held.
                        tvLive = audiolListBeans.get(0);
                    }
                    // The floating audio window is removed because this fragment shows the station
                    // itself.
                    AudioWindowView.getInstance().removeWindowView();
                    SelvezoAudioManager.releaseAudioView();
                    audioListAdapter.setPositionPlay(mPlayPosition);
                    audioListAdapter.notifyDataSetChanged();
                    startPlay();
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // The floating window is also removed on failure; a retry button that repeats the
                // whole request is offered only when the network is unavailable.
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
     * Reuses the shared player, clips it to 12dp rounded corners, feeds it a Card built from the
     * station, then moves it into frameVideo. The play overlay is hidden now and shown again on
     * pause or on a play error.
     */
    private void playLiveVideo(TvLiveListEntity.TvLive liveListBean) {
        if (liveListBean == null) {
            return;
        }
        mVideoView = CCTVListLiveManager.getInstance().getPlayerInstance(getContext());
        mVideoView.setClipToOutline(true);
        mVideoView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom(), SelvezoDensityUtils.dpToPx(12.0F));
            }
        });
        Card card = getLiveCard(liveListBean);
        if (card != null) {
            mVideoView.initPlayerInfo(card);
            // The exposure event sends the station's url field, while the audio branch sends
            // cdurl.
            DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_AUDIO_LIVE, card.getTitle(), card.getVideo().getUrl_cd(), liveListBean.getUuid(), card.getTag());
        }
        // Any media player still held by the player view is released before the view is re-added
        // to the frame.
        if (mVideoView.getPlayerView().getMediaPlayer() != null) {
            mVideoView.getPlayerView().getMediaPlayer().release();
        }
        CCTVListLiveManager.getInstance().showOrHiddenLayoutView(getContext(), playImg);
        mVideoView.verify4gPlay(true);
        // Clearing the frame first removes a copy of the player view left there by an earlier
        // call, since addView rejects a view that already has this parent.
        frameVideo.removeAllViews();
        frameVideo.addView(mVideoView);
        playImg.setVisibility(View.GONE);
        // These listeners keep the overlay and the adapter's play state in sync: the overlay is
        // visible while paused, hidden while playing, and the list is redrawn each time.
        mVideoView.getPlayerView().setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                if (audioListAdapter != null) {
                    audioListAdapter.notifyDataSetChanged();
                }
                playImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlay(boolean b) {
                if (audioListAdapter != null) {
                    audioListAdapter.notifyDataSetChanged();
                }
                playImg.setVisibility(View.GONE);
                mVideoView.getMediaController().onUpdatePlayOrPauseAndProgressTimer(false, true);
            }

            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {

            }

            @Override
            public void onPreparing() {

            }
        });
        mVideoView.getPlayerView().setOnPlayErrorListener(new IPolyvOnPlayErrorListener() {
            @Override
            public void onError(PolyvPlayError polyvPlayError) {
                playImg.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds a minimal Card holding only the title and the station url as url_cd; it returns null
     * only for a null station.
     */
    private Card getLiveCard(TvLiveListEntity.TvLive liveListBean) {
        if (liveListBean == null) {
            return null;
        }
        String playUrl = liveListBean.getUrl();
        Card card = new Card();
        card.setTitle(liveListBean.getTitle());
        Video video = new Video();
        video.setUrl_cd(playUrl);
        card.setVideo(video);
        return card;
    }

    /**
     * Entry point for both adapter taps and internal restarts: updates tvLive, switches the header
     * between video and audio layout, then starts the matching player.
     */
    @Override
    public void changeAudioLive(TvLiveListEntity.TvLive liveListBean, final int position) {
        tvLive = liveListBean;
        showAudioLive(liveListBean);
        // Stream type "2" is played as video, everything else as audio
        if ("2".equals(liveListBean.getStreamType())) {
            // Before video starts, the audio view, floating window and audio playback are stopped,
            // and every other list video is destroyed.
            SelvezoAudioManager.releaseAudioView();
            AudioWindowView.getInstance().removeWindowView();
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).onPause();
            CCTVListLiveManager.getInstance().onDestroyAll();
            // Marks this fragment as owner of the shared video players; onPause compares against
            // this value.
            CCTVListLiveManager.getInstance().setSubPageType(this.toString());
            playLiveVideo(tvLive);
        } else {
            // Audio branch: list videos are paused, the floating audio window opens with the
            // station image and title, and any audio state change redraws the list.
            CCTVListLiveManager.getInstance().pauseAll();
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).showAudioWindow(getContext(), "redirect:listenRadio", liveListBean.getImage(), liveListBean.getTitle(), new CCTVAudioLiveStateListener() {
                @Override
                public void audioLiveState(String state) {
                    if (audioListAdapter != null) {
                        audioListAdapter.notifyDataSetChanged();
                    }
                }
            });
            Card card = getLiveCard(liveListBean);
            DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_AUDIO_LIVE, liveListBean.getTitle(), liveListBean.getCdurl(), liveListBean.getUuid(), card.getTag());
            // The saved position is what reqBottomNavData reads back when audio is already
            // playing.
            SelvezoAudioManager.getInstance().playLiveUrl(liveListBean.getCdurl());
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).setAudioPosition(position);
        }
    }

    /**
     * Video stations show relativeView with a blurred cover as backdrop and hide the audio frame.
     * Audio stations show a blurred background behind the unblurred cover. Both use
     * BlurTransformation with radius 50 and sampling 5.
     */
    private void showAudioLive(TvLiveListEntity.TvLive liveListBean) {
        if ("2".equals(liveListBean.getStreamType())) {
            relativeView.setVisibility(View.VISIBLE);
            relativeViewParent.setVisibility(View.VISIBLE);
            SelvezoImageLoader
                    .builder(getContext(), new BlurTransformation(50, 5))
                    .load(liveListBean.getImage())
                    .into(viewBlurImg);
            viewBlurImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameAudio.setVisibility(View.GONE);
            // The second element of the result is used as the height of a box with the 375:211
            // aspect.
            int[] ints = SelvezoScaleUtils.countScale(375, 211, 1.0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeView.getLayoutParams();
            params.height = ints[1];
            relativeView.setLayoutParams(params);
        } else {
            relativeView.setVisibility(View.GONE);
            relativeViewParent.setVisibility(View.GONE);
            frameAudio.setVisibility(View.VISIBLE);
            blurImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            SelvezoImageLoader
                    .builder(getContext(), new BlurTransformation(50, 5))
                    .load(liveListBean.getImage())
                    .into(blurImg);
            blurImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            audioImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            SelvezoImageLoader
                    .builder(getContext())
                    .load(liveListBean.getImage())
                    .into(audioImg);
        }
    }

    @Override
    public void onClick(View v) {
        // Restarts the video for tvLive after a pause or error; audio is paused afterwards even
        // when tvLive is null and playLiveVideo returns early.
        if (v.getId() == R.id.play_img) {
            CCTVListLiveManager.getInstance().onDestroyAll();
            CCTVListLiveManager.getInstance().setSubPageType(this.toString());
            playLiveVideo(tvLive);
            SelvezoAudioManager.getInstance().getPlayerInstance(getContext()).onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared video players only if this fragment was the last to claim them, so
        // players owned by another page keep running.
        if (this.toString().equals(CCTVListLiveManager.getInstance().getSubPageType())) {
            CCTVListLiveManager.getInstance().pauseAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SelvezoLogUtils.i("audioList onResume");
        if (parentHidden) {
            return;
        }
        if (isFirstPlay) {
            isFirstPlay = false;
            // After the first load, a video station is re-entered through changeAudioLive so the
            // player is reattached; for audio stations only the floating window is removed.
            reqBottomNavData();
        } else {
            if (tvLive != null && "2".equals(tvLive.getStreamType())) {
                changeAudioLive(tvLive, mPlayPosition);
            } else {
                AudioWindowView.getInstance().removeWindowView();
            }
        }
    }

    /**
     * Clears the audio view and floating window, then starts tvLive only when no audio is playing;
     * if audio is already playing, the selected station is just highlighted in the list.
     */
    public void startPlay() {
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
        if (tvLive != null && !SelvezoAudioManager.isPlaying()) {
            changeAudioLive(tvLive, mPlayPosition);
        }
    }

    /**
     * Only records the flag; it takes effect at the next onResume.
     */
    public void setParentHiddenChanged(boolean parentHidden) {
        this.parentHidden = parentHidden;
    }
}
