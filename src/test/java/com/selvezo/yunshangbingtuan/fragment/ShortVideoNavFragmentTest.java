package com.selvezo.yunshangbingtuan.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 13: the video tab shows its channel's short videos in a grid; a signed-in reader's like on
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
        ImageView like = Reader.near(card, R.id.iv_item_card_staggered_collect_img);
        MainLooper.until("the like status", () -> Reader.image(like) == R.drawable.like_staggered_list);
        assertEquals("210", Reader.<android.widget.TextView>near(card, R.id.tv_item_card_staggered_collect_number).getText().toString());

        Reader.tap(like);
        MainLooper.until("the heart lit", () -> Reader.image(like) == R.drawable.like_hl_staggered_list);
        assertEquals(1, Reader.records("likes", "uid", Reader.UID, "article_id", "v4004"));
    }
}
