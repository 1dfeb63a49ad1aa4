package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.route;

import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Server stand-in: the H5 pages that the web screens and channels open. Each page is a small HTML
 * page drawn from the state section "webpages" (by URL without query or fragment): its title, a
 * line of text, and buttons whose onclick calls the app's JS object "android" (share, startLogin,
 * callTel, goWXprogram, hideTitleBar, goBack), as the real pages do.
 */
final class WebRoutes {

    /** The pages the app names: the privacy links, the My tab's rows, the 问政 tab, the service cards, the web channel. */
    private static final String[] PAGES = {
            "https://www.newsportal.example/share/agreement/index.html",
            "https://www.newsportal.example/share/privacy/index.html",
            "https://www.portal.example/share/askPolitics/index.html",
            "https://www.newsportal.example/share/askPolitics/index.html",
            "https://www.portal.example/share/tvCompetitionePass/index.html",
            "https://www.readinghall.example/share/tvCompetitionbookhome/index.html",
            "https://www.newsportal.example/service/weather",
            "https://www.newsportal.example/service/bus",
            "https://www.newsportal.example/service/social",
            "https://www.newsportal.example/service/health",
            "https://www.newsportal.example/service/books",
            "https://www.newsportal.example/service/affairs",
            "https://www.newsportal.example/service/pay",
            "https://www.newsportal.example/service/jobs",
            "https://www.newsportal.example/channel/bingtuan-live",
    };

    private WebRoutes() {
    }

    static void register() {
        for (String url : PAGES) {
            route(url, call -> page(url));
        }
    }

    @SuppressWarnings("unchecked")
    private static MockResponse page(String url) {
        Map<String, Object> page = (Map<String, Object>) map("webpages").get(url);
        if (page == null) {
            throw new SelvezoServer.Fail(404, "no page " + url);
        }
        String title = String.valueOf(page.get("title"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body>\n<h1>").append(escape(title)).append("</h1>\n<p>")
                .append(escape(String.valueOf(page.get("text")))).append("</p>\n");
        for (Map<String, Object> button : (List<Map<String, Object>>) page.get("buttons")) {
            StringBuilder args = new StringBuilder();
            for (Object arg : (List<Object>) button.get("args")) {
                String text = arg instanceof Map ? new com.google.gson.Gson().toJson(arg) : String.valueOf(arg);
                args.append(args.length() == 0 ? "" : ", ").append('\'').append(text.replace("\\", "\\\\").replace("'", "\\'")).append('\'');
            }
            html.append("<button onclick=\"android.").append(button.get("call")).append('(').append(escape(args.toString()))
                    .append(")\">").append(escape(String.valueOf(button.get("label")))).append("</button>\n");
        }
        html.append("</body></html>\n");
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
