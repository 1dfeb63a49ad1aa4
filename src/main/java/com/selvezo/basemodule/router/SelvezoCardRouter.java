package com.selvezo.basemodule.router;

/**
 * 卡片路由表
 */
public class SelvezoCardRouter {

    /**
     * 卡片组
     */
    public static final String GROUP = "/card_module/";
    /**
     * 导航栏编辑界面
     */
    public static final String NAV_EDITOR = GROUP + "nav_editor_activity";
    /**
     * 直播列表
     */
    public static final String LIVE_LIST = GROUP + "live_list";
    /**
     * 音频列表
     */
    public static final String AUDIO_LIST = GROUP + "audio_list";

}
