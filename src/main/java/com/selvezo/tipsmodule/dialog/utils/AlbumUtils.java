/*
 * Writes an image into the system gallery through MediaStore, either from a Bitmap encoded as JPEG
 * or from a URL whose bytes are copied unchanged. Each save runs on a new background thread. It
 * first creates an empty gallery entry, then writes into it, and deletes the entry if writing
 * fails. The result is always reported with a toast on the main thread.
 */
package com.selvezo.tipsmodule.dialog.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * <p>描述：把图片保存到系统相册（Pictures 目录）</p>
 */
public class AlbumUtils {

    /**
     * 保存位图（JPEG）
     */
    public static void savePhotoToGallery(Context context, Bitmap bitmap) {
        // Runs off the main thread because both the encoding and the writes to the content
        // provider can block.
        new Thread(() -> {
            boolean saved = false;
            Uri uri = null;
            try {
                // The entry exists before any bytes are written, which is why a failed write has
                // to delete it afterwards.
                uri = insert(context, "image/jpeg", ".jpg");
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // Quality 100 is the highest JPEG setting. compress returns false if encoding
                    // fails, and that counts as not saved.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removes the empty entry left by a failed write. If insert never produced a uri there
            // is nothing to delete.
            if (!saved && uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            showResult(context, saved);
        }).start();
    }

    /**
     * 按原文件保存网络图片（GIF 保留动画）
     */
    public static void savePhotoToGallery(Context context, String imgUrl) {
        new Thread(() -> {
            boolean saved = false;
            Uri uri = null;
            try {
                uri = insert(context, "image/gif", ".gif");
                // The file is streamed from the URL in 8 KB chunks without decoding, so the bytes
                // stored are exactly the bytes downloaded.
                try (InputStream in = new URL(imgUrl).openStream();
                     OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Set only after the loop reaches end of stream. An exception part way through
                    // leaves saved false, so the partial entry is deleted.
                    saved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!saved && uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            showResult(context, saved);
        }).start();
    }

    private static Uri insert(Context context, String mimeType, String suffix) {
        ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds plus the suffix, for example a
        // number followed by ".jpg".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + suffix);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // RELATIVE_PATH exists only from Android 10 (API 29), so older versions store the file
        // wherever MediaStore puts images by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private static void showResult(Context context, boolean saved) {
        // Toasts must be shown on the main thread, so the result is posted to the main looper from
        // the worker thread.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(context, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
    }
}
