/*
 * Robolectric test that starts the local server, builds the main screen, and waits for the home
 * feed to show a known card title. It climbs from that text up to the feed's RecyclerView, then
 * clicks cards at adapter positions 5 and 9 and checks which screen each click starts and what
 * that screen shows. Each list screen is built from the intent the application recorded for the
 * click. That intent must be taken with getNextStartedActivity before the next click adds another.
 */
package com.selvezo.pagelistmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.cardlistmodule.Shown;
import com.selvezo.server.SelvezoServer;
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
 * The topic cards of the home feed open the topic list (/page_list_module/page_list, an
 * app://Page link) and the tag list (/page_list_module/page_tag_list, styles 342 and 349), each
 * with its title and the server's cards of that page; the tag list keeps its tags above.
 */
@RunWith(RobolectricTestRunner.class)
public class PageListActivityTest {

    @Before
    public void setUp() {
        // Started before any screen is built, so the feed and the list screens below have a server
        // to load their cards from.
        SelvezoServer.start();
        Routes.followThisApplication();
    }

    @Test
    public void topicCardsOpenTheirListsWithTheServersCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.index_fragment);
        // The home fragment fills its cards after setup, so the test polls the main looper until
        // the title appears rather than reading it once.
        MainLooper.until("the home cards", () -> Shown.text(home, "兵团春耕全面展开") != null);
        View feed = Shown.text(home, "兵团春耕全面展开");
        // Walks up from the matched text view to the RecyclerView that holds it, so card() can
        // scroll and look up card groups by adapter position.
        while (feed.getId() != R.id.card_rv) {
            feed = (View) feed.getParent();
        }

        // SelvezoCardGroups lets one link through per second
        Thread.sleep(1100);
        card((RecyclerView) feed, 5).findViewById(R.id.tv_more_card305).performClick();
        // The click only records an intent; building the activity from that same intent gives it
        // the extras the card put there.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PageListActivity.class.getName(), next.getComponent().getClassName());
        PageListActivity list = Robolectric.buildActivity(PageListActivity.class, next).setup().get();
        View listRoot = list.getWindow().getDecorView();
        assertNotNull(Shown.text(listRoot, "兵团要闻"));
        // The title is there at setup, from the intent; the topic's cards come from the server
        // later, hence the wait.
        MainLooper.until("the topic's cards", () -> Shown.text(listRoot, "专题：石河子的春天") != null);

        // The same gap as before the first click is left before the second.
        Thread.sleep(1100);
        card((RecyclerView) feed, 9).findViewById(R.id.riv_card349).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(PageTagListActivity.class.getName(), next.getComponent().getClassName());
        PageTagListActivity tags = Robolectric.buildActivity(PageTagListActivity.class, next).setup().get();
        View tagRoot = tags.getWindow().getDecorView();
        assertNotNull(Shown.text(tagRoot, "专题：兵团故事"));
        MainLooper.until("the tag topic's cards", () -> Shown.text(tagRoot, "戈壁上的歌舞团") != null);
        RecyclerView head = tags.findViewById(R.id.rv_my_page_tag_list_head);
        // The head list holds exactly one tag, and that tag's text is checked next.
        assertEquals(1, head.getAdapter().getItemCount());
        assertNotNull(Shown.text(head, "非遗"));
    }

    /** The card group at that place in the feed, scrolled into view. */
    private static View card(RecyclerView feed, int position) {
        // scrollToPosition only requests a scroll; the view holder exists after a later layout
        // pass on the main looper, so it is polled for, then looked up again because the lambda
        // keeps no result.
        feed.scrollToPosition(position);
        MainLooper.until("card " + position, () -> feed.findViewHolderForAdapterPosition(position) != null);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }
}
