/*
 * Exercises the home feed inside MainActivity's index_fragment against data from SelvezoServer.
 * The first test waits for a card and its loaded picture, then pages with autoLoadMore until the
 * footer's no-more tip shows. It next inserts three groups at the head of the server's recommend
 * page and checks two things: load-more adds nothing, while reselecting the first channel
 * refreshes and shows the groups. The groups are removed in finally, so the shared server data is
 * left as it was. The other tests click cards and a live card's comment icon, sleeping past the
 * one-second link throttle and reading the started intent.
 */
package com.selvezo.cardlistmodule.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.basemodule.base.SelvezoBaseAdapter;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.cardlistmodule.local.TopNavigationView;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.server.SelvezoServer;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The home feed's rules: the cards' pictures come from the server; load-more
 * appends the server's next page until it says no more, then asks nothing, while a refresh
 * reloads the first page; a card opens the route of its link, and a link of no known style opens
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListFragmentTest {

    /**
     * Both fields are rebuilt for each test in setUp; home is the index fragment's view that every
     * test searches for shown text.
     */
    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.findViewById(R.id.index_fragment);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadMoreStopsWhenTheServerSaysNoMoreAndRefreshReloads() {
        // Shown.text gives null until a view with this text exists, so the wait covers the first
        // page's request and binding.
        MainLooper.until("the home cards", () -> Shown.text(home, "兵团春耕全面展开") != null);
        // The title's parent is taken as the card, which holds the img_view checked next.
        View card = (View) Shown.text(home, "兵团春耕全面展开").getParent();
        ImageView picture = card.findViewById(R.id.img_view);
        // getCreatedFromResId of -1 means the drawable was not made from an app resource, which
        // tells a loaded picture apart from a resource placeholder.
        MainLooper.until("the card's picture from the server",
                () -> picture.getDrawable() != null && shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);

        RecyclerView feed = feed(card);
        // The feed's direct parent is expected to be the refresh layout, whose footer view carries
        // the footer_tips view.
        SelvezoRefreshLayout refresh = (SelvezoRefreshLayout) feed.getParent();
        View noMore = refresh.getRefreshFooter().getView().findViewById(R.id.footer_tips);
        // load-more starts once the opening requests are answered and the refresh header has closed
        MainLooper.answered("the opening requests");
        // Two seconds of looper time let the refresh header finish closing, after the opening
        // requests, so that autoLoadMore is acted on.
        MainLooper.advance(java.time.Duration.ofSeconds(2));
        // the feed sends no page size: the server's pages of 10 card groups follow one another
        for (int next = 2; noMore.getVisibility() != View.VISIBLE; next++) {
            // Caps the paging. The loop starts at 2, so reaching next = 5 means pages 2 to 4 were
            // all appended without the tip, and the test fails naming page 4.
            assertTrue("no end after page " + (next - 1), next <= 4);
            // Captured as an effectively final local, so the lambda below compares against the
            // count from before this page.
            int before = feed.getAdapter().getItemCount();
            refresh.autoLoadMore();
            MainLooper.until("page " + next + " appended", () -> feed.getAdapter().getItemCount() > before);
            MainLooper.advance(java.time.Duration.ofSeconds(2));
        }
        // The item count once paging has ended; later steps compare against it to show that
        // load-more added nothing and the refresh shrank the list.
        int shown = feed.getAdapter().getItemCount();

        // The server's recommend first page, edited in place so the next request for that page
        // includes the three new groups.
        List<Object> page = (List<Object>) SelvezoServer.map("pages").get("page_recommend");
        Map<String, Object> added = SelvezoServer.object("{\"id\": \"g-rec-new\", \"style\": 302, \"cards\": [{\"id\": \"ARTIa9001\","
                + " \"title\": \"刚刚：兵团春播进度过七成\", \"link\": \"app://ARTIa9001\", \"date\": \"2026-03-02 11:00:00\"}]}", "group");
        // a card may come without a date
        Map<String, Object> undated = SelvezoServer.object("{\"id\": \"g-rec-undated\", \"style\": 307, \"cards\": [{\"id\": \"PHOAp9002\","
                + " \"title\": \"春播图集\", \"link\": \"app://PHOAp9002\", \"channelname\": \"兵团新闻\", \"photo\": {}, \"photo2\": {}, \"photo3\": {}}]}", "group");
        // and a group may come without cards
        Map<String, Object> empty = SelvezoServer.object("{\"id\": \"g-rec-empty\", \"style\": 300, \"cards\": []}", "group");
        // Both the insertions and the removals hold the monitor of SelvezoServer.state(), so they
        // do not interleave with other code locking that object.
        synchronized (SelvezoServer.state()) {
            // Indexes 0 to 2 put the three groups at the top of the first page, which keeps them
            // bound after the refresh.
            page.add(0, added);
            page.add(1, undated);
            page.add(2, empty);
        }
        try {
            // After the footer has shown the end, another load-more must bring nothing; the count
            // staying at shown checks that.
            refresh.autoLoadMore();
            MainLooper.advance(java.time.Duration.ofSeconds(2));
            assertEquals(shown, feed.getAdapter().getItemCount());

            TabLayout channels = ((TopNavigationView) home.findViewById(R.id.top_nav)).getTablayout();
            // Selecting tab 0 again leads to a refresh of the first page, seen as the item count
            // dropping below the paged total.
            channels.getTabAt(0).select();
            MainLooper.until("the refreshed first page", () -> feed.getAdapter().getItemCount() < shown);
            MainLooper.until("the new card on top", () -> Shown.text(home, "刚刚：兵团春播进度过七成") != null);
            MainLooper.until("the card without a date", () -> Shown.text(home, "春播图集") != null);
            // The empty group is still an adapter item, but its row view is GONE; position
            // searches the adapter data, and the holder exists because the group sits near the
            // top.
            assertEquals(View.GONE, feed.findViewHolderForAdapterPosition(position(feed, "g-rec-empty")).itemView.getVisibility());
        } finally {
            synchronized (SelvezoServer.state()) {
                // Removal runs in finally, so a failed assertion still leaves the shared page list
                // as it was.
                page.remove(added);
                page.remove(undated);
                page.remove(empty);
            }
        }
    }

    @Test
    public void aCardOpensItsLinkAndAnUnknownLinkOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TabLayout channels = ((TopNavigationView) home.findViewById(R.id.top_nav)).getTablayout();
        MainLooper.until("the home channels", () -> channels.getTabCount() == 3);
        // Tab 1 is the second channel, whose cards include the two clicked below.
        channels.getTabAt(1).select();
        MainLooper.until("the local cards", () -> Shown.text(home, "本地服务指南（新版）") != null);
        // Clears the intents recorded so far, so the asserts see only what the following clicks
        // start.
        shadowOf(app).clearNextStartedActivities();

        // SelvezoCardGroups lets one link through per second
        Thread.sleep(1100);
        // Per the class comment, this card's link has no known style, so the click must start
        // nothing, seen as a null next started activity.
        Shown.text(home, "本地服务指南（新版）").performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Another full second is needed; without it the throttle would drop this click and the
        // next intent would be null.
        Thread.sleep(1100);
        Shown.text(home, "兵团新闻中心：春耕一线报道").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        // The started ArticleActivity carries the card's link under the extra key link.
        assertEquals("app://ARTIa2002", next.getStringExtra("link"));
    }

    /** The comment icon of a live card opens the live with its comments. */
    @Test
    public void aLiveCardsCommentIconOpensItsComments() throws Exception {
        MainLooper.until("the home cards", () -> Shown.text(home, "兵团春耕全面展开") != null);
        RecyclerView feed = feed(Shown.text(home, "兵团春耕全面展开"));
        MainLooper.answered("the opening requests");
        MainLooper.advance(java.time.Duration.ofSeconds(2));
        ((SelvezoRefreshLayout) feed.getParent()).autoLoadMore();
        // The wait comes after one load-more, so the group may arrive with the appended page
        // rather than the first.
        MainLooper.until("the live card", () -> position(feed, "g-rec-328") >= 0);
        int live = position(feed, "g-rec-328");
        // Only bound rows have a view holder, so the row is scrolled to first, and the next wait
        // covers the layout pass.
        feed.scrollToPosition(live);
        MainLooper.until("the live card shown", () -> feed.findViewHolderForAdapterPosition(live) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Thread.sleep(1100);
        feed.findViewHolderForAdapterPosition(live).itemView.findViewById(R.id.comment_img).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("app://LIVEl3281", next.getStringExtra("link"));
        // The comment icon starts the live's link with showCommentDialog set to true.
        assertTrue(next.getBooleanExtra("showCommentDialog", false));
    }

    /** The feed position of the card group with this id, or -1. */
    private static int position(RecyclerView feed, String groupId) {
        // Searches the adapter's data rather than the laid-out rows, so groups that are off screen
        // or unbound are found too; entries that are not a CardGroup are skipped.
        List<SelvezoBaseViewType> groups = ((SelvezoBaseAdapter) feed.getAdapter()).getDataList();
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) instanceof CardGroup && groupId.equals(((CardGroup) groups.get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private static RecyclerView feed(View card) {
        View view = card;
        // Walks up the parents to the view whose id is card_rv; the card must sit inside that
        // list, otherwise the walk fails at the top of the view tree.
        while (view.getId() != R.id.card_rv) {
            view = (View) view.getParent();
        }
        return (RecyclerView) view;
    }
}
