/*
 * Starts the system installer for a downloaded APK, and does nothing when the file is missing.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * <p>描述：安装下载好的更新包</p>
 */
public class UpdateUtils {

    /**
     * @param apkPath 安装包地址，"file://" 开头或文件路径
     */
    public static void openApkInstall(Context context, String apkPath) {
        File apk = new File(Uri.parse(apkPath).getPath());
        if (!apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7.0 file URIs cannot be handed to other apps, so a content URI from the
        // FileProvider registered as the package name plus .fileProvider is used, and the
        // installer gets read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
