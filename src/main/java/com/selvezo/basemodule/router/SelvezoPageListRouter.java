package com.selvezo.basemodule.router;

/**
 * 专题页面列表路由表
 */
public class SelvezoPageListRouter {
    /**
     * 专题页面组
     */
    public static final String GROUP = "/page_list_module/";
    /**
     * 专题页面列表主页
     */
    public static final String PAGE_LIST = GROUP + "page_list";
    /**
     * 由标签跳转的专题页面列表页
     */
    public static final String PAGE_TAG_LIST = GROUP + "page_tag_list";
}
