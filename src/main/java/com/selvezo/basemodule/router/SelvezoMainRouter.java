package com.selvezo.basemodule.router;

/**
 * 主页路由表
 */
public class SelvezoMainRouter {

    /**
     * 主组
     */
    public static final String GROUP = "/main_module/";

    /**************************** 页面 ****************************/

    /**
     * 主页面
     */
    public static final String MAIN = GROUP + "main_activity";

}
