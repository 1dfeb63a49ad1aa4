package com.selvezo.basemodule.router;

/**
 * web路由表
 */
public class SelvezoH5Router {

    /**
     * WEB组
     */
    public static final String GROUP = "/web_module/";

    /**************************** 页面 ****************************/

    /**
     * WEB
     */
    public static final String H5 = GROUP + "h5";

    /**************************** 页面参数 key ****************************/

    public static class ParamsKey {
        /**
         * WEB地址
         */
        public static final String WEB_VIEW_URL = "WEB_VIEW_URL";
        /**
         * WEB标题
         */
        public static final String WEB_VIEW_TITLE = "WEB_VIEW_TITLE";
        /**
         * 分享配置
         */
        public static final String WEB_VIEW_SHARE = "WEB_VIEW_SHARE";

    }

}
