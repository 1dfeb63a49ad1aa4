/*
 * Fills a PolyvPlayOption with the playback settings for one stream. These are fixed timeout,
 * preload and loading-delay values, decoding and VR choices taken from the flags, then ad and
 * header entries only when the caller supplied them. Live and non-live playback differ in play
 * mode, reconnection count and which ad slot is filled.
 */
package com.selvezo.player_module.utils;

import android.text.TextUtils;

import com.selvezo.player_module.entity.CCTVMainPlayEntity;
import com.easefun.povplayer.core.config.PolyvPlayOption;

import java.util.Map;

public class PlayerOptionUtils {

    public static void playerOption(PolyvPlayOption polyvPlayOption, boolean isLive, boolean vr, CCTVMainPlayEntity cctvMainPlayEntity, boolean isUseHwDecode, Map<String, String> headers) {
        polyvPlayOption.put("KEY_PLAYMODE", isLive ? 5 : 4)
                .put("KEY_DECODEMODE", isUseHwDecode ? 1 : 0)
                .put("KEY_TIMEOUT", 60)
                .put("KEY_PRELOADTIME", 3)
                .put("KEY_LOADINGVIEW_DELAY", 2)
                .put("KEY_VR_ON", vr)
                .put("KEY_PLAYERTYPE", 2)
                .put("KEY_ENABLE_MULTI_AUDIO_TRACK", true) // 开启多音轨
                .put("KEY_DEFAULT_AUDIO_STREAM_INDEX", 0)
                .put("KEY_USE_DOLBY", true)  // 使用dolby解码器
                .put("KEY_ENABLE_AMBISONIC", vr);
        // VR playback switches to a different render view type and, in the chain above, also
        // enables ambisonic audio.
        if (vr) {
            polyvPlayOption.put("KEY_RENDERVIEWTYPE", 4);
        } else {
            polyvPlayOption.put("KEY_RENDERVIEWTYPE", 2);
        }
        // Head ads apply to both live and non-live playback, but only when the list is present and
        // non-empty.
        if (cctvMainPlayEntity != null && cctvMainPlayEntity.getSubPlayEntity() != null && cctvMainPlayEntity.getSubPlayEntity().getHeadadADList() != null && !cctvMainPlayEntity.getSubPlayEntity().getHeadadADList().isEmpty()) {
            polyvPlayOption.put("KEY_HEADAD", cctvMainPlayEntity.getSubPlayEntity().getHeadadADList());
        }

        // Live streams get a reconnection count and the teaser ad; non-live playback instead gets
        // the tail ad with its URL and duration.
        if (isLive) {
            polyvPlayOption.put("KEY_RECONNECTION_COUNT", 3);
            //添加片头广告
            if (cctvMainPlayEntity != null && cctvMainPlayEntity.getSubPlayEntity() != null && !TextUtils.isEmpty(cctvMainPlayEntity.getSubPlayEntity().getTeaserADPlayURL())) {
                polyvPlayOption.put("KEY_TEASER", cctvMainPlayEntity.getSubPlayEntity().getTeaserADPlayURL());
            }
        } else {
            //添加片尾广告
            if (cctvMainPlayEntity != null && cctvMainPlayEntity.getSubPlayEntity() != null && !TextUtils.isEmpty(cctvMainPlayEntity.getSubPlayEntity().getTailadADPlayURL()))
                polyvPlayOption.put("KEY_TAILAD", new PolyvPlayOption.TailAdOption(cctvMainPlayEntity.getSubPlayEntity().getTailadADPlayURL(), cctvMainPlayEntity.getSubPlayEntity().getTailadADDuration()));

        }

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String value = entry.getValue();
                // This mutates the caller's map: each header value gets one leading space unless
                // it already has one, so "abc" becomes " abc", and running it twice changes
                // nothing more.
                if (!value.startsWith(" ")) {
                    headers.put(entry.getKey(), " " + value);
                }
            }
            polyvPlayOption.put("KEY_HEADERS", headers);
        }
    }

    /**
     * 短视频：设置预加载与加载提示延迟
     */
    public static void applyShortVideoFeedBufferingOptions(PolyvPlayOption polyvPlayOption) {
        if (polyvPlayOption == null) {
            return;
        }
        // Re-applies the same preload and loading-delay values that playerOption sets; a null
        // option is ignored.
        polyvPlayOption.put("KEY_PRELOADTIME", 3);
        polyvPlayOption.put("KEY_LOADINGVIEW_DELAY", 2);
    }
}
