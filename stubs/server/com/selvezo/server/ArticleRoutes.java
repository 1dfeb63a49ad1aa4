/*
 * Registers mock handlers for comments, likes, collects, follows, reports, browsing history and
 * points, each reading and changing the shared state lists through SelvezoServer's helpers. Most
 * handlers that write first check the uid with signedIn and answer refuse("-1001", ...) before
 * touching any list. Records are flat maps matched by key and value pairs. The private helpers
 * count, remove, nextId and page work on any section. forUser marks copies of card groups for the
 * article pages.
 */
package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.find;
import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.matches;
import static com.selvezo.server.SelvezoServer.now;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.record;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;
import static com.selvezo.server.SelvezoServer.signedIn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Server stand-in: articles, photos and the shared interactions: comments, likes, collects, follows,
 * reports, history, points. Articles and galleries are card groups of the "pages" section keyed by
 * their id (data-article.json). The interactions are plain lists of the state, one record each:
 * "comments" (a reply has the top comment's id as parent_id, "0" otherwise), "commentlikes",
 * "likes", "collects", "follows", "reports", "history" and "points". Writing needs a session
 * (the uids in "sessions").
 */
final class ArticleRoutes {

    /**
     * Each route's address is BASE followed by its path.
     */
    private static final String BASE = "http://hd.newsportal.example/xinjiang/";

    /** Points a bonus type earns (HDConstants.BonusParamsType). */
    private static final Map<String, Long> POINTS = new LinkedHashMap<>();

    static {
        // Keys are the type strings as sent. A type that is absent here, such as "2", makes
        // checkIntegral refuse with 没有这种积分.
        POINTS.put("1", 5L);   // 登录
        POINTS.put("3", 2L);   // 评论
        POINTS.put("7", 1L);   // 接受推送
        POINTS.put("8", 1L);   // 阅读文章
        POINTS.put("9", 1L);   // 观看视频
        POINTS.put("10", 2L);  // 分享文章
        POINTS.put("11", 2L);  // 分享视频
        POINTS.put("12", 2L);  // 分享广播
        POINTS.put("13", 1L);  // 农家书屋
    }

    private ArticleRoutes() {
    }

    /**
     * Binds each handler to its address. The lambdas read the state only when called, so state set
     * after register still shows in their answers.
     */
    static void register() {
        // 评论列表: top comments of vid, newest first (order "desc"), page/page_size; is_top is
        // "1" where the asking uid liked the comment
        route(BASE + "Comment/getCommentList", call -> {
            String vid = call.param("vid");
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> c : records("comments")) {
                // Only top comments of this vid are listed; their replies are counted into
                // replynum by commentView instead.
                if (vid.equals(c.get("vid")) && "0".equals(c.get("parent_id"))) {
                    // The asker's uid comes from the form without a session check, and it only
                    // decides is_top.
                    all.add(commentView(c, call.form.get("uid")));
                }
            }
            // Records are appended in the order they were written, so reversing gives newest
            // first. Any order value other than "asc", including none, gives that order.
            if (!"asc".equals(call.form.get("order"))) {
                java.util.Collections.reverse(all);
            }
            return page(all, call, "list");
        });
        // 回复列表: replies under comment_id, oldest first
        route(BASE + "Comment/getReplyCommentList", call -> {
            String parent = call.param("comment_id");
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> c : records("comments")) {
                // Replies match on parent_id alone, so comment_id must be a top comment's id.
                // addReply stores every reply under its top comment, never under another reply.
                if (parent.equals(c.get("parent_id"))) {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    // Only these keys are copied; keys the record lacks come through as null
                    // values. The text moves from comment_content to reply_comment.
                    for (String key : new String[] {"comment_id", "uid", "user_name", "commenttime", "ip_city", "title", "pageid", "style"}) {
                        reply.put(key, c.get(key));
                    }
                    reply.put("reply_comment", c.get("comment_content"));
                    all.add(reply);
                }
            }
            return page(all, call, "list");
        });
        // 发表评论
        route(BASE + "Comment/addComment", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String content = call.form.get("content");
            // Empty or whitespace-only content is refused, and the stored text is trimmed.
            if (content == null || content.trim().isEmpty()) {
                return refuse(0, "评论内容不能为空");
            }
            comment(call, uid, call.param("vid"), "0", content.trim());
            return ok("code", "1", "message", "评论成功");
        });
        // 回复评论: the reply joins the thread of the comment it answers
        route(BASE + "Comment/addReply", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String content = call.form.get("content");
            if (content == null || content.trim().isEmpty()) {
                return refuse(0, "回复内容不能为空");
            }
            Map<String, Object> answered = find("comments", "comment_id", call.param("reply_comment_id"));
            if (answered == null) {
                return refuse(0, "评论不存在");
            }
            // Answering top comment 5 (parent "0") gives parent "5". Answering reply 7, whose
            // parent is "5", also gives "5", so every thread stays one level deep.
            String parent = "0".equals(answered.get("parent_id")) ? (String) answered.get("comment_id") : (String) answered.get("parent_id");
            // The vid is taken from the answered comment, not from the call, so a reply always
            // belongs to the same article as its thread.
            comment(call, uid, (String) answered.get("vid"), parent, content.trim());
            return ok("message", "回复成功");
        });
        // 删除评论 (with its replies) and 删除回复: only the writer's own
        route(BASE + "Comment/deleteComment", call -> deleteComment(call));
        // Both paths share deleteComment. Deleting a reply works through either path, and deleting
        // a top comment also drops its replies.
        route(BASE + "comment/deleteReply", call -> deleteComment(call));
        // 评论点赞: toggles the uid's like of comment_id
        route(BASE + "Comment/topComment", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String commentId = call.param("comment_id");
            if (find("comments", "comment_id", commentId) == null) {
                return refuse(0, "评论不存在");
            }
            // remove returns true only when a like existed, so one call takes the like back and
            // the next call adds it again.
            if (remove("commentlikes", "uid", uid, "comment_id", commentId)) {
                return ok("message", "取消点赞成功");
            }
            list("commentlikes").add(record("uid", uid, "comment_id", commentId));
            return ok("message", "点赞成功");
        });

        // 点赞状态: succeed 1 when the uid likes article_id; info holds the counts
        route(BASE + "Collect/userZanStatus", call -> {
            String article = call.param("article_id");
            String uid = call.form.get("uid");
            Map<String, Object> info = new LinkedHashMap<>();
            // comment_count counts every comment with this vid, replies included. It is a long,
            // while zan_count is sent as a string.
            long comments = 0;
            for (Map<String, Object> c : records("comments")) {
                if (article.equals(c.get("vid"))) {
                    comments++;
                }
            }
            info.put("comment_count", comments);
            info.put("zan_count", String.valueOf(count("likes", "article_id", article)));
            // The like state is carried by ok versus refuse(0, ...). info is added to whichever
            // body is chosen, so the counts come back in both cases.
            Map<String, Object> body = find("likes", "uid", uid, "article_id", article) != null ? ok() : refuse(0, "未点赞");
            body.put("info", info);
            return body;
        });
        // 点赞: likes article_id, or takes the like back when there is one
        route(BASE + "Collect/articlePraise", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String article = call.param("article_id");
            if (remove("likes", "uid", uid, "article_id", article)) {
                // Taking a like back answers code 2 through refuse rather than ok, so an un-like
                // and a like give different codes.
                return refuse(2, "取消成功");
            }
            list("likes").add(record("uid", uid, "article_id", article));
            return ok("message", "点赞成功");
        });

        // 收藏状态: status 1 and the collect's id when the uid collected itemid
        route(BASE + "Collect/getCollectStatus", call -> {
            // A collect is one uid, collecttype and itemid triple, so the same item under another
            // collecttype counts as a separate collect.
            Map<String, Object> c = find("collects", "uid", call.param("uid"), "collecttype", call.form.get("collecttype"), "itemid", call.param("itemid"));
            return c == null ? ok("status", 0) : ok("status", 1, "id", c.get("id"));
        });
        // 添加收藏
        route(BASE + "Collect/addCollect", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String type = call.form.get("collecttype");
            String item = call.param("itemid");
            Map<String, Object> c = find("collects", "uid", uid, "collecttype", type, "itemid", item);
            // Refusing duplicates keeps that triple unique, which the single find in
            // getCollectStatus relies on.
            if (c != null) {
                return refuse(0, "已收藏");
            }
            // With collect ids "1", "4" and "x", the new id is "5"; an empty section gives "1".
            c = record("id", nextId("collects", "id"), "uid", uid, "collecttype", type, "itemid", item);
            // These display fields are copied from the form as sent, and are null where the form
            // lacks them.
            for (String key : new String[] {"title", "logo", "url", "itemtime", "channel", "pageid", "style"}) {
                c.put(key, call.form.get(key));
            }
            c.put("time", now());
            list("collects").add(c);
            return ok("message", "收藏成功", "id", c.get("id"));
        });
        // 取消收藏: the uid's collect of that id
        route(BASE + "Collect/delCollect", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            // A collect is removed only when both its id and its uid match, so one user cannot
            // drop another's collect.
            return remove("collects", "uid", uid, "id", call.param("id")) ? ok("message", "取消收藏成功") : refuse(0, "收藏不存在");
        });

        // 关注: check, follow, unfollow the channels in followids (comma separated)
        route(BASE + "Users/checkUserFollow", call -> {
            String uid = call.param("uid");
            // For followids "3,9", channel 3 is checked and then channel 9. Any channel not
            // followed refuses, so 已关注 means every listed channel is followed.
            for (String id : call.param("followids").split(",")) {
                if (find("follows", "uid", uid, "followid", id) == null) {
                    return refuse(0, "未关注");
                }
            }
            return ok("message", "已关注");
        });
        route(BASE + "Users/getUserFollow", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            for (String id : call.param("followids").split(",")) {
                // Channels already followed are skipped, so repeating a follow adds no duplicate
                // records.
                if (find("follows", "uid", uid, "followid", id) == null) {
                    list("follows").add(record("uid", uid, "followid", id, "time", now()));
                }
            }
            return ok("message", "关注成功");
        });
        route(BASE + "Users/deleteUserFollow", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            for (String id : call.param("followids").split(",")) {
                // remove drops only the first match. That is enough, because getUserFollow never
                // stores a duplicate.
                remove("follows", "uid", uid, "followid", id);
            }
            return ok("message", "取消关注成功");
        });

        // 举报: the reasons of a signed-in user about one article
        route(BASE + "feedback/reportArticle", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            String content = call.form.get("content");
            if (content == null || content.isEmpty()) {
                return refuse(0, "请选择举报原因");
            }
            // content holds the chosen reasons and is stored as sent, together with the title and
            // link from the form.
            list("reports").add(record("uid", uid, "article_id", call.param("article_id"), "content", content,
                    "title", call.form.get("title"), "link", call.form.get("link"), "time", now()));
            return ok("message", "举报成功");
        });
        // 浏览历史: one record a visit, by uid when signed in ("" otherwise) and device id
        route(BASE + "Users/getUserHistory", call -> {
            // No session is needed. A missing uid is stored as "", so anonymous visits are still
            // kept by deviceid.
            list("history").add(record("uid", Objects.toString(call.form.get("uid"), ""), "deviceid", call.form.get("deviceid"),
                    "articleid", call.param("articleid"), "pageid", call.form.get("pageid"), "style", call.form.get("style"), "time", now()));
            return ok();
        });
        // 积分: the points of the bonus type for user_id
        route(BASE + "Integral/checkIntegral", call -> {
            String uid = call.param("user_id");
            // The type is looked up before the session check but used only after it, so a
            // signed-out user with an unknown type still gets "-1001".
            Long points = POINTS.get(call.param("type"));
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            if (points == null) {
                return refuse(0, "没有这种积分");
            }
            // Each call adds a new record, so the same type earns points again every time it is
            // asked for.
            list("points").add(record("uid", uid, "type", call.param("type"), "integral", points, "time", now()));
            return ok("integral", points);
        });
    }

    /**
     * The card groups for a user: each card carries ifConcrened ("1" when userid follows its
     * channel) and ifZan ("1" when userid likes it), both "0" without userid. The state is not
     * changed.
     */
    @SuppressWarnings("unchecked")
    static List<Object> forUser(List<Object> groups, Object userid) {
        List<Object> out = new ArrayList<>();
        for (Object g : groups) {
            // Groups and cards are copied into new maps before they are marked, so the groups
            // passed in gain no ifConcrened or ifZan keys.
            Map<String, Object> group = new LinkedHashMap<>((Map<String, Object>) g);
            Object cards = group.get("cards");
            // A group without a cards list is passed on as a copy, unmarked.
            if (cards instanceof List) {
                List<Object> marked = new ArrayList<>();
                for (Object c : (List<Object>) cards) {
                    Map<String, Object> card = new LinkedHashMap<>((Map<String, Object>) c);
                    card.put("ifConcrened", find("follows", "uid", userid, "followid", card.get("channelId")) != null ? "1" : "0");
                    card.put("ifZan", find("likes", "uid", userid, "article_id", card.get("id")) != null ? "1" : "0");
                    marked.add(card);
                }
                group.put("cards", marked);
            }
            out.add(group);
        }
        return out;
    }

    /**
     * Shared by deleteComment and deleteReply. The ownership check compares the signed-in uid with
     * the stored writer's uid.
     */
    private static Object deleteComment(SelvezoServer.Call call) {
        String uid = call.param("uid");
        if (!signedIn(uid)) {
            return refuse("-1001", "请先登录");
        }
        Map<String, Object> c = find("comments", "comment_id", call.param("comment_id"));
        if (c == null) {
            return refuse(0, "评论不存在");
        }
        if (!uid.equals(c.get("uid"))) {
            return refuse(0, "只能删除自己的评论");
        }
        // The id is read from the stored record before it is removed, so the reply loop below
        // still has it.
        String id = (String) c.get("comment_id");
        remove("comments", "comment_id", id);
        // remove takes at most one match per call, so the loop repeats until no reply with this
        // parent remains. For a reply, whose id no comment has as parent, it ends at once.
        while (remove("comments", "parent_id", id)) {
            // the comment's replies go with it
        }
        return ok("message", "删除成功");
    }

    private static void comment(SelvezoServer.Call call, String uid, String vid, String parent, String content) {
        // The form's nickname wins. Without it, the stored user's nickname is used, and "" when
        // the uid has no user record.
        Map<String, Object> user = find("users", "uid", uid);
        // typeid defaults to "3" when the form has none. commenttime is Unix seconds as a string,
        // and ip_city is always 新疆.
        Map<String, Object> c = record("comment_id", nextId("comments", "comment_id"), "parent_id", parent, "vid", vid,
                "typeid", Objects.toString(call.form.get("typeid"), "3"), "uid", uid,
                "user_name", Objects.toString(call.form.get("nickname"), user == null ? "" : (String) user.get("nickname")),
                "user_head", call.form.get("userlogo"), "comment_content", content,
                "commenttime", String.valueOf(System.currentTimeMillis() / 1000), "ip_city", "新疆",
                "title", call.form.get("title"), "pageid", call.form.get("pageid"), "style", call.form.get("style"));
        list("comments").add(c);
    }

    private static Map<String, Object> commentView(Map<String, Object> c, String uid) {
        // Works on a copy, so the stored comment keeps its parent_id. is_top marks the asker's
        // like, and replynum counts the records whose parent_id is this comment.
        Map<String, Object> view = new LinkedHashMap<>(c);
        view.remove("parent_id");
        view.put("is_top", find("commentlikes", "uid", uid, "comment_id", c.get("comment_id")) != null ? "1" : "0");
        view.put("replynum", String.valueOf(count("comments", "parent_id", c.get("comment_id"))));
        return view;
    }

    /** One page of items: page (from 1) and page_size from the call; pagenum and totalpage. */
    private static Map<String, Object> page(List<Object> all, SelvezoServer.Call call, String key) {
        int page = number(call.form.get("page"), 1);
        int size = number(call.form.get("page_size"), 10);
        // With 23 items and page_size 10, page 3 gives from 20, to 23 and totalpage 3. Page 5
        // gives from 23, capped at the size, and so an empty list.
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        // An empty list still reports one page.
        int total = Math.max(1, (all.size() + size - 1) / size);
        // pagenum echoes the requested page even when it lies past the end.
        return ok("pagenum", String.valueOf(page), "totalpage", String.valueOf(total), key, new ArrayList<>(all.subList(from, to)));
    }

    private static int number(String s, int fallback) {
        try {
            // A missing or non-numeric value makes parseInt throw and falls back. Zero or a
            // negative value also falls back, so page and page_size are always at least 1.
            int n = Integer.parseInt(s);
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> records(String section) {
        // The double cast only changes the element type the compiler sees; no copy is made here.
        return (List<Map<String, Object>>) (List<?>) list(section);
    }

    private static long count(String section, Object... keyValues) {
        long n = 0;
        for (Map<String, Object> r : records(section)) {
            if (matches(r, keyValues)) {
                n++;
            }
        }
        return n;
    }

    /** Removes the first matching record; false when there is none. */
    private static boolean remove(String section, Object... keyValues) {
        // Removing through the iterator avoids the ConcurrentModificationException that removing
        // from the list inside a for-each loop would raise.
        for (Iterator<Map<String, Object>> it = records(section).iterator(); it.hasNext(); ) {
            if (matches(it.next(), keyValues)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /** One more than the largest whole-number id of the section. */
    private static String nextId(String section, String key) {
        long max = 0;
        for (Map<String, Object> r : records(section)) {
            try {
                // String.valueOf turns a missing key into "null", which fails to parse and is
                // skipped like any other non-number.
                max = Math.max(max, Long.parseLong(String.valueOf(r.get(key))));
            } catch (NumberFormatException e) {
                // ids that are not numbers do not count
            }
        }
        // When no id is a positive number, max stays 0 and the first id is "1".
        return String.valueOf(max + 1);
    }
}
