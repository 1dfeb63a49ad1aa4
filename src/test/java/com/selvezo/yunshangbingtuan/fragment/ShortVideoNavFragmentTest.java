package com.selvezo.yunshangbingtuan.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The video tab shows its channel's short videos in a grid; a signed-in reader's like on
 * a video lights its heart and reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoNavFragmentTest {

    @Test
    public void gridLikeLightsTheHeartAndReachesTheServer() {
        MainActivity main = Reader.start();
        Reader.signIn();
        TabLayout bottom = ((BottomNavigation) main.findViewById(R.id.bottom_navigation)).getBottomTab();
        bottom.getTabAt(1).select();
        View videoTab = main.findViewById(R.id.short_video_fragment);
        View card = Reader.waitFor(videoTab, "夜色中的石河子");
        assertEquals("210", Reader.<TextView>near(card, R.id.tv_item_card_staggered_collect_number).getText().toString());
        // the grid may bind its items afresh meanwhile: each look finds the video's heart again
        MainLooper.until("the like status", () -> Reader.image(heart(videoTab)) == R.drawable.like_staggered_list);

        Reader.tap(heart(videoTab));
        MainLooper.until("the like on the server", () -> Reader.records("likes", "uid", Reader.UID, "article_id", "VIDEv4004") == 1);
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the heart lit", () -> Reader.image(heart(videoTab)) == R.drawable.like_hl_staggered_list);
    }

    private static ImageView heart(View videoTab) {
        return Reader.near(Reader.text(videoTab, "夜色中的石河子"), R.id.iv_item_card_staggered_collect_img);
    }
}
