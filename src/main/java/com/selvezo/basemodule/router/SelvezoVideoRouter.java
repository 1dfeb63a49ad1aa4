/*
 * Route path constants for the video module, each formed as GROUP followed by a page name.
 */
package com.selvezo.basemodule.router;

/**
 * 视频路由表
 */
public class SelvezoVideoRouter {

    /**
     * 视频组
     */
    public static final String GROUP = "/video_module/";

    public static final String VIDEO_DETAILS_COLUMN = GROUP + "details_column";
    /**
     * 视频播放标准详情
     */
    public static final String VIDEO_DETAILS = GROUP + "details";

}
