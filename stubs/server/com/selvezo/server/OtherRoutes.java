package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.route;

import java.util.List;
import java.util.Map;

/**
 * Server stand-in: the data-acquisition (api), open and cdn endpoints.
 */
final class OtherRoutes {

    private OtherRoutes() {
    }

    @SuppressWarnings("unchecked")
    static void register() {
        // 数据采集: form field "info" {common, event[], app_error[], sdk_error[]}; each event is
        // kept (with the common block) in the state section "collected"
        route("http://api.example/mobileinf/rest/cctv/receive/app", call -> {
            Map<String, Object> info = call.json("info");
            Object events = info.get("event");
            if (events instanceof List) {
                for (Object event : (List<Object>) events) {
                    if (event instanceof Map) {
                        ((Map<String, Object>) event).put("common", info.get("common"));
                    }
                    SelvezoServer.list("collected").add(event);
                }
            }
            return ok("data", info);
        });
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
