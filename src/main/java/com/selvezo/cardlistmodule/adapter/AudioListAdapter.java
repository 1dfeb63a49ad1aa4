/*
 * Shows live audio and TV streams as round tiles and tracks which tile is the current player
 * through positionPlay. Until a tile is picked (positionPlay is -1), the first tile is drawn
 * enlarged (90dp instead of 80dp) in the highlight colour. After that, only the tile at
 * positionPlay is enlarged. On that tile, the play icon reflects the real player state. For stream
 * type "2" this comes from the video view held by CCTVListLiveManager; for other types it comes
 * from the audio view held by SelvezoAudioManager. Tapping the current tile toggles play and
 * pause. Tapping any other tile moves positionPlay, redraws every row and hands the item to
 * OnAudioLiveListener.changeAudioLive.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.listener.OnAudioLiveListener;
import com.selvezo.entity_module.cms.live.TvLiveListEntity;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.SelvezoArtAudioView;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.ListLiveVideoView;
import com.google.gson.Gson;

import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ViewHolder> {

    private List<TvLiveListEntity.TvLive> list;
    private OnAudioLiveListener audioLiveListener;
    /**
     * Last video view read from CCTVListLiveManager while binding the playing row of type "2".
     * Click handlers reuse it, so it reflects the most recent bind, not a fresh lookup.
     */
    private ListLiveVideoView mVideoView;
    /**
     * Last audio player read from SelvezoAudioManager while binding the playing row of a non-"2"
     * type. Click handlers also check it to decide whether a tap is a toggle or a switch.
     */
    private SelvezoArtAudioView artAudioView;
    private Context context;
    /**
     * Index of the tile chosen for playback; -1 means no tile has been chosen yet.
     */
    private int positionPlay = -1;

    public AudioListAdapter(Context context, List<TvLiveListEntity.TvLive> list) {
        this.context = context;
        this.list = list;
    }

    public void setAudioLiveListener(OnAudioLiveListener audioLiveListener) {
        this.audioLiveListener = audioLiveListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TvLiveListEntity.TvLive tvLive = list.get(position);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(tvLive);
        if (tvLive != null) {
            boolean isAuidoHttpUrl = false;
            String itemUrl = tvLive.getUrl();
            if (itemUrl != null && ( itemUrl.startsWith("http://") || itemUrl.startsWith("https://") )) {
                isAuidoHttpUrl = true;
            }

            // Stream type "2" marks a video stream and shows the small type badge. Every other
            // value hides it.
            if ("2".equals(tvLive.getStreamType())){
                holder.roundTypeImg.setVisibility(View.VISIBLE);
            }else{
                holder.roundTypeImg.setVisibility(View.GONE);
            }

            // With nothing chosen yet, row 0 is styled as the default selection without querying
            // any player.
            if (positionPlay == -1){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.roundImg.getLayoutParams();
                if (position == 0){
                    layoutParams.width = SelvezoDensityUtils.dpToPx(90) ;
                    layoutParams.height = SelvezoDensityUtils.dpToPx(90) ;
                    holder.roundImg.setLayoutParams(layoutParams);
                    holder.roundBg1.setLayoutParams(layoutParams);
                    holder.title.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                    holder.playImg.setImageResource(R.drawable.audio_play_img);
                    holder.playImg.setVisibility(View.VISIBLE);
                    holder.roundBg2.setVisibility(View.VISIBLE);
                }else{
                    layoutParams.width = SelvezoDensityUtils.dpToPx(80) ;
                    layoutParams.height = SelvezoDensityUtils.dpToPx(80) ;
                    holder.roundImg.setLayoutParams(layoutParams);
                    holder.roundBg1.setLayoutParams(layoutParams);
                    holder.title.setTextColor(SelvezoResUtils.getColor(R.color.color_333333));
                    holder.roundBg2.setVisibility(View.GONE);
                    holder.playImg.setVisibility(View.GONE);
                }
            }else{
                if (position == positionPlay){
                    holder.title.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.roundImg.getLayoutParams();
                    layoutParams.width = SelvezoDensityUtils.dpToPx(90) ;
                    layoutParams.height = SelvezoDensityUtils.dpToPx(90) ;
                    holder.roundImg.setLayoutParams(layoutParams);
                    holder.roundBg1.setLayoutParams(layoutParams);
                    holder.roundBg2.setVisibility(View.VISIBLE);
                    holder.playImg.setVisibility(View.VISIBLE);
                    // For non-http URLs, the icon shows "playing" (audio_play_nav_img) only when
                    // the matching player reports it is playing. Otherwise it shows
                    // audio_play_img, which includes the case of no player at all.
                    if (!isAuidoHttpUrl) {
                        if ("2".equals(tvLive.getStreamType())){
                            mVideoView = CCTVListLiveManager.getInstance().getVideoView();
                            if (mVideoView != null && mVideoView.getPlayerView() != null && mVideoView.getPlayerView().isPlaying()){
                                holder.playImg.setImageResource(R.drawable.audio_play_nav_img);
                            }else{
                                holder.playImg.setImageResource(R.drawable.audio_play_img);
                            }
                        }else {
                            artAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(context);
                            if (artAudioView != null && artAudioView.isPlaying()) {
                                holder.playImg.setImageResource(R.drawable.audio_play_nav_img);
                            } else {
                                holder.playImg.setImageResource(R.drawable.audio_play_img);
                            }
                        }
                    } else {
                        // For http URLs of type "2", the icon is left unchanged when no video view
                        // exists.
                        if ("2".equals(tvLive.getStreamType())){
                            mVideoView = CCTVListLiveManager.getInstance().getVideoView();
                            if (mVideoView != null) {
                                if (mVideoView.getPlayerView().isPlaying()) {
                                    holder.playImg.setImageResource(R.drawable.audio_play_nav_img);
                                }else{
                                    holder.playImg.setImageResource(R.drawable.audio_play_img);
                                }
                            }
                        }else {
                            artAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(context);
                            if (artAudioView != null) {
                                if (artAudioView.isPlaying()) {
                                    // For audio, the icon changes only when this item's cdurl
                                    // equals the URL the player is on. Otherwise the icon is left
                                    // as the recycled view had it.
                                    if (tvLive.getCdurl().equals(artAudioView.getPlayUrl())) {
                                        holder.playImg.setImageResource(R.drawable.audio_play_nav_img);
                                    }
                                } else {
                                    if (tvLive.getCdurl().equals(artAudioView.getPlayUrl())) {
                                        holder.playImg.setImageResource(R.drawable.audio_play_img);
                                    }
                                }
                            }
                        }
                    }
                }else{
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.roundImg.getLayoutParams();
                    layoutParams.width = SelvezoDensityUtils.dpToPx(80) ;
                    layoutParams.height = SelvezoDensityUtils.dpToPx(80) ;
                    holder.roundImg.setLayoutParams(layoutParams);
                    holder.roundBg1.setLayoutParams(layoutParams);
                    holder.title.setTextColor(SelvezoResUtils.getColor(R.color.color_333333));
                    holder.roundBg2.setVisibility(View.GONE);
                    holder.playImg.setVisibility(View.GONE);
                }
            }
            SelvezoImageLoader.builder(context)
                    .load(tvLive.getImage())
                    .into(holder.roundImg);
            holder.title.setText(tvLive.getTitle());
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //非视频流时请求权限，判断是否可播放
                    if (!"2".equals(tvLive.getStreamType())){
                        // Non-video tiles do nothing until AudioWindowView grants its permission.
                        boolean isPermission = AudioWindowView.getInstance().requestPremission();
                        if (!isPermission) {
                            return;
                        }
                    }
                    // A tap counts as a toggle only on the chosen tile, and only while no audio
                    // player was captured or that player is in live play mode. Any other tap is
                    // treated as picking a new tile.
                    if (positionPlay == position && ( artAudioView == null || artAudioView.isLivePlayMode() ) ) {
                        if ("2".equals(tvLive.getStreamType())){
                            //当前视频状态为播放时点击切换播放暂停，为暂停切换播放,视频播放时需要暂停上一个音频
                            if (mVideoView == null) {
                                // A toggle on a video tile is ignored when no video view was
                                // captured at bind time.
                                return;
                            }
                            if (mVideoView.getPlayerView().isPlaying()) {
                                // Both branches toggle the video through its media controller and
                                // pause any audio player, so the video and the audio are not heard
                                // together.
                                mVideoView.getMediaController().onPlayOrPause();
                                if (artAudioView != null){
                                    artAudioView.onPause();
                                }
                            }else{
                                mVideoView.getMediaController().onPlayOrPause();
                                if (artAudioView != null){
                                    artAudioView.onPause();
                                }
                            }
                        }else{
                            if (null != artAudioView) {
                                if (artAudioView.isPlaying()) {
                                    // Pausing playing audio also calls pauseAll on the video
                                    // manager.
                                    CCTVListLiveManager.getInstance().pauseAll();
                                    artAudioView.onPause();
                                } else {
                                    artAudioView.onResume();
                                }
                            }
                        }
                    } else {
                        // notifyDataSetChanged rebinds every row, so the old tile shrinks, the new
                        // one grows, and the fields above are refreshed for the new tile.
                        positionPlay = position;
                        notifyDataSetChanged();
                        if (audioLiveListener != null) {
                            audioLiveListener.changeAudioLive(tvLive, position);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置当前播放的position,事件切换后已播放列表处理
     */
    public void setPositionPlay(int position){
        // Only stores the index. The caller must trigger a redraw for rows to reflect it, and -1
        // brings back the first-tile default.
        this.positionPlay = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SelvezoTextView roundBg1, title;  //白色背景，音频直播文字
        SelvezoLinearLayout rootView;  //点击区域
        SelvezoImageView playImg, roundTypeImg;   //播放，红色常态类型标识
        SelvezoRoundImageView roundImg, roundBg2;  //圆形图片，阴影圆形图片
        public ViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            roundBg1 = view.findViewById(R.id.tv_audio_round_bg);
            roundImg = view.findViewById(R.id.tv_audio_round_img);
            roundImg.setScaleType(ImageView.ScaleType.CENTER_CROP); //居中裁剪
            roundTypeImg = view.findViewById(R.id.tv_audio_type);
            roundBg2 = view.findViewById(R.id.tv_audio_round_bg2);
            playImg = view.findViewById(R.id.tv_audio_round_play_img);
            title = view.findViewById(R.id.tv_live_text);
        }
    }
}
