package com.selvezo.server;

/** Server stand-in: the background jobs: version data and download, session check, crash upload, data acquisition. */
final class AppRoutes {

    private AppRoutes() {
    }

    static void register() {
    }
}
