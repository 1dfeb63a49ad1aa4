package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.route;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Server stand-in: the data-acquisition (api), open and cdn endpoints.
 */
final class OtherRoutes {

    /** The open live-comment sockets; each one gets every live comment posted (see push). */
    static final Set<WebSocket> SOCKETS = new CopyOnWriteArraySet<>();

    private OtherRoutes() {
    }

    /** Sends one message (a JSON object) to every open live-comment socket. */
    static void push(Map<String, Object> message) {
        String text = new com.google.gson.Gson().toJson(message);
        for (WebSocket socket : SOCKETS) {
            socket.send(text);
        }
    }

    /** Adds each entry of the info's list field, with the info's common block, to the state section. */
    @SuppressWarnings("unchecked")
    private static void keep(Map<String, Object> info, String field, String section) {
        Object entries = info.get(field);
        if (entries instanceof List) {
            for (Object entry : (List<Object>) entries) {
                if (entry instanceof Map) {
                    ((Map<String, Object>) entry).put("common", info.get("common"));
                }
                SelvezoServer.list(section).add(entry);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 数据采集: form field "info" {common, event[], app_error[], sdk_error[]}; each event is
        // kept (with the common block) in the state section "collected"
        route("http://api.example/mobileinf/rest/cctv/receive/app", call -> {
            Map<String, Object> info = call.json("info");
            keep(info, "event", "collected");
            // crash reports (app_error) are kept the same way in "crashes"
            keep(info, "app_error", "crashes");
            return ok("data", info);
        });
        // 直播弹幕 WebSocket (open): kept open until the client closes it; the client's heartbeat
        // {"cmd":"msg.ping"} needs no answer, its join message goes to LiveRoutes.joined
        route("http://203.0.113.1/open/webSocket", call -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                SOCKETS.add(socket);
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                LiveRoutes.joined(socket, text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                SOCKETS.remove(socket);
                socket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                SOCKETS.remove(socket);
            }
        }));
        // cdn files: the JSON held in the state section of the same name
        cdnFile("https://cdn.example/share/appinitdata.json", "appinitdata");
        cdnFile("https://cdn.example/share/address/location_code.json", "location_code");
        cdnFile("https://cdn.example/share/jifen/jifen.json", "jifen");
    }

    private static void cdnFile(String url, String section) {
        route(url, call -> {
            Object file = SelvezoServer.state().get(section);
            if (file == null) {
                throw new SelvezoServer.Fail(404, "no file " + url);
            }
            return file;
        });
    }
}
