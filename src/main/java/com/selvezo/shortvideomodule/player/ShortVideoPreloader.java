/*
 * Warms up playback URLs of cards near the current position by sending a ranged HTTP GET for the
 * first 1 MiB on one background thread and throwing the bytes away. The preloadPrevAndNext and
 * preloadAround methods turn list indexes into URLs through getPlayUrlForCard and pass them to
 * prefetchUrl. prefetchUrl skips a URL that was fetched successfully within the last ten minutes
 * (doneAtMs) or is already queued (inFlight), so repeated calls while scrolling do not duplicate
 * work. shutdown stops the executor and clears both records; the executor rejects new tasks after
 * that, so prefetches must not be requested after shutdown.
 */
package com.selvezo.shortvideomodule.player;

import android.text.TextUtils;

import com.selvezo.basemodule.VideoHeaders;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Video;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 竖屏短视频预加载：在后台用 {@link HttpURLConnection} 按 {@link VideoHeaders} 预读播放地址头部。
 */
public final class ShortVideoPreloader {
    private static final String TAG = "ShortVideoPreloader";
    /**
     * One cap serves both the Range header (bytes=0-1048575) and the read loop in doPrefetch.
     */
    private static final int PREFETCH_MAX_BYTES = 1024 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 8000;
    /**
     * 10 * 60 * 1000 = 600000 ms; a URL that finished successfully inside this window is not
     * fetched again.
     */
    private static final long DONE_TTL_MS = 10 * 60 * 1000L;
    /**
     * Soft limit: trimming starts only once doneAtMs holds more than 256 entries, and it then aims
     * for 128.
     */
    private static final int MAX_TRACKED_URLS = 256;

    /**
     * A single worker runs prefetches one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * URLs that are queued or being fetched; the finally block in prefetchUrl removes each one
     * whether its fetch succeeds or fails.
     */
    private final Set<String> inFlight = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Holds the completion time of successful fetches only; a failed URL is not recorded, so the
     * next call can retry it at once.
     */
    private final ConcurrentHashMap<String, Long> doneAtMs = new ConcurrentHashMap<>(64);

    /**
     * The preference order is url_hd, then url, then url_cd, and an empty string counts as absent.
     * For example, an empty hd with url "x" returns "x". The result is null when the card, its
     * video or all three URLs are missing.
     */
    public static String getPlayUrlForCard(Card card) {
        if (card == null || card.getVideo() == null) {
            return null;
        }
        Video video = card.getVideo();
        if (!TextUtils.isEmpty(video.getUrl_hd())) {
            return video.getUrl_hd();
        }
        if (!TextUtils.isEmpty(video.getUrl())) {
            return video.getUrl();
        }
        if (!TextUtils.isEmpty(video.getUrl_cd())) {
            return video.getUrl_cd();
        }
        return null;
    }

    /**
     * The previous card is queued before the next. preloadAt drops neighbours outside the list,
     * such as the one before index 0.
     */
    public void preloadPrevAndNext(List<Card> playList, int currentPosition) {
        if (playList == null || playList.isEmpty()) {
            return;
        }
        preloadAt(playList, currentPosition - 1);
        preloadAt(playList, currentPosition + 1);
    }

    public void preloadAround(List<Card> playList, int currentPosition) {
        preloadPrevAndNext(playList, currentPosition);
    }

    /**
     * 当前项前后各偏移 1～radius 个卡片，均尝试预热。
     */
    public void preloadAround(List<Card> playList, int currentPosition, int radius) {
        if (playList == null || playList.isEmpty() || radius <= 0) {
            return;
        }
        // With radius 2 at position 5 the order is 4, 6, 3, 7, so nearer cards reach the single
        // worker first.
        for (int step = 1; step <= radius; step++) {
            preloadAt(playList, currentPosition - step);
            preloadAt(playList, currentPosition + step);
        }
    }

