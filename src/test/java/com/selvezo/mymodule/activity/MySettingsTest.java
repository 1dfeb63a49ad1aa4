/*
 * Covers the settings screens that the My tab opens, with user 10001 signed in. A 2 MB file is
 * written under the JSON cache path before settings open, so the cache size has something to show;
 * clearing goes through a confirmation dialog. The text size tests reach TextSettingActivity from
 * the settings row through textSizes. That helper returns the controller, so a test can destroy
 * the screen and build another. The chosen size is then checked in an article's WebView text zoom
 * and in TextSizeUtils.
 */
package com.selvezo.mymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.basemodule.service.TextSizeUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.SelvezoCacheUtils;
import com.selvezo.mymodule.MyTab;
import com.selvezo.mymodule.R;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The settings (cache size and clearing it, the version check, the push switch,
 * sign-out), the text size that the article body takes, and about with the version. Then the rule
 * that the text size is kept after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class MySettingsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Routes.followThisApplication();
        main = MyTab.open(true);
    }

    @Test
    public void settingsClearTheCacheShowTheVersionAndSignOut() throws IOException {
        // Writes 2 * 1024 * 1024 zero bytes so that the size shown is at least 2; mkdirs covers a
        // cache directory that does not exist yet.
        File cached = new File(SelvezoCacheUtils.CACHE_JSON_PATH, "cards.json");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity settings = MyTab.open(main, R.id.rl_setting_data, SettingActivity.class);
        TextView cache = settings.findViewById(R.id.tv_setting_clean);
        // The size fills in after the screen opens, so the test waits until megabytes reads at
        // least 2.
        MainLooper.until("the cache size", () -> megabytes(cache) >= 2);
        settings.findViewById(R.id.rl_setting_clean_cache).performClick();
        // The clear asks for confirmation; the yes button of the latest dialog carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_two_yes).performClick();
        // The label drops to 0MB at once, while the file's deletion is waited for next.
        assertEquals("0MB", cache.getText().toString());
        MainLooper.until("the cache cleared", () -> !cached.exists());

        TextView version = settings.findViewById(R.id.tv_setting_about_us);
        // The version check answers from the server, and its text puts the latest version in
        // braces.
        MainLooper.until("the version check", () -> "已是最新版本{5.0.0}".contentEquals(version.getText()));

        settings.findViewById(R.id.iv_setting_push).performClick();
        // The push switch sends the user to the system's notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, MyTab.nextScreen().getAction());

        View exit = settings.findViewById(R.id.btn_exit);
        // The sign-out button is visible for the signed-in user; tapping it signs out and closes
        // the settings.
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        assertFalse(SelvezoUserInfo.isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aNewTextSizeChangesTheArticleText() {
        TextSettingActivity sizes = textSizes().get();
        // Choosing the outsize option moves the check icon from the normal row to it.
        sizes.findViewById(R.id.rl_text_setting_outsize).performClick();
        assertEquals(View.VISIBLE, sizes.findViewById(R.id.iv_text_setting_outsize_icon).getVisibility());
        assertEquals(View.GONE, sizes.findViewById(R.id.iv_text_setting_normal_icon).getVisibility());

        // Opens an article through its route, then builds the started screen from the intent it
        // produced.
        ARouter.getInstance().build("/article_module/details").withString("link", "app://ARTIa3001").withString("title", "戈壁上的歌舞团").navigation();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, MyTab.nextScreen()).setup().get();
        View page = article.getWindow().getDecorView();
        // The WebView appears once the body loads, so the test waits until one is in the tree.
        MainLooper.until("the article body", () -> MyTab.find(page, WebView.class) != null);
        // The outsize option gives the article body a text zoom of 125.
        assertEquals(125, MyTab.find(page, WebView.class).getSettings().getTextZoom());
    }

    @Test
    public void theTextSizeIsKeptAfterARestart() {
        ActivityController<TextSettingActivity> first = textSizes();
        first.get().findViewById(R.id.rl_text_setting_small).performClick();
        // Destroying the first screen means the next one must read the size back from where it was
        // kept.
        first.pause().stop().destroy();

        TextSettingActivity again = textSizes().get();
        // TextSizeUtils reports the small size, and the new screen's icons reflect it.
        assertEquals(TextSizeUtils.SMALL, TextSizeUtils.getTextSize());
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_text_setting_small_icon).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.iv_text_setting_normal_icon).getVisibility());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = MyTab.open(main, R.id.rl_my_about, AboutActivity.class);
        assertEquals("版本号 5.0.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());
    }

    /** The text size screen from the settings' row. */
    private ActivityController<TextSettingActivity> textSizes() {
        // Each call opens a new settings screen from the My tab and taps its text size row.
        MyTab.open(main, R.id.rl_setting_data, SettingActivity.class).findViewById(R.id.rl_setting_text_set).performClick();
        Intent intent = MyTab.nextScreen();
        assertEquals(TextSettingActivity.class.getName(), intent.getComponent().getClassName());
        // setup returns the controller rather than the activity, so callers can drive its
        // lifecycle.
        return Robolectric.buildActivity(TextSettingActivity.class, intent).setup();
    }

    private static float megabytes(TextView size) {
        // Strips the unit before parsing, so a label of "2.5MB" gives 2.5.
        return Float.parseFloat(size.getText().toString().replace("MB", ""));
    }
}
