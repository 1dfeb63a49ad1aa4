/*
 * SkinCompat-based plain View whose constructors chain to the three-argument one, which hands the
 * view to ThemeUtils.setAidaoColorStyle after the parent constructor.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.c_utils.app.ThemeUtils;

import skin.support.widget.SkinCompatView;

public class SelvezoView extends SkinCompatView {

    public SelvezoView(Context context) {
        this(context, null);
    }

    public SelvezoView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SelvezoView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        ThemeUtils.setAidaoColorStyle(null,this);
    }

}
