package com.selvezo.us_swipeback.utils;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;

public class Utils {

    private Utils() {
    }

    /**
     * Convert a translucent themed Activity
     * /{@link android.R.attr#windowIsTranslucent} to a fullscreen opaque
     * Activity.
     * <p>
     * Call this whenever the background of a translucent Activity has changed
     * to become opaque. Doing so will allow the {@link android.view.Surface} of
     * the Activity behind to be released.
     * <p>
     * This call has no effect on non-translucent activities or on activities
     * with the /
     * {@link android.view.WindowManager.LayoutParams#FLAG_SHOW_WALLPAPER}
     * flag.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            // The method is looked up by name through reflection; if it is missing or the call
            // fails, the catch swallows the error and the call does nothing.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
        }
    }

    /**
     * Convert a translucent themed Activity
     * {@link android.R.attr#windowIsTranslucent} back from opaque to
     * translucent following a call to
     * {@link #convertActivityFromTranslucent(Activity)} .
     * <p>
     * Calling this allows the Activity behind this one to be seen again.
     * <p>
     * This call has no effect on non-translucent activities or on activities
     * with the /
     * {@link android.view.WindowManager.LayoutParams#FLAG_SHOW_WALLPAPER}
     * flag.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // This always uses the variant that also passes the Activity's current ActivityOptions;
        // the one-argument variant below is never called from here.
        convertActivityToTranslucentAfterL(activity);
    }

    /**
     * Calling the convertToTranslucent method on platforms before Android 5.0
     */
    public static void convertActivityToTranslucentBeforeL(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The listener type is found by a substring match on nested class names. If several
            // match, the last one wins. If none match, the lookup below fails and the catch turns
            // the call into a no-op.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            // The single null is wrapped in an array so invoke receives one null argument rather
            // than a null argument array.
            method.invoke(activity, new Object[]{
                    null
            });
        } catch (Throwable t) {
        }
    }

    /**
     * Calling the convertToTranslucent method on platforms after Android 5.0
     */
    private static void convertActivityToTranslucentAfterL(Activity activity) {
        try {
            // The Activity's own options are read back here and passed unchanged to
            // convertToTranslucent.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // No conversion listener is supplied.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }
}
