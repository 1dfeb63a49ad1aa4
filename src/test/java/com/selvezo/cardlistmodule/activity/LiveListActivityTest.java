package com.selvezo.cardlistmodule.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.cardlistmodule.R;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.ListLiveVideoView;
import com.selvezo.player_module.widget.NetworkView;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.config.SelvezoServiceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The TV-live list (route /card_module/live_list, the link redirect:watchTV) shows the
 * server's TV channels and plays the first one; choosing another plays that one.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {

    @Before
    public void setUp() {
        SelvezoServer.start();
        SelvezoServiceConfig.initMain();
        NetworkView.isWifiPlay = true;
    }

    @After
    public void tearDown() {
        NetworkView.isWifiPlay = false;
        CCTVListLiveManager.getInstance().onDestroyAll();
    }

    @Test
    public void tvChannelsShowAndTheChosenOnePlays() {
        // the route's target as its link gives it (the card_module route group is not built yet)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class);
        LiveListActivity list = Robolectric.buildActivity(LiveListActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.tablayout);
        MainLooper.until("the TV channels", () -> tabs.getTabCount() == 2);
        assertEquals("兵团卫视", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tv_live_text)).getText().toString());

        ViewGroup frame = list.findViewById(R.id.video_view);
        MainLooper.until("the first channel playing", () -> playing(frame, "tv01"));

        tabs.getTabAt(1).select();
        MainLooper.until("the second channel playing", () -> playing(frame, "tv02"));
    }

    /** Whether the channel's stream plays in the frame, letting the player's clock run on. */
    private static boolean playing(ViewGroup frame, String channel) {
        MainLooper.advance(Duration.ofMillis(500));
        return frame.getChildCount() == 1
                && ("https://live.newsportal.example/" + channel + "/index.m3u8").equals(((ListLiveVideoView) frame.getChildAt(0)).getPlayEntity().getCurPlayURL(true))
                && ((ListLiveVideoView) frame.getChildAt(0)).isPlaying();
    }
}
