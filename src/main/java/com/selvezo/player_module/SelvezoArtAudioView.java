/*
 * Extends the base audio view with playlist navigation, a floating overlay window and fan-out of
 * player events. mPlay caches the last url, live flag and headers before delegating, so automatic
 * replays can reuse them. Callbacks registered in the constructor forward events to two optional
 * OnAudioStateListener slots, the floating window's play/pause icon and an optional live-state
 * listener. Completion calls nextPlay(false). prevPlay and nextPlay pick the target index from the
 * play type, write the card and index onto the manager's shared instance, then call mPlay on that
 * instance.
 */
package com.selvezo.player_module;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.listener.CCTVAudioLiveStateListener;
import com.selvezo.player_module.listener.OnAudioStateListener;
import com.easefun.povplayer.core.video.PolyvPlayError;
import com.easefun.povplayer.core.video.listener.IPolyvOnInfoListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayErrorListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.povplayer.core.video.listener.IPolyvOnPreparedListener;

import java.util.List;
import java.util.Map;
import java.util.Random;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Audio-only player with playlist control. prevPlay and nextPlay always act on the shared instance
 * from SelvezoAudioManager, which need not be this view.
 */
public class SelvezoArtAudioView extends SelvezoAudioView {

    /**
     * Values other than 1 to 3 are not rejected: a user skip then moves sequentially, and a
     * completion replays the card at the current index because neither index helper changes it.
     */
    private int playType = 1;//1顺序播放 2单曲循环 3随机播放
    //保存专栏音频的当前位置
    private int playPosition = -1;
    private Card card;
    private List<Card> cardList;
    private Context mContext;
    private String playUrl;
    private boolean isLive;
    private CCTVAudioLiveStateListener audioLiveStateListener;
    private Map<String, String> headers;

    public SelvezoArtAudioView(Context context) {
        this(context, null);
    }

