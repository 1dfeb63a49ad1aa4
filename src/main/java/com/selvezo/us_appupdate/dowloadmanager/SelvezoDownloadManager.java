/*
 * Downloads an update APK through the system DownloadManager into a fixed file under the app's
 * external files directory. The enqueued id is stored in shared preferences so later calls can
 * find, cancel or poll that task. init(context) must run before download, cancelDownload or
 * isDownloading, since each uses the stored context. Every download first removes the previous
 * task and deletes the whole app_update folder, so only one APK is kept.
 */
package com.selvezo.us_appupdate.dowloadmanager;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoSDCardUtils;
import com.selvezo.c_utils.file.SelvezoFileUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class SelvezoDownloadManager {

    //下载目录
    private final String FILE_URI = SelvezoSDCardUtils.getExternalFilesDir() + "/app_update/";
    private String fileName = "CCTV_APP_UPDATE.apk";
    /**
     * apkPath is built once at construction, so it agrees with getFilePath only while fileName
     * keeps its initial value.
     */
    private final String apkPath = "file://" + FILE_URI + fileName;
    private Context context;
    /**
     * Being volatile lets the double-checked lock in getInstance publish a fully constructed
     * instance.
     */
    private volatile static SelvezoDownloadManager singleton;

    public static SelvezoDownloadManager getInstance() {
        if (singleton == null) {
            synchronized (SelvezoDownloadManager.class) {
                if (singleton == null) {
                    singleton = new SelvezoDownloadManager();
                }
            }
        }
        return singleton;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * 下载
     */
    public void download(String ApkUrl) {
        // A null or empty URL returns early and leaves any running task and old file untouched.
        if (TextUtils.isEmpty(ApkUrl)) {
            return;
        }
        // The old task is removed before the folder is cleared, so no earlier download keeps
        // writing into it.
        cancelDownload();
        removeOldFile();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ApkUrl));
        Uri destinationUri = Uri.parse(apkPath);
        request.setDestinationUri(destinationUri);

        //获取DownloadManager
        DownloadManager downloadManager = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        //下载过程和下载完成后通知栏有通知消息
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //在系统下载界面中显示
        request.setVisibleInDownloadsUi(true);

        //设置漫游状态下是否可以下载
        request.setAllowedOverRoaming(true);

        //设置文件类型
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle("云上兵团");
        request.setDescription("正在下载更新");
        //允许媒体扫描器扫描下载的文件
        request.allowScanningByMediaScanner();

        //该方法返回系统为当前下载请求分配的一个唯一的ID，我们可以通过这个ID重新获得这个下载任务
        long downLoadId = downloadManager.enqueue(request);
        // The stored id is what cancelDownload and isDownloading later look up.
        SelvezoSPUtils.put(SelvezoConstants.SPKey.UPDATE_DOWNLOAD_ID, downLoadId);
    }

    public String getDownloadPath() {
        return apkPath;
    }

    public String getFilePath() {
        return FILE_URI + fileName;
    }

    //获取下载ID
    public long getDownloadId() {
        // A default of 0L stands for "no download"; the cast relies on the value having been
        // stored as a long.
        return (long) SelvezoSPUtils.get(SelvezoConstants.SPKey.UPDATE_DOWNLOAD_ID, 0L);
    }

    //取消下载任务并清除保存的下载ID
    public void cancelDownload() {
        long downloadId = getDownloadId();
        // Zero means no task was saved, so there is nothing to remove.
        if (downloadId != 0L) {
            DownloadManager downloadManager = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
            downloadManager.remove(downloadId);
            SelvezoSPUtils.remove(SelvezoConstants.SPKey.UPDATE_DOWNLOAD_ID);
        }
    }

    // 每次下载前删除旧文件
    public void removeOldFile() {
        SelvezoFileUtils.delDir(FILE_URI);
    }

    public boolean isDownloading() {
        DownloadManager.Query query = new DownloadManager.Query();
        //筛选下载任务，传入任务ID，可变参数
        query.setFilterById(getDownloadId());
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        int currentSize = 0;
        int totalSize = 0;
        int statue = 0;
        if (cursor.moveToFirst()) {
            try {
                currentSize =
                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                totalSize =
                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                statue = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                SelvezoLogUtils.i("total size " + "currentSize = " + currentSize + " ; totalSize = " + totalSize + " ; statue = " + statue);
            } catch (Exception e) {
                SelvezoLogUtils.e("total size e= " + e.toString());
            } finally {
                cursor.close();
            }
        } else {
            // The cursor is closed on the empty path as well.
            cursor.close();
        }
        //总大小已知且任务处于运行状态时视为正在下载
        return totalSize > 0 && totalSize - currentSize >= 0 && statue == DownloadManager.STATUS_RUNNING;
    }
}
