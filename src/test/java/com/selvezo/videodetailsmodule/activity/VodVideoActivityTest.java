/*
 * Exercises VodVideoActivity from two entry points: a ysbt deep link parsed by
 * IntentParseActivity, and an ARouter navigation that carries a link extra. Each time the test
 * reads the started intent from the application's shadow and builds the page from it. The player
 * is the first child of play_layout, a VideoDetailsView whose play state and position are checked
 * after MainLooper.advance moves time. windowPlay taps the sheet's window-play item and drives the
 * finishing page through its lifecycle, so the FloatWindow keeps the same player. click is a tap
 * by label text, also used by VodVideoColumnActivityTest.
 */
package com.selvezo.videodetailsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.videodetailsmodule.R;
import com.selvezo.videodetailsmodule.view.FloatPlayerView;
import com.selvezo.videodetailsmodule.view.VideoDetailsView;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.activity.IntentParseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/**
 * A ysbt://id=VIDE... link opens the video details (route /video_module/details), which
 * shows the video's title, description and comments and plays it on the player stand-in; the
 * player's own button pauses and resumes it, leaving the page pauses it, full screen turns the
 * page; the reader follows the video's channel from it.
 * The player's sheet plays it on in a floating window over the app, back to its page or
 * until the window's close button.
 */
@RunWith(RobolectricTestRunner.class)
public class VodVideoActivityTest {

    @Before
    public void setUp() {
        // Every test runs signed in; the follow in the first test is recorded under Reader.UID.
        Reader.start();
        Reader.signIn();
        Reader.onWifi();
    }

    @Test
    public void deepLinkPlaysTheVideoWhichPausesResumesAndGoesFullScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.sleep(1100);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ysbt://id=VIDEv5001"));
        Robolectric.buildActivity(IntentParseActivity.class, link).setup();
        // IntentParseActivity turns the link into a start of VodVideoActivity, and this captured
        // intent is what the page is built from.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VodVideoActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<VodVideoActivity> controller = Robolectric.buildActivity(VodVideoActivity.class, next).setup();
        VodVideoActivity page = controller.get();
        TextView title = page.findViewById(R.id.video_title);
        MainLooper.until("the video's title", () -> "无人机给棉田植保".contentEquals(title.getText()));
        assertEquals("石河子垦区的棉田里，植保无人机一天能作业上千亩。",
                ((TextView) page.findViewById(R.id.video_subtitle_recycler)).getText().toString());
        Reader.waitFor(page.findViewById(R.id.recycleview), "热门评论");
        // The page adds the player to play_layout itself, so it is taken as child 0 rather than by
        // id.
        VideoDetailsView player = (VideoDetailsView) ((ViewGroup) page.findViewById(R.id.play_layout)).getChildAt(0);
        // Advancing the clock a second first lets delayed start-up work run before isPlaying is
        // polled.
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the video playing", player::isPlaying);
        assertEquals("https://cdn.example/video/v5001.mp4", player.getPlayEntity().getCurPlayURL(true));

        // The same button toggles: the first click pauses and the second resumes, each checked at
        // once.
        player.findViewById(R.id.cctv_controller_play_pause).performClick();
        assertFalse(player.isPlaying());
        player.findViewById(R.id.cctv_controller_play_pause).performClick();
        assertTrue(player.isPlaying());

        // The page's lifecycle drives the player: pausing the activity pauses playback and
        // resuming it resumes playback.
        controller.pause();
        assertFalse(player.isPlaying());
        controller.resume();
        assertTrue(player.isPlaying());

        // Full screen requests sensor landscape; back then returns to portrait instead of
        // finishing the page, and playback goes on.
        player.findViewById(R.id.cctv_controller_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        page.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        assertFalse(page.isFinishing());
        assertTrue(player.isPlaying());

        ImageView follow = page.findViewById(R.id.video_focus);
        // Reader.image yields the drawable resource shown, so the follow state is read as
        // attention_img versus attention_img2.
        assertEquals(R.drawable.attention_img, Reader.image(follow));
        Reader.tap(follow);
        MainLooper.until("the follow shown", () -> Reader.image(follow) == R.drawable.attention_img2);
        // Exactly one follows record for this uid and channel ch05 must exist, so a repeated
        // request would fail here.
        assertEquals(1, Reader.records("follows", "uid", Reader.UID, "followid", "ch05"));
    }

