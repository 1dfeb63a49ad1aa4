package com.selvezo.basemodule.router;

/**
 * 频道路由表
 */
public class SelvezoChannelRouter {

    /**
     * 频道组
     */
    public static final String GROUP = "/channel_module/";
    /**
     * 频道详情
     */
    public static final String DETAILS = GROUP + "details";

}
