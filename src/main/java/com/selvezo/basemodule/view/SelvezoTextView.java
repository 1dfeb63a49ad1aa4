/*
 * SkinCompat-based text view that passes itself to ThemeUtils.setAidaoColorStyle once it is
 * constructed, and shows empty text for any string that SelvezoStringUtils.isTrimNull flags.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvezo.c_utils.app.ThemeUtils;
import com.selvezo.c_utils.content.SelvezoStringUtils;

import skin.support.widget.SkinCompatTextView;

public class SelvezoTextView extends SkinCompatTextView {
  private Context mContext;
  public SelvezoTextView(Context context) {
    this(context, null);
  }

  public SelvezoTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelvezoTextView(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    ThemeUtils.setAidaoColorStyle(null,this);
    this.mContext = context;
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