    @Test
    public void windowPlayKeepsTheVideoPlayingOverTheAppBackToItsPageOrUntilClosed() throws Exception {
        // Overlay permission is granted so that FloatWindow can show the floating player.
        ShadowSettings.setCanDrawOverlays(true);
        ARouter.getInstance().build("/video_module/details").withString("link", "app://VIDEv5002").navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VodVideoActivity> page = Robolectric.buildActivity(VodVideoActivity.class, next).setup();
        MainLooper.until("the video's title", () -> "团场职工的一天".contentEquals(((TextView) page.get().findViewById(R.id.video_title)).getText()));
        VideoDetailsView player = (VideoDetailsView) ((ViewGroup) page.get().findViewById(R.id.play_layout)).getChildAt(0);
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the video playing", player::isPlaying);

        FloatPlayerView floating = windowPlay(page, player);
        // The position is sampled before five seconds pass, so playing in the window must move it
        // forward.
        long position = player.getPlayerView().getCurrentPosition();
        MainLooper.advance(Duration.ofSeconds(5));
        assertTrue(player.isPlaying());
        assertTrue(player.getPlayerView().getCurrentPosition() > position);

        // back to the page: the page opened again takes the same player, which plays on
        Thread.sleep(1100);
        // floating_detail removes the window and starts the page again with the same link extra,
        // checked just below.
        floating.findViewById(R.id.floating_detail).performClick();
        assertNull(FloatWindow.get());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("app://VIDEv5002", back.getStringExtra("link"));
        ActivityController<VodVideoActivity> again = Robolectric.buildActivity(VodVideoActivity.class, back).setup();
        // Identity, not equality: the reopened page must reuse the very same player instance.
        MainLooper.until("the player back on the page", () -> ((ViewGroup) again.get().findViewById(R.id.play_layout)).getChildAt(0) == player);
        position = player.getPlayerView().getCurrentPosition();
        MainLooper.advance(Duration.ofSeconds(2));
        assertTrue(player.getPlayerView().getCurrentPosition() > position);

        floating = windowPlay(again, player);
        // Closing the window removes it and stops playback, so isPlaying turns false.
        floating.findViewById(R.id.floating_close).performClick();
        assertNull(FloatWindow.get());
        assertFalse(player.isPlaying());
    }

    /** Window play from the player's sheet: the page closes (through pause, stop and destroy) and the player goes on in the window. */
    private static FloatPlayerView windowPlay(ActivityController<VodVideoActivity> page, VideoDetailsView player) {
        // share_view opens the player's sheet; its item is found by label once the sheet has
        // filled in its items.
        player.findViewById(R.id.share_view).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        MainLooper.until("the sheet's items", () -> click(sheet.getWindow().getDecorView(), "小窗播放"));
        assertTrue(page.get().isFinishing());
        // Robolectric does not run the lifecycle after finish() by itself, so pause, stop and
        // destroy are driven here.
        page.pause().stop().destroy();
        FloatPlayerView floating = (FloatPlayerView) FloatWindow.get().getView();
        // videoView is the floating view's player field; assertSame proves the page's player moved
        // into it.
        assertSame(player, floating.videoView);
        assertTrue(player.isPlaying());
        return floating;
    }

    /**
     * Taps the item that shows the text: the nearest clickable view holding it or beside it; false
     * while no shown view holds the text.
     */
    public static boolean click(View view, String text) {
        // A match needs exactly this text on a shown TextView; from the match the search walks
        // upwards.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            // Walks ancestors until a parent is no longer a View, which ends the walk at the top
            // of the hierarchy.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // The nearest ancestor with a listener wins, and its performClick result is
                // returned.
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
                // Otherwise a clickable direct child of this ancestor is tapped, which covers an
                // icon beside the label; for example, a label in a row whose sibling ImageView has
                // the listener clicks that ImageView.
                for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                    if (((ViewGroup) v).getChildAt(i).hasOnClickListeners()) {
                        return ((ViewGroup) v).getChildAt(i).performClick();
                    }
                }
            }
        }
        // With no tap made here, children are searched depth-first and the search stops at the
        // first true, so a matching label without any clickable view near it lets the search go on
        // elsewhere.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False lets MainLooper.until keep polling until the labelled item is shown.
        return false;
    }
}
