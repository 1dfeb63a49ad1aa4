/*
 * Picks a Referer header for a playback address from a domain-to-Referer JSON map kept in
 * preferences. Each call reads and parses the stored JSON again.
 */
package com.selvezo.basemodule;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.getreferer.RefererJsonEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：视频、直播请求头。MainActivity 把 Referer 配置（域名 -> Referer）存在 SPKey.LIVE_REFERER，
 * 播放地址包含某个域名时带上对应的 Referer</p>
 */
public class VideoHeaders {

    /**
     * 返回该播放地址要带的请求头；没有匹配的配置时返回 null
     */
    public static Map<String, String> getHeaders(String url) {
        // A missing preference reads as an empty string, and the next check then returns null.
        String json = (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.LIVE_REFERER, "");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(json)) {
            return null;
        }
        // Malformed JSON makes Gson throw, and nothing in this method catches it.
        RefererJsonEntity entity = new Gson().fromJson(json, RefererJsonEntity.class);
        if (entity == null || entity.getLivereferer() == null) {
            return null;
        }
        // The first entry whose non-empty key is a substring of the address wins. For example, key
        // abc matches any address containing abc. With overlapping keys, the map's iteration order
        // decides.
        for (Map.Entry<String, String> entry : entity.getLivereferer().entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && url.contains(entry.getKey())) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", entry.getValue());
                return headers;
            }
        }
        return null;
    }
}
