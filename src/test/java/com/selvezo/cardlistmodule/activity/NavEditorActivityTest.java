/*
 * Drives the home screen and the channel editor end to end under Robolectric. MainActivity's top
 * navigation must first show three channel tabs. The intent started by the editor button is then
 * replayed into a NavEditorActivity, where one channel is moved from the second list into the
 * shown list. Pressing the editor button again finishes the editor, and destroying its controller
 * must rebuild the home tab with four tabs. A freshly built MainActivity must read back the same
 * four tabs. The two helpers read titles from list rows and from tab custom views.
 */
package com.selvezo.cardlistmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.local.TopNavigationView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab's editor button opens the channel editor (route
 * /card_module/nav_editor_activity); a channel moved from the more list to the shown list is
 * saved, the home tab rebuilds with it, and a reopened home tab keeps it in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class NavEditorActivityTest {

    @Before
    public void setUp() {
        // Started before any activity is built, so requests made while MainActivity sets up have
        // something to answer them.
        SelvezoServer.start();
        Routes.followThisApplication();
    }

    @Test
    public void aChannelMovedInTheEditorShowsOnTheHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopNavigationView top = main.findViewById(R.id.top_nav);
        // This is a wait rather than an assert, since the three channels are not yet shown when
        // setup() returns.
        MainLooper.until("the home channels", () -> top.getTablayout().getTabCount() == 3);

        top.findViewById(R.id.top_nav_btn2).performClick();
        // The click only records the intent; the test reads it here and feeds it to buildActivity,
        // so the editor gets the extras the route carried.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NavEditorActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<NavEditorActivity> controller = Robolectric.buildActivity(NavEditorActivity.class, next).setup();
        NavEditorActivity editor = controller.get();
        RecyclerView shown = editor.findViewById(R.id.card_recycler_view);
        RecyclerView more = editor.findViewById(R.id.recycler_view2);
        // The test relies on a starting split of three shown channels and one in the second list,
        // and the next two asserts pin their titles and order.
        MainLooper.until("the editor's lists", () -> shown.getChildCount() == 3 && more.getChildCount() == 1);
        assertEquals(List.of("推荐", "本地", "兵团直播"), titles(shown));
        assertEquals(List.of("文化"), titles(more));

        editor.findViewById(R.id.editor_btn).performClick();
        // Waits for the second list's add control to be shown in edit mode before tapping it.
        MainLooper.until("edit mode", () -> more.getChildAt(0).findViewById(R.id.item_click2).isShown());
        more.getChildAt(0).findViewById(R.id.item_click2).performClick();
        MainLooper.until("the channel moved", () -> shown.getChildCount() == 4 && more.getChildCount() == 0);
        // The moved channel is appended after the existing three, not inserted in front of them.
        assertEquals(List.of("推荐", "本地", "兵团直播", "文化"), titles(shown));

        // A second press of the same button leaves edit mode and finishes the editor, as asserted
        // next.
        editor.findViewById(R.id.editor_btn).performClick();
        assertTrue(editor.isFinishing());
        // The finishing editor is taken through pause, stop and destroy by hand, so any work done
        // in those callbacks happens before the home tab is checked.
        controller.pause().stop().destroy();
        MainLooper.until("the rebuilt home tab", () -> tabs(top.getTablayout()).equals(List.of("推荐", "本地", "兵团直播", "文化")));

        // A second MainActivity shares no views with the first, so seeing the four tabs here shows
        // the order outlived the first activity.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopNavigationView reopenedTop = reopened.findViewById(R.id.top_nav);
        MainLooper.until("the saved channel after reopening",
                () -> tabs(reopenedTop.getTablayout()).equals(List.of("推荐", "本地", "兵团直播", "文化")));
    }

    /**
     * Reads each attached row's item_editor_view text in child order. Only rows currently laid out
     * as children are counted, so the result matches what is on screen rather than the whole
     * adapter.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.item_editor_view)).getText().toString());
        }
        return titles;
    }

    private static List<String> tabs(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View custom = tabs.getTabAt(i).getCustomView();
            // A tab without a custom view adds an empty string. That tab then makes the list
            // unequal to the expected titles instead of throwing.
            titles.add(custom == null ? "" : ((TextView) custom.findViewById(R.id.tab_title)).getText().toString());
        }
        return titles;
    }
}
