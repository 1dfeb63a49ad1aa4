/*
 * Small static helpers for app state: first-start and privacy-consent flags read through
 * SelvezoSPUtils, process and foreground checks through ActivityManager, a reflective lookup of
 * the current Activity, an overlay-permission check and a one-second click throttle. The only
 * shared mutable state is lastClickTime, which only isFastClick reads and writes.
 */
package com.selvezo.basemodule.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.ArrayMap;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;

import java.lang.reflect.Field;
import java.util.List;

public class AppUtils {

    public static String START_APP_FIRST = "START_APP_FIRST";

    public static void setAppStart() {
        // This flag is never cleared here, and isAppStart reads it with a default of false.
        SelvezoSPUtils.put(START_APP_FIRST, true);
    }

    public static boolean isAppStart() {
        return (boolean) SelvezoSPUtils.get(START_APP_FIRST, false);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isApplicationInBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo taskInfo : tasks) {
            // Returns true when the app's own process has foreground or foreground-service
            // importance, false for any other importance, and false when no listed process has the
            // package name.
            if (taskInfo.processName.equals(SelvezoAppUtils.getPackageName())) {
                if (taskInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || taskInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                    SelvezoLogUtils.i("前台显示...");
                    return true;
                } else {
                    SelvezoLogUtils.i("后台显示...");
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * 获取当前正在运行的 Activity
     */
    public static Activity getRunningActivity() {
        try {
            // Reads the framework's private ActivityThread.mActivities map by reflection and
            // returns the activity of the first record whose paused field is false, in the map's
            // iteration order. It returns null when every record is paused and wraps any
            // reflection failure in a RuntimeException.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            ArrayMap activities = (ArrayMap) activitiesField.get(activityThread);
            for (Object value : activities.values()) {
                Class activityRecordClass = value.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(value)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(value);
                    return activity;
                }
            }
            return null;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 检测悬浮窗权限
     */
    public static boolean canDrawOverlays(Context context) {
        // Before API 23 there is no runtime overlay permission to check, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return true;
        }
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // Null is returned both when the process list is unavailable and when no entry has the
        // given pid.
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private static double lastClickTime;

    /**
     * 双击防抖
     */
    public static boolean isFastClick() {
        //1秒
        double currentTime = System.currentTimeMillis();
        // True means more than 1000 ms have passed since the previous call, and the time is
        // updated on every call. Calls at 0, 500 and 1200 ms return true, false and false, because
        // 1200 minus 500 is only 700.
        boolean state = (currentTime - lastClickTime) > 1000;
        lastClickTime = currentTime;
        return state;
    }

    /**
     * 判断Activity是否已销毁
     */
    public static boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    //是否同意隐私协议
    public static boolean isAgreePrivacyPolicy() {
        return (boolean) SelvezoSPUtils.get(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, false);
    }

}
