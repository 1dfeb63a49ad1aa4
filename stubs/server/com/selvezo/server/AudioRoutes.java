package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.route;

import java.util.ArrayList;

/**
 * Server stand-in: the audio screens: audio items, radio albums and their lists. Audio columns and
 * radio albums are pages of the state section "pages" (served by cctv/cardgroups, one card a
 * group); the audio channels are the type "0" of the state section "tvlives" (channels by type; "1" the TV lives).
 */
final class AudioRoutes {

    private AudioRoutes() {
    }

    static void register() {
        // 直播频道列表: json {type}; the channels of that type ("0" the audio channels, "1" the TV lives)
        route("http://cms.newsportal.example/mobileinf/rest/cctv/videolivelist/list", call -> {
            Object lives = map("tvlives").get(call.json("json").get("type"));
            return ok("videolivelist", lives == null ? new ArrayList<>() : lives);
        });
    }
}
