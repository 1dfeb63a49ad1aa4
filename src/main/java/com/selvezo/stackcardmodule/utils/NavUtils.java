/*
 * Narrows the saved top-channel list, read as JSON under TOP_NAV_SAVE, to entries whose id is in
 * the subscribed list, then saves the result back and returns it. Order follows the subscribed
 * list, and saved duplicates stay. Empty input returns an empty list without touching storage.
 * When parsing yields null, storage is left as it is.
 */
package com.selvezo.stackcardmodule.utils;

import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.nav.Subnav;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：频道通用工具
 */
public class NavUtils {


    public static List<Subnav> TopNavList(List<Subnav> subscribe) {
        List<Subnav> navSubnavList = new ArrayList<>();
        if (subscribe == null || subscribe.size() == 0) {
            return navSubnavList;
        }
        String history = (String) SelvezoSPUtils.get("TOP_NAV_SAVE", "");
        List<Subnav> list = SelvezoJsonUtils.jsonToList(history, Subnav.class);

        if (list != null) {
            for (int i = 0; i < subscribe.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getId().equals(subscribe.get(i).getId())) {
                        navSubnavList.add(list.get(j));
                    }
                }
            }
            String historyStr = SelvezoJsonUtils.beanToJson(navSubnavList);
            SelvezoSPUtils.put("TOP_NAV_SAVE", historyStr);
        }
        return navSubnavList;
    }


}
