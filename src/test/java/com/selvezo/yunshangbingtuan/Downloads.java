package com.selvezo.yunshangbingtuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host's DownloadManager only keeps the requests it is given; this does the system download
 * service's part for one of them: fetches its URL (from the server stand-in), writes the file to
 * its destination and broadcasts that the download is complete, as the service does.
 */
public final class Downloads {

    private Downloads() {
    }

    /** Runs the download of this id to its end and returns the file written. */
    public static File complete(Context context, long id) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertTrue("no download " + id, request != null);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        File file = new File(shadow.getDestination().getPath());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(shadow.getUri().toString()).build()).execute()) {
            assertTrue("download " + shadow.getUri() + ": " + response.code(), response.isSuccessful());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), response.body().bytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        MainLooper.until("the download's broadcast", () -> true);
        return file;
    }
}
