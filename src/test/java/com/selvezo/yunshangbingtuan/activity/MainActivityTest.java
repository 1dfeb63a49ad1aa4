/*
 * Resolves the ARouter path for the main screen to MainActivity, then starts that activity against
 * the fake server. It reads the bottom TabLayout and the home fragment's channel TabLayout through
 * the TextViews in their custom tab views. The bottom tabs are there once setup returns. The
 * channel tabs and the first cards arrive later, so those checks wait on MainLooper.until.
 */
package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.cardlistmodule.local.TopNavigationView;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen (route /main_module/main_activity) has its five bottom tabs and opens on
 * the home tab with the server's channels and the first channel's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainShowsFiveTabsAndTheHomeChannelsAndCards() {
        SelvezoServer.start();
        Postcard route = ARouter.getInstance().build("/main_module/main_activity");
        // Looks up the path in ARouter's route tables and fills in the postcard's destination,
        // which the next line compares.
        LogisticsCenter.completion(route);
        assertEquals(MainActivity.class, route.getDestination());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        TabLayout bottom = ((BottomNavigation) main.findViewById(R.id.bottom_navigation)).getBottomTab();
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < bottom.getTabCount(); i++) {
            // Titles come from each tab's custom view, so a tab without one would throw
            // NullPointerException here.
            tabs.add(((TextView) bottom.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString());
        }
        assertEquals(List.of("首页", "视频", "问政", "直播", "我的"), tabs);
        // Index 0, 首页, is selected at start.
        assertEquals(0, bottom.getSelectedTabPosition());

        View home = main.findViewById(R.id.index_fragment);
        // The channel tabs belong to the TopNavigationView inside the home fragment, so they are
        // looked up under index_fragment and not under the whole activity.
        TabLayout channels = ((TopNavigationView) home.findViewById(R.id.top_nav)).getTablayout();
        // Channels come from the server after setup, so reading index 0 before this wait could
        // find no tab.
        MainLooper.until("the home channels", () -> channels.getTabCount() > 0);
        // Channel tabs keep their label in tab_title, while the bottom tabs use title.
        assertEquals("推荐", ((TextView) channels.getTabAt(0).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        assertEquals("本地", ((TextView) channels.getTabAt(1).getCustomView().findViewById(R.id.tab_title)).getText().toString());

        // Polls until a view under the home fragment carries the card's title, that is until the
        // first channel's list is bound.
        MainLooper.until("a card of the first channel", () -> Shown.text(home, "兵团春耕全面展开") != null);
    }
}
