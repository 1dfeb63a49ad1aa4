/*
 * Route path constants for the short video module, each built by appending a page name to the
 * shared group prefix.
 */
package com.selvezo.basemodule.router;

/**
 * 短视频路由表
 */
public class SelvezoShortVideoPagerRouter {

    /**
     * 短视频组
     */
    public static final String GROUP = "/short_video_module/";
    /**
     * 短视频Activity
     */
    public static final String SHORT_VIDEO = GROUP + "short_video_activity";

    public static final String SEARCH_SHORT_VIDEO = GROUP + "search_short_video_activity";
}
