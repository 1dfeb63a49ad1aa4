/*
 * Holds link scheme prefixes, share page names and thumbnail settings for WeChat sharing.
 * getWebpageUrl maps an in-app link to a public share page URL by its prefix. buildTransaction
 * makes a request tag, bmpToByteArray encodes a thumbnail as PNG bytes, and addModel appends a
 * model parameter to a URL.
 */
package com.selvezo.basemodule.service.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.HDConstants;

import java.io.ByteArrayOutputStream;

public class WeiXinShareUtils {

    /**
     * Link prefixes matched with startsWith in getWebpageUrl.
     */
    public static final String LIVE = "app://LIVE";
    public static final String VERTICAL_VIDEO_LIVE = "verticalvideolive://";
    public static final String VERTICALLIVE = "app://VERTICALLIVE";
    public static final String VIDEO_LIVE = "videolive://LIVE";
    public static final String PAGE = "app://Page";

    public static final String ARTI = "app://ARTI";
    public static final String VIDA = "app://VIDA";
    public static final String VIDE = "app://VIDE"; // 点播
    public static final String PHOA = "app://PHOA";
    public static final String AUDI = "app://AUDI"; // 电台点播
    public static final String AUDA = "app://AUDA"; // 电台点播
    public static final String GBPAGE = "app://GBPage";
    // 微信
    public static final String URL_PREFIX = "http://www.share-host.example/share/";
    public static final String SHARE_ARTICLE = "article_ysbt.html";
    public static final String SHARE_PHOTO = "photo.html";
    public static final String SHARE_VIDEO = "video_ysbt.html";
    public static final String SHARE_AUDIO = "music.html";
    private static final String SHARE_3G_PAGE = "index.html";
    private static final String SHARE_3G_TEPAGE = "index.html#/";
    /**
     * Equals PAGE_TAG_PREFIX followed by PAGE, so such links miss the PAGE branch and reach the
     * PAGE_TAG one.
     */
    public static final String PAGE_TAG = "PAGE_TAGapp://Page";
    public static final String PAGE_TAG_PREFIX = "PAGE_TAG";

    public static final int THUMB_SIZE = 150; // 缩略图大小
    public static final String LOGO_URL = "https://pic.share-host.example/photoAlbum/logo.png"; // logo网络图片URL

    /**
     * Same as the four-argument form, with an empty title.
     */
    public static String getWebpageUrl(String link, String id, String model) {
        return getWebpageUrl(link, id, "", model);
    }

    public static String getWebpageUrl(String link, String id, String title, String model) {
        String url = "";
        SelvezoLogUtils.i("link = " + link);
        SelvezoLogUtils.i("id = " + id);
        if (link.startsWith(ARTI)) {
            url = URL_PREFIX + "article/" + SHARE_ARTICLE
                    + "?id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(VIDA) || link.startsWith(VIDE)) {
            url = URL_PREFIX + "video/" + SHARE_VIDEO
                    + "?id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(PHOA)) {
            url = URL_PREFIX + "photo/" + SHARE_PHOTO
                    + "?id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(AUDI) || link.startsWith(AUDA)) {
            url = URL_PREFIX + "music/" + SHARE_AUDIO
                    + "?id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(GBPAGE)) {
            url = URL_PREFIX + "music/" + "livemusicaudio_ysbt.html"
                    + "?id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(LIVE) || link.startsWith(VIDEO_LIVE)) {
            url = URL_PREFIX + "livedist/live.html"
                    + "?live_id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(VERTICAL_VIDEO_LIVE) || link.startsWith(VERTICALLIVE)) {
            // Builds the same URL as the branch above; only the matched prefixes differ.
            url = URL_PREFIX + "livedist/live.html"
                    + "?live_id=" + id
                    + "&model=" + model;
        } else if (link.startsWith("redirect:watchTV")) {
            url = URL_PREFIX + "livevideo/livevideo_ysbt.html" // 直播视频
                    + "?live_id=" + id
                    + "&model=" + model;
        } else if (link.startsWith("redirect:listenRadio")) {
            url = URL_PREFIX + "livemusic/livemusic_ysbt.html" // 直播广播
                    + "?live_id=" + id
                    + "&model=" + model;
        } else if (link.startsWith(PAGE)) {
            url = URL_PREFIX + "special/" + SHARE_3G_PAGE
                    + "?id=" + id
                    + "&model=" + model
                    + "&title=" + title;
        } else if (link.startsWith(PAGE_TAG)) {
            url = URL_PREFIX + "te/" + SHARE_3G_TEPAGE
                    + "?id=" + id
                    + "&model=" + model
                    + "&title=" + title;
        } else {
            if (link.startsWith("http://") || link.startsWith("https://")) {
                // 直接跳h5的情况
                url = link;
            }
        }
        return url;
    }

    /**
     * Appends the current epoch milliseconds to type, so "webpage" becomes webpage followed by
     * those digits. A null type gives the digits alone, and two calls in the same millisecond
     * return equal tags.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses the bitmap to PNG in memory. When needRecycle is true the bitmap is recycled
     * after compressing, so the caller must not use it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Empty or null URLs come back unchanged, as do URLs already containing model=15. Otherwise
     * model= plus HDConstants.SOURCE is appended after &, nothing or ? as the separator. For
     * example, a?x=1 becomes a?x=1&model=SOURCE, a? becomes a?model=SOURCE, and a becomes
     * a?model=SOURCE. A URL with a different model value gains a second model parameter.
     */
    public static String addModel(String url) {
        if (TextUtils.isEmpty(url)) return url;
        if (!url.contains("model=15")) {
            if (url.contains("?")) {
                if (!url.endsWith("?")) {
                    url = url + "&model=" + HDConstants.SOURCE;
                } else {
                    url = url + "model=" + HDConstants.SOURCE;
                }
            } else {
                url = url + "?model=" + HDConstants.SOURCE;
            }
        }
        return url;
    }

}
