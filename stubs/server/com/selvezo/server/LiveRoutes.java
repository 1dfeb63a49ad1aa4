package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.now;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.record;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;
import static com.selvezo.server.SelvezoServer.signedIn;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

/**
 * Server stand-in: the live rooms: details, streams, comments, picture live, gifts, bookings, TV
 * lives. Lives are the state section "lives" by live id (the link's id: "l5001" of videolive://l5001,
 * "LIVEl3281" of app://LIVEl3281); the server's clock is each detail's systemTime.
 */
final class LiveRoutes {

    private static final String CMS = "http://cms.newsportal.example/mobileinf/rest/cctv/";
    private static final String HD = "http://hd.newsportal.example/xinjiang/";

    private LiveRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 直播详情: json {liveid, userid}; the live with the server's time, ifConcrened of the user;
        // liveAppointment is the seeded count (other viewers' bookings) plus the bookings held
        route(CMS + "videolivelist/liveInfo", call -> {
            Object id = call.json("json").get("liveid");
            Map<String, Object> live = (Map<String, Object>) map("lives").get(id);
            if (live == null) {
                return ok("code", "0", "result", new ArrayList<>());
            }
            Map<String, Object> data = new LinkedHashMap<>(live);
            data.put("uuid", id);
            data.put("systemTime", System.currentTimeMillis());
            long booked = number(live.get("liveAppointment"));
            for (Object ids : map("livebookings").values()) {
                booked += ((List<Object>) ids).contains(id) ? 1 : 0;
            }
            data.put("liveAppointment", String.valueOf(booked));
            return ok("code", "1", "result", Collections.singletonList(data));
        });
        // 直播pv: each call counts one view of the live; num is the count so far
        route(HD + "Users/liveUser", call -> {
            String id = call.param("liveid");
            long num = number(map("livepv").get(id)) + 1;
            map("livepv").put(id, num);
            return ok("num", String.valueOf(num));
        });
        // 直播评论历史: vid, page, page_size; the live's comments newest first, a page at a time
        route(HD + "Comment/getBarrangList", call -> {
            String vid = call.param("vid");
            List<Object> comments = new ArrayList<>();
            for (Object o : list("livecomments")) {
                Map<String, Object> c = (Map<String, Object>) o;
                if (vid.equals(c.get("liveid"))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("vid", vid);
                    item.put("comment_id", c.get("comment_id"));
                    item.put("uid", c.get("uid"));
                    item.put("user_name", c.get("nickname"));
                    item.put("user_head", c.get("userlogo"));
                    item.put("comment_content", c.get("comment_content"));
                    item.put("type", c.get("type"));
                    comments.add(0, item);
                }
            }
            return ok("list", page(comments, call.form.get("page"), call.form.get("page_size")));
        });
        // 礼物列表: the gifts and the user's points
        route(HD + "Live/getLiveGiftlist", call -> ok("data", list("gifts"), "userIntegral",
                String.valueOf(points(call.param("uid")))));
        // 送礼: a signed-in user spends the gift's points gift_num times; kept in "livegifts"
        route(HD + "Live/giveLiveGift", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            Map<String, Object> gift = null;
            for (Object o : list("gifts")) {
                if (call.param("live_gift_id").equals(String.valueOf(((Map<String, Object>) o).get("id")))) {
                    gift = (Map<String, Object>) o;
                }
            }
            if (gift == null) {
                throw new SelvezoServer.Fail(400, "no such gift " + call.param("live_gift_id"));
            }
            long num = number(call.param("gift_num"));
            long cost = number(gift.get("integral")) * num;
            if (cost > points(uid)) {
                return refuse(0, "积分不足");
            }
            map("liveintegral").put(uid, points(uid) - cost);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("uid", uid);
            record.put("vid", call.param("vid"));
            record.put("live_gift_id", gift.get("id"));
            record.put("gift_num", num);
            list("livegifts").add(record);
            return ok();
        });
        // 直播分享统计: a JSON body {liveId, liveName, userId, beginTime, endTime, tenancyId}; each
        // share is one record of "liveshares"
        route("http://open.example/open/liveApi/share", call -> {
            list("liveshares").add(record("liveid", call.param("liveId"), "title", call.form.get("liveName"),
                    "uid", call.form.get("userId"), "time", now()));
            return ok();
        });
        // 预约: the state section "livebookings" holds the booked live ids of each uid
        route(HD + "Users/checkUserBooking", call -> bookings(call.param("uid")).contains(call.param("bookingids"))
                ? ok() : refuse("0", "未预约"));
        route(HD + "Users/addUserBooking", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            if (!bookings(uid).contains(call.param("bookingids"))) {
                bookings(uid).add(call.param("bookingids"));
            }
            return refuse("1", "预约成功");
        });
        route(HD + "Users/deleteUserBooking", call -> {
            String uid = call.param("uid");
            return bookings(uid).remove(call.param("bookingids")) ? refuse("1", "取消预约成功") : refuse("0", "未预约");
        });
        // 图片直播: the published images of a live ("liveimages" by live id), newest first, paged
        route(HD + "Live/LiveImagesList", call -> {
            List<Object> images = (List<Object>) map("liveimages").get(call.param("liveid"));
            images = images == null ? new ArrayList<>() : images;
            long size = Math.max(1, number(call.form.get("size")));
            return ok("data", page(images, call.form.get("page"), call.form.get("size")),
                    "sumpage", String.valueOf((images.size() + size - 1) / size));
        });
        // 上传图片: image (Base64); kept in "liveuploads", answered with its address
        route(HD + "Tipster/upload_img", call -> {
            if (call.param("image").isEmpty()) {
                return refuse("0", "图片为空");
            }
            list("liveuploads").add(call.param("image"));
            return ok("url", "https://cdn.example/image/live/upload" + list("liveuploads").size() + ".png");
        });
        // 提交图片: the reporter's image waits for review in "liveimagereview"
        route(HD + "Live/AddLiveImages", call -> {
            Map<String, Object> image = new LinkedHashMap<>();
            for (String key : new String[] {"uid", "nickname", "liveid", "images", "sign"}) {
                image.put(key, call.param(key));
            }
            list("liveimagereview").add(image);
            return ok();
        });
        // 图片AI审核任务
        route(HD + "Live/AiTask", call -> ok("count", String.valueOf(list("liveimagereview").size())));
    }

    /**
     * A client joined a live over the comment socket ({"liveId", "userId", "machineId"}): when the
     * live holds a raffle, its command (action "1") is sent to that client.
     */
    @SuppressWarnings("unchecked")
    static void joined(WebSocket socket, String text) {
        Object raffle;
        try {
            synchronized (SelvezoServer.state()) {
                Object live = map("lives").get(SelvezoServer.object(text, "message").get("liveId"));
                raffle = live instanceof Map ? ((Map<String, Object>) live).get("raffle") : null;
            }
        } catch (SelvezoServer.Fail notJson) {
            return;
        }
        if (raffle != null) {
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("action", "1");
            message.put("command", raffle);
            socket.send(new Gson().toJson(message));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> bookings(String uid) {
        Object booked = map("livebookings").get(uid);
        if (booked == null) {
            booked = new ArrayList<>();
            map("livebookings").put(uid, booked);
        }
        return (List<Object>) booked;
    }

    /** The user's points: "liveintegral" by uid, 100 for a user who has spent none. */
    private static long points(String uid) {
        Object points = map("liveintegral").get(uid);
        return points == null ? 100 : number(points);
    }

    /** One page of a list: page from 1, size items (all when not given). */
    private static List<Object> page(List<Object> items, String page, String size) {
        long n = number(size) > 0 ? number(size) : Math.max(1, items.size());
        long from = Math.min(items.size(), (Math.max(1, number(page)) - 1) * n);
        return new ArrayList<>(items.subList((int) from, (int) Math.min(items.size(), from + n)));
    }

    private static long number(Object value) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
