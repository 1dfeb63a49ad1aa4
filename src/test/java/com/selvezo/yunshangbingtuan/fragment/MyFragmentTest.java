/*
 * Both tests open the main screen on the My tab through MyTab.open, with its flag choosing signed
 * in or out, and read views under R.id.my_fragment. Signed in, the test waits for the IP line,
 * then checks the nickname and that the sign-in prompt group is hidden. Signed out, the
 * visibilities are reversed. The history row then opens at once, while the collections row first
 * leads through one-key sign-in and only then opens the collections screen.
 */
package com.selvezo.yunshangbingtuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.mymodule.MyTab;
import com.selvezo.mymodule.activity.MyCollectActivity;
import com.selvezo.mymodule.activity.MyHistoryActivity;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The My tab shows the signed-in user's name and the province of the address the server
 * sees. Then the rule that signed out, a gated row asks to sign in (one-key sign-in) before its
 * screen opens, while an open row opens at once.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() {
        // Runs before each test so that routes resolve within this application, as the rows'
        // screens are opened by route.
        Routes.followThisApplication();
    }

    @Test
    public void signedInTheTabShowsTheUserAndTheIpProvince() {
        View my = MyTab.open(true).findViewById(R.id.my_fragment);
        TextView ip = my.findViewById(R.id.tv_my_ip_city);
        // The province arrives from the server after the tab shows; the expected text uses a
        // full-width colon.
        MainLooper.until("the IP province", () -> "IP地址：新疆".contentEquals(ip.getText()));
        assertEquals("兵团读者", ((TextView) my.findViewById(R.id.tv_my_nickname)).getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.group_click_text).getVisibility());
    }

    @Test
    public void signedOutAGatedRowAsksToSignInFirst() {
        MainActivity main = MyTab.open(false);
        View my = main.findViewById(R.id.my_fragment);
        assertEquals(View.VISIBLE, my.findViewById(R.id.group_click_text).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_my_nickname).getVisibility());

        MyTab.open(main, R.id.iv_my_history, MyHistoryActivity.class);
        // Null means the tap started no screen at once: the gated row waits for sign-in first.
        assertNull(MyTab.tap(main, R.id.iv_my_collect));
        MainLooper.until("signed in by one-key login", SelvezoUserInfo::isLogin);
        // A one-element array lets the lambda keep the intent it polled. Each poll calls
        // nextScreen once, and the first non-null result stops the wait and is the intent checked
        // next.
        Intent[] opened = {null};
        MainLooper.until("the collections after signing in", () -> (opened[0] = MyTab.nextScreen()) != null);
        MyTab.start(opened[0], MyCollectActivity.class);
    }
}
