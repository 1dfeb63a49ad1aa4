/*
 * Drives SplashScreenActivity under Robolectric through three kinds of start: a fresh start that
 * refuses the privacy dialog, a fresh start that agrees and walks the guide, and a start with both
 * preferences already stored. Each test first starts SelvezoServer and calls
 * Routes.followThisApplication. It then launches through launch(), which requires the manifest's
 * launcher intent to name SplashScreenActivity. Results are read from the dialog shadow, the
 * activity's finishing flag, the stored preferences and the application's next started intent,
 * which assertStartedMain consumes. Asynchronous steps are awaited with MainLooper.until and the
 * countdown is moved with MainLooper.advance, so the order of waits and advances matters.
 */
package com.selvezo.splashscreenmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.server.SelvezoServer;
import com.selvezo.tipsmodule.dialog.AgreementAndPrivacyDialog;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The launcher. A new user gets the privacy dialog (refusing closes the app, agreeing goes
 * on to the guide, whose button opens the main screen); a later start shows the server's splash
 * with its countdown and skip.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Set fresh in setUp for each test; launch() and the started-activity checks both read from
     * it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before any activity exists, so the splash's requests have a server to reach.
        SelvezoServer.start();
        Routes.followThisApplication();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void refusingThePrivacyPolicyClosesTheApp() {
        SplashScreenActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementAndPrivacyDialog);
        assertTrue(dialog.isShowing());

        // The refusing button must finish the activity and also leave the agreement flag unset.
        dialog.findViewById(R.id.btn_ap_dialog_no).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(AppUtils.isAgreePrivacyPolicy());
    }

    @Test
    public void agreeingLeadsThroughTheGuideToMain() {
        SplashScreenActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ap_dialog_yes).performClick();
        // The guide's button shows up only after agreeing, and not at once, so its lookup is
        // polled rather than asserted directly.
        MainLooper.until("the guide", () -> splash.findViewById(R.id.experience_btn) != null);
        assertTrue(AppUtils.isAgreePrivacyPolicy());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.banner).getVisibility());

        View experience = splash.findViewById(R.id.experience_btn);
        assertEquals(View.VISIBLE, experience.getVisibility());
        experience.performClick();
        assertStartedMain();
        assertTrue(splash.isFinishing());
        // Reading with a default of true means this passes only if the click really stored false
        // under GUIDE_IS_SHOW.
        assertFalse((boolean) SelvezoSPUtils.get("GUIDE_IS_SHOW", true));
    }

    @Test
    public void laterStartShowsTheServersSplashWithSkip() {
        // Storing both preferences before launch makes this a later start: agreement skips the
        // dialog and a false GUIDE_IS_SHOW skips the guide, so getLatestDialog stays null.
        SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, true);
        SelvezoSPUtils.put("GUIDE_IS_SHOW", false);
        SplashScreenActivity splash = launch();
        assertNull(ShadowDialog.getLatestDialog());

        MainLooper.until("the splash", () -> splash.findViewById(R.id.splash_layout).getVisibility() == View.VISIBLE);
        TextView time = splash.findViewById(R.id.time_tv);
        // Countdown trace: the label starts at 3 and one advanced second takes it to 2, and no
        // activity has been started yet at that point.
        assertEquals("3", time.getText().toString());
        MainLooper.advance(Duration.ofSeconds(1));
        assertEquals("2", time.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Tapping the time area skips the remaining seconds and opens MainActivity at once.
        splash.findViewById(R.id.splash_time_layout).performClick();
        assertStartedMain();
        assertTrue(splash.isFinishing());
    }

    /** Starts the manifest's launcher activity, as Android does on a tap on the app icon. */
    private SplashScreenActivity launch() {
        // The launch intent is resolved from the manifest, so this fails if another activity
        // becomes the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
    }

    private void assertStartedMain() {
        // Consumes the next started intent, so calling this twice would look at a later start or
        // at null.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
