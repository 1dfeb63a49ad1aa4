/*
 * Static helpers for notifications; the only one turns a raw resource id into an android.resource
 * Uri.
 */
package com.selvezo.us_notification.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * 通知工具类
 */
public class NotificationUtils {

    /**
     * The constructor is private, so this holder of static helpers is never instantiated.
     */
    private NotificationUtils() {
    }

    /**
     * 资源id转为 android.resource://包名/资源id 形式的Uri（如通知铃声）
     */
    public static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourceId);
    }
}
