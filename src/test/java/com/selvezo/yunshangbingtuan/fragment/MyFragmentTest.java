package com.selvezo.yunshangbingtuan.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.selvezo.mymodule.MyTab;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16: the My tab shows the signed-in user's name and the province of the address the server
 * sees, and the sign-in prompt when signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() {
        Routes.followThisApplication();
    }

    @Test
    public void signedInTheTabShowsTheUserAndTheIpProvince() {
        View my = MyTab.open(true).findViewById(R.id.my_fragment);
        TextView ip = my.findViewById(R.id.tv_my_ip_city);
        MainLooper.until("the IP province", () -> "IP地址：新疆".contentEquals(ip.getText()));
        assertEquals("兵团读者", ((TextView) my.findViewById(R.id.tv_my_nickname)).getText().toString());
        assertEquals(View.GONE, my.findViewById(R.id.group_click_text).getVisibility());
    }

    @Test
    public void signedOutTheTabAsksToSignIn() {
        MainActivity main = MyTab.open(false);
        View my = main.findViewById(R.id.my_fragment);
        assertEquals(View.VISIBLE, my.findViewById(R.id.group_click_text).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_my_nickname).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_my_ip_city).getVisibility());
    }
}
