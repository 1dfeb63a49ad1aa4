/*
 * Starts MainActivity against the fake server, selects the home tab's third channel and then the
 * third bottom tab, and for each finds the shown MyNativeWebView under the fragment's view. Each
 * page is checked by the URL Robolectric's shadow last saw loaded and by the title in the HTML
 * from WebPages.html. The 问政 page's buttons are then pressed through WebPages.press. The results
 * show on the fragment's header view and in the next activity the main screen started.
 */
package com.selvezo.yunshangbingtuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldera.webview.MyNativeWebView;
import com.google.android.material.tabs.TabLayout;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.cardlistmodule.local.TopNavigationView;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.WebPages;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 问政 tab and the home tab's web channel load their pages from the server,
 * and the 问政 page's buttons reach the tab's bridge (hide the title bar, hand a number to the
 * dialer).
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    @Test
    public void theWenZhengTabAndTheWebChannelLoadTheirPages() {
        SelvezoServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();

        View home = main.findViewById(R.id.index_fragment);
        TabLayout channels = ((TopNavigationView) home.findViewById(R.id.top_nav)).getTablayout();
        // Waits for more than two channels, because the next lines read index 2.
        MainLooper.until("the web channel", () -> channels.getTabCount() > 2);
        assertEquals("兵团直播", ((TextView) channels.getTabAt(2).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        channels.getTabAt(2).select();
        // webView gives null until a web view under the home fragment is shown, so this waits for
        // the selected channel's page to be visible.
        MainLooper.until("the channel's page", () -> webView(home) != null);
        // Searched again because the lambda's result is not kept; the same shown view is expected.
        MyNativeWebView channel = webView(home);
        // The channel's address is loaded with the query isRefreshEnabled=true.
        assertEquals("https://www.newsportal.example/channel/bingtuan-live?isRefreshEnabled=true", shadowOf(channel).getLastLoadedUrl());
        assertTrue(WebPages.html(channel).contains("<title>兵团直播</title>"));

        TabLayout bottom = ((BottomNavigation) main.findViewById(R.id.bottom_navigation)).getBottomTab();
        // Index 2 is 问政 in the bottom order 首页, 视频, 问政, 直播, 我的.
        bottom.getTabAt(2).select();
        View wenZheng = main.findViewById(R.id.wenzheng_fragment);
        // Searched only under wenzheng_fragment, so the home channel's web view cannot be returned
        // here.
        MainLooper.until("the 问政 page", () -> webView(wenZheng) != null);
        MyNativeWebView page = webView(wenZheng);
        assertEquals("https://www.portal.example/share/askPolitics/index.html#/askIndex", shadowOf(page).getLastLoadedUrl());
        assertTrue(WebPages.html(page).contains("<title>问政</title>"));
        // Checked before the press, so the GONE that follows is the press's doing.
        assertEquals(View.VISIBLE, wenZheng.findViewById(R.id.head_wen_zheng).getVisibility());
        WebPages.press(page, "隐藏标题");
        assertEquals(View.GONE, wenZheng.findViewById(R.id.head_wen_zheng).getVisibility());
        WebPages.press(page, "拨打电话");
        // The shadow records activities started from the main screen. ACTION_DIAL with tel: data
        // opens the dialer with the number filled in, without placing a call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0993-12345", dial.getDataString());
    }

    /** The shown web view under the view, or null. */
    private static MyNativeWebView webView(View view) {
        // isShown is false when the view or any ancestor is not visible or the view is not
        // attached, so web views in hidden tabs are skipped.
        if (view instanceof MyNativeWebView && view.isShown()) {
            return (MyNativeWebView) view;
        }
        // Depth-first in child order: the first shown web view found is returned, and null comes
        // back when the whole tree has none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MyNativeWebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
