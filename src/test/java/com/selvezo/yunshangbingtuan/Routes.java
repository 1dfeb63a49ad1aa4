package com.selvezo.yunshangbingtuan;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application (a new process, as it were) in the same JVM,
 * while ARouter, one per process, keeps the context of the first one it was given and would
 * start the screens in that old process. The tests that follow routes point it at theirs.
 */
public final class Routes {

    private Routes() {
    }

    public static void followThisApplication() {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
