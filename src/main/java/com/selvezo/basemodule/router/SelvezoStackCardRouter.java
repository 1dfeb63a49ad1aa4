package com.selvezo.basemodule.router;

/**
 * 文章堆叠卡路由表
 */
public class SelvezoStackCardRouter {

    /**
     * 文章堆叠卡组
     */
    public static final String GROUP = "/stackcard_module/";

    /**
     * 堆叠卡详情
     */
    public static final String CARD_READ = GROUP + "card_read_activity";
}