    public SelvezoArtAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers, including the four listener objects, run after super returns and before
     * this body, so setListener registers non-null listeners.
     */
    public SelvezoArtAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        setEnableBackgroundPlay(true);
        setListener();
    }


    /**
     * The cached url is what single-loop replay reuses, and the cached live flag and headers are
     * passed into the next prev/next call made on this view.
     */
    @Override
    public void mPlay(boolean isLive, String url, Map<String, String> headers) {
        this.playUrl = url;
        this.isLive = isLive;
        this.headers = headers;
        super.mPlay(isLive, url, headers);
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /**
     * The listener and context are stored before the early return, so even when no window is shown
     * the live-state listener still receives play, pause and error states.
     */
    public void showAudioWindow(Context context, final String name, final String imageUrl, final String title, final CCTVAudioLiveStateListener audioLiveStateListener) {
        this.audioLiveStateListener = audioLiveStateListener;
        this.mContext = context;
        if (context instanceof BaseActivity) {
            // Without overlay permission nothing is shown and no permission request is made here.
            if (!AppUtils.canDrawOverlays(getContext())) {
                return;
            }
            if (!AudioWindowView.isStarted) {//当浮窗已经开启的时候，不再去调用启动浮窗方法
                // The window's close action removes the overlay and pauses this view.
                AudioWindowView.getInstance().showFloatingWindow(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AudioWindowView.getInstance().removeWindowView();
                        SelvezoArtAudioView.this.onPause();
                    }
                });
            }
            // Called every time so the name, image, title and toggle are refreshed even when the
            // window was already showing.
            AudioWindowView.getInstance().setAudioWindow(name, imageUrl, title, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the icon right away instead of waiting for the onPlay or onPause
                    // callback to do it.
                    if (isPlaying()) {
                        onPause();
                        AudioWindowView.getInstance().setPlayPauseView(false);
                    } else {
                        onResume();
                        AudioWindowView.getInstance().setPlayPauseView(true);
                    }
                }
            });
        }
    }

    private void setListener() {
        setOnInfoListener(iPolyvOnInfoListener);
        setOnPlayPauseListener(listener);
        setOnPlayErrorListener(onPlayErrorListener);
        setOnPreparedListener(preparedListener);
    }

    /**
     * Passes info events to both listener slots unchanged.
     */
    IPolyvOnInfoListener iPolyvOnInfoListener = new IPolyvOnInfoListener() {
        @Override
        public void onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
            if (mOnAudioStateListener != null) {
                mOnAudioStateListener.onInfo(iMediaPlayer,i,i1);
            }
            if (mOnServiceStateListener != null) {
                mOnServiceStateListener.onInfo(iMediaPlayer,i,i1);
            }
        }
    };

    IPolyvOnPlayPauseListener listener = new IPolyvOnPlayPauseListener() {
        @Override
        public void onPreparing() {

        }

        @Override
        public void onPlay(boolean b) {
            if (mOnAudioStateListener != null) {
                mOnAudioStateListener.onPlay();
            }
            if (mOnServiceStateListener != null) {
                mOnServiceStateListener.onPlay();
            }
            // Only when the stored context is a BaseActivity, the same condition under which
            // showAudioWindow shows the overlay.
            if (mContext instanceof BaseActivity) {
                AudioWindowView.getInstance().setPlayPauseView(true);
            }
            if (audioLiveStateListener != null) {
                audioLiveStateListener.audioLiveState(SelvezoConstants.AudioState.PLAY);
            }
        }

        @Override
        public void onPause() {
            if (mOnAudioStateListener != null) {
                mOnAudioStateListener.onPause();
            }
            if (mOnServiceStateListener != null) {
                mOnServiceStateListener.onPause();
            }
            if (mContext instanceof BaseActivity) {
                AudioWindowView.getInstance().setPlayPauseView(false);
            }
            if (audioLiveStateListener != null) {
                audioLiveStateListener.audioLiveState(SelvezoConstants.AudioState.PAUSE);
            }
        }

        // Only the audio slot hears completion; the service slot does not.
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (mOnAudioStateListener != null) {
                mOnAudioStateListener.onCompletion(iMediaPlayer);
            }
            // Advances automatically; with play type 2 this replays the same url rather than
            // moving to another card.
            nextPlay(false);
            SelvezoLogUtils.i("onCompletion");
        }
    };

    IPolyvOnPreparedListener preparedListener = new IPolyvOnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (mOnAudioStateListener != null) {
                mOnAudioStateListener.onPrepared(iMediaPlayer);
            }
        }
    };

    /**
     * A failure is reported as ERROR and then PAUSE, so the live-state listener ends in a paused
     * state; neither OnAudioStateListener slot is told.
     */
    IPolyvOnPlayErrorListener onPlayErrorListener = new IPolyvOnPlayErrorListener() {
        @Override
        public void onError(PolyvPlayError polyvPlayError) {
            if (audioLiveStateListener != null) {
                audioLiveStateListener.audioLiveState(SelvezoConstants.AudioState.ERROR);
            }
            if (audioLiveStateListener != null) {
                audioLiveStateListener.audioLiveState(SelvezoConstants.AudioState.PAUSE);
            }
        }
    };

    /**
     * Each setter replaces the previous listener, and null is allowed because every callback
     * checks before calling.
     */
    private OnAudioStateListener mOnAudioStateListener = null;
    private OnAudioStateListener mOnServiceStateListener = null;

    public void setAudioListener(OnAudioStateListener onAudioStateListener) {
        this.mOnAudioStateListener = onAudioStateListener;
    }

    public void setAudioServiceListener(OnAudioStateListener onServiceStateListener) {
        this.mOnServiceStateListener = onServiceStateListener;
    }

    /**
     * The helper already stores the new index on the shared instance, so when the load below fails
     * the index has moved even though playback has not.
     */
    public void prevPlay(boolean isUser) {
        SelvezoArtAudioView floatAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        int type = floatAudioView.getPlayType();
        int position = getPrevPositionByType(type, isUser);
        // Automatic calls in single-loop mode replay the shared instance's last url; user calls
        // always move to another card.
        if (!isUser && type == 2) {
            floatAudioView.mPlay(isLive, floatAudioView.playUrl, headers);
        } else if (floatAudioView.getCardList() != null) {
            try {
                // Any exception, such as an out-of-range index or a card without a video, is
                // swallowed and playback stays as it was.
                Card card = floatAudioView.getCardList().get(position);
                String url = card.getVideo().getUrl();
                floatAudioView.setCard(card);
                floatAudioView.setPlayPosition(position);
                floatAudioView.mPlay(isLive, url, headers);
            } catch (Exception e) {
                // IndexOutOfBoundsException
            }
        }
    }

    public void nextPlay(boolean isUser) {
        SelvezoArtAudioView floatAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        if (floatAudioView == null) {
            return;
        }
        int type = floatAudioView.getPlayType();
        // Also stores the chosen index on the shared instance before the card is loaded.
        int position = getPlayPositionByType(type, isUser);
        if (!isUser && type == 2) {//非手点，单曲循环
            // The live flag and headers come from this view, while the url and card list come from
            // the shared instance.
            floatAudioView.mPlay(isLive, floatAudioView.playUrl, headers);
        } else if (floatAudioView.getCardList() != null) {//顺序播放，随机播放，手点切歌
            try {
                Card card = floatAudioView.getCardList().get(position);
                String url = card.getVideo().getUrl();
                floatAudioView.setCard(card);
                floatAudioView.setPlayPosition(position);
                floatAudioView.mPlay(isLive, url, headers);
            } catch (Exception e) {
                // IndexOutOfBoundsException
            }
        }
    }

    /**
     * Sequential example with three cards: index 2 goes to 1, and index 0 wraps to 2. With exactly
     * one card the result is 0. Automatic calls in single-loop mode keep the index unchanged.
     * Random mode may return the current index again.
     */
    private int getPrevPositionByType(int type, boolean isUser) {
        SelvezoArtAudioView floatAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        List<Card> cardList = floatAudioView.getCardList();
        int position = floatAudioView.getPlayPosition();
        if (cardList == null) {
            return position;
        }
        if (isUser || type == 1) {//顺序播放 || 手点切歌
            if (cardList.size() > 1) {
                if (position != 0) {
                    position--;
                } else {
                    //当前时第一个，点上一个则播放最后一个
                    position = cardList.size() - 1;
                }
            } else {
                // Also reached for an empty list; the later get(0) then throws inside prevPlay's
                // try block.
                position = 0;
            }
            floatAudioView.setPlayPosition(position);
        } else if (type == 3) {//随机播放
            position = new Random().nextInt(cardList.size());
            floatAudioView.setPlayPosition(position);
        }
        return position;
    }

    /**
     * Sequential example with three cards: index 0 goes to 1, and index 2 wraps to 0. With an
     * empty list the result is 0, and the load fails inside nextPlay's try block. Automatic calls
     * in single-loop mode keep the index unchanged.
     */
    private int getPlayPositionByType(int type, boolean isUser) {
        SelvezoArtAudioView floatAudioView = SelvezoAudioManager.getInstance().getPlayerInstance(mContext);
        List<Card> cardList = floatAudioView.getCardList();
        int position = floatAudioView.getPlayPosition();
        if (cardList == null) {
            return position;
        }
        if (isUser || type == 1) {//非手点，顺序播放 || 手点切歌
            if (cardList.size() > 1 && position != cardList.size() - 1) {
                position++;
            } else {
                //当前时最后一个，点下一个则播放第一个
                position = 0;
            }
            floatAudioView.setPlayPosition(position);
        } else if (type == 3 && !cardList.isEmpty()) {//随机播放
            position = new Random().nextInt(cardList.size());
            floatAudioView.setPlayPosition(position);
        }
        return position;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public List<Card> getCardList() {
        return cardList;
    }

    /**
     * Stores the list reference as given; indexes used by prev and next refer to this list.
     */
    public void setCardList(List<Card> cardList) {
        this.cardList = cardList;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Playback progress, mirrored with SelvezoAudioManager's sLastAudioPosition. This class only
     * stores it and never seeks.
     */
    private int audioPosition = 0;
    /**
     * Stored as given; clamping to zero or above happens only in
     * SelvezoAudioManager.setLastAudioPosition.
     */
    public void setAudioPosition(int currentPosition) {
        audioPosition = currentPosition;
    }
    public int getAudioPosition() {
        return audioPosition;
    }
}