    private void preloadAt(List<Card> playList, int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        // A null URL from getPlayUrlForCard is dropped by prefetchUrl's empty check.
        prefetchUrl(getPlayUrlForCard(playList.get(index)));
    }

    public void prefetchUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Long last = doneAtMs.get(url);
        long now = System.currentTimeMillis();
        if (last != null && now - last < DONE_TTL_MS) {
            return;
        }
        // Set.add returns false if the URL is already present, so the check and the insert happen
        // atomically even when callers race.
        if (!inFlight.add(url)) {
            return;
        }
        // Trimming runs on the caller's thread before the task is submitted.
        trimDoneCacheIfNeeded();
        executor.execute(() -> {
            try {
                doPrefetch(url);
                // This line is reached only when doPrefetch did not throw, so only successful
                // fetches get a timestamp.
                doneAtMs.put(url, System.currentTimeMillis());
            } catch (Throwable throwable) {
                SelvezoLogUtils.i(TAG + " prefetch err " + url + " " + String.valueOf(throwable.getMessage()));
            } finally {
                inFlight.remove(url);
            }
        });
    }

    /**
     * When the map holds more than 256 entries, this walks the keys and removes expired or
     * null-valued ones. It stops when the size is at most 128 or n - 128 have been removed. For
     * example, with n = 300 and all entries expired, it removes 172. If no entry has expired,
     * nothing is removed.
     */
    private void trimDoneCacheIfNeeded() {
        int n = doneAtMs.size();
        if (n <= MAX_TRACKED_URLS) {
            return;
        }
        long now = System.currentTimeMillis();
        int removed = 0;
        // ConcurrentHashMap's weakly consistent iterator allows removal during the loop without
        // throwing.
        for (String k : doneAtMs.keySet()) {
            Long t = doneAtMs.get(k);
            if (t == null) {
                doneAtMs.remove(k);
                removed++;
            } else if (now - t >= DONE_TTL_MS) {
                doneAtMs.remove(k);
                removed++;
            }
            if (doneAtMs.size() <= MAX_TRACKED_URLS / 2 || removed >= n - MAX_TRACKED_URLS / 2) {
                break;
            }
        }
    }

    private void doPrefetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(READ_TIMEOUT_MS);
        // A server that ignores Range answers 200 with the whole body, and the read loop still
        // stops after about 1 MiB.
        conn.setRequestProperty("Range", "bytes=0-" + (PREFETCH_MAX_BYTES - 1));
        // HttpURLConnection.setRequestProperty replaces an earlier value for the same key, so
        // these per-URL headers can override Range.
        Map<String, String> vh = VideoHeaders.getHeaders(url);
        if (vh != null) {
            for (Map.Entry<String, String> e : vh.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
        }
        conn.connect();
        int code = conn.getResponseCode();
        // Only 200 and 206 are accepted. Any other code disconnects and throws, which keeps the
        // URL out of doneAtMs.
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            SelvezoLogUtils.i(TAG + " skip " + url + " code=" + code);
            conn.disconnect();
            throw new IOException("http code=" + code);
        }
        InputStream in = null;
        try {
            in = conn.getInputStream();
            byte[] buf = new byte[8192];
            int total = 0;
            int r;
            // The limit is checked before each read, so total can pass 1 MiB by up to one
            // 8192-byte buffer. A return of -1 at end of stream, or 0, ends the loop.
            while (total < PREFETCH_MAX_BYTES && (r = in.read(buf)) > 0) {
                total += r;
            }
            SelvezoLogUtils.i(TAG + " ok " + url + " bytes=" + total);
        } finally {
            // A failure to close is swallowed so that disconnect still runs.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
            conn.disconnect();
        }
    }

    public void shutdown() {
        executor.shutdown();
        try {
            // Waits up to 300 ms for the running prefetch, then interrupts it. If the wait itself
            // is interrupted, the thread's interrupt flag is restored.
            if (!executor.awaitTermination(300, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
        inFlight.clear();
        doneAtMs.clear();
    }
}
