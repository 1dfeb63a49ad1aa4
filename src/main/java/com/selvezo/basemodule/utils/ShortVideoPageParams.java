/*
 * Keeps the short-video page id and page number as strings under two keys in SelvezoSPUtils, so
 * each getter returns what its setter stored.
 */
package com.selvezo.basemodule.utils;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class ShortVideoPageParams {

    public static String getPageId() {
        // Passes an empty string as fallback; the String cast throws ClassCastException if this
        // key holds another type.
        return (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.SHORT_VIDEO_PAGE_ID, "");
    }

    public static void setPageId(String pageId) {
        SelvezoSPUtils.put(SelvezoConstants.SPKey.SHORT_VIDEO_PAGE_ID, pageId);
    }

    public static String getPageNumber() {
        return (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.SHORT_VIDEO_PAGE_NUMBER, "");
    }

    public static void setPageNumber(String pageNumber) {
        SelvezoSPUtils.put(SelvezoConstants.SPKey.SHORT_VIDEO_PAGE_NUMBER, pageNumber);
    }
}
