package com.selvezo.basemodule.router;

/**
 * 搜索路由表
 */
public class SelvezoSearchRouter {

    /**
     * 搜索组
     */
    public static final String GROUP = "/search_module/";

    /**************************** 页面 ****************************/

    /**
     * 搜索页面
     */
    public static final String SEARCH = GROUP + "search";
    /**
     * 搜索结果页面
     */
    public static final String SEARCH_RESULT = GROUP + "search_result";

}
