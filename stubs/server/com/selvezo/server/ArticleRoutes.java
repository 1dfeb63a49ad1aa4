package com.selvezo.server;

/** Server stand-in: articles, photos and the shared interactions: comments, likes, collects, follows, reports, history, points. */
final class ArticleRoutes {

    private ArticleRoutes() {
    }

    static void register() {
    }
}
