package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.route;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the audio screens: audio items, radio albums and their lists. Audio columns and
 * radio albums are pages of the state section "pages" (served by cctv/cardgroups, one card a
 * group); the live channels are the state section "videolivelist".
 */
final class AudioRoutes {

    private AudioRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 直播频道列表: json {type}; the channels of that type ("0" the audio channels, "1" the TV lives)
        route("http://cms.newsportal.example/mobileinf/rest/cctv/videolivelist/list", call -> {
            Object type = call.json("json").get("type");
            List<Object> channels = new ArrayList<>();
            for (Object channel : list("videolivelist")) {
                if (type == null || type.equals(((Map<String, Object>) channel).get("type"))) {
                    channels.add(channel);
                }
            }
            return ok("videolivelist", channels);
        });
    }
}
