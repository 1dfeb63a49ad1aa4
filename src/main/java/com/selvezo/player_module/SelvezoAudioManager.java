/*
 * Lazily creates a singleton manager and one static SelvezoArtAudioView that every caller shares,
 * and exposes static pass-through controls for seeking, pausing, resuming, skipping, jumping to a
 * list index and querying state. getPlayerInstance builds the view on first use and seeds it with
 * the saved progress. releaseAudioView releases it and clears the field, so the next
 * getPlayerInstance builds a fresh view. Saved progress and the view's audioPosition are copied in
 * both directions.
 */
package com.selvezo.player_module;

import android.content.Context;

import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.listener.CCTVAudioLiveStateListener;

import java.util.HashMap;

/**
 * Owns one process-wide SelvezoArtAudioView in a static field. The static helpers do nothing while
 * no view exists.
 */
public class SelvezoAudioManager {

    private Context mContext;
    private static SelvezoArtAudioView mArtAudioView;
    private static volatile SelvezoAudioManager singleton = null;

    /**
     * 获取CtvitAudioManager单例
     *
     * @return SelvezoAudioManager单例
     */
    public static SelvezoAudioManager getInstance() {
        // Double-checked locking on a volatile field; the monitor is SelvezoUtils.class, so this
        // block contends with any other code that synchronizes on that class.
        if (singleton == null) {
            synchronized (SelvezoUtils.class) {
                if (singleton == null) {
                    singleton = new SelvezoAudioManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取播放控制器实例
     *
     * @param context Context实例
     * @return 播放控制器实例
     */
    public SelvezoArtAudioView getPlayerInstance(Context context) {
        // Overwritten on every call, even when the view already exists; playLiveUrl builds with
        // this most recent context, while an existing view keeps the context it was created with.
        mContext = context;
        if (mArtAudioView == null) {
            mArtAudioView = new SelvezoArtAudioView(context);
            try {
                // A new view starts from the saved progress, which survives releaseAudioView
                // because the static field is never reset.
                mArtAudioView.setAudioPosition(sLastAudioPosition);
            } catch (Throwable throwable) {
            }
        }
        return mArtAudioView;
    }

    private static int sLastAudioPosition = 0;
    public static void setLastAudioPosition(int currentPosition) {
        // Negative input is clamped, so -500 is stored as 0.
        sLastAudioPosition = Math.max(0, currentPosition);
        if (mArtAudioView != null) {
            try {
                mArtAudioView.setAudioPosition(sLastAudioPosition);
            } catch (Throwable throwable) {
            }
        }
    }
    /**
     * When a view exists its value wins and is written back, so progress set directly on the view
     * is returned here.
     */
    public static int getLastAudioPosition() {
        if (mArtAudioView != null) {
            try {
                sLastAudioPosition = mArtAudioView.getAudioPosition();
            } catch (Throwable throwable) {
            }
        }
        return sLastAudioPosition;
    }

    /**
     * Seeks the player but leaves the saved progress untouched.
     */
    public static void setProgress(int currentPosition) {
        if (mArtAudioView != null) {
            mArtAudioView.seekTo(currentPosition);
        }
    }

    public static int getPlayPosition() {
        int mPlayPosition = 0;
        if (mArtAudioView != null) {
            mPlayPosition = mArtAudioView.getPlayPosition();
        }
        return mPlayPosition;
    }

    /**
     * No bounds or null check: a card list must be set and the index must be within it. Plays
     * non-live with empty headers, which the view then caches for later skips.
     */
    public static void playAudioView(int mPlayPosition) {
        if (mArtAudioView != null) {
            Card mCard = mArtAudioView.getCardList().get(mPlayPosition);
            mArtAudioView.setPlayPosition(mPlayPosition);
            mArtAudioView.setCard(mCard);
            mArtAudioView.mPlay(false, mCard.getVideo().getUrl(), new HashMap<String, String>());
        }
    }

    /**
     * Live mode with empty headers; a view created here gets the context from the last
     * getPlayerInstance call.
     */
    public void playLiveUrl(String liveUrl) {
        if (mArtAudioView == null) {
            mArtAudioView = new SelvezoArtAudioView(mContext);
        }
        mArtAudioView.mPlay(true, liveUrl, new HashMap<String, String>());
    }

    public static void prevAudioView() {
        if (mArtAudioView != null) {
            mArtAudioView.prevPlay(true);
        }
    }

    public static void nextAudioView() {
        if (mArtAudioView != null) {
            mArtAudioView.nextPlay(true);
        }
    }

    public static void pauseAudioView() {
        SelvezoLogUtils.i("AudioPlayerReceiver:mArtAudioView == null");
        if (mArtAudioView != null) {
            mArtAudioView.pause();
        }
    }

    public static void resumeAudioView() {
        if (mArtAudioView != null) {
            mArtAudioView.onResume();
        }
    }

    public static boolean isLive() {
        boolean isLive = false;
        if (mArtAudioView != null) {
            isLive = mArtAudioView.isLivePlayMode();
        }
        return isLive;
    }

    public static boolean isPlaying() {
        boolean isPlaying = false;
        if (mArtAudioView != null) {
            isPlaying = mArtAudioView.isPlaying();
        }
        return isPlaying;
    }

    public static void ensureLiveAudioFloatingWindow(Context ctx) {
        if (ctx == null) {
            return;
        }
        // isPlaying is false when no view exists, so the getPlayerInstance call below never
        // creates one.
        if (!isPlaying()) {
            return;
        }
        if (AudioWindowView.isStarted) {
            return;
        }
        SelvezoArtAudioView view = getInstance().getPlayerInstance(ctx);
        Card card = view.getCard();
        String name = null;
        String imageUrl = "";
        String title = "";
        // Headpic is preferred over the channel logo; a missing title or image becomes an empty
        // string and the name stays null.
        if (card != null) {
            title = card.getTitle() != null ? card.getTitle() : "";
            if (card.getHeadpic() != null && !card.getHeadpic().isEmpty()) {
                imageUrl = card.getHeadpic();
            } else if (card.getChannelLogo() != null && !card.getChannelLogo().isEmpty()) {
                imageUrl = card.getChannelLogo();
            }
        }
        // The no-op listener replaces any live-state listener stored earlier on the view.
        view.showAudioWindow(ctx, name, imageUrl, title, new CCTVAudioLiveStateListener() {
            @Override
            public void audioLiveState(String state) {

            }
        });
    }

    public static boolean isPreparedState() {
        boolean isPrepared = false;
        if (mArtAudioView != null) {
            isPrepared = mArtAudioView.isPreparedState();
        }
        return isPrepared;
    }

    /**
     * A view created afterwards starts with the default play type, no card list and index -1.
     */
    public static void releaseAudioView() {
        if (mArtAudioView != null) {
            mArtAudioView.release(true);
            mArtAudioView = null;
        }
    }
}
