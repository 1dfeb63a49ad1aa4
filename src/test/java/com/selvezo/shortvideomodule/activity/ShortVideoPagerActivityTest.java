/*
 * Robolectric test of the vertical short-video pager, reached either by tapping the video tab's
 * grid or by navigating to its route directly. The pager activity is built from the recorded
 * intent. page() then reaches the player of a page once its fragment has created the view and
 * added the player. The first test checks that the tapped video plays and that sliding stops it
 * for the next. It also checks that like, follow and comment act on the current page, comparing
 * what the server stored with what the page shows. The second test checks that a page slid back to
 * resumes from where it was left and restarts after its end.
 */
package com.selvezo.shortvideomodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.commentmodule.dialog.CommentDialog;
import com.selvezo.shortvideomodule.R;
import com.selvezo.shortvideomodule.adapter.ShortVideoPagerAdapter;
import com.selvezo.shortvideomodule.fragment.ShortVideoPagerFragment;
import com.selvezo.shortvideomodule.player.VerticalVideoSlideView;
import com.selvezo.videodetailsmodule.activity.VodVideoActivityTest;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A short video of the video tab's grid opens the vertical pager (route
 * /short_video_module/short_video_activity) on that video, which plays; sliding to the next page
 * stops it and plays the next one; like, follow and comment act on the page's video. Then the
 * player rules the pager rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoPagerActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a started, signed-in app; the first test starts and signs in again
        // to get the main screen it returns.
        Reader.start();
        Reader.signIn();
        Reader.onWifi();
    }

    @Test
    public void gridVideoOpensThePagerWhichPlaysOneVideoAPage() throws Exception {
        MainActivity main = Reader.start();
        Reader.signIn();
        TabLayout bottom = ((BottomNavigation) main.findViewById(com.selvezo.yunshangbingtuan.R.id.bottom_navigation)).getBottomTab();
        // Bottom tab 1 holds the short-video fragment looked up next.
        bottom.getTabAt(1).select();
        View videoTab = main.findViewById(com.selvezo.yunshangbingtuan.R.id.short_video_fragment);
        // More than a second passes before the grid is clicked, the same gap the feed tests leave
        // between link clicks.
        Thread.sleep(1100);
        // Polled until the grid shows the video and the click on it succeeds.
        MainLooper.until("the grid's second video", () -> VodVideoActivityTest.click(videoTab, "戈壁滩上的骆驼队"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShortVideoPagerActivity.class.getName(), next.getComponent().getClassName());

        ShortVideoPagerActivity pager = Robolectric.buildActivity(ShortVideoPagerActivity.class, next).setup().get();
        // The tapped video is the grid's second, so the pager must open on index 1 and that page
        // must hold its player.
        MainLooper.until("the pager on the tapped video", () -> pager.mViewPager.getCurrentItem() == 1 && page(pager, 1) != null);
        VerticalVideoSlideView second = page(pager, 1);
        // One second of clock lets the posted start of playback run before isPlaying is polled.
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the tapped video playing", () -> second.getPlayerView().isPlaying());
        // The title view sits on the page view, two parents above the player (the player's frame,
        // then the page).
        assertEquals("戈壁滩上的骆驼队", ((TextView) ((View) second.getParent().getParent()).findViewById(R.id.tv_title_short_video)).getText().toString());
        assertEquals("app://VIDEv4002", second.getPlayEntity().getLink());

        // false jumps straight to page 2 without a smooth scroll.
        pager.mViewPager.setCurrentItem(2, false);
        MainLooper.until("the next page", () -> page(pager, 2) != null);
        VerticalVideoSlideView third = page(pager, 2);
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the next video playing", () -> third.getPlayerView().isPlaying());
        assertFalse(second.getPlayerView().isPlaying());
        assertEquals("app://VIDEv4003", third.getPlayEntity().getLink());
        // The adapter already holds pages past the one shown.
        assertTrue(pager.mViewPager.getAdapter().getItemCount() >= 4);

        View page = (View) third.getParent().getParent();
        ImageView like = page.findViewById(R.id.iv_like_short_video);
        // The not-liked image is awaited first, so the tap acts on a loaded status.
        MainLooper.until("the like status", () -> Reader.image(like) == R.drawable.like_short_video);
        MainLooper.answered("the like status answered");
        Reader.tap(like);
        MainLooper.until("the like shown", () -> Reader.image(like) == R.drawable.like_hl_short_video);
        // records() counts the server rows matching the given field pairs: one like by this user
        // on this video, and the page's count equals all likes on it.
        assertEquals(1, Reader.records("likes", "uid", Reader.UID, "article_id", "VIDEv4003"));
        assertEquals(String.valueOf(Reader.records("likes", "article_id", "VIDEv4003")),
                ((TextView) page.findViewById(R.id.tv_like_short_video)).getText().toString());

        Reader.tap(page.findViewById(R.id.iv_source_add_short_video));
        MainLooper.until("the follow shown", () -> page.findViewById(R.id.iv_source_add_short_video).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_attention_short_video).getVisibility());
        // The follow is stored against ch03, the source of the page's video.
        assertEquals(1, Reader.records("follows", "uid", Reader.UID, "followid", "ch03"));

        Reader.tap(page.findViewById(R.id.iv_comment_short_video));
        assertTrue(Reader.dialog() instanceof CommentDialog);
    }

    /**
     * A video slid away from keeps its place (from 1.5 s in) and plays on from there when slid back
     * to; a short video starts over at its end.
     */
    @Test
    public void slidingBackResumesWhereTheVideoWasLeftAndAVideoLoopsAtItsEnd() {
        // Opens the pager by route with the extras a grid click supplies, on position 0.
        ARouter.getInstance().build("/short_video_module/short_video_activity").withString("link", "app://VIDEv4001")
                .withString("pageID", "page_shortvideo").withInt("videoPosition", 0).navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoPagerActivity pager = Robolectric.buildActivity(ShortVideoPagerActivity.class, next).setup().get();
        MainLooper.until("the first page", () -> page(pager, 0) != null);
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the first video playing", () -> page(pager, 0).getPlayerView().isPlaying());
        // Ten seconds of play leave the first video at 10 000 ms or later, the place it must
        // resume from.
        MainLooper.advance(Duration.ofSeconds(10));
        int left = page(pager, 0).getPlayerView().getCurrentPosition();
        assertTrue(left >= 10_000);

        // Slides to page 1, lets it run a second, then slides back to page 0.
        pager.mViewPager.setCurrentItem(1, false);
        MainLooper.until("the second page", () -> page(pager, 1) != null);
        MainLooper.advance(Duration.ofSeconds(1));
        pager.mViewPager.setCurrentItem(0, false);
        MainLooper.until("the first page again", () -> page(pager, 0) != null);
        VerticalVideoSlideView first = page(pager, 0);
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the first video playing again", () -> first.getPlayerView().isPlaying());
        // The first video goes on from at least where it was left rather than from 0.
        assertTrue(first.getPlayerView().getCurrentPosition() >= left);

        // Advances to 2 s past the end: at 12 000 of 30 000 ms this advances 20 000 ms; still
        // playing, now below left, shows the video started over.
        MainLooper.advance(Duration.ofMillis(first.getPlayerView().getDuration() - first.getPlayerView().getCurrentPosition() + 2000));
        assertTrue(first.getPlayerView().isPlaying());
        assertTrue(first.getPlayerView().getCurrentPosition() < left);
    }

    /** The player of the pager's page at position, once its fragment has one. */
    static VerticalVideoSlideView page(ShortVideoPagerActivity pager, int position) {
        // A missing adapter, fragment, fragment view or player each yields null, so callers keep
        // polling until the page is ready.
        ShortVideoPagerAdapter adapter = (ShortVideoPagerAdapter) pager.mViewPager.getAdapter();
        ShortVideoPagerFragment fragment = adapter == null ? null : adapter.getFragment(position);
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        ViewGroup frame = fragment.getView().findViewById(R.id.fl_short_video_player);
        return frame.getChildCount() == 0 ? null : (VerticalVideoSlideView) frame.getChildAt(0);
    }
}
