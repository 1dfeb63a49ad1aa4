/*
 * Manages the app's file caches under the disk cache directory. It lays out camera, webview,
 * network-image and JSON subdirectories, and it stores, reads and deletes named text files in the
 * JSON directory. It measures cache usage on a worker thread and posts the result to a Handler,
 * and it clears the Glide caches and two of the directories. All paths are fixed when the class
 * loads.
 */
package com.selvezo.basemodule.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.Glide;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoSDCardUtils;
import com.selvezo.c_utils.file.SelvezoFileUtils;
import com.selvezo.c_utils.file.SelvezoSizeConverter;

import java.io.File;

public class SelvezoCacheUtils {

    /**
     * 应用缓存根路径
     */
    public final static String APP_ROOT_PATH = SelvezoSDCardUtils.getDiskCacheDir();
    /**
     * Each subdirectory path is the root string plus a name ending in a slash.
     */
    public final static String CACHE_CAMERA_PATH = APP_ROOT_PATH + "camera/";

    /**
     * 缓存网站静态内容路径
     */
    public final static String CACHE_WEBVIEW_PATH = APP_ROOT_PATH + "webview/";

    /**
     * 网络图片保存缓存路径
     */
    public final static String CACHE_NETWORK_IMAGE_PATH = APP_ROOT_PATH + "image/";

    /**
     * json缓存路径
     */
    public final static String CACHE_JSON_PATH = APP_ROOT_PATH + "json/";



    /**
     * 缓存初始化
     */
    public static void init() {
        createDirs();
    }
    /**
     * 创建存储文件夹
     */
    public static void createDirs() {
        SelvezoFileUtils.createDir(CACHE_CAMERA_PATH);
        SelvezoFileUtils.createDir(CACHE_JSON_PATH);
        SelvezoFileUtils.createDir(CACHE_NETWORK_IMAGE_PATH);
        SelvezoFileUtils.createDir(CACHE_WEBVIEW_PATH);
    }


    /**
     * 加入缓存
     * @param fileName 文件名
     * @param content 文件内容
     * @param append 是否追加
     */
    public static boolean add(String fileName, String content, boolean append) {
        try{
            // Any exception from the write is logged with the file name and content and reported
            // as false.
            SelvezoFileUtils.writerFile(SelvezoCacheUtils.CACHE_JSON_PATH, fileName, content, append);
            return true;
        }catch (Exception e){
            SelvezoLogUtils.e("添加缓存失败：fileName=" + fileName + "|content=" + content, e);
            return false;
        }


    }

    /**
     * 删除缓存数据
     * @param fileName 文件名
     */
    public static void delete(String fileName) {
        SelvezoFileUtils.delFile(SelvezoCacheUtils.CACHE_JSON_PATH + fileName);
    }

    /**
     * 读取缓存数据，失败时返回null
     */
    public static String read(String fileName) {
        String str = null;
        try {
            // The exception is logged and swallowed, which leaves str null.
            str = SelvezoFileUtils.readFileByLines(SelvezoCacheUtils.CACHE_JSON_PATH + File.separator + fileName);
        } catch (Exception e) {
            SelvezoLogUtils.e("读取缓存异常：", e);
        }
        return str;
    }

    /**
     * 获取所有文件缓存大小
     */
    public static void getCacheSize(final Handler hand, final int handleId, final Application application) {
        // Without a handler there is nowhere to deliver the result, so no thread is started.
        if(hand == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The total covers the JSON and network-image directories, the network library's
                // cache and Glide's photo cache directory. The camera and webview directories are
                // not counted.
                long json = SelvezoFileUtils.getDirSize(new File(CACHE_JSON_PATH));
                long imgNet = SelvezoFileUtils.getDirSize(new File(CACHE_NETWORK_IMAGE_PATH));
                //网络框架
                long cacheSize = SelvezoHttp.getCacheSize();
                long glide = SelvezoFileUtils.getDirSize(Glide.getPhotoCacheDir(application));

                SelvezoLogUtils.i("文件JSON缓存大小："+json);
                SelvezoLogUtils.i("文件网络图片缓存大小："+imgNet);
                SelvezoLogUtils.i("网络框架缓存大小："+cacheSize);
                SelvezoLogUtils.i("glide缓存大小："+glide);
                // Bytes are summed, cast to float and divided by 1024 twice, so 3145728 bytes
                // become 3.0 before the MB converter formats the value.
                String sizeMB = SelvezoSizeConverter.MB.convert((float)(json + imgNet + cacheSize + glide) / 1024f / 1024f);
                // The message carries handleId in what and the formatted string in obj, and the
                // handler receives it on its own thread.
                Message message = new Message();
                message.what = handleId;
                message.obj = sizeMB;
                hand.sendMessage(message);
            }
        }).start();
    }

    /**
     * 清空所有缓存
     */
    public static void clearAll(final Application application) {
        if(application == null) return;
        //clearMemory（）必须在原UI线程中调用；clearDiskCache（）必须在后台线程中调用
        if(Looper.getMainLooper() == Looper.myLooper()){
            Glide.get(application).clearMemory();
        }

        // Clears the Glide disk cache and the JSON and network-image directories. The camera and
        // webview directories and the SelvezoHttp cache are left untouched.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All three deletions share one try block, so an exception from Glide skips
                    // both directory deletions.
                    Glide.get(application).clearDiskCache();
                    SelvezoFileUtils.delDir(CACHE_JSON_PATH);
                    SelvezoFileUtils.delDir(CACHE_NETWORK_IMAGE_PATH);
                } catch (Exception e){
                    SelvezoLogUtils.e("清空所有缓存失败", e);
                }

            }
        }).start();

    }



}
