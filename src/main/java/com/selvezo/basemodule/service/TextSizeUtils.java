/*
 * Persists the user's text size choice through SelvezoSPUtils under MY_TEXT_SIZE, and getTextSize
 * returns NORMAL (100) when nothing is stored.
 */
package com.selvezo.basemodule.service;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class TextSizeUtils {

    public static final int SMALL = 87;
    public static final int NORMAL = 100;
    public static final int OUTSIZE = 125;
    public static final int BIG = 112;

    public static void setTextSize(int textSize) {
        SelvezoSPUtils.put(SelvezoConstants.SPKey.MY_TEXT_SIZE, textSize);
    }

    public static int getTextSize() {
        // The stored Object is cast to int, so it must be an Integer.
        return (int) SelvezoSPUtils.get(SelvezoConstants.SPKey.MY_TEXT_SIZE, NORMAL);
    }

}
