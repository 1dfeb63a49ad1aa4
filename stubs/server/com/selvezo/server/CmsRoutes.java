package com.selvezo.server;

/**
 * Server stand-in: the CMS endpoints (http://cms.newsportal.example/mobileinf/...). CMS calls send
 * their parameters as one JSON object in the form field "json".
 */
final class CmsRoutes {

    private static final String BASE = "http://cms.newsportal.example/mobileinf/rest/";

    private CmsRoutes() {
    }

    static void register() {
    }
}
