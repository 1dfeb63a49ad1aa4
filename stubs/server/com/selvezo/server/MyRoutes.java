package com.selvezo.server;

/** Server stand-in: the My tab's lists: messages, collections, follows, history, points, activities, feedback, tip-offs. */
final class MyRoutes {

    private MyRoutes() {
    }

    static void register() {
    }
}
