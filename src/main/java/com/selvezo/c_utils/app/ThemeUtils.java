package com.selvezo.c_utils.app;

import android.app.Activity;
import android.view.View;

/**
 * 类描述：哀悼主题Util
 *
 * <p>The grey (mourn) theme flag and its filter live in basemodule.utils.ThemeUtils; this name
 * only hands the call on, so both read one flag.</p>
 */
public class ThemeUtils {

    /**
     * 哀悼（灰色）主题，activity 为 null 时只处理 view
     */
    public static void setAidaoColorStyle(Activity activity, View view) {
        com.selvezo.basemodule.utils.ThemeUtils.setMournColorStyle(activity, view);
    }
}
