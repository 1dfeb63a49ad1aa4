package com.selvezo.server;

/** Server stand-in: the video screens: details, streams, columns, related lists, video likes and follows. */
final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register() {
    }
}
