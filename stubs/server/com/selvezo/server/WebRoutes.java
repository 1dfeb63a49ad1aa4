package com.selvezo.server;

/** Server stand-in: the H5 pages that the web screens and channels open. */
final class WebRoutes {

    private WebRoutes() {
    }

    static void register() {
    }
}
