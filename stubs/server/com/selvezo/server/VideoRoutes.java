package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the video screens. The videos are the state section "videos" (data-video.json):
 * each one a card with its streams (video.url, url_hd, url_cd), its channel and, for an episode,
 * the column it belongs to. The card-group call reads from them, for ids that are no page of
 * "pages": a video's details (its link's id, such as VIDEv5001) are two groups, the video and the
 * related videos (the same column's, else the same channel's); a column's page (its link's id, such
 * as Pagecolumn_story) is one group per episode, in order.
 */
final class VideoRoutes {

    private VideoRoutes() {
    }

    /** The card groups of a video's details or of a column; null when the id names neither. */
    @SuppressWarnings("unchecked")
    static List<Object> groups(String id) {
        List<Object> groups = new ArrayList<>();
        Map<String, Object> video = null;
        for (Object v : list("videos")) {
            if (("app://" + id).equals(((Map<String, Object>) v).get("link"))) {
                video = (Map<String, Object>) v;
            }
        }
        if (video != null) {
            List<Object> related = new ArrayList<>();
            Object column = video.get("column");
            for (Object v : list("videos")) {
                Map<String, Object> other = (Map<String, Object>) v;
                boolean near = column != null ? column.equals(other.get("column"))
                        : other.get("column") == null && String.valueOf(video.get("channelId")).equals(other.get("channelId"));
                if (other != video && near) {
                    related.add(other);
                }
            }
            groups.add(group("g-" + id, List.of(video)));
            groups.add(group("g-related-" + id, related));
            return groups;
        }
        for (Object v : list("videos")) {
            if (id.equals(((Map<String, Object>) v).get("column"))) {
                groups.add(group("g-" + ((Map<String, Object>) v).get("id"), List.of(v)));
            }
        }
        return groups.isEmpty() ? null : groups;
    }

    private static Map<String, Object> group(String id, List<Object> cards) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", id);
        group.put("style", 300);
        group.put("cards", cards);
        return group;
    }
}
