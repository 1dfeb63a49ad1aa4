package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.find;
import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.matches;
import static com.selvezo.server.SelvezoServer.now;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.record;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;
import static com.selvezo.server.SelvezoServer.signedIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

/**
 * Server stand-in: the My tab's lists: messages, collections, follows, history, points, activities,
 * feedback, tip-offs. The lists are read from what the user did, in the state's plain record lists
 * that the interactions write ("comments", "commentlikes", "collects", "follows", "history",
 * "points"), and from the feed's "channels" (by id) and "activities"; feedback and tip-offs are kept in "feedbacks"
 * and "tipoffs", with the names of their uploaded pictures. Listing one's own things and
 * sending needs a session (the uids in "sessions").
 */
final class MyRoutes {

    private static final String HD = "http://hd.newsportal.example/xinjiang/";
    private static final String CMS = "http://cms.newsportal.example/mobileinf/rest/";

    /** Names of the point types (HDConstants.BonusParamsType), as the points rules (jifen.json) call them. */
    private static final Map<String, String> POINT_NAMES = new LinkedHashMap<>();

    static {
        POINT_NAMES.put("1", "每日登录");
        POINT_NAMES.put("3", "发表评论");
        POINT_NAMES.put("7", "接受推送");
        POINT_NAMES.put("8", "阅读文章");
        POINT_NAMES.put("9", "观看视频");
        POINT_NAMES.put("10", "分享文章");
        POINT_NAMES.put("11", "分享视频");
        POINT_NAMES.put("12", "分享广播");
        POINT_NAMES.put("13", "农家书屋");
    }

    private MyRoutes() {
    }

    static void register() {
        // IP 归属地: every caller reaches the stand-in from the loopback address, whose province the
        // state section "ipprovince" holds
        route(HD + "Comment/get_ip_province", call -> ok("data", record("province", SelvezoServer.state().get("ipprovince"))));

        // 我的消息: type "1" the replies to the uid's comments, "2" the likes of them; newest first.
        // readstatus "1" while a reply came after the uid last read the replies
        route(HD + "Comment/getMyReplyList", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            List<Map<String, Object>> mine = select("comments", "uid", uid);
            List<Object> messages = new ArrayList<>();
            long latest = 0;
            if ("2".equals(call.form.get("type"))) {
                for (Map<String, Object> like : select("commentlikes")) {
                    Map<String, Object> liked = first(mine, "comment_id", like.get("comment_id"));
                    if (liked != null && !uid.equals(like.get("uid"))) {
                        Map<String, Object> user = find("users", "uid", like.get("uid"));
                        messages.add(0, message(liked, user == null ? like.get("uid") : user.get("nickname"),
                                user == null ? null : user.get("userlogo"), Objects.toString(like.get("time"), (String) liked.get("commenttime"))));
                    }
                }
            } else {
                for (Map<String, Object> reply : select("comments")) {
                    if (first(mine, "comment_id", reply.get("parent_id")) != null && !uid.equals(reply.get("uid"))) {
                        messages.add(0, message(reply, reply.get("user_name"), reply.get("user_head"), (String) reply.get("commenttime")));
                        latest = Math.max(latest, number(reply.get("commenttime"), 0));
                    }
                }
            }
            Map<String, Object> body = page(messages, call.form.get("page"), call.form.get("page_size"), "totalpage", "list");
            if (!"2".equals(call.form.get("type"))) {
                body.put("readstatus", latest > number(map("messageread").get(uid), 0) ? "1" : "0");
                map("messageread").put(uid, latest);
            }
            return body;
        });

