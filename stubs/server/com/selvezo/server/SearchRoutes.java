package com.selvezo.server;

/** Server stand-in: search: hot words and the result lists filtered by keyword. */
final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register() {
    }
}
