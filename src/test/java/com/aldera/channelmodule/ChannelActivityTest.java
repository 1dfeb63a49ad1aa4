/*
 * Drives the app end to end under Robolectric against the in-process SelvezoServer. Each test
 * starts the server and the routes in setUp and reaches ChannelActivity through a recorded start
 * Intent. It then polls with MainLooper.until until the server's asynchronous answers show in the
 * views. The first test goes from the home screen's second channel tab through a card's source
 * label. The second seeds a follow in the server's shared state, navigates by route path, and
 * removes that follow again in finally.
 */
package com.aldera.channelmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.cardlistmodule.local.TopNavigationView;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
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

import java.util.Map;

/**
 * A card's channel name opens the channel page (route /channel_module/details), which
 * shows the server's channel info, the follow button and the channel's cards, ten a page; the
 * button shows the follow that the server keeps for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /**
     * Runs before each test, so each one starts with the server running and the routes bound to
     * that test's Robolectric application.
     */
    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
    }

    @Test
    public void theChannelNameOpensTheChannelPageWithItsCards() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() takes the main screen through create, start and resume, so its home fragment is
        // laid out and begins loading its channels.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.index_fragment);
        TabLayout channels = ((TopNavigationView) home.findViewById(R.id.top_nav)).getTablayout();
        // Three is the number of home channels the server provides; selecting a tab before they
        // arrive could meet a null tab, since getTabAt returns null past the count.
        MainLooper.until("the home channels", () -> channels.getTabCount() == 3);
        // Index 1 is the second tab, whose list holds the card used below.
        channels.getTabAt(1).select();
        MainLooper.until("the local channel's card", () -> Shown.text(home, "兵团新闻中心：春耕一线报道") != null);

        // The matched text's parent is taken as the card, so the source label is looked up inside
        // that card only, not across the whole home screen.
        View card = (View) Shown.text(home, "兵团新闻中心：春耕一线报道").getParent();
        card.findViewById(R.id.tv_card302_source).performClick();
        // The click only asks for a start; Robolectric records the Intent instead of launching, so
        // the test builds the activity from it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), next.getComponent().getClassName());

        // Building from the recorded Intent keeps the extras the card put in, so the page loads
        // the channel that card named.
        ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        MainLooper.until("the channel info", () -> Shown.text(root, "兵团新闻中心官方账号") != null);
        assertEquals("兵团新闻", ((TextView) page.findViewById(R.id.channel_title)).getText().toString());
        assertEquals("关注", ((TextView) page.findViewById(R.id.channel_follow)).getText().toString());
        RecyclerView cards = page.findViewById(R.id.recycler_channel);
        // The first page holds ten cards; after the auto load-more, a count of 12 means the second
        // page added two (10 + 2).
        MainLooper.until("the channel's first page", () -> cards.getAdapter().getItemCount() == 10);
        assertNotNull(Shown.text(root, "兵团新闻中心发布春耕安排"));

        ((SelvezoRefreshLayout) page.findViewById(R.id.card_refresh_layout)).autoLoadMore();
        MainLooper.until("the channel's second page", () -> cards.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theFollowButtonShowsWhatTheServerKeepsForTheSignedInUser() {
        // Only the main screen's start-up is needed here, so its controller is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        UserInfoGetEntity.DataDTO user = new UserInfoGetEntity.DataDTO();
        user.setUid("10001");
        UserInfoGetEntity signedIn = new UserInfoGetEntity();
        signedIn.setData(user);
        // The uid 10001 saved here must match the uid of the seeded follow, since the server
        // answers for the signed-in user.
        SelvezoUserInfo.saveUserInfo(signedIn);
        Map<String, Object> follow = SelvezoServer.object("{\"uid\": \"10001\", \"followid\": \"ch01\"}", "follow");
        // The server's state object is locked while the follows list changes, and the same lock is
        // taken for the removal in finally.
        synchronized (SelvezoServer.state()) {
            SelvezoServer.list("follows").add(follow);
        }
        try {
            Card card = new Card();
            card.setChannelId("ch01");
            card.setChannelname("兵团新闻");
            // Goes straight to the route with the Card as the "channelBean" extra; its channel id
            // ch01 matches the seeded follow.
            ARouter.getInstance().build("/channel_module/details").withSerializable("channelBean", card).navigation();
            Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ChannelActivity page = Robolectric.buildActivity(ChannelActivity.class, next).setup().get();
            TextView button = page.findViewById(R.id.channel_follow);
            // The wait ends once the page has asked the server and shows the followed label;
            // contentEquals compares the CharSequence as it is.
            MainLooper.until("the followed state", () -> "已关注".contentEquals(button.getText()));
        } finally {
            // Removing the follow in finally restores the shared server state even when the wait
            // times out or an assertion fails.
            synchronized (SelvezoServer.state()) {
                SelvezoServer.list("follows").remove(follow);
            }
        }
    }
}
