/*
 * Robolectric test of search, reached from the main screen's search bar. setUp starts the server,
 * stores the privacy agreement, taps the search bar, builds the search screen from the recorded
 * intent and waits for hot words. Each search starts a result screen with a ViewPager of five tab
 * pages. The tests poll those pages through page() and find(), a depth-first walk over visible
 * views for a TextView holding the text. started() takes the next recorded intent and checks its
 * target, so every click that opens a screen is followed by exactly one call to it. topics() and
 * listed() cover tabs that show no text and rows that are off screen.
 */
package com.selvezo.searchmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.searchmodule.activity.SearchActivity;
import com.selvezo.searchmodule.activity.SearchResultActivity;
import com.selvezo.searchmodule.adapter.SearchHistoryAdapter;
import com.selvezo.searchmodule.adapter.SearchPageAdapter;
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
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Search from the home tab's search bar: hot words, history, and the five result tabs
 * filtered by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Tab labels in pager order; an index here is also the tab index passed to page() and the
     * index into the expected hits.
     */
    private static final String[] TABS = {"综合", "视频", "专题", "短视频", "直播"};

    private Application app;
    /**
     * The controller is kept, not just the activity, so tests can pause and resume the search
     * screen.
     */
    private ActivityController<SearchActivity> search;

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        app = RuntimeEnvironment.getApplication();
        SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.top_search_view).findViewById(R.id.search_layout).performClick();
        // The tap only records an intent; the search screen is built from it so it gets the extras
        // the bar passed.
        search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup();
        RecyclerView hot = search.get().findViewById(R.id.recycler_hot);
        MainLooper.until("the hot words", () -> hot.getAdapter().getItemCount() > 0);
    }

    /**
     * A hot word searches at once; a typed word lists its matches in every tab, and a hit opens
     * its item.
     */
    @Test
    public void hotWordAndTypedWordListTheirMatchesInEveryTab() throws Exception {
        View hot = search.get().findViewById(R.id.recycler_hot);
        assertTrue(shows(hot, "春耕"));
        assertTrue(shows(hot, "天气"));
        // item() lays the list out first so the holder at position 0 exists to be clicked.
        item(search.get().findViewById(R.id.recycler_hot), 0).performClick();
        SearchResultActivity result = results();
        assertEquals("春耕", ((EditText) result.findViewById(R.id.search_edit)).getText().toString());
        MainLooper.until("the results", () -> shows(page(result, 0), "兵团春耕全面展开"));
        MainLooper.advance(Duration.ofSeconds(2));
        // SelvezoCardGroups lets one link through per second
        Thread.sleep(1100);
        View hit = find(page(result, 0), "兵团春耕全面展开");
        // The matched text view may have no listener itself; the walk stops at the first ancestor
        // that has one, the row that opens the item.
        while (!hit.hasOnClickListeners()) {
            hit = (View) hit.getParent();
        }
        hit.performClick();
        // started() takes the article intent the click recorded; its link extra names the item.
        assertEquals("app://ARTIa1001", started(ArticleActivity.class).getStringExtra("link"));

        EditText edit = result.findViewById(R.id.search_edit);
        edit.setText("棉花");
        result.findViewById(R.id.tv_search).performClick();
        // Expected text per tab, in TABS order; the topic tab shows picture banners without text,
        // so its null entry means exactly one listed topic, counted by topics().
        String[] hits = {"棉花播种机开进田间", "棉花播种机开进田间", null, "棉花田里的无人机播种", "棉花采摘技能大赛"};
        for (int i = 0; i < TABS.length; i++) {
            int tab = i;
            // tab is a fresh copy per pass because the lambda needs an effectively final value.
            MainLooper.until(TABS[i], () -> hits[tab] == null ? topics(page(result, tab)) == 1 : shows(page(result, tab), hits[tab]));
        }
        // listed() lays the whole list out, since this match may sit in a row below the screen;
        // the second tab must not show it at all.
        assertTrue(listed(page(result, 0), "棉花采摘技能大赛"));
        assertFalse(shows(page(result, 1), "棉花采摘技能大赛"));

    }

    /** A word that matches nothing shows the empty state in every tab. */
    @Test
    public void wordWithNoMatchShowsTheEmptyState() {
        ((EditText) search.get().findViewById(R.id.search_edit)).setText("火星");
        search.get().findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = results();
        for (int i = 0; i < TABS.length; i++) {
            int tab = i;
            // Every tab, not only the first, must reach the empty state text.
            MainLooper.until(TABS[i], () -> shows(page(result, tab), "暂无数据"));
        }
    }

    /** An empty box searches the hint, the first shown hot word, and keeps it in the history. */
    @Test
    public void emptyBoxSearchesTheHint() {
        EditText edit = search.get().findViewById(R.id.search_edit);
        assertEquals("春耕", edit.getHint().toString());
        search.get().findViewById(R.id.tv_search).performClick();
        SearchResultActivity result = results();
        assertEquals("春耕", ((EditText) result.findViewById(R.id.search_edit)).getText().toString());
        // The history is read after the search screen is paused and resumed, as a user coming back
        // from the results would see it.
        search.pause().resume();
        assertEquals(List.of("春耕"), history());
    }

    /** History lists the past words newest first, a repeated word moves to the front, ten at most, and clears. */
    @Test
    public void historyKeepsTenWordsNewestFirstAndClears() {
        EditText edit = search.get().findViewById(R.id.search_edit);
        List<String> expected = new ArrayList<>();
        // Eleven searches leave the expected list newest first, from 词11 down to 词1; searching 词5
        // again moves it to the front, giving 词5, 词11, 词10 … 词6, 词4 … 词1, and subList(0, 10) drops
        // 词1 as the oldest past ten.
        for (int i = 1; i <= 11; i++) {
            edit.setText("词" + i);
            search.get().findViewById(R.id.tv_search).performClick();
            expected.add(0, "词" + i);
        }
        edit.setText("词5");
        search.get().findViewById(R.id.tv_search).performClick();
        expected.remove("词5");
        expected.add(0, "词5");
        search.pause().resume();
        assertEquals(expected.subList(0, 10), history());
        MainLooper.until("the history", () -> shows(search.get().findViewById(R.id.recycler_history), "词5"));

        // Clearing hides both the history header and the list, and after a resume the list is
        // empty.
        search.get().findViewById(R.id.clear_tv).performClick();
        assertEquals(View.GONE, search.get().findViewById(R.id.search_history_lin).getVisibility());
        assertEquals(View.GONE, search.get().findViewById(R.id.recycler_history).getVisibility());
        search.pause().resume();
        assertEquals(List.of(), history());
    }

    private List<String> history() {
        RecyclerView recycler = search.get().findViewById(R.id.recycler_history);
        return ((SearchHistoryAdapter) recycler.getAdapter()).getData();
    }

    /** The result screen that the last search started, with its tabs. */
    private SearchResultActivity results() {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, started(SearchResultActivity.class)).setup().get();
        ViewPager pager = result.findViewById(R.id.viewpager);
        // The pager has a child view for every tab once there are five children, so page() can
        // reach any tab.
        MainLooper.until("the tabs", () -> pager.getChildCount() == TABS.length);
        return result;
    }

    private Intent started(Class<? extends Activity> screen) {
        // Returns and removes the oldest recorded intent; a null one fails with the expected class
        // name as the message.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen.getName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page of a result tab, as the pager holds it. */
    private static View page(SearchResultActivity result, int tab) {
        ViewPager pager = result.findViewById(R.id.viewpager);
        // getView() is null until the tab's fragment has made its view; find() and topics() treat
        // null as nothing shown.
        return ((SearchPageAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The topics listed (each one a picture banner, no text). */
    private static int topics(View page) {
        // A missing page or a visible state view (loading or empty) gives -1, which never matches
        // the expected count of 1.
        if (page == null || page.findViewById(R.id.state_view).getVisibility() == View.VISIBLE) {
            return -1;
        }
        return ((RecyclerView) page.findViewById(R.id.search_shotvideo_recycler_view)).getAdapter().getItemCount();
    }

    private static View item(RecyclerView recycler, int position) {
        // measure(0, 0) leaves both sides unspecified; the 1000 by 2000 layout then creates
        // holders for the rows that fit, position 0 included.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the page's list holds the text, its rows all laid out (only rows on screen are laid out). */
    private static boolean listed(View page, String text) {
        RecyclerView list = page.findViewById(R.id.card_recycler_view);
        // An AT_MOST height of 100 000 px lets the list measure tall enough to lay out every row;
        // the width stays exactly as before.
        int tall = View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.AT_MOST);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), tall);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
        return shows(list, text);
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown text view whose text holds the given text. */
    private static View find(View view, String text) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text in hidden parts
        // never counts.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
