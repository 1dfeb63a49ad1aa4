/*
 * SkinCompat-based image view that forces stretched scaling and then hands itself to
 * ThemeUtils.setAidaoColorStyle.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvezo.c_utils.app.ThemeUtils;

import skin.support.widget.SkinCompatImageView;

public class SelvezoImageView extends SkinCompatImageView {
  public SelvezoImageView(Context context) {
    this(context, null);
  }

  public SelvezoImageView(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public SelvezoImageView(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    init();
    ThemeUtils.setAidaoColorStyle(null,this);
  }

  private void init(){
    // This runs after super, so it overrides any scaleType set in XML; a 100x50 image in a 200x200
    // view is stretched 2x wide and 4x tall.
    setScaleType(ImageView.ScaleType.FIT_XY);
  }


}
