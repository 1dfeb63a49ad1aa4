/*
 * Covers audio playback under Robolectric. Before the main screen is built, setUp starts the
 * server and the routes, allows overlay drawing and records the privacy agreement as accepted; the
 * main screen's controller is kept for the floating-window checks. Screens open through open(),
 * which follows a link as a card does once the click throttle has passed. Waits go through
 * playing(), which moves the looper clock 50 ms for each poll so the player's delayed preparation
 * can run. tearDown releases the audio view and removes the floating window, both reached through
 * static members that would otherwise carry over into the next test.
 */
package com.selvezo.audiodetailsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.audiodetailsmodule.activity.RadioListActivity;
import com.selvezo.audiodetailsmodule.activity.VodAudioActivity;
import com.selvezo.audiodetailsmodule.utils.TimeFormatUtils;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.cardlistmodule.activity.AudioListActivity;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.receiver.AudioPlayerReceiver;
import com.selvezo.player_module.service.AudioService;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.After;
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
import java.util.function.BooleanSupplier;

/**
 * Audio details and radio albums from their cards, the audio list, background
 * audio with its notification, and the floating audio window over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    private Application app;
    /**
     * Kept so a test can pause and stop the main screen and later restart it around another
     * screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        app = RuntimeEnvironment.getApplication();
        // Settings.canDrawOverlays then reports true, so the app may show its floating audio
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        // Stored before the main screen is built, so that screen starts as if the agreement had
        // been accepted earlier.
        SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, true);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    @After
    public void tearDown() {
        // Runs after each test, failing ones included.
        SelvezoAudioManager.releaseAudioView();
        AudioWindowView.getInstance().removeWindowView();
    }

    /**
     * From an audio card: the column plays from its first item with its progress, the list dialog
     * switches items, and the floating window shows over the main screen, leads back to the
     * column, and goes with the audio when it is closed.
     */
    @Test
    public void audioCardPlaysWithProgressAndTheListSwitchesItems() {
        // The main screen goes to the background while the audio screen is in front; it is
        // restarted below to show the floating window.
        main.pause().stop();
        VodAudioActivity audio = open("app://AUDIu3371", VodAudioActivity.class);
        TextView title = audio.findViewById(R.id.audio_title);
        // Playback starts at item 0 of the column, so the title is that item's title.
        playing("the first item", () -> SelvezoAudioManager.isPlaying()
                && "听新闻：兵团早间播报".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, audio.findViewById(R.id.vod_audio_pause_img).getVisibility());

        // Five seconds of looper time move the player on, so its position must then be at least
        // 5000 ms.
        MainLooper.advance(Duration.ofSeconds(5));
        int position = SelvezoAudioManager.getInstance().getPlayerInstance(audio).getCurrentPosition();
        assertTrue(position >= 5000);
        TextView current = audio.findViewById(R.id.vod_audio_current_time);
        // The expected text is built with the same TimeFormatUtils.toHMSformat call from the same
        // position, so the label is compared with it exactly.
        MainLooper.until("the progress", () -> TimeFormatUtils.toHMSformat(position).contentEquals(current.getText()));
        assertEquals("00:01:00", ((TextView) audio.findViewById(R.id.vod_audio_total_time)).getText().toString());

        audio.findViewById(R.id.vod_audio_list).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.audio_recylerview);
        // The dialog's list is measured and laid out by hand at 1000 by 2000 so that view holders
        // exist; without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        // Position 2 is the last of the three items.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        playing("the third item", () -> "听新闻：兵团晚间播报".contentEquals(title.getText()));
        assertTrue(SelvezoAudioManager.isPlaying());
        // No uid is matched here, because this test signs no user in.
        MainLooper.until("the third item's visit on the server", () -> Reader.records("history", "articleid", "AUDIu3373") > 0);

        audio.finish();
        // Bringing the main screen back while audio plays must show the floating window.
        main.restart().resume();
        View window = AudioWindowView.getInstance().displayView;
        assertTrue(AudioWindowView.isStarted);
        assertEquals(View.VISIBLE, window.getVisibility());
        // Two seconds of looper time, plus a wait in real time, get past the click throttles
        // before the window is tapped.
        MainLooper.advance(Duration.ofSeconds(2));
        clickThrottlePassed();
        // The first tap expands the window so relative_layout shows; the second tap opens the
        // column screen.
        window.findViewById(R.id.round_img).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.relative_layout).getVisibility());
        window.findViewById(R.id.round_img).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(VodAudioActivity.class.getName(), back.getComponent().getClassName());
        // The Intent carries the column's link, so the audio screen reopens on the same column.
        assertEquals("app://AUDIu3371", back.getStringExtra("link"));

        // Closing the window also stops the audio, as the last assertion checks.
        window.findViewById(R.id.close).performClick();
        assertFalse(AudioWindowView.isStarted);
        MainLooper.until("the window removed", () -> !window.isAttachedToWindow());
        assertFalse(SelvezoAudioManager.isPlaying());
    }

    /**
     * The audio list plays the first channel live; an album item opens the radio album, which
     * plays its first episode and lists its episodes.
     */
    @Test
    public void audioListPlaysLiveAndOpensTheRadioAlbum() {
        AudioListActivity audioList = Robolectric.buildActivity(AudioListActivity.class,
                new Intent(app, AudioListActivity.class)).setup().get();
        RecyclerView channels = audioList.findViewById(R.id.card_recycler_view);
        // The adapter is checked for null first, since it may not be set until the server has
        // answered.
        playing("the channels", () -> channels.getAdapter() != null && SelvezoAudioManager.isPlaying());
        assertEquals(3, channels.getAdapter().getItemCount());
        assertTrue(SelvezoAudioManager.isLive());

        channels.measure(0, 0);
        // A wide, short layout of 2000 by 300 lets all three channel rows get view holders.
        channels.layout(0, 0, 2000, 300);
        MainLooper.advance(Duration.ofSeconds(2));
        clickThrottlePassed();
        // Clicking position 2, the album item, opens RadioListActivity instead of playing in
        // place.
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RadioListActivity.class.getName(), next.getComponent().getClassName());
        RadioListActivity radio = Robolectric.buildActivity(RadioListActivity.class, next).setup().get();
        TextView title = radio.findViewById(R.id.audio_title);
        // The album plays on demand, not live, and starts from its first episode.
        playing("the first episode", () -> SelvezoAudioManager.isPlaying() && !SelvezoAudioManager.isLive()
                && "兵团故事第一集：开荒".contentEquals(title.getText()));
        // The album screen shows its episode list in a dialog, so the latest dialog is searched.
        RecyclerView episodes = ShadowDialog.getLatestDialog().findViewById(R.id.audio_recylerview);
        assertEquals(2, episodes.getAdapter().getItemCount());
    }

    /**
     * Background audio: the service's notification shows the playing item, and its play/pause
     * button pauses and resumes the player.
     */
    @Test
    public void notificationShowsTheItemAndItsButtonPausesAndResumes() {
        open("app://AUDIu3371", VodAudioActivity.class);
        playing("the item", SelvezoAudioManager::isPlaying);
        // Playback started AudioService; Robolectric only records the Intent, so the service is
        // built from it by hand.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.class.getName(), service.getComponent().getClassName());
        // startCommand with flags 0 and start id 1 runs the service as a start would after create.
        Robolectric.buildService(AudioService.class, service).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Moves to the next item, index 1, whose title the notification must show.
        SelvezoAudioManager.nextAudioView();
        playing("the notification", () -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The RemoteViews are inflated into real views so their text can be read and their buttons
        // clicked.
        View content = notification.contentView.apply(app, null);
        assertEquals("听新闻：兵团午间播报", ((TextView) content.findViewById(R.id.tv_remote)).getText().toString());

        // The same button toggles playback: the first press pauses and the second resumes.
        press(notification, R.id.remote_pause);
        assertFalse(SelvezoAudioManager.isPlaying());
        press(notification, R.id.remote_pause);
        playing("again", SelvezoAudioManager::isPlaying);
    }

    /** Next at the end of the list goes back to the first item, previous at the start to the last. */
    @Test
    public void nextAndPreviousWrapAtTheEndsOfTheList() {
        open("app://AUDIu3371", VodAudioActivity.class);
        playing("the item", SelvezoAudioManager::isPlaying);
        assertEquals(0, SelvezoAudioManager.getPlayPosition());

        SelvezoAudioManager.prevAudioView();
        // Previous from index 0 wraps to 2, the last of three; next from 2 wraps back to 0.
        assertEquals(2, SelvezoAudioManager.getPlayPosition());
        SelvezoAudioManager.nextAudioView();
        assertEquals(0, SelvezoAudioManager.getPlayPosition());
        playing("the first item", SelvezoAudioManager::isPlaying);
    }

    /** The app lets one click through per second of real time (its clock is not the looper's). */
    private static void clickThrottlePassed() {
        try {
            // 1100 ms leaves a margin of 100 ms over the one-second limit.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the server's answer while the player's clock runs on (it prepares after a delay). */
    private static void playing(String what, BooleanSupplier condition) {
        MainLooper.until(what, () -> {
            // Each poll moves the looper 50 ms before checking, so delayed player steps and posted
            // answers get to run.
            MainLooper.advance(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Opens a link as a card does and starts the screen its route leads to. */
    private <T extends android.app.Activity> T open(String link, Class<T> screen) {
        // Advancing the looper covers throttles that run on its clock; the sleep then covers the
        // one that runs in real time.
        MainLooper.advance(Duration.ofSeconds(2));
        clickThrottlePassed();
        // The title is left empty, since the audio screens are checked against the titles the
        // server sends.
        SelvezoCardGroups.navigation(link, "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(link, intent);
        // Fails when the link routes to a screen other than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Sends the broadcast of a notification button, as the system does when it is tapped. */
    private void press(Notification notification, int button) {
        // A fresh inflation for each press, so the click goes through that view's own button.
        View content = notification.contentView.apply(app, null);
        content.findViewById(button).performClick();
        // The condition holds at once; the call lets the looper run queued main-thread work, here
        // the broadcast, before the next check.
        MainLooper.until("the broadcast", () -> true);
    }
}
