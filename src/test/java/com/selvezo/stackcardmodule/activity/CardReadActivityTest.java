/*
 * Checks the route table and the paging of CardReadActivity in one pass. MainActivity is built
 * first. ARouter's LogisticsCenter.completion then resolves the route's postcard, so its
 * destination can be checked and its extras copied into a plain Intent for Robolectric. The
 * reader's RecyclerView is polled until the first page of ten items and the first card's title and
 * source line appear. Scrolling to position 8 must then bring in the next page, after which the
 * adapter holds 12 items.
 */
package com.selvezo.stackcardmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.server.SelvezoServer;
import com.selvezo.stackcardmodule.R;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stack-card reader (route /stackcard_module/card_read_activity) shows the server's
 * read cards ten a page and asks the next page as the reader pages towards the end.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReadActivityTest {

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
    }

    @Test
    public void theReaderPagesThroughTheServersCards() {
        // Built before routing; its controller is not used again here.
        Robolectric.buildActivity(MainActivity.class).setup();
        Postcard route = ARouter.getInstance().build("/stackcard_module/card_read_activity");
        // completion fills in the destination and extras without navigating, so the test can start
        // the activity itself with those extras.
        LogisticsCenter.completion(route);
        assertEquals(CardReadActivity.class, route.getDestination());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardReadActivity.class).putExtras(route.getExtras());
        CardReadActivity reader = Robolectric.buildActivity(CardReadActivity.class, intent).setup().get();
        View root = reader.getWindow().getDecorView();
        RecyclerView cards = reader.findViewById(R.id.read_list_recycler_view);
        MainLooper.until("the first page of cards", () -> cards.getAdapter().getItemCount() == 10);
        MainLooper.until("the first card", () -> Shown.text(root, "兵团春耕全面展开") != null);
        assertNotNull(Shown.text(root, "兵团新闻  2026-03-02 08:30"));

        // Position 8 lies near the end of the ten-item page, and the count of 12 means the second
        // page added two cards (10 + 2).
        cards.smoothScrollToPosition(8);
        MainLooper.until("the second page", () -> cards.getAdapter().getItemCount() == 12);
        assertTrue(cards.getChildCount() > 0);
    }
}
