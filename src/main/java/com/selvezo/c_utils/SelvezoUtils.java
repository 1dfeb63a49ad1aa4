/*
 * Holds the Application context and a debug flag that gates logging through the Logger library.
 * init stores the context that other helpers read through getContext. debug sets the flag and
 * installs one pretty-printing Android log adapter whose isLoggable checks that flag, so every log
 * call is dropped while the flag is false.
 */
package com.selvezo.c_utils;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class SelvezoUtils {
    private volatile static SelvezoUtils singleton;
    /**
     * getContext returns null until init runs.
     */
    private static Application context;
    private static boolean isDebug;

    public static SelvezoUtils getInstance() {
        if (singleton == null) {
            synchronized (SelvezoUtils.class) {
                if (singleton == null) {
                    singleton = new SelvezoUtils();
                }
            }
        }
        return singleton;
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public void debug(boolean debug) {
        isDebug = debug;
        // Uses five lines of method info and no offset.
        debug(debug, 5, 0);
    }

    public void debug(boolean debug, int methodCount, int methodOffset) {
        isDebug = debug;
        // The clamps keep at least two method lines and a non-negative offset: methodCount 1
        // becomes 2, and methodOffset -3 becomes 0.
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .tag("selvezo_log")
                .methodCount(Math.max(2, methodCount))
                .methodOffset(Math.max(0, methodOffset))
                .build();
        // Each call replaces the previous adapters. isLoggable reads the static flag when a message is
        // logged, so the latest debug value gates every adapter.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isDebug();
            }
        });

    }

}
