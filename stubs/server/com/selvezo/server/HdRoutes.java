package com.selvezo.server;

/**
 * Server stand-in: the interaction endpoints (http://hd.newsportal.example/xinjiang/...). Their
 * parameters are plain form fields (uid, source, ...).
 */
final class HdRoutes {

    private static final String BASE = "http://hd.newsportal.example/xinjiang/";

    private HdRoutes() {
    }

    static void register() {
    }
}
