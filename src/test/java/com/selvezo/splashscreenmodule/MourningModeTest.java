/*
 * Robolectric test that makes the server's splash data name the grey theme, launches the app's
 * splash screen and checks that both it and the main screen it leads to are drawn grey. setUp
 * swaps the splash map's appThemeColor for the mourning colour while holding the server's state
 * lock and keeps the old value, and tearDown puts that value back so later tests see the server's
 * own data. The test reads the grey as the window's hardware layer type.
 */
package com.selvezo.splashscreenmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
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

import java.util.Map;

/**
 * When the server's start data names the grey theme, the splash turns grey and so does
 * the main screen it leads to (the whole window drawn through a colourless filter).
 */
@RunWith(RobolectricTestRunner.class)
public class MourningModeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Object theme;

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        synchronized (SelvezoServer.state()) {
            // Map.put returns the value it replaces; that value is kept in theme for tearDown to
            // restore.
            theme = SelvezoServer.map("splash").put("appThemeColor", SelvezoConstants.MOURN_COLOR);
        }
    }

    @After
    public void tearDown() {
        synchronized (SelvezoServer.state()) {
            SelvezoServer.map("splash").put("appThemeColor", theme);
        }
    }

    @Test
    public void theServersGreyThemeTurnsTheScreensGrey() {
        // a user who agreed and saw the guide on an earlier start
        SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, true);
        SelvezoSPUtils.put("GUIDE_IS_SHOW", false);
        // Not grey before launch, so the grey seen later can only come from the server's start
        // data.
        assertFalse(ThemeUtils.isMourn());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        View window = splash.getWindow().getDecorView();
        // The splash applies the theme after its start data arrives, so the layer type is polled
        // for, not read at setup.
        MainLooper.until("the grey splash", () -> window.getLayerType() == View.LAYER_TYPE_HARDWARE);

        // Tapping this layout leads straight to the main screen.
        splash.findViewById(R.id.splash_time_layout).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity next = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen is grey as soon as it is set up, with no wait.
        assertEquals(View.LAYER_TYPE_HARDWARE, next.getWindow().getDecorView().getLayerType());
    }
}
