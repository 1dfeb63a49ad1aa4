package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.find;
import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Server stand-in: the home feed: channel info, page and tag lists, read cards, cdn pictures.
 * Channels are the state section "channels" (by channel id: title, brief, image, cardgroups); their
 * followers are the "follows" records {uid, followid}. The stack reader's cards are the section
 * "readcards" (by page id). Topic and tag lists are pages of "pages", served by cardgroups.
 */
final class FeedRoutes {

    private static final String BASE = "http://cms.newsportal.example/mobileinf/rest/";

    private FeedRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 频道信息: json {uid, channelId}; status "1" while the uid follows the channel, count its followers
        route(BASE + "channel/info/new", call -> {
            Map<String, Object> json = call.json("json");
            Object id = json.get("channelId");
            Map<String, Object> channel = channel(id);
            int count = 0;
            boolean follows = false;
            for (Object record : list("follows")) {
                Map<String, Object> follow = (Map<String, Object>) record;
                if (String.valueOf(id).equals(String.valueOf(follow.get("followid")))) {
                    count++;
                    follows |= String.valueOf(follow.get("uid")).equals(json.get("uid"));
                }
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("uuid", id);
            result.put("title", channel.get("title"));
            result.put("brief", channel.get("brief"));
            result.put("image", channel.get("image"));
            result.put("count", count);
            result.put("status", follows ? "1" : "0");
            return ok("result", result);
        });
        // 频道卡片: json {channelId, style, paging: "{last_id, page_no, page_size}"}; the channel's card groups by page
        route(BASE + "channel/list/new", call -> {
            Map<String, Object> json = call.json("json");
            Object id = json.get("channelId");
            Map<String, Object> channel = channel(id);
            List<Object> groups = (List<Object>) channel.get("cardgroups");
            List<Object> page = page(groups, json.get("paging"));
            return ok("cardgroups", page, "paged", ok("more", pageEnd(groups, json.get("paging")) < groups.size() ? "1" : "0"));
        });
        // 轻阅读卡片: json {cardgroups, paging: "{page_no, page_size}", userid}; code "0" and the page of
        // read cards, ifZan 1 where the user liked the card ("likes" records {uid, article_id})
        route(BASE + "cctv/search/webQuery", call -> {
            Map<String, Object> json = call.json("json");
            Object id = json.get("cardgroups");
            List<Object> cards = (List<Object>) map("readcards").get(id);
            if (cards == null) {
                return refuse(0, "没有页面 " + id);
            }
            Map<String, Object> paging = paging(json.get("paging"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", cards.size());
            data.put("size", String.valueOf(CmsRoutes.number(paging, "page_size", cards.size())));
            data.put("current", String.valueOf(CmsRoutes.number(paging, "page_no", 1)));
            List<Object> page = new ArrayList<>();
            for (Object item : page(cards, json.get("paging"))) {
                Map<String, Object> card = new LinkedHashMap<>((Map<String, Object>) item);
                card.put("ifZan", find("likes", "uid", json.get("userid"), "article_id", card.get("id")) != null ? 1 : 0);
                page.add(card);
            }
            data.put("page", page);
            return ok("code", "0", "data", data);
        });
        // 图片: any picture under cdn.example/image/, and the share logo, a plain PNG in a colour of its path
        SelvezoServer.Handler picture = call -> {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Color color = new Color(0x404040 | (call.url.encodedPath().hashCode() & 0xBFBFBF));
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
        };
        route("https://cdn.example/image/", picture);
        route("https://pic.share-host.example/photoAlbum/logo.png", picture);
    }

    /** A channel of the state; a request for another is refused as not found. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> channel(Object id) {
        Map<String, Object> channel = (Map<String, Object>) map("channels").get(id);
        if (channel == null) {
            throw new SelvezoServer.Fail(404, "没有频道 " + id);
        }
        return channel;
    }

    /** The items of one page as the paging block names it: page_size items a page, all when not given. */
    private static List<Object> page(List<Object> items, Object paging) {
        Map<String, Object> block = paging(paging);
        int size = CmsRoutes.number(block, "page_size", items.size());
        int from = (int) Math.min(items.size(), (long) (CmsRoutes.number(block, "page_no", 1) - 1) * size);
        return items.subList(from, pageEnd(items, paging));
    }

    /** Where the page ends: more follow while it ends before the last item. */
    private static int pageEnd(List<Object> items, Object paging) {
        Map<String, Object> block = paging(paging);
        int size = CmsRoutes.number(block, "page_size", items.size());
        return (int) Math.min(items.size(), (long) CmsRoutes.number(block, "page_no", 1) * size);
    }

    private static Map<String, Object> paging(Object paging) {
        return paging == null ? null : SelvezoServer.object(String.valueOf(paging), "paging");
    }
}
