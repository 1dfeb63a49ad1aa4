/*
 * Opens the system screen where the user can change this app's notification settings, choosing the
 * screen by platform version.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * <p>描述：打开本应用的系统通知设置（设置页推送开关）</p>
 */
public class NotificationUtils {

    public static void setNotification(Context context) {
        Intent intent;
        // From Android 8.0 the per-app notification page takes the package name as an extra; older
        // versions open the app details page, addressed by a package: URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
