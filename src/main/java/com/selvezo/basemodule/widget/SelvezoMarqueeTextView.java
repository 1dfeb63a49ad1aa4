/*
 * Single-line TextView that scrolls text too long to fit as a marquee, without needing focus.
 */
package com.selvezo.basemodule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * <p>描述：单行跑马灯 TextView，不需要获得焦点就一直滚动</p>
 */
public class SelvezoMarqueeTextView extends AppCompatTextView {

    public SelvezoMarqueeTextView(Context context) {
        this(context, null);
    }

    public SelvezoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee with no limit; selecting the view starts it, since a TextView
        // marquee otherwise runs only when focused or selected.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }
}
