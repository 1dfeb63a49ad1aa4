/*
 * SkinCompat-based button that hands itself to ThemeUtils.setAidaoColorStyle once it is
 * constructed, and shows empty text for any string that SelvezoStringUtils.isTrimNull flags.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvezo.c_utils.app.ThemeUtils;
import com.selvezo.c_utils.content.SelvezoStringUtils;

import skin.support.widget.SkinCompatButton;

public class SelvezoButton extends SkinCompatButton {

  public SelvezoButton(Context context) {
    this(context, null);
  }

  public SelvezoButton(Context context, AttributeSet attrs) {
    // The platform button style gives XML buttons that set no style the usual button look.
    this(context, attrs, android.R.attr.buttonStyle);
  }

  public SelvezoButton(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
      ThemeUtils.setAidaoColorStyle(null,this);
  }

  /**
   * This overloads rather than overrides TextView.setText, so only callers passing a String get
   * the blank check; CharSequence and resource-id calls skip it.
   */
  public void setText(String text, TextView.BufferType type) {
    super.setText(SelvezoStringUtils.isTrimNull(text)?"": text, type);
  }

  public void setText(String text) {
    setText(text, null);
  }
}
