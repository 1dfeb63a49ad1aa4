package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;

import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the CMS endpoints (http://cms.newsportal.example/mobileinf/...). CMS calls send
 * their parameters as one JSON object in the form field "json".
 */
final class CmsRoutes {

    private static final String BASE = "http://cms.newsportal.example/mobileinf/rest/";
    /** Card groups a page when the request names no page_size, as the home feed's does. */
    private static final int PAGE_SIZE = 10;

    private CmsRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 启动页: the splash section (theme colour and splash images)
        route(BASE + "cctv/splash/update", call -> {
            call.json("json");
            Map<String, Object> splash = map("splash");
            return ok("appThemeColor", splash.get("appThemeColor"), "splashes", splash.get("splashes"));
        });
        // 导航: json {type, id}; the navigation of that type
        route(BASE + "cctv/nav/yunnav/new", call -> {
            Object type = call.json("json").get("type");
            Object nav = map("nav").get(type);
            return nav == null ? refuse(0, "没有导航 " + type) : ok("nav", nav);
        });
        // 卡片组: json {cardgroups: page id, paging: "{last_id, page_no, page_size}"}; the page's
        // card groups, page_size groups a page (PAGE_SIZE when not given), paged.more "1" while more follow;
        // the cards say whether the userid (none when not sent) follows their channel and likes them
        route(BASE + "cctv/cardgroups", call -> {
            Map<String, Object> json = call.json("json");
            Object id = json.get("cardgroups");
            List<Object> groups = (List<Object>) map("pages").get(id);
            groups = groups == null ? VideoRoutes.groups(String.valueOf(id)) : groups;
            if (groups == null) {
                return refuse(0, "没有页面 " + id);
            }
            Map<String, Object> paging = json.get("paging") == null ? null
                    : SelvezoServer.object(String.valueOf(json.get("paging")), "paging");
            int pageNo = number(paging, "page_no", 1);
            int pageSize = number(paging, "page_size", PAGE_SIZE);
            int from = Math.min(groups.size(), (pageNo - 1) * pageSize);
            int to = Math.min(groups.size(), from + pageSize);
            return ok("cardgroups", ArticleRoutes.forUser(groups.subList(from, to), json.get("userid")), "paged", ok("more", to < groups.size() ? "1" : "0"));
        });
        // 热词: the hot words, status "1" shown
        route(BASE + "xj/hotwords/new", call -> {
            call.json("json");
            return ok("hotword", SelvezoServer.list("hotwords"));
        });
        // 版本更新: json is the plain version key, such as Android_2.7.8_yunshangbingtuannew
        route(BASE + "xinjiang/versions/versionData", call -> {
            String key = call.param("json");
            Object version = map("versions").get(key);
            return version == null ? refuse(0, "没有版本 " + key) : ok("result", version);
        });
    }

    /** A whole number in the paging block, or the fallback when it is missing or not a number. */
    static int number(Map<String, Object> paging, String key, int fallback) {
        try {
            int n = Integer.parseInt(String.valueOf(paging.get(key)));
            return n > 0 ? n : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
