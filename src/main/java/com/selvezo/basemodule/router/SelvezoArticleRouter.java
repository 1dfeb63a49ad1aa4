package com.selvezo.basemodule.router;

/**
 * 图文路由表
 */
public class SelvezoArticleRouter {

    /**
     * 图文组
     */
    public static final String GROUP = "/article_module/";
    /**
     * 图文详情
     */
    public static final String ARTICLE_DETAILS = GROUP + "details";

}
