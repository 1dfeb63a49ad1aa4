/*
 * Saves an image from a URL to the gallery once storage read and write permissions are granted.
 * savePhoto passes to requestPermission, which either saves at once or shows an EasyPermissions
 * request with request code 10001. The save runs on a new thread. An HTTP GET works out a file
 * name from Content-Disposition or from the URL path. Glide then decodes the image and hands the
 * URL (gif names) or the bitmap to AlbumUtils. Failures show a toast on the main thread.
 */
package com.selvezo.tipsmodule.dialog.utils;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * 图片保存
 */
public class PhotoUtils {

    /**
     * 保存图片
     */
    public static void savePhoto(final Context context, final String imgUrls) {
        requestPermission(context, imgUrls);
    }

    /**
     * 申请存储权限
     */
    private static void requestPermission(Context context, String imgUrls) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both permissions must be held. If either is missing, only the request dialog is shown
        // and this call saves nothing; the context must then be a BaseActivity or the cast throws.
        if (EasyPermissions.hasPermissions(context, perms)) {
            // Already have permission, do the thing
            savePhotoToLocal(context, imgUrls);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(
                    new PermissionRequest
                            .Builder((BaseActivity) context, 10001, perms)
                            .setRationale(SelvezoAppUtils.getAppName() + "需要申请读写权限才能保存图片")
                            .setPositiveButtonText("我知道了")
                            .setNegativeButtonText("取消")
                            .build());
        }
    }

    /**
     * 保存图片到本地
     */
    private static void savePhotoToLocal(final Context mContext, final String imgUrls) {
        // A one-element array lets the worker Runnable and the later Glide callback write and read
        // the same name, since captured locals must be effectively final.
        final String[] fileName = new String[1];
        SelvezoLogUtils.i("保存图片的索引：" + imgUrls + "图片" + imgUrls);
        // A null URL skips the network and toasts straight away on the calling thread.
        if (imgUrls != null) {
            // The network work runs off the main thread, because Android rejects network calls on
            // the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        URL url = new URL(imgUrls);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(6000);
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            fileName[0] = connection.getHeaderField("Content-Disposition");
                            if (fileName[0] != null && fileName[0].length() >= 1) {
                                fileName[0] = URLDecoder.decode(fileName[0].substring(fileName[0].indexOf("filename=") + 9), "UTF-8");
                                fileName[0] = fileName[0].replaceAll("\"", "");
                            } else {
                                // getFile includes the query, so /img/cat.jpg?x=1 yields
                                // cat.jpg?x=1.
                                fileName[0] = connection.getURL().getFile();
                                fileName[0] = fileName[0].substring(fileName[0].lastIndexOf("/") + 1);
                            }

                            // Glide fetches the URL again on its own; the connection above is used
                            // only to get the file name.
                            Glide.with(mContext).asBitmap().load(imgUrls).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Gif is judged by the name alone. Gif names pass the URL
                                    // instead of the bitmap, because asBitmap decodes only one
                                    // frame.
                                    if (isGif(fileName[0])) {
                                        AlbumUtils.savePhotoToGallery(mContext, imgUrls);
                                    } else {
                                        if (resource != null) {
                                            AlbumUtils.savePhotoToGallery(mContext, resource);
                                        }
                                    }
                                }
                            });
                        } else {
                            showToastOnMainThread(mContext, "图片保存失败");
                        }
                    } catch (Exception e) {
                        // Any failure, such as a malformed URL or an IO error, ends here.
                        showToastOnMainThread(mContext, "图片保存失败");
                    } finally {
                        // The connection stays null if building the URL failed.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }).start();
        } else {
            Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toasts need a looper thread, so post them to the main thread.
     */
    private static void showToastOnMainThread(final Context context, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 判断是否是gif图片
     */
    public static boolean isGif(String fileName) {
        // This is a case-insensitive substring match anywhere in the name, so both x.GIF and
        // a.gif.png count as gif.
        return fileName.toLowerCase().indexOf(".gif") != -1;
    }

}
