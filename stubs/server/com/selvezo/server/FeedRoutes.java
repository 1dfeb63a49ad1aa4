package com.selvezo.server;

/** Server stand-in: the home feed: channel info, page and tag lists, read cards, cdn pictures (issue 12). */
final class FeedRoutes {

    private FeedRoutes() {
    }

    static void register() {
    }
}
