/*
 * Runs each live room against SelvezoServer as the signed-in user 10001. setUp saves the user
 * info, turns on wifi play and adds 10001 to the server's sessions list, and tearDown undoes all
 * three so no state carries over. Rooms are reached through open(), which hands a link to
 * SelvezoCardGroups.navigation and builds the activity the started intent names; the first test
 * instead taps through MainActivity's live tab. Effects are checked on screen through shows(),
 * popup() and webView(), and on the server through its named lists and maps. Asynchronous results
 * are awaited with MainLooper.until, and settle() gives the socket a fixed real-time moment.
 */
package com.selvezo.videolivedetailsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.player_module.CCTVVideoView;
import com.selvezo.player_module.dialog.LiveVideoWebDialog;
import com.selvezo.player_module.widget.NetworkView;
import com.selvezo.server.SelvezoServer;
import com.selvezo.videolivedetailsmodule.activity.VerticalVideoLiveActivity;
import com.selvezo.videolivedetailsmodule.activity.VideoLiveActivity;
import com.selvezo.videolivedetailsmodule.fragment.PictureLiveFragment;
import com.selvezo.videolivedetailsmodule.verticalliveplayer.VerticalVideoLiveView;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.WeChat;
import com.selvezo.yunshangbingtuan.activity.MainActivity;
import com.selvezo.yunshangbingtuan.config.SelvezoConfig;
import com.selvezo.yunshangbingtuan.config.SelvezoServiceConfig;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The live rooms opened from their links, as a user signed in as
 * 10001 uses them against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        // what MainActivity sets up before any room opens
        SelvezoConfig.initMain();
        SelvezoServiceConfig.initMain();
        // A static flag, so tearDown has to reset it to keep it from carrying into other tests.
        NetworkView.isWifiPlay = true;
        UserInfoGetEntity.DataDTO user = new UserInfoGetEntity.DataDTO();
        user.setUid("10001");
        user.setNickname("兵团读者");
        UserInfoGetEntity entity = new UserInfoGetEntity();
        entity.setData(user);
        SelvezoUserInfo.saveUserInfo(entity);
        // The shared list is changed under the server state's lock, and contains() keeps 10001
        // from being added twice.
        synchronized (SelvezoServer.state()) {
            if (!SelvezoServer.list("sessions").contains("10001")) {
                SelvezoServer.list("sessions").add("10001");
            }
        }
    }

    @After
    public void tearDown() {
        // Undoes setUp; the refusal test has already removed 10001, and List.remove on a missing
        // entry just returns false.
        NetworkView.isWifiPlay = false;
        SelvezoUserInfo.cleanUserInfo();
        synchronized (SelvezoServer.state()) {
            SelvezoServer.list("sessions").remove("10001");
        }
    }

    /**
     * An activity live tapped on the live tab opens the horizontal room, which
     * plays, shows the history, and a sent comment comes back over the socket, which closes when
     * the room goes.
     */
    @Test
    public void horizontalRoomPlaysAndASentCommentShowsInTheListAndAsDanmaku() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigation) main.findViewById(com.selvezo.yunshangbingtuan.R.id.bottom_navigation)).getBottomTab().getTabAt(3).select();
        View liveTab = main.findViewById(com.selvezo.yunshangbingtuan.R.id.live_fragment);
        ((TabLayout) liveTab.findViewById(com.selvezo.yunshangbingtuan.R.id.tab_layout)).getTabAt(2).select();
        MainLooper.until("the activity lives", () -> shows(main, "春季植树活动现场直播"));
        Thread.sleep(1100);
        Reader.tap(Shown.text(main.getWindow().getDecorView(), "春季植树活动现场直播"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoLiveActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item's link uses the videolive scheme with id l5001, the same room that
        // open() uses in later tests.
        assertEquals("videolive://l5001", next.getStringExtra("link"));
        ActivityController<VideoLiveActivity> controller = Robolectric.buildActivity(VideoLiveActivity.class, next).setup();
        VideoLiveActivity room = controller.get();
        MainLooper.until("the live's title", () -> shows(room, "春季植树活动现场直播"));
        // In the horizontal room the player is child 0 of frame_video.
        CCTVVideoView player = (CCTVVideoView) ((ViewGroup) room.findViewById(R.id.frame_video)).getChildAt(0);
        MainLooper.until("the live playing", () -> playing(player));
        MainLooper.until("the viewer count", () -> shows(room, "人次观看"));
        MainLooper.until("the comment history", () -> shows(room, "树苗长得真好"));
        // Settling before sending gives the comment socket time to be ready, since the comment is
        // expected back through it.
        settle();

        sendComment(room, "春天来了");
        MainLooper.until("the sent comment in the list", () -> shows(room, "春天来了"));
        // lastComment reads the server's newest livecomments entry, which must hold exactly the
        // typed text.
        assertEquals("春天来了", lastComment().get("comment_content"));
        // The count must be exactly 1 after the history is already shown, so only the sent comment
        // became a danmaku.
        MainLooper.until("the sent comment as danmaku", () -> danmaku(player) == 1);

        // Comparing against the count taken before teardown shows this room closed its own socket,
        // whatever the total number of sockets.
        int open = SelvezoServer.openSockets();
        controller.pause().stop().destroy();
        MainLooper.until("the room's comment socket closed", () -> SelvezoServer.openSockets() < open);
    }

    /** The vertical room plays, a gift chosen in the gift window reaches the server, and a share to WeChat is counted. */
    @Test
    public void verticalRoomPlaysAndAGiftAndAShareReachTheServer() throws Exception {
        VerticalVideoLiveActivity room = open("app://VERTICALLIVEv7001", VerticalVideoLiveActivity.class);
        ViewGroup frame = room.findViewById(R.id.frame_video);
        MainLooper.until("the player", () -> frame.getChildCount() > 0);
        // The vertical room adds its player later, so the frame is polled for a child first.
        VerticalVideoLiveView player = (VerticalVideoLiveView) frame.getChildAt(0);
        MainLooper.until("the live playing", () -> playing(player));
        MainLooper.until("the comment pane", () -> room.findViewById(R.id.comment_recycleview) != null);

        // The size is remembered so the new gift is found at index gifts, whatever earlier tests
        // left in the list.
        int gifts = SelvezoServer.list("livegifts").size();
        Thread.sleep(1100);
        player.getMediaController().getGiftView().performClick();
        // The gift window is a popup rather than a Dialog, so it is found as the last root view
        // instead of through ShadowDialog.
        View window = popup();
        MainLooper.until("the gift list", () -> shows(window, "鲜花") && shows(window, "100积分"));
        window.findViewById(R.id.send_text).performClick();
        MainLooper.until("the gift on the server", () -> SelvezoServer.list("livegifts").size() == gifts + 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> gift = (Map<String, Object>) SelvezoServer.list("livegifts").get(gifts);
        assertEquals("LIVEv7001", gift.get("vid"));
        assertEquals("10001", gift.get("uid"));

        // Taken before the share and polled for being non-empty afterwards, so the returned list
        // has to fill as requests are made.
        List<BaseReq> weChat = WeChat.record();
        player.findViewById(R.id.share_view).performClick();
        // The tap goes to the share icon found near the label, not to the label itself.
        Reader.tap(Reader.near(Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "微信好友"), R.id.iv_share_dialog_icon));
        MainLooper.until("the share handed to WeChat", () -> !weChat.isEmpty());
        // A non-null thumbData shows that a thumbnail was attached to the message.
        assertNotNull(((SendMessageToWX.Req) weChat.get(0)).message.thumbData);
        MainLooper.until("the share counted", () -> Reader.records("liveshares", "liveid", "LIVEv7001", "uid", "10001") == 1);
    }

    /** The raffle command that the socket brings on joining shows the raffle entry, which opens the raffle page. */
    @Test
    public void theSocketsRaffleCommandOpensTheRafflePage() throws Exception {
        VerticalVideoLiveActivity room = open("app://VERTICALLIVEv7001", VerticalVideoLiveActivity.class);
        ViewGroup frame = room.findViewById(R.id.frame_video);
        MainLooper.until("the player", () -> frame.getChildCount() > 0);
        // Looked up once from the frame; the raffle command only changes its visibility.
        View entry = frame.findViewById(R.id.cctv_live_choujiang);
        MainLooper.until("the raffle entry", () -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Dialog raffle = ShadowDialog.getLatestDialog();
        assertTrue(raffle instanceof LiveVideoWebDialog);
        // The loaded address must carry liveid v7001 and uid 10001.
        assertEquals("https://www.newsportal.example/raffle/index.html?liveid=v7001&uid=10001", shadowOf(webView(raffle.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /** Booking a preview raises its count and the server's state, which a reopened room shows; booking again cancels it. */
    @Test
    public void bookingAPreviewTogglesItOnTheServerAndBack() throws Exception {
        VerticalVideoLiveActivity room = open("app://VERTICALLIVEv7002", VerticalVideoLiveActivity.class);
        MainLooper.until("the preview", () -> shows(room, "12人想看"));
        View book = room.findViewById(R.id.yuyue_btn);
        // Waiting for the booking status means the button acts on a known state.
        MainLooper.answered("the booking status");

        book.performClick();
        MainLooper.until("booked", () -> shows(room, "13人想看"));
        // The server map is keyed by uid and holds the booked live ids; after one booking it is
        // exactly LIVEv7002.
        assertEquals(Collections.singletonList("LIVEv7002"), SelvezoServer.map("livebookings").get("10001"));

        // A second open of the same link builds a fresh activity, so the 13 here comes from the
        // server and not from the first room's view.
        VerticalVideoLiveActivity reopened = open("app://VERTICALLIVEv7002", VerticalVideoLiveActivity.class);
        MainLooper.until("the booking counted on reopening", () -> shows(reopened, "13人想看"));
        MainLooper.answered("the booking status");
        Thread.sleep(1100);
        reopened.findViewById(R.id.yuyue_btn).performClick();
        MainLooper.until("cancelled", () -> shows(reopened, "12人想看"));
        // Cancelling empties the list, and the uid key stays present with an empty list.
        assertEquals(Collections.emptyList(), SelvezoServer.map("livebookings").get("10001"));
    }

    /** The picture-live page lists the live's images, and a reporter's picked image is uploaded for review. */
    @Test
    public void pictureLiveListsImagesAndUploadsThePickedOne() throws Exception {
        VideoLiveActivity room = open("videolive://l5001", VideoLiveActivity.class);
        ViewPager pager = room.findViewById(R.id.view_pager);
        MainLooper.until("the pages", () -> pager.getAdapter() != null);
        // pictures() returns null until the picture-live fragment has a view, so selecting page 2
        // comes before that poll.
        pager.setCurrentItem(2);
        MainLooper.until("the image list", () -> pictures(room) != null && pictures(room).getAdapter().getItemCount() == 2);

        PictureLiveFragment page = null;
        // The last PictureLiveFragment found is kept; if there were none, page would stay null and
        // setPhotoList would throw.
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PictureLiveFragment) {
                page = (PictureLiveFragment) fragment;
            }
        }
        // A small temporary file with a .png suffix is enough to go through the upload path.
        File image = File.createTempFile("live", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        int reviews = SelvezoServer.list("liveimagereview").size();
        // The path is handed to the page the way a picked photo would be, which starts the upload.
        page.setPhotoList(Collections.singletonList(image.getPath()));
        MainLooper.until("the image sent for review", () -> SelvezoServer.list("liveimagereview").size() == reviews + 1);
        @SuppressWarnings("unchecked")
        Map<String, Object> review = (Map<String, Object>) SelvezoServer.list("liveimagereview").get(reviews);
        assertEquals("l5001", review.get("liveid"));
        // Only the prefix of the stored image address is checked, because the uploaded file name
        // varies.
        assertTrue(String.valueOf(review.get("images")).startsWith("https://cdn.example/image/live/upload"));
    }

    /** A comment whose sender's session the server no longer knows is refused and never shown. */
    @Test
    public void aCommentIsRefusedWhenTheServerHasNoSession() throws Exception {
        VideoLiveActivity room = open("videolive://l5001", VideoLiveActivity.class);
        MainLooper.until("the comment history", () -> shows(room, "树苗长得真好"));
        // Removing the session in the middle of the room makes the server refuse the next comment.
        synchronized (SelvezoServer.state()) {
            SelvezoServer.list("sessions").remove("10001");
        }
        int comments = SelvezoServer.list("livecomments").size();
        sendComment(room, "没有登录的评论");
        // The input dialog closes even though the comment is refused.
        MainLooper.until("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        // After settling, the server count is unchanged and the text is absent, so the comment was
        // neither stored nor shown.
        assertEquals(comments, SelvezoServer.list("livecomments").size());
        assertFalse(shows(room, "没有登录的评论"));
    }

    private static <T extends Activity> T open(String link, Class<T> type) throws InterruptedException {
        // SelvezoCardGroups lets one link through per second
        Thread.sleep(1100);
        SelvezoCardGroups.navigation(link, "直播");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the same type that was asserted above, so a wrong route fails on the name check
        // rather than on a cast.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the comment bar of the room's comment page and sends text through its input dialog. */
    private static void sendComment(Activity room, String text) throws InterruptedException {
        Thread.sleep(1100);
        room.findViewById(R.id.input_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog_comment_input)).setText(text);
        dialog.findViewById(R.id.btn_dialog_comment_input).performClick();
    }

    /** Whether the player plays, letting its clock run on. */
    private static boolean playing(CCTVVideoView player) {
        // Each poll advances 200 ms so time-based player work can run between checks.
        MainLooper.advance(Duration.ofMillis(200));
        return player.isPlaying();
    }

    /** Lets the socket and the requests under way settle. */
    private static void settle() {
        // Measured on the real clock, not the looper's: until keeps running the looper for about
        // 700 ms of real time.
        long end = System.currentTimeMillis() + 700;
        MainLooper.until("a moment", () -> System.currentTimeMillis() > end);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastComment() {
        List<Object> comments = SelvezoServer.list("livecomments");
        // Called only after a comment reached the server; an empty list would throw at index -1.
        return (Map<String, Object>) comments.get(comments.size() - 1);
    }

    /**
     * Counts the danmakus of the first DanmakuView child, or returns 0 while the player has none.
     */
    private static int danmaku(ViewGroup player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof DanmakuView) {
                return ((DanmakuView) player.getChildAt(i)).getDanmakus().size();
            }
        }
        return 0;
    }

    private static RecyclerView pictures(VideoLiveActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            // A fragment whose view is not created yet is skipped, so the result stays null until
            // the page exists.
            if (fragment instanceof PictureLiveFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.rv_imglive);
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    private static View popup() {
        // Root names follow the order in which windows were added, so the last one is the newest
        // popup.
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    /**
     * Depth-first search that returns the first WebView, here inside the raffle dialog's decor
     * view.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Matches substrings, unlike click's exact match, and skips hidden branches entirely; so a
     * count line matches on part of its text, but only while it is on screen.
     */
    private static boolean shows(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
