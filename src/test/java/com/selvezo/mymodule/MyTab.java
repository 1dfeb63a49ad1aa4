package com.selvezo.mymodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Taps a row of the My tab (a second apart, as the tab takes no faster taps) and returns the intent of the screen it opens, or null. */
    public static Intent tap(MainActivity main, int row) {
        nextScreen();
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        main.findViewById(R.id.my_fragment).findViewById(row).performClick();
        return nextScreen();
    }

    /** Starts the screen that a tap on a row of the My tab opens. */
    public static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        return start(tap(main, row), screen);
    }

    /** Starts the screen of an intent that the app started, after checking that it is that screen. */
    public static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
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

    /** The text of the last toast the app showed (its toasts carry their text in a view of their own). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.c_toast_selvezo_toast_message)).getText().toString();
    }

    /** A small picture in the app's files, as the image picker hands one back. */
    public static String picture(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /** Whether the view or one of its children shows the text on screen. */
    public static boolean shows(View view, String text) {
        return Shown.text(view, text) != null;
    }

    /** The first view of that class in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }
}
