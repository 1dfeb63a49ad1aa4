/*
 * Static shortcuts that read strings, colours, dimensions and drawables from the Application
 * resources held by SelvezoUtils.
 */
package com.selvezo.c_utils.app;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.selvezo.c_utils.SelvezoUtils;

/**
 * 类描述：资源Util
 *
 */
public class SelvezoResUtils {

    /**
     * Every method here needs SelvezoUtils.init first, because they read its static context.
     */
    public static String getString(int res) {
        return SelvezoUtils.getContext().getString(res);
    }

    public static String getString(int res, Object... formatArgs) {
        // formatArgs fill the string's format placeholders in the same way String.format does.
        return SelvezoUtils.getContext().getString(res, formatArgs);
    }

    public static int getColor(int res) {
        return SelvezoUtils.getContext().getResources().getColor(res);
    }

    /**
     * The two pixel variants round differently: for 10.6 px, getDimensionPixelSize gives 11 and
     * getDimensionPixelOffset truncates to 10.
     */
    public static int getDimensionPixelSize(int res) {
        return SelvezoUtils.getContext().getResources().getDimensionPixelSize(res);
    }

    public static int getDimensionPixelOffset(int res) {
        return SelvezoUtils.getContext().getResources().getDimensionPixelOffset(res);
    }

    public static float getDimension(int res) {
        return SelvezoUtils.getContext().getResources().getDimension(res);
    }

    public static Drawable getDrawable(int res, Resources.Theme theme) {
        return SelvezoUtils.getContext().getResources().getDrawable(res, theme);
    }

    public static Drawable getDrawable(int res) {
        // Passes a null theme, so theme attributes in the drawable are not resolved against any
        // theme.
        return getDrawable(res, null);
    }
}
