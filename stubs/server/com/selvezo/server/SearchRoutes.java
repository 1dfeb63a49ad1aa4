package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Server stand-in: search: hot words and the result lists filtered by keyword. The content
 * searched is the dated cards (news items with their publish date) of every page of the state
 * section "pages", each link once; in-page search looks at the cards of one page, topic search at
 * the state section "topics". An empty keyword finds nothing. Ten results a page.
 */
final class SearchRoutes {

    private static final String BASE = "http://cms.newsportal.example/mobileinf/rest/cctv/search";
    private static final int PAGE_SIZE = 10;

    private SearchRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 搜索（综合、视频）: json {keyword, searchtype "zonghe" | "video", page_no, userid}; each hit
        // is a card group of one card, with ifConcrened "1" when userid follows its channel (state
        // section "follows"), paged.more "1" while more follow
        route(BASE, call -> {
            Map<String, Object> json = call.json("json");
            String keyword = text(json.get("keyword"));
            boolean video = "video".equals(json.get("searchtype"));
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> hit : matching(allCards(), keyword)) {
                if (!video || String.valueOf(hit.get("link")).startsWith("app://VIDE")) {
                    Map<String, Object> card = new LinkedHashMap<>(hit);
                    card.put("date", cmsDate(card.get("date")));
                    card.put("ifConcrened", follows(json.get("userid"), card.get("channelId")) ? "1" : "0");
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("id", "search-" + card.get("id"));
                    group.put("style", card.get("style"));
                    group.put("cards", List.of(card));
                    groups.add(group);
                }
            }
            int pageNo = number(json.get("page_no"), 1);
            List<Object> page = page(groups, pageNo, PAGE_SIZE);
            return ok("cardgroups", page, "paged", ok("more", pageNo * PAGE_SIZE < groups.size() ? "1" : "0"));
        });
        // 专题搜索: json {title, pageNo}; the topics whose title holds the word
        route(BASE + "/topicSearch", call -> {
            Map<String, Object> json = call.json("json");
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Object topic : list("topics")) {
                topics.add((Map<String, Object>) topic);
            }
            return rows(matching(topics, text(json.get("title"))), number(json.get("pageNo"), 1), PAGE_SIZE);
        });
        // 页面内搜索（短视频、直播）: json {pageId, title, pageNo, pageSize}; the cards of that page
        // whose title holds the word
        route(BASE + "/pageInnerSearch", call -> {
            Map<String, Object> json = call.json("json");
            List<Map<String, Object>> cards = new ArrayList<>();
            Object groups = map("pages").get(json.get("pageId"));
            if (groups instanceof List) {
                cards = cardsOf((List<Object>) groups, new LinkedHashMap<>());
            }
            return rows(matching(cards, text(json.get("title"))), number(json.get("pageNo"), 1),
                    number(json.get("pageSize"), PAGE_SIZE));
        });
    }

    @SuppressWarnings("unchecked")
    private static boolean follows(Object uid, Object channelId) {
        for (Object follow : list("follows")) {
            Map<String, Object> f = (Map<String, Object>) follow;
            if (uid != null && uid.equals(f.get("uid")) && channelId != null && channelId.equals(f.get("followid"))) {
                return true;
            }
        }
        return false;
    }

    /** Every dated card of every page, each link once (the first seen). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> allCards() {
        Map<Object, Map<String, Object>> byLink = new LinkedHashMap<>();
        for (Object groups : map("pages").values()) {
            cardsOf((List<Object>) groups, byLink);
        }
        List<Map<String, Object>> dated = new ArrayList<>();
        for (Map<String, Object> card : byLink.values()) {
            if (card.get("date") != null) {
                dated.add(card);
            }
        }
        return dated;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cardsOf(List<Object> groups, Map<Object, Map<String, Object>> byLink) {
        for (Object group : groups) {
            Object cards = ((Map<String, Object>) group).get("cards");
            if (cards instanceof List) {
                for (Object card : (List<Object>) cards) {
                    Map<String, Object> c = (Map<String, Object>) card;
                    if (c.get("link") != null) {
                        byLink.putIfAbsent(c.get("link"), c);
                    }
                }
            }
        }
        return new ArrayList<>(byLink.values());
    }

    /** The items whose title holds the keyword; none for an empty keyword. */
    private static List<Map<String, Object>> matching(List<Map<String, Object>> items, String keyword) {
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (!keyword.isEmpty() && text(item.get("title")).contains(keyword)) {
                hits.add(item);
            }
        }
        return hits;
    }

    /** One page of hits as search rows: data {row, total, currentPage, more 1 while more follow}. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> rows(List<Map<String, Object>> hits, int pageNo, int pageSize) {
        List<Object> rows = new ArrayList<>();
        for (Object hit : page(new ArrayList<>(hits), pageNo, pageSize)) {
            Map<String, Object> card = (Map<String, Object>) hit;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", card.get("id"));
            row.put("style", card.get("style"));
            row.put("title", card.get("title"));
            row.put("link", card.get("link"));
            Object video = card.get("video");
            row.put("content", video instanceof Map ? ((Map<String, Object>) video).get("url") : null);
            Object photo = card.get("photo");
            row.put("thumb", photo instanceof Map ? ((Map<String, Object>) photo).get("thumb") : card.get("thumb"));
            row.put("source", card.get("source"));
            row.put("publishDate", card.get("date") == null ? null : cmsDate(card.get("date")));
            row.put("channelId", card.get("channelId"));
            row.put("channelName", card.get("channelname"));
            row.put("channelLogo", card.get("channelLogo"));
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("row", rows);
        data.put("total", hits.size());
        data.put("currentPage", pageNo);
        data.put("more", pageNo * pageSize < hits.size() ? 1 : 0);
        return ok("data", data);
    }

    private static List<Object> page(List<?> items, int pageNo, int pageSize) {
        int from = Math.min(items.size(), (pageNo - 1) * pageSize);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    /**
     * A card's date in the CMS's form "yyyy-MM-dd HH:mm:ss" (the search lists parse it so): the
     * seed data also holds "yyyy-MM-dd HH:mm" and epoch milliseconds.
     */
    private static String cmsDate(Object date) {
        String text = text(date);
        if (text.matches("\\d+")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            return format.format(new Date(Long.parseLong(text)));
        }
        return text.length() == 16 ? text + ":00" : text;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    /** A positive whole number, or the fallback when it is missing, zero or not a number. */
    private static int number(Object value, int fallback) {
        try {
            int n = (int) Double.parseDouble(String.valueOf(value));
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
