package com.selvezo.server;

/** Server stand-in: the live rooms: details, streams, comments, picture live, gifts, bookings, TV lives. */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register() {
    }
}
