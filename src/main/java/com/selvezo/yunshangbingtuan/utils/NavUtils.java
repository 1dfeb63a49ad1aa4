/*
 * Exposes the short-video channel list through the inherited TopNavList, so short-video channels
 * are filtered by the same rule as the home channels.
 */
package com.selvezo.yunshangbingtuan.utils;

import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.List;

/**
 * <p>描述：频道通用工具，TopNavList 见 stackcardmodule 的 NavUtils</p>
 */
public class NavUtils extends com.selvezo.stackcardmodule.utils.NavUtils {

    /**
     * 短视频频道：与首页频道同存于 TOP_NAV_SAVE（见 ShortVideoNavEditorActivity），按订阅频道筛选
     */
    public static List<Subnav> ShortVideoNavList(List<Subnav> subscribe) {
        return TopNavList(subscribe);
    }
}
