package com.selvezo.mymodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The My tab as a user reaches it: the main screen (which gives the services their URLs) on its
 * 我的 tab, signed in as the seeded user 10001 (a session at the server stand-in and the user
 * kept by the app) or signed out.
 */
public final class MyTab {

    private MyTab() {
    }

    public static MainActivity open(boolean signedIn) {
        SelvezoServer.start();
        if (signedIn) {
            if (!SelvezoServer.list("sessions").contains("10001")) {
                SelvezoServer.list("sessions").add("10001");
            }
            UserInfoGetEntity.DataDTO user = new UserInfoGetEntity.DataDTO();
            user.setUid("10001");
            user.setNickname("兵团读者");
            user.setPhone("13800000001");
            user.setUserlogo("https://cdn.example/image/user10001.png");
            UserInfoGetEntity entity = new UserInfoGetEntity();
            entity.setSucceed("1");
            entity.setData(user);
            SelvezoUserInfo.saveUserInfo(entity);
        } else {
            SelvezoUserInfo.cleanUserInfo();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ((BottomNavigation) main.findViewById(R.id.bottom_navigation)).getBottomTab().getTabAt(4).select();
        return main;
    }

    /** Starts a screen of the My tab by its class (this build does not hold the my_module route file yet). */
    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The last screen the app started (by startActivity), or null. */
    public static Intent nextScreen() {
        Intent last = null;
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** Whether the view or one of its children shows the text on screen. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }
}
