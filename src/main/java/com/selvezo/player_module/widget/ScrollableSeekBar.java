/*
 * Seek bar whose touch input can be switched off at runtime through setScrollable, which defaults
 * to true.
 */
package com.selvezo.player_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class ScrollableSeekBar extends AppCompatSeekBar {

    private boolean isScrollable = true;

    public ScrollableSeekBar(Context context) {
        super(context);
    }

    public ScrollableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollableSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public void setScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the short-circuit skips super, so the event is reported as unhandled and
        // the thumb stays put.
        return isScrollable && super.onTouchEvent(event);
    }
}
