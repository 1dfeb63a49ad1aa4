package com.selvezo.basemodule.router;

/**
 * 视频直播路由表
 */

public class SelvezoVideoLiveRouter {

    /**
     * 视频直播组
     */
    public static final String GROUP = "/video_live_module/";
    /**
     * 视频直播标准详情
     */
    public static final String LIVE_DETAILS = GROUP + "details";
    /**
     * 视频直播竖屏详情
     */
    public static final String LIVE_VERTICAL_DETAILS = GROUP + "vertical_details";

}