        // 我的收藏: the uid's collects of collecttype, newest first
        route(HD + "Collect/getList", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            List<Object> collects = new ArrayList<>();
            for (Map<String, Object> c : select("collects", "uid", uid, "collecttype", call.param("collecttype"))) {
                Map<String, Object> item = pick(c, "title", "channel", "url", "logo", "style", "pageid");
                item.put("collect_date", number(c.get("time"), 0));
                collects.add(0, item);
            }
            return page(collects, call.form.get("pagenum"), call.form.get("pagesize"), "totalpage", "list");
        });

        // 兵团号列表: json {uid}; the channels, ifConcrened "1" where uid follows one
        route(CMS + "channel/new", call -> {
            Object uid = call.json("json").get("uid");
            List<Object> channels = new ArrayList<>();
            for (Map.Entry<String, Object> channel : map("channels").entrySet()) {
                Map<String, Object> info = (Map<String, Object>) channel.getValue();
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uuid", channel.getKey());
                item.put("title", info.get("title"));
                item.put("image", info.get("image"));
                item.put("ifConcrened", find("follows", "uid", uid, "followid", channel.getKey()) != null ? "1" : "0");
                channels.add(item);
            }
            return ok("result", channels);
        });

        // 浏览历史: json {uid, deviceid, page}; the items the uid (or, signed out, the device)
        // visited, the last visit of each, newest first, ten a page, grouped by the day of the visit
        route(CMS + "history/new", call -> {
            Map<String, Object> json = call.json("json");
            String uid = Objects.toString(json.get("uid"), "");
            String key = uid.isEmpty() ? "deviceid" : "uid";
            Object who = uid.isEmpty() ? json.get("deviceid") : uid;
            List<Object> visits = new ArrayList<>();
            Set<Object> seen = new HashSet<>();
            List<Map<String, Object>> history = select("history", key, who);
            for (int i = history.size() - 1; i >= 0; i--) {
                Map<String, Object> visit = history.get(i);
                Map<String, Object> card = card(visit.get("articleid"));
                if (card != null && seen.add(visit.get("articleid"))) {
                    visits.add(historyCard(card, visit));
                }
            }
            Map<String, Object> body = page(visits, String.valueOf(json.get("page")), "10", "totalpage", "cards");
            Map<String, List<Object>> days = new LinkedHashMap<>();
            for (Object visit : (List<?>) body.get("cards")) {
                String day = ((String) ((Map<?, ?>) visit).get("date")).substring(0, 10);
                days.computeIfAbsent(day, d -> new ArrayList<>()).add(visit);
            }
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, List<Object>> day : days.entrySet()) {
                groups.add(record("date", day.getKey(), "cards", day.getValue()));
            }
            long pages = number(body.get("totalpage"), 1);
            return ok("ifNext", number(json.get("page"), 1) < pages ? 1 : 0, "cardgroups", groups);
        });

        // 积分明细: type 1 the uid's points earned, 2 those spent; newest first
        route(HD + "Integral/userIntegralList", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            boolean spent = "2".equals(call.form.get("type"));
            List<Object> changes = new ArrayList<>();
            for (Map<String, Object> p : select("points", "uid", uid)) {
                long integral = number(p.get("integral"), 0);
                if (integral != 0 && integral < 0 == spent) {
                    String name = p.get("changename") != null ? (String) p.get("changename")
                            : POINT_NAMES.getOrDefault(Objects.toString(p.get("type")), Objects.toString(p.get("type")));
                    changes.add(0, record("changename", name, "integral_change", Math.abs(integral), "create_time", number(p.get("time"), 0)));
                }
            }
            return page(changes, call.form.get("page"), call.form.get("limit"), "pagesum", "list");
        });
        // 积分总数: what the uid earned less what it spent
        route(HD + "Integral/getUserIntegral", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            long sum = 0;
            for (Map<String, Object> p : select("points", "uid", uid)) {
                sum += number(p.get("integral"), 0);
            }
            return ok("num", sum);
        });

        // 最新活动: the activities, size a page
        route(HD + "Activity/activityOverview", call ->
                page(new ArrayList<>(list("activities")), call.form.get("page"), call.form.get("size"), "sumpage", "data"));

        // 意见反馈: the text (required) with the uploaded pictures (feedback_images[])
        route(HD + "Feedback/addFeedback", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String content = Objects.toString(call.form.get("content"), "").trim();
            if (content.isEmpty()) {
                return refuse(0, "请填写反馈内容");
            }
            list("feedbacks").add(record("id", String.valueOf(list("feedbacks").size() + 1), "uid", uid,
                    "username", call.form.get("username"), "content", content, "email", call.form.get("email"),
                    "images", uploaded(call, "feedback_images[]"), "time", now()));
            return ok("message", "提交成功，感谢您的反馈");
        });

        // 我要爆料: classify, title and content (required) with the uploaded pictures (tipsterImg[])
        route(HD + "tipster/addTipster", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String title = Objects.toString(call.form.get("tipstertitle"), "").trim();
            String content = Objects.toString(call.form.get("content"), "").trim();
            if (title.isEmpty() || content.isEmpty()) {
                return refuse(0, "请填写爆料标题和内容");
            }
            List<Object> images = new ArrayList<>();
            for (Object file : uploaded(call, "tipsterImg[]")) {
                images.add("https://cdn.example/upload/tipster/" + file);
            }
            list("tipoffs").add(record("id", String.valueOf(list("tipoffs").size() + 1), "uid", uid,
                    "username", call.form.get("username"), "userlogo", call.form.get("userlogo"), "classify", call.form.get("classify"),
                    "tipstertitle", title, "content", content, "ip_city", "新疆", "createtime", now(), "tipsterImg", images));
            return ok("message", "爆料成功");
        });
        // 爆料列表: everyone's, or (tipsterUserList) the uid's own; newest first, ten a page
        route(HD + "tipster/tipsterList", call -> tipOffs(call, null));
        route(HD + "tipster/tipsterUserList", call -> {
            String uid = call.param("uid");
            return signedIn(uid) ? tipOffs(call, uid) : refuse("-1001", "请先登录");
        });
    }

    private static Object tipOffs(SelvezoServer.Call call, String uid) {
        List<Object> tipOffs = new ArrayList<>();
        for (Map<String, Object> t : uid == null ? select("tipoffs") : select("tipoffs", "uid", uid)) {
            tipOffs.add(0, pick(t, "tipstertitle", "content", "classify", "username", "userlogo", "ip_city", "createtime", "tipsterImg"));
        }
        return page(tipOffs, call.form.get("page"), "10", "sumpage", "data");
    }

    /** The names of the files uploaded under that field (a multipart part gives its file name). */
    private static List<Object> uploaded(SelvezoServer.Call call, String field) {
        List<Object> names = new ArrayList<>();
        if (call.form.get(field) != null) {
            names.add(call.form.get(field));
        }
        return names;
    }

    /** One message of the list: what the comment was on, and who replied or liked, when. */
    private static Map<String, Object> message(Map<String, Object> comment, Object nickname, Object head, String time) {
        return record("vid", comment.get("vid"), "nickname", nickname, "user_head", head, "time", number(time, 0),
                "pageid", comment.get("pageid"), "style", comment.get("style"));
    }

    /** The card of an item from the pages (articles, galleries, videos): the first card with that id. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> card(Object id) {
        for (Object groups : map("pages").values()) {
            for (Object group : (List<Object>) groups) {
                Object cards = ((Map<String, Object>) group).get("cards");
                for (Object c : cards instanceof List ? (List<Object>) cards : new ArrayList<>()) {
                    if (Objects.equals(((Map<String, Object>) c).get("id"), id)) {
                        return (Map<String, Object>) c;
                    }
                }
            }
        }
        return null;
    }

    /** A visited item as the history list shows it, dated by the visit. */
    private static Map<String, Object> historyCard(Map<String, Object> card, Map<String, Object> visit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Object photo = card.get("photo") instanceof Map ? card.get("photo") : record("thumb", "");
        return record("title", card.get("title"), "link", card.get("link"), "style", number(card.get("style"), number(visit.get("style"), 0)),
                "pageId", visit.get("pageid"), "date", format.format(new Date(number(visit.get("time"), 0) * 1000)),
                "channelName", card.get("channelname"), "channelLogo", card.get("channelLogo"), "photo", photo);
    }

    /** One page of items (page from 1, size a page): the items under itemsKey, the page count under pagesKey. */
    private static Map<String, Object> page(List<Object> all, String page, String size, String pagesKey, String itemsKey) {
        int p = (int) Math.max(1, number(page, 1));
        int n = (int) Math.max(1, number(size, 10));
        int from = Math.min(all.size(), (p - 1) * n);
        int to = Math.min(all.size(), from + n);
        return ok(pagesKey, Math.max(1, (all.size() + n - 1) / n), itemsKey, new ArrayList<>(all.subList(from, to)));
    }

    /** The records of a list section whose fields equal the given values (keys and values alternating). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> select(String section, Object... keyValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object r : list(section)) {
            if (matches((Map<String, Object>) r, keyValues)) {
                found.add((Map<String, Object>) r);
            }
        }
        return found;
    }

    private static Map<String, Object> first(List<Map<String, Object>> records, Object... keyValues) {
        for (Map<String, Object> r : records) {
            if (matches(r, keyValues)) {
                return r;
            }
        }
        return null;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (String key : keys) {
            r.put(key, from.get(key));
        }
        return r;
    }

    private static long number(Object value, long fallback) {
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
