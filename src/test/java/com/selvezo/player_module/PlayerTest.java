/*
 * Drives the article player (NewsDetailsVideoView through CCTVVideoManager) and the list player
 * (ListVideoView through CCTVListVideoManager) on a bare activity. The test moves Robolectric's
 * main-looper clock with idle(), so playback progress, completion and other posted callbacks run
 * on demand. The static NetworkView.isWifiPlay flag decides whether a player starts at once or
 * first asks about mobile data. setUp sets the flag, and tearDown clears it and empties the list
 * manager, so each test starts from neither. playInList repeats the steps a list card takes: reset
 * the manager, get its player, give it the card, set the list position, register the cover layer,
 * verify4gPlay, then attach the player to a frame shown as the content view.
 */
package com.selvezo.player_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.player_module.autoplay.AutoPlayManager;
import com.selvezo.player_module.widget.NetworkView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The inline players of the cards and the article body, driven as the cards drive them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // True, so verify4gPlay starts playback at once; mobileNetworkAsksBeforePlaying sets it
        // false to get the prompt.
        NetworkView.isWifiPlay = true;
    }

    @After
    public void tearDown() {
        CCTVListVideoManager.getInstance().onDestroyAll();
        NetworkView.isWifiPlay = false;
    }

    /**
     * idleFor advances the paused main looper's clock by ms and runs every task due in that span;
     * the players' playing state and completion only change through it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The link is reused as the title and inside the video URL, so two cards built from different
     * links never share a video.
     */
    private static Card card(String link) {
        Card card = new Card();
        card.setLink(link);
        card.setTitle(link);
        Video video = new Video();
        video.setUrl("http://cdn.example/" + link + ".mp4");
        card.setVideo(video);
        return card;
    }

    /**
     * As Card1713 plays a video of the article body: the states reach the view, the replay layer
     * shows at the end, and the page's onDestroy releases the player.
     */
    @Test
    public void articleVideoReportsPlayPauseResumeCompletionAndStopsOnRelease() {
        final List<String> states = new ArrayList<>();
        // Each override calls super first and then records, so the list gives the order in which
        // the player reported its states.
        NewsDetailsVideoView videoView = new NewsDetailsVideoView(activity) {
            @Override
            public void onPlay_(boolean isFirst) {
                super.onPlay_(isFirst);
                states.add("play");
            }

            @Override
            public void onPause_() {
                super.onPause_();
                states.add("pause");
            }

            @Override
            public void onPlayAllCompletion() {
                super.onPlayAllCompletion();
                states.add("completion");
            }
        };
        FrameLayout container = new FrameLayout(activity);
        View completeLayer = new View(activity);
        completeLayer.setVisibility(View.GONE);
        activity.setContentView(container);
        // The player is registered for the activity and given its link before it is added to the
        // container; the complete layer registered next is the view turned visible at the end of
        // the video.
        CCTVVideoManager.getInstance().putPlayerInstance(activity, videoView);
        videoView.initPlayerInfo("app://VIDE1", "title", "http://cdn.example/1.mp4");
        CCTVVideoManager.getInstance().addPlayer(container, videoView);
        CCTVVideoManager.getInstance().putPlayLayerView(activity, completeLayer);
        // With the Wi-Fi flag set, this starts playback; the 500 ms idle lets the posted start run
        // before isPlaying is checked.
        videoView.verify4gPlay(true);
        idle(500);
        assertTrue(videoView.isPlaying());

        CCTVVideoMediaController controller = CCTVVideoManager.getInstance().getMediaController(activity);
        // The first toggle pauses and marks the pause as the user's; the second resumes, which
        // records a second "play".
        controller.onPlayOrPause();
        assertFalse(videoView.isPlaying());
        assertTrue(controller.isUserVideoPause());
        controller.onPlayOrPause();
        assertTrue(videoView.isPlaying());

        // 61 s of clock carries the video to its end, giving the completion state and the visible
        // replay layer asserted below.
        idle(61_000);
        assertEquals(List.of("play", "pause", "play", "completion"), states);
        assertEquals(View.VISIBLE, completeLayer.getVisibility());

        // After completion the same toggle starts the video again, the fifth recorded state.
        controller.onPlayOrPause();
        idle(500);
        assertTrue(videoView.isPlaying());
        // onDestroy stops the player and takes it out of its container; another 61 s then adds no
        // "completion", so the released player reports nothing more.
        CCTVVideoManager.getInstance().onDestroy(activity);
        assertFalse(videoView.isPlaying());
        assertNull(videoView.getParent());
        idle(61_000);
        assertEquals(List.of("play", "pause", "play", "completion", "play"), states);
    }

    /**
     * As Card323/Card341 play in the list: a second card takes the one shared player slot from the
     * first, and scrolling the playing card away stops it.
     */
    @Test
    public void listManagerPlaysOneItemAtATime() {
        FrameLayout frameA = new FrameLayout(activity);
        FrameLayout frameB = new FrameLayout(activity);
        View layerA = new View(activity);
        View layerB = new View(activity);

        // Positions 0 and 3 are the list positions handed to setPlayerPosition; the layer of the
        // card that plays is hidden.
        ListVideoView first = playInList(card("app://VIDEa"), 0, frameA, layerA);
        idle(500);
        assertTrue(first.isPlaying());
        assertEquals(View.GONE, layerA.getVisibility());

        // playInList empties the manager first, so this returns a new player, stops the first one
        // and shows the first card's layer again.
        ListVideoView second = playInList(card("app://VIDEb"), 3, frameB, layerB);
        idle(500);
        assertNotSame(first, second);
        assertFalse(first.isPlaying());
        assertTrue(second.isPlaying());
        assertSame(second, CCTVListVideoManager.getInstance().getVideoView());
        assertEquals("app://VIDEb", second.getPlayEntity().getLink());
        assertEquals(View.VISIBLE, layerA.getVisibility());
        assertEquals(View.GONE, layerB.getVisibility());
        // Five more seconds check that the stopped first player does not start again later.
        idle(5_000);
        assertFalse(first.isPlaying());

        // stopAutoPlay stops and detaches the playing player, shows its card's layer again and
        // resets the stored position to -1.
        AutoPlayManager.stopAutoPlay();
        assertFalse(second.isPlaying());
        assertNull(second.getParent());
        assertEquals(View.VISIBLE, layerB.getVisibility());
        assertEquals(-1, CCTVListVideoManager.getInstance().getAutoPlayerPosition());
    }

    /**
     * Off Wi-Fi the list player asks first and starts only on "keep playing"; later plays do not ask.
     */
    @Test
    public void mobileNetworkAsksBeforePlaying() {
        // Off Wi-Fi, verify4gPlay shows the network view inside the player instead of starting.
        NetworkView.isWifiPlay = false;
        ListVideoView videoView = playInList(card("app://VIDEc"), 0, new FrameLayout(activity), new View(activity));
        idle(500);
        assertFalse(videoView.isPlaying());
        View keepPlay = videoView.findViewById(R.id.cctv_network_keep_play);
        assertTrue(keepPlay.isShown());

        // Keep play starts the video, removes the prompt and sets the flag, so later plays skip
        // the question.
        keepPlay.performClick();
        idle(500);
        assertTrue(videoView.isPlaying());
        assertNull(videoView.findViewById(R.id.cctv_network_keep_play));
        assertTrue(NetworkView.isWifiPlay);
    }

    /**
     * The manager is emptied before each play, so at most one list player exists at a time.
     */
    private ListVideoView playInList(Card card, int position, FrameLayout frame, View layer) {
        CCTVListVideoManager.getInstance().onDestroyAll();
        ListVideoView videoView = CCTVListVideoManager.getInstance().getPlayerInstance(activity);
        videoView.initPlayerInfo(card);
        CCTVListVideoManager.getInstance().setPlayerPosition(position);
        CCTVListVideoManager.getInstance().showOrHiddenLayoutView(activity, layer);
        videoView.verify4gPlay(true);
        frame.removeAllViews();
        frame.addView(videoView);
        activity.setContentView(frame);
        return videoView;
    }
}
