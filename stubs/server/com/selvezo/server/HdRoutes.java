package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;
import static com.selvezo.server.SelvezoServer.signedIn;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server stand-in: the interaction endpoints (http://hd.newsportal.example/xinjiang/...). Their
 * parameters are plain form fields (uid, source, ...). Signed-in users are the uids in the state
 * section "sessions" (login adds, logout removes).
 */
final class HdRoutes {

    private static final String BASE = "http://hd.newsportal.example/xinjiang/";

    private HdRoutes() {
    }

    static void register() {
        // 登录状态: "1" while the uid has a session, "-1001" once it has none
        route(BASE + "Users/checkUserloginStatus", call -> {
            String uid = call.param("uid");
            return signedIn(uid) ? ok() : refuse("-1001", "登录已失效，请重新登录");
        });
        // 直播评论: kept in the state section "livecomments" and pushed to the live-comment sockets
        route(BASE + "Comment/sendBarrage", call -> {
            String uid = call.param("uid");
            if (!signedIn(uid)) {
                return refuse("-1001", "请先登录");
            }
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("liveid", call.param("vid"));
            comment.put("comment_id", String.valueOf(list("livecomments").size() + 1));
            comment.put("uid", uid);
            comment.put("nickname", call.form.get("nickname"));
            comment.put("userlogo", call.form.get("userlogo"));
            comment.put("comment_content", call.param("content"));
            comment.put("type", "7");
            comment.put("state", "1");
            list("livecomments").add(comment);
            OtherRoutes.push(comment);
            return ok("code", "1");
        });
        // 评论快捷语
        route(BASE + "comment/getQuickPhrases", call -> ok("data", list("quickphrases")));
    }
}
