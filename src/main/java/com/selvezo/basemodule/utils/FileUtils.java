/*
 * Reads byte content from input streams and from the app's assets folder.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;

import com.selvezo.c_utils.content.SelvezoLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class FileUtils {
    /**
     * @description 将InputStream转换成byte数组
     * @params [in]
     * @return byte[]
     */
    public static byte[] getBytes(InputStream in) throws Exception {
        // Copies the stream in 1024-byte chunks until read returns -1; an empty stream gives an
        // empty array. After a full read both streams are closed, so the caller's stream cannot be
        // reused. Read errors propagate.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
        return out.toByteArray();
    }

    public static String getFromAssets(Context context, String fileName) {
        String result = "";
        // Sizes the buffer from available() and fills it with a single read, then decodes it as
        // UTF-8; any failure is logged and "" is returned.
        try (InputStream in = context.getResources().getAssets()
                    .open(fileName)) {
            // 获取文件的字节数
            int lenght = in.available();
            // 创建byte数组
            byte[] buffer = new byte[lenght];
            // 将文件中的数据读到byte数组中
            in.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (Exception e) {
            SelvezoLogUtils.e(e);
        }
        return result;
    }
}
