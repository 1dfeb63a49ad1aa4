/*
 * Static helpers for the update flow: detect HarmonyOS by reflection, check whether a package is
 * installed, open an app's page in the Huawei app market, and open an APK URL in a browser.
 */
package com.selvezo.us_appupdate.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 鸿蒙版本
 */
public class HarmonyUtils {
    public static boolean isHarmonyOs() {
        boolean isHarmonyOs = false;
        try {
            // On devices without this class, the exception is swallowed and the method reports
            // false.
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader loader = buildExClass.getClassLoader();
            // Only a class loaded by a loader with no parent, the boot path, is accepted as the
            // system one.
            if (loader != null && loader.getParent() == null) {
                // The constant is compared first, so a null brand yields false rather than an
                // exception.
                isHarmonyOs = "harmony".equals(getOsBrand.invoke(buildExClass));
            }

        } catch (Exception e) {
        }
        return isHarmonyOs;
    }


    /**
     * 检测手机上是否安装了指定的软件
     *
     * @param packageName ：应用包名
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Only packages the system lets this app see appear in this list.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * 启动应用市场，不传包名默认跳转到当前应用
     */
    public static void launchAppDetail(Context context) {
        // Defaults to this app's own package.
        launchAppDetail(context, context.getPackageName());
    }

    /**
     * 启动市场
     */
    public static void launchAppDetail(Context context, String appPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limits the intent to the Huawei market; if it is missing, the start fails, the
            // exception is caught, and nothing opens.
            intent.setPackage("com.huawei.appmarket");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 浏览器打开安装
     * 通过浏览器打开下载地址
     */
    public static void browserInstallation(Context context, String ApkUrl) {
        // Unlike launchAppDetail, failures here such as no app to handle the URL propagate to the
        // caller.
        Uri uri = Uri.parse(ApkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
