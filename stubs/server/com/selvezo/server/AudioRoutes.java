package com.selvezo.server;

/** Server stand-in: the audio screens: audio items, radio albums and their lists. */
final class AudioRoutes {

    private AudioRoutes() {
    }

    static void register() {
    }
}
