/*
 * Each test starts from the retail-phone build properties set in the Before method. It changes
 * only the ones that mark a rooted device (test-keys tags) or an emulator (sdk_gphone fingerprint,
 * ranchu hardware and product), then starts MainActivity. Dialogs are found by the text in their
 * tv_dialog_content view among those Robolectric records as shown. A blocking dialog must be
 * showing and not cancelable, and its single button must finish MainActivity.
 */
package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity checks the device at start; on a rooted device or an emulator a blocking
 * dialog closes the app, on a plain phone the app goes on. The device is described through
 * Robolectric's build properties.
 */
@RunWith(RobolectricTestRunner.class)
public class RootEmulatorCheckTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test and gives every field a consistent retail value, so each test
     * overrides only the markers its case needs.
     */
    @Before
    public void aPlainPhone() {
        SelvezoServer.start();
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setFingerprint("Redmi/alioth/alioth:13/TKQ1.220829.002/V14.0.7.0.TKHCNXM:user/release-keys");
        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setDevice("alioth");
        ShadowBuild.setProduct("alioth");
        ShadowBuild.setModel("M2012K11AC");
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setHardware("qcom");
    }

    @Test
    public void aRootedPhoneGetsTheBlockingDialogThatClosesTheApp() {
        // Only the tags differ from the plain phone, so this marker alone must raise the root
        // dialog.
        ShadowBuild.setTags("test-keys");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Dialog dialog = dialogSaying(app.getString(R.string.root_tips));
        // Showing the dialog does not finish the activity; only its button does.
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.btn_dialog_one).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anEmulatorGetsTheBlockingDialogThatClosesTheApp() {
        // Brand, model and manufacturer stay those of the retail phone, so the emulator is
        // recognised from fingerprint, hardware and product alone.
        ShadowBuild.setFingerprint("google/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys");
        ShadowBuild.setHardware("ranchu");
        ShadowBuild.setProduct("sdk_gphone_x86");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        Dialog dialog = dialogSaying(app.getString(R.string.emulator_tips));
        // The emulator dialog uses the same single-button layout as the root dialog.
        dialog.findViewById(R.id.btn_dialog_one).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPlainPhoneGoesOn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // Both texts are looked for; null means no dialog still on screen carries that text.
        assertEquals(null, shownDialogSaying(app.getString(R.string.root_tips)));
        assertEquals(null, shownDialogSaying(app.getString(R.string.emulator_tips)));
        assertFalse(main.isFinishing());
    }

    /**
     * Fails with the text in its message when no such dialog is showing, and fails as well when
     * the dialog can be cancelled, for example with the back key.
     */
    private static Dialog dialogSaying(String text) {
        Dialog dialog = shownDialogSaying(text);
        assertTrue("no dialog: " + text, dialog != null);
        assertFalse("the dialog can be dismissed", isCancelable(dialog));
        return dialog;
    }

    /**
     * getShownDialogs also keeps dialogs already dismissed, so isShowing filters them out. A
     * dialog without a tv_dialog_content view is skipped through the null check. The first match
     * in the shadow's order is returned.
     */
    private static Dialog shownDialogSaying(String text) {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView content = shown.findViewById(R.id.tv_dialog_content);
            if (shown.isShowing() && content != null && text.contentEquals(content.getText())) {
                return shown;
            }
        }
        return null;
    }

    private static boolean isCancelable(Dialog dialog) {
        // The shadow reports the last value given to setCancelable on the dialog.
        return org.robolectric.Shadows.shadowOf(dialog).isCancelable();
    }
}
