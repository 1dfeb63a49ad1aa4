/*
 * Marquee text view whose startMove selects the view, which a TextView marquee needs in order to
 * scroll.
 */
package com.selvezo.basemodule.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * <p>描述：跑马灯 TextView，设置文字后调用 startMove 开始滚动</p>
 */
public class MarqueeTextView extends SelvezoMarqueeTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始滚动
     */
    public void startMove() {
        // The parent constructor already selects the view; this selects it again after something
        // has cleared the selection.
        setSelected(true);
    }
}
