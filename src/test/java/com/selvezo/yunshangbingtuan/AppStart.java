package com.selvezo.yunshangbingtuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selvezo.cardlistmodule.local.BottomNavigation;
import com.selvezo.server.SelvezoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (mvn -B test -Pstart): the host's part only. It starts the server stand-in, lets
 * Robolectric create MyApplication and launch the manifest's launcher activity, then goes on as a
 * new user does: agrees to the privacy dialog, passes the guide, reaches MainActivity and visits
 * each bottom tab. Every screen is drawn (native graphics) into target/screens/ and its texts are
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        SelvezoServer.start();
        Application app = RuntimeEnvironment.getApplication();
        screens.mkdirs();

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = launch(launcher);
        Dialog privacy = ShadowDialog.getLatestDialog();
        screen("privacy", splash, privacy);

        privacy.findViewById(R.id.btn_ap_dialog_yes).performClick();
        MainLooper.until("the guide", () -> splash.findViewById(R.id.experience_btn) != null);
        screen("guide", splash, null);

        splash.findViewById(R.id.experience_btn).performClick();
        Activity main = launch(shadowOf(app).getNextStartedActivity());
        View home = main.findViewById(R.id.index_fragment);
        MainLooper.until("the home channel's cards", () -> texts(home).size() > 8);
        screen("home", main, null);

        TabLayout tabs = ((BottomNavigation) main.findViewById(R.id.bottom_navigation)).getBottomTab();
        String[] names = {"video", "wenzheng", "live", "my"};
        for (int i = 1; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            settle();
            screen(names[i - 1], main, null);
        }
    }

    /** Starts the activity an intent names, as Android does, and lets it load. */
    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Gives the server's answers and the image loads time to land, then lets the app's clock run
     * on so that the delayed steps (refresh header closing, animations) finish.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 2000;
        MainLooper.until("a settled screen", () -> System.currentTimeMillis() > end);
        MainLooper.advance(Duration.ofSeconds(3));
    }

    /** Draws the screen (and a dialog over it) into target/screens and prints its texts. */
    private void screen(String name, Activity activity, Dialog dialog) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<String> texts = texts(decor);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate(0, decor.getHeight() - dialogDecor.getHeight());
            dialogDecor.draw(canvas);
            canvas.restore();
            texts = texts(dialogDecor);
        }
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + file + "] " + String.join(" | ", texts));
    }

    /** The texts a user sees on a view tree (on screen), in drawing order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
