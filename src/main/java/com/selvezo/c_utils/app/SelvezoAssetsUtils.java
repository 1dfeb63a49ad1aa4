/*
 * Reads an asset file, as raw bytes or as text, through the AssetManager of the context held by
 * SelvezoUtils. Both methods catch every exception, log it through SelvezoLogUtils and close their
 * streams in finally. On failure the byte reader returns null, while the text reader returns what
 * it had collected, which is the empty string if opening failed.
 */
package com.selvezo.c_utils.app;

import android.content.res.AssetManager;

import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 类描述：asset Util
 *
 */
public class SelvezoAssetsUtils {

    /**
     * 读取Asset文件
     *
     * @param assetFileName Asset文件
     * @return byte[]
     */
    public static byte[] getAssetsFileToBytes(String assetFileName) {
        byte[] bytes = null;
        InputStream in = null;
        try {
            // Needs SelvezoUtils.init first. The array size comes from available(), and one read
            // call fills the array.
            AssetManager assetManager = SelvezoUtils.getContext().getResources().getAssets();
            in = assetManager.open(assetFileName);
            int size = in.available();
            bytes = new byte[size];
            in.read(bytes);
        } catch (Exception e) {
            SelvezoLogUtils.e(e);
            // A failure after the array was allocated still returns null, not a partly filled
            // array.
            bytes = null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {

            }
        }
        return bytes;
    }

    /**
     * 读取Asset文件
     *
     * @param assetFileName Asset文件
     * @return String
     */
    public static String getAssetsFileToString(String assetFileName) {
        // Starts empty, so a missing asset yields an empty string and not null.
        String result = "";
        InputStream in = null;
        BufferedReader br = null;
        InputStreamReader inputStreamReader = null;
        try {
            AssetManager assetManager = SelvezoUtils.getContext().getResources().getAssets();
            in = assetManager.open(assetFileName);
            // Decodes with the default charset.
            inputStreamReader = new InputStreamReader(in);
            br = new BufferedReader(inputStreamReader);
            String line;
            // readLine strips line terminators and the loop joins lines with nothing in between,
            // so a file with lines a and b comes back as ab.
            while ((line = br.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            SelvezoLogUtils.e(e);
        } finally {
            try {
                // Closing br also closes the reader and stream it wraps, so the later calls have
                // nothing left to release.
                if (br != null) {
                    br.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {

            }
        }
        return result;
    }

}
