/*
 * Entry point for the toast styles. It keeps the Application passed to init and builds
 * SystemToast, NormalToast or ImageToast from text or a string resource id. It also holds the one
 * Toast that those styles create, reuse and show. Because the styles share that Toast, each show
 * reconfigures or replaces the one left by the previous show, and cancel acts on whatever was
 * shown last. init must run before any make call, since the resource-id overloads and the styles
 * read the stored context.
 */
package com.selvezo.c_toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.selvezo.c_toast.style.ImageToast;
import com.selvezo.c_toast.style.NormalToast;
import com.selvezo.c_toast.style.SystemToast;

public class SelvezoToast {

    private volatile static SelvezoToast singleton;
    private static Application context;

    /**
     * Public and shared by every style: each style's createToast checks it and replaces it when
     * its view does not fit, then BaseToast.show calls show on it.
     */
    public Toast toast;

    public static SelvezoToast getInstance() {
        if (singleton == null) {
            synchronized (SelvezoToast.class) {
                if (singleton == null) {
                    singleton = new SelvezoToast();
                }
            }
        }
        return singleton;
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        testInitialize();
        return context;
    }

    public static SystemToast makeSystem(String text) {
        return new SystemToast(text);
    }

    public static SystemToast makeSystem(int id) {
        // Resolves the id through the stored context, so this throws a NullPointerException if
        // init has not run.
        return makeSystem(context.getResources().getString(id));
    }

    public static NormalToast makeNormal(String text) {
        return new NormalToast(text);
    }

    public static NormalToast makeNormal(int id) {
        return makeNormal(context.getResources().getString(id));
    }

    public static ImageToast makeImage(String text) {
        return new ImageToast(text);
    }

    public static ImageToast makeImage(int id) {
        return makeImage(context.getResources().getString(id));
    }

    public static void cancel() {
        // Does nothing before any toast has been shown, because the field stays null until a
        // style's createToast fills it.
        if (getInstance().toast != null) {
            getInstance().toast.cancel();
        }
    }

    public static Toast toast() {
        return SelvezoToast.getInstance().toast;
    }


    private static void testInitialize() {

    }

    /**
     * Cancels the shared toast when any activity stops or is destroyed, so a message does not stay
     * on screen after that screen goes away.
     */
    static class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            SelvezoToast.cancel();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            SelvezoToast.cancel();
        }

    }
}
