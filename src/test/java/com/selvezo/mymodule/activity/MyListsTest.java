/*
 * Checks each list screen behind a My tab row against the data the SelvezoServer holds for user
 * 10001: messages, collections, follows, history, points and latest activities. Each test opens
 * its screen through MyTab.open and then polls on the main looper until the expected text shows,
 * since the lists fill only after their requests return. Some tests go on to tap an item and
 * inspect the intent it starts. One checks the server's records after an action taken on the list.
 */
package com.selvezo.mymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aldera.weblibrary.H5Activity;
import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.mymodule.MyTab;
import com.selvezo.mymodule.R;
import com.selvezo.server.SelvezoServer;
import com.selvezo.videodetailsmodule.activity.VodVideoActivity;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

/**
 * Signed in, the My tab's lists show what the
 * user did, as the server stand-in recorded it; an unfollow from the list reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /**
     * Main screen on the My tab, signed in as user 10001, rebuilt for each test.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Routes.followThisApplication();
        main = MyTab.open(true);
    }

    @Test
    public void messagesShowTheLikesAndRepliesToTheUsersComments() throws Exception {
        MyMessageActivity messages = MyTab.open(main, R.id.iv_my_message, MyMessageActivity.class);
        // Polls until the like shows, since the page fills only after its request; once it has
        // shown, the sender's name is checked directly.
        MainLooper.until("the like", () -> MyTab.shows(messages, "赞了你的评论"));
        assertTrue(MyTab.shows(messages, "团场老张"));
        ViewPager pages = messages.findViewById(R.id.vp_my_message);
        // Child 0 of the ViewPager is the likes page; tapping the message from that user opens the
        // video player with the liked item's link.
        assertEquals("app://VIDEv5002", opened(pages.getChildAt(0), "石河子网友", VodVideoActivity.class));
        // Switching to the second page loads the replies, which the next wait covers.
        pages.setCurrentItem(1);
        MainLooper.until("the reply", () -> MyTab.shows(messages, "回复了你的评论"));
        assertEquals("app://ARTIa3001", opened(pages.getChildAt(1), "团场老张", ArticleActivity.class));
    }

    /** Taps the message from the named user (the app lets one link through a second) and returns the link of the screen it opens. */
    private static String opened(View page, String user, Class<?> screen) throws InterruptedException {
        // Waits 1.1 s so this tap falls outside the second of any earlier link.
        Thread.sleep(1100);
        // Shown.text returns the view that shows the user's name, and Reader.tap clicks it.
        Reader.tap(Shown.text(page, user));
        // nextScreen returns the last started activity; if the tap opened nothing, it gives null
        // and the next line throws.
        Intent next = MyTab.nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("link");
    }

    @Test
    public void collectionsShowTheCollectedArticlesAndVideos() {
        MyCollectActivity collects = MyTab.open(main, R.id.iv_my_collect, MyCollectActivity.class);
        MainLooper.until("the collected article", () -> MyTab.shows(collects, "团场学校开学第一课"));
        ((ViewPager) collects.findViewById(R.id.vp_collect)).setCurrentItem(1);
        // After the switch to the second page, the collected videos load there.
        MainLooper.until("the collected video", () -> MyTab.shows(collects, "棉花播种机开进田间"));
    }

    @Test
    public void followsShowTheFollowedChannelsAndAnUnfollowReachesTheServer() {
        MyAttentionActivity follows = MyTab.open(main, R.id.iv_my_attention, MyAttentionActivity.class);
        MainLooper.until("the followed channel", () -> MyTab.shows(follows, "农业"));
        ArrayList<View> names = new ArrayList<>();
        // The name's parent is the channel row, which also holds that channel's follow button.
        follows.getWindow().getDecorView().findViewsWithText(names, "农业", View.FIND_VIEWS_WITH_TEXT);
        ((View) names.get(0).getParent()).findViewById(R.id.iv_attention_item_attention).performClick();
        // Reader.records counts the follows of user 10001 for channel ch02; zero means the
        // unfollow was applied at the server.
        MainLooper.until("the follow removed at the server", () -> Reader.records("follows", "uid", "10001", "followid", "ch02") == 0);
    }

    @Test
    public void historyShowsTheVisitedItemsByDay() {
        MyHistoryActivity history = MyTab.open(main, R.id.iv_my_history, MyHistoryActivity.class);
        MainLooper.until("the visited article", () -> MyTab.shows(history, "兵团召开春季农业生产工作会议"));
        // Visits are grouped under a day heading, which shows as a text of its own.
        assertTrue(MyTab.shows(history, "2026-03-02"));
    }

    @Test
    public void pointsShowTheTotalAndWhatWasEarnedAndSpent() {
        // The points screen sits behind the personal data row.
        MyBonusActivity bonus = MyTab.open(main, R.id.rl_personal_data, MyBonusActivity.class);
        // The expected total is summed from the server's points records of user 10001 before the
        // screen loads; records with integral 5 and 10, say, give the string "15".
        long total = 0;
        for (Object p : SelvezoServer.list("points")) {
            if ("10001".equals(((Map<?, ?>) p).get("uid"))) {
                total += ((Number) ((Map<?, ?>) p).get("integral")).longValue();
            }
        }
        String expected = String.valueOf(total);
        TextView number = bonus.findViewById(R.id.tv_bonus_number);
        // contentEquals compares the label's CharSequence directly, and the wait covers the load.
        MainLooper.until("the total", () -> expected.contentEquals(number.getText()));
        MainLooper.until("the points earned", () -> MyTab.shows(bonus, "每日登录") && MyTab.shows(bonus, "+5"));
        ((ViewPager) bonus.findViewById(R.id.vp_my_bonus)).setCurrentItem(1);
        // Page 0 lists the points earned and page 1, shown here, the points spent.
        MainLooper.until("the points spent", () -> MyTab.shows(bonus, "积分兑换") && MyTab.shows(bonus, "-3"));
    }

    @Test
    public void latestActivitiesOpenTheirPageWithTheUser() {
        LatestActivityActivity activities = MyTab.open(main, R.id.iv_my_new_activity, LatestActivityActivity.class);
        MainLooper.until("the activity", () -> MyTab.shows(activities, "兵团春季植树摄影大赛"));
        // Tapping the activity's picture opens the web page screen.
        activities.findViewById(R.id.riv_latest_act_item_icon).performClick();
        Intent page = MyTab.nextScreen();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The page's URL carries the activity id, a type and the signed-in user's uid as query
        // parameters.
        assertTrue(page.getStringExtra("WEB_VIEW_URL").contains("?id=1&liveType=9&uid=10001"));
    }
}
