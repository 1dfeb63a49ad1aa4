/*
 * SkinCompat-based LinearLayout; the one- and two-argument constructors chain to the
 * three-argument one, so ThemeUtils.setAidaoColorStyle runs once per instance, after the parent
 * constructor.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvezo.c_utils.app.ThemeUtils;

import skin.support.widget.SkinCompatLinearLayout;

public class SelvezoLinearLayout extends SkinCompatLinearLayout {
  public SelvezoLinearLayout(Context context) {
    this(context, null);
  }

  public SelvezoLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public SelvezoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    ThemeUtils.setAidaoColorStyle(null,this);
  }
}
