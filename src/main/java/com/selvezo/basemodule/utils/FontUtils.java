/*
 * Applies a typeface loaded from the app's assets to a view: a TextView gets it directly, and a
 * ViewGroup passes it down to every TextView beneath it. Loaded typefaces are kept in a map keyed
 * by asset path inside one shared instance, so each path is read from assets only on its first use
 * and reused afterwards.
 */
package com.selvezo.basemodule.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：替换字体。字体文件放在 assets 中，加载过的字体缓存复用</p>
 */
public class FontUtils {

    private static volatile FontUtils singleton;
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public static FontUtils getInstance() {
        if (singleton == null) {
            synchronized (FontUtils.class) {
                if (singleton == null) {
                    singleton = new FontUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * 把 view（或其下所有 TextView）的字体换成 assets 中 fontPath 的字体
     */
    public void replaceFontFromAsset(View view, String fontPath) {
        // On a miss the font is loaded through the view's context and stored under the same path
        // string, so a different spelling of one path loads the font again.
        Typeface typeface = typefaces.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontPath);
            typefaces.put(fontPath, typeface);
        }
        replaceFont(view, typeface);
    }

    private void replaceFont(View view, Typeface typeface) {
        // Views that are neither a TextView nor a ViewGroup, such as an ImageView, are left
        // unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                replaceFont(group.getChildAt(i), typeface);
            }
        }
    }
}
