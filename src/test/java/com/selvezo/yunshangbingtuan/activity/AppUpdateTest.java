package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvezo.server.SelvezoServer;
import com.selvezo.us_appupdate.UpdateDialog;
import com.selvezo.us_appupdate.dowloadmanager.SelvezoDownloadManager;
import com.selvezo.yunshangbingtuan.Downloads;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * At start MainActivity asks the server for the version data; a newer version shows
 * UpdateDialog, "update now" downloads the package through SelvezoDownloadManager and the
 * finished download goes to the installer. Rules: the same version shows nothing; refusing a
 * forced update closes the app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * The key of the server's versions map that these tests replace and restore.
     */
    private static final String KEY = "Android_2.7.8_yunshangbingtuannew";
    private static final String PACKAGE = "https://cdn.example/app/yunshangbingtuan-5.1.0.apk";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The entry as the server had it before the test, put back in tearDown so that later tests see
     * the original version data.
     */
    private Object served;

    @Before
    public void setUp() {
        SelvezoServer.start();
        served = SelvezoServer.map("versions").get(KEY);
        // Robolectric gives every test a new data folder (a new process, as it were) while the
        // download manager, one per process, keeps the folder of the first test it met
        try {
            // Setting the static singleton to null makes getInstance build a new manager for this
            // test's application.
            java.lang.reflect.Field singleton = SelvezoDownloadManager.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void tearDown() {
        synchronized (SelvezoServer.state()) {
            SelvezoServer.map("versions").put(KEY, served);
        }
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // versionNo 510 with forceupdate 1, an update that is not forced.
        publish("510", 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        UpdateDialog dialog = updateDialog();
        // The dialog body is the served versionDescribe, newlines included.
        assertEquals("1. 新增问政频道\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_dialog_content)).getText().toString());
        // For a non-forced update the close icon stays visible; the forced test expects GONE.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_update_dialog_close).getVisibility());

        dialog.findViewById(R.id.btn_update_dialog_now).performClick();
        assertFalse(dialog.isShowing());
        // Downloads.complete fetches PACKAGE for the id the manager keeps, writes the file and
        // broadcasts completion, and the app's reaction starts the installer.
        File apk = Downloads.complete(main, SelvezoDownloadManager.getInstance().getDownloadId());

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over through the app's FileProvider authority.
        assertEquals("com.selvezo.yunshangbingtuan.fileProvider", install.getData().getAuthority());
        try (ZipFile zip = new ZipFile(apk)) {
            // version.txt holding 5.1.0, the served versionName, shows that the file written is
            // the served package.
            assertEquals("5.1.0", new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8));
        }
        // A non-forced update leaves MainActivity running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void theSameVersionShowsNothing() {
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        // The absence of a dialog has no event to wait for, so the looper runs for a fixed 3 s of
        // real time for the version answer to land.
        long end = System.currentTimeMillis() + 3000;
        MainLooper.until("the version answer", () -> System.currentTimeMillis() > end);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof UpdateDialog);
        }
    }

    @Test
    public void refusingAForcedUpdateClosesTheApp() {
        // forceupdate 0 marks the update as forced.
        publish("510", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        UpdateDialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_update_dialog_close).getVisibility());
        // Choosing "later" on a forced update finishes MainActivity.
        dialog.findViewById(R.id.btn_update_dialog_later).performClick();
        assertTrue(main.isFinishing());
    }

    /** The server's version data: this version number, forced when forceupdate is 0. */
    private static void publish(String versionNo, int forceupdate) {
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("versionNo", versionNo);
        version.put("versionName", "5.1.0");
        version.put("versionDescribe", "1. 新增问政频道\n2. 修复已知问题");
        version.put("forceupdate", forceupdate);
        version.put("packageUrl", PACKAGE);
        synchronized (SelvezoServer.state()) {
            SelvezoServer.map("versions").put(KEY, version);
        }
    }

    private static UpdateDialog updateDialog() {
        // A one-element array, because the lambda cannot assign a local variable.
        UpdateDialog[] found = new UpdateDialog[1];
        MainLooper.until("the update dialog", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs that were shown and have since closed, so
                // only one still showing counts.
                if (shown instanceof UpdateDialog && shown.isShowing()) {
                    found[0] = (UpdateDialog) shown;
                }
            }
            // The looper keeps running until a showing UpdateDialog turns up or 15 s pass.
            return found[0] != null;
        });
        return found[0];
    }
}
