/*
 * Sets margins or padding on a view; margins apply only when the view's layout params support
 * them, otherwise the call does nothing, and requestLayout makes new margins take effect.
 */
package com.selvezo.player_module.utils;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

    public static void setMargins(View view, int l, int t, int r, int b) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(l, t, r, b);
            view.requestLayout();
        }
    }

    public static void setPadding(View view, int l, int t, int r, int b) {
        view.setPadding(l, t, r, b);
    }
}
