package com.selvezo.basemodule.router;

/**
 * 图集路由表
 */

public class SelvezoAtlasRouter {

    /**
     * 图集组
     */
    public static final String GROUP = "/atlas_module/";
    /**
     * 图集详情
     */
    public static final String ATLAS_DETAILS = GROUP + "details";

}
