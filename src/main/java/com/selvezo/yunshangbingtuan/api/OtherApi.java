/*
 * Holds one full address for live share statistics, which no base-address switch affects.
 */
package com.selvezo.yunshangbingtuan.api;

public class OtherApi {
    /**分享统计*/
    public static final String LIVE_SHARE_STATISTICS = "http://open.newsportal.example/open/liveApi/share";

}
