/*
 * Route path constants for the user preference module that add a collect, remove one and query its
 * status, each formed as GROUP plus a service name.
 */
package com.selvezo.basemodule.router;

public class SelvezoUserPreferenceRouter {

    /**
     * 模块组
     */
    public static final String GROUP = "/user_preference_module/";
    /**
     * 添加收藏
     */
    public static final String ADD_COLLECT = GROUP + "add_collect_service";
    /**
     * 取消收藏
     */
    public static final String DEL_COLLECT = GROUP + "del_collect_service";
    /**
     * 收藏状态
     */
    public static final String STATUS_COLLECT = GROUP + "status_collect_service";

}
