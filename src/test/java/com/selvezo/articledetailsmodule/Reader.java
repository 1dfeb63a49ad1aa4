package com.selvezo.articledetailsmodule;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.cardlistmodule.Shown;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;

/**
 * What the tests of the article, gallery and interaction jobs do as a reader: start the app's main
 * screen (which sets the service URLs and caches the quick phrases), sign in as the seeded user,
 * open a link as a card does, and look at and tap what is shown.
 */
public final class Reader {

    public static final String UID = "10001";

    private Reader() {
    }

    /** The server, the routes and the main screen, as at any start of the app. */
    public static MainActivity start() {
        SelvezoServer.start();
        Routes.followThisApplication();
        SelvezoUserInfo.cleanUserInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLooper.until("the quick phrases", () -> !"".equals(com.selvezo.c_utils.file.SelvezoSPUtils.get(
                com.selvezo.basemodule.SelvezoConstants.SPKey.QUICK_PHRASES, "")));
        return main;
    }

    /** Puts the device on Wi-Fi, where the players play without asking about mobile data. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Signs the seeded user in: a session on the server, the user in the app's user store. */
    @SuppressWarnings("unchecked")
    public static void signIn() {
        if (!SelvezoServer.list("sessions").contains(UID)) {
            SelvezoServer.list("sessions").add(UID);
        }
        UserInfoGetEntity entity = new UserInfoGetEntity();
        UserInfoGetEntity.DataDTO data = new UserInfoGetEntity.DataDTO();
        for (Object user : SelvezoServer.list("users")) {
            Map<String, Object> u = (Map<String, Object>) user;
            if (UID.equals(u.get("uid"))) {
                data.setUid(UID);
                data.setNickname((String) u.get("nickname"));
                data.setUserlogo((String) u.get("userlogo"));
            }
        }
        entity.setSucceed("1");
        entity.setData(data);
        SelvezoUserInfo.saveUserInfo(entity);
    }

    /** Follows a link as a card does (SelvezoCardGroups lets one through a second) and opens its screen. */
    public static <T extends Activity> T open(Class<T> screen, String link, String title) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        SelvezoCardGroups.navigation(link, title);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened for " + link, next);
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The shown view whose text is the given text; null when none. */
    public static TextView text(View root, String text) {
        return Shown.text(root, text);
    }

    /** Waits until a shown view of the screen has the text, scrolling its lists through meanwhile. */
    public static TextView waitFor(Activity screen, String text) {
        return waitFor(screen.getWindow().getDecorView(), text);
    }

    /** Waits until a shown view under root has the text, scrolling its lists through meanwhile. */
    public static TextView waitFor(View root, String text) {
        MainLooper.until("\"" + text + "\" shown", () -> {
            if (text(root, text) != null) {
                return true;
            }
            scrollLists(root);
            return false;
        });
        return text(root, text);
    }

    /** Taps the view, or the nearest parent that listens to taps (a list row, a card). */
    public static void tap(View view) {
        View v = view;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        MainLooper.until("the tap handled", () -> true);
    }

    /** The view of the list row (or other parent) that holds the given view and has the given id. */
    public static <V extends View> V near(View view, int id) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) {
                @SuppressWarnings("unchecked")
                V cast = (V) found;
                return cast;
            }
        }
        return null;
    }

    /** The drawable resource an image view shows. */
    public static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** The text of the app's latest toast. */
    public static String toast() {
        return SelvezoToast.toast() == null ? null
                : ((TextView) SelvezoToast.toast().getView().findViewById(R.id.c_toast_selvezo_toast_message)).getText().toString();
    }

    /** Records of a server state section whose fields have the given values. */
    @SuppressWarnings("unchecked")
    public static long records(String section, String... keyValues) {
        long n = 0;
        for (Object r : SelvezoServer.list(section)) {
            boolean all = true;
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                all &= keyValues[i + 1].equals(String.valueOf(((Map<String, Object>) r).get(keyValues[i])));
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    /** Scrolls each vertical list half a screen on, or back to its top at its end. */
    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView rv = (RecyclerView) view;
            if (rv.canScrollVertically(1)) {
                rv.scrollBy(0, Math.max(1, rv.getHeight() / 2));
            } else {
                rv.scrollToPosition(0);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
