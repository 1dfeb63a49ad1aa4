package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;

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
            return list("sessions").contains(uid) ? ok() : refuse("-1001", "登录已失效，请重新登录");
        });
        // 评论快捷语
        route(BASE + "comment/getQuickPhrases", call -> ok("data", list("quickphrases")));
    }
}
