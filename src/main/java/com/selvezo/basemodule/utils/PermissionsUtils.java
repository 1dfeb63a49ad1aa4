/*
 * Android permission helpers: one reports whether a rationale should be shown for a set of
 * permissions, the other opens this app's system settings page.
 */
package com.selvezo.basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.selvezo.c_utils.app.SelvezoAppUtils;

/**
 * <p>描述：权限工具类<p/>
 */
public class PermissionsUtils {

    //是否存在需要提醒用户权限的情况
    public static boolean shouldShowRequestPermissionRationale(Activity act, String[] permissions) {
        // Below API 23 the answer is always true. Otherwise it is true only if every permission
        // wants a rationale, and an empty array also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(act, permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    //开启应用详情界面
    public static void openSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", SelvezoAppUtils.getPackageName(), null);
        intent.setData(uri);
        // Required when the context is not an Activity, since starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
