/*
 * Runs the splash screen twice, first declining the privacy dialog and then accepting it. The size
 * of the server's "collected" list is taken first, so that event() only searches entries added by
 * this test. Declining, closing the activity and waiting two seconds must add no events and leave
 * JCollectionAuth off. Accepting must yield an app_start event and turn JCollectionAuth on. After
 * that, direct calls to DataCollectionUtils and sending the activity to the background must each
 * produce a matching event.
 */
package com.selvezo.basemodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.selvezo.server.SelvezoServer;
import com.selvezo.splashscreenmodule.R;
import com.selvezo.splashscreenmodule.SplashScreenActivity;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;

import cn.jiguang.api.utils.JCollectionAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The app's events (start, usage time, exposure, interaction) reach the server's
 * data-acquisition endpoint once the user has agreed to the privacy policy; before that, a start
 * and a close send nothing, and push collects no data.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCollectionTest {

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
    }

    @Test
    public void eventsReachTheServerOnlyAfterConsent() {
        // The snapshot index: entries before it come from earlier tests.
        int before = collected().size();
        ActivityController<SplashScreenActivity> refused = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ap_dialog_no).performClick();
        refused.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // The condition only turns true once two seconds have passed, so this keeps processing for
        // a fixed window in which any late event would arrive.
        MainLooper.until("any event", () -> System.currentTimeMillis() > end);
        assertEquals(before, collected().size());
        assertFalse(JCollectionAuth.getAuth(RuntimeEnvironment.getApplication()));

        ActivityController<SplashScreenActivity> agreed = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ap_dialog_yes).performClick();
        // Matched by event_id "app_start", event_type "1" and no content name.
        event(before, "app_start", "1", "");
        // push may collect its data from now on too
        assertTrue(JCollectionAuth.getAuth(RuntimeEnvironment.getApplication()));

        DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_ARTICLE, "兵团春耕全面展开", "app://ARTIa1001", "a1001", "");
        assertEquals("app://ARTIa1001", event(before, "exposure_page", "1", "兵团春耕全面展开").get("event_url"));
        DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_PRAISE, "兵团春耕全面展开", "app://ARTIa1001", "a1001");
        assertEquals("a1001", event(before, "interact_operation", "1", "兵团春耕全面展开").get("content_id"));

        // the app goes to the background: a second later its usage time is sent
        agreed.pause().saveInstanceState(new Bundle()).stop();
        // Moves the clock 1100 ms, just past the one-second delay before the usage time is sent.
        MainLooper.advance(Duration.ofMillis(1100));
        Object usage = event(before, "interact_operation", "6", "").get("usage_time");
        // The value is read through Number rather than a specific boxed type, so any numeric
        // representation passes.
        assertTrue(((Number) usage).longValue() >= 0);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> event(int from, String id, String type, String title) {
        // A one-element array lets the lambda below store its match.
        Map<String, Object>[] found = new Map[1];
        MainLooper.until(id + " " + type + " " + title, () -> {
            List<Object> events = collected();
            // The loop does not stop at the first hit, so the last matching event wins. With two
            // exposures of the same article, the later one is returned.
            for (int i = from; i < events.size(); i++) {
                Map<String, Object> event = (Map<String, Object>) events.get(i);
                // String.valueOf turns a missing content_name into "null", and replace strips it,
                // so a missing name matches the title "".
                if (id.equals(event.get("event_id")) && type.equals(event.get("event_type")) && title.equals(String.valueOf(event.get("content_name")).replace("null", ""))) {
                    found[0] = event;
                }
            }
            return found[0] != null;
        });
        // Every matched event must also carry app_key "XJB_APP" in its "common" map.
        assertEquals("XJB_APP", ((Map<String, Object>) found[0].get("common")).get("app_key"));
        return found[0];
    }

    private static List<Object> collected() {
        // Copies the list while holding the monitor of SelvezoServer.state(). Callers then iterate
        // over the copy outside that lock.
        synchronized (SelvezoServer.state()) {
            return new java.util.ArrayList<>(SelvezoServer.list("collected"));
        }
    }
}
