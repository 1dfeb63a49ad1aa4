/*
 * Keeps a most-recent-first list of search keywords in preferences as one JSON array string,
 * capped at ten entries. saveHistory reads the list through getHistoryList, moves the key to the
 * front or inserts it there, and writes the list back.
 */
package com.selvezo.searchmodule.utils;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.c_utils.file.SelvezoSPUtils;

import java.util.ArrayList;

public class SearchHistoryUtils {

    private static final String SEARCH_HISTORY_KEY = "search_history_key";

    public static ArrayList<String> getHistoryList() {
        String string = (String) SelvezoSPUtils.get(SEARCH_HISTORY_KEY, "");
        ArrayList<String> list = (ArrayList<String>) com.alibaba.fastjson.JSONObject.parseArray(string, String.class);
        // A null parse result is replaced by an empty list, so callers of this method never
        // receive null.
        if (null == list) {
            return new ArrayList<>();
        }
        return list;
    }

    public static void saveHistory(String key) {
        ArrayList<String> list = getHistoryList();
        if (list.size() != 0) {
            int i = -1;
            for (int l = 0; l < list.size(); l++) {
                if (key.equals(list.get(l))) {
                    i = l;
                    break;
                }
            }
            // A repeated key is removed first, so it moves to the front instead of appearing
            // twice.
            if (i != -1) {
                list.remove(i);
            }
            // With ten entries, the new key goes to index 0 and the last and oldest entry is
            // dropped, which keeps the size at ten.
            if (list.size() >= 10) {
                list.add(0, key);
                list.remove(list.size() - 1);
            } else {
                list.add(0, key);
            }
            SelvezoSPUtils.put(SEARCH_HISTORY_KEY, com.alibaba.fastjson.JSONObject.toJSONString(list));
        } else {
            list.add(key);
            SelvezoSPUtils.put(SEARCH_HISTORY_KEY, com.alibaba.fastjson.JSONObject.toJSONString(list));
        }
    }

    public static void clearAllHistory() {
        SelvezoSPUtils.put(SEARCH_HISTORY_KEY, "");
    }
}
