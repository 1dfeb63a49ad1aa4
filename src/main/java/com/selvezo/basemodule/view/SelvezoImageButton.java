/*
 * SkinCompat-based image button that passes itself to ThemeUtils.setAidaoColorStyle once it is
 * built.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.c_utils.app.ThemeUtils;

import skin.support.widget.SkinCompatImageButton;

public class SelvezoImageButton extends SkinCompatImageButton {

    public SelvezoImageButton(Context context) {
        this(context, null);
    }

    public SelvezoImageButton(Context context, AttributeSet attrs) {
        // The platform imageButtonStyle gives XML-inflated buttons the usual image-button look
        // when they set no style.
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public SelvezoImageButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        ThemeUtils.setAidaoColorStyle(null,this);
    }
}
