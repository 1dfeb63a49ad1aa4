package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.route;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Server stand-in: the background jobs: the update packages that the version data names (cdn).
 * The version data (CmsRoutes), the session check (HdRoutes) and the data acquisition that also
 * takes the crash reports (OtherRoutes) are served beside the other endpoints of their hosts.
 */
final class AppRoutes {

    /** The update packages' addresses; what each one holds is in the state section "packages". */
    private static final String[] PACKAGES = {
            "https://cdn.example/app/yunshangbingtuan-5.0.0.apk",
            "https://cdn.example/app/yunshangbingtuan-5.1.0.apk",
    };

    private AppRoutes() {
    }

    static void register() {
        for (String url : PACKAGES) {
            // 安装包: a zip (as an apk is) holding its version, sent as the download service asks for it
            route(url, call -> {
                Object info = map("packages").get(url);
                if (!(info instanceof Map)) {
                    throw new SelvezoServer.Fail(404, "no package " + url);
                }
                return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                        .setBody(new Buffer().write(apk(String.valueOf(((Map<?, ?>) info).get("versionName")))));
            });
        }
    }

    private static byte[] apk(String versionName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(versionName.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
