/*
 * TextView that applies a condensed bold font from the app's assets when created, through the
 * shared typeface cache.
 */
package com.selvezo.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvezo.basemodule.utils.FontUtils;

/**
 * <p>描述：使用 DIN Condensed 字体（assets/font/DINCondensed-Bold.ttf）的 TextView，用于数字显示</p>
 */
public class DINCondensedTextView extends AppCompatTextView {

    public DINCondensedTextView(Context context) {
        this(context, null);
    }

    public DINCondensedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so both constructors apply the font; a
        // later setTypeface call replaces it.
        FontUtils.getInstance().replaceFontFromAsset(this, "font/DINCondensed-Bold.ttf");
    }
}
