/*
 * Maps a detail-page link to a router path by its prefix and returns an empty string when nothing
 * matches. SelvezoCardGroups.navigation treats that empty string as a link to reject.
 */
package com.selvezo.basemodule.cardgroups;

import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.content.SelvezoLogUtils;

public class RouterPath {

    /**
     * 通过link前缀，拼接前缀路由
     *
     * @param link 详情页地址
     * @return 路由路径，不符合规则时为空字符串
     */
    public static String getPouterPath(String link) {
        // link must not be null because startsWith would throw. SelvezoCardGroups turns null into ""
        // first.
        SelvezoLogUtils.i("getPouterPath：link = " + link);
        if (link.startsWith("app://ARTI")) {
            return "/article_module/details";
        } else if (link.startsWith("app://VIDE")) {
            return "/video_module/details";
        } else if (link.startsWith("videolive://") || link.startsWith("app://LIVE")) {
            return "/video_live_module/details";
        } else if (link.startsWith("verticalvideolive://") || link.startsWith("app://VERTICALLIVE")) {
            return "/video_live_module/vertical_details";
        } else if (link.startsWith("app://PHOA")) {
            return "/atlas_module/details";
        } else if (link.startsWith("app://AUDI")) {
            // Audio links route only when the permission request returns true; otherwise control
            // falls through to the empty-string return.
            if (AudioWindowView.getInstance().requestPremission()) {
                return "/audio_module/details";
            }

        } else if (link.startsWith("app://GBPage")) {
            return "/audio_module/radio_details";
        } else if (link.startsWith("app://Page")) {
            return "/page_list_module/page_list";
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
            // Both web schemes go to the web page route; for these links linkToId gives an empty
            // id.
            return "/web_module/h5";
        } else if (link.startsWith("redirect:watchTV")) {
            return "/card_module/live_list";
        } else if (link.startsWith("redirect:listenRadio")) {
            return "/card_module/audio_list";
        }
        return "";
    }


}
