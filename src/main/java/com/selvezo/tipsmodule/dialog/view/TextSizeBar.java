/*
 * A four-step seek bar whose progress 0 to 3 maps to the TextSizeUtils size constants. It draws a
 * baseline, a tick at each step and a title above each tick. init turns the dip fields into pixels
 * and sets max 3 and progress 1. onMeasure records the thumb size and adds 24dip of height; onDraw
 * uses the thumb height to put the line at the thumb's vertical centre. getRawTextSize turns a
 * progress index into a size constant.
 */
package com.selvezo.tipsmodule.dialog.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.selvezo.basemodule.service.TextSizeUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.tipsmodule.R;

public class TextSizeBar extends AppCompatSeekBar {


    /**
     * Titles are indexed by step, and only step 1 has visible text.
     */
    private String[] mTickMarkTitles = new String[]{"", "中", "", ""};

    // initial text size
    private int[] mTextSize = new int[]{TextSizeUtils.SMALL, TextSizeUtils.NORMAL, TextSizeUtils.BIG, TextSizeUtils.OUTSIZE};

    private final Paint mTickMarkTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    // tick mark title's text size, in dip
    private float mTickMarkTitleTextSize = 14;
    // the height of tick mark's drawn line, in dip
    private int mLineHeight = 9;

    private final Rect mRect = new Rect();
    private int mThumbWidth;
    private int mThumbHeight;

    public TextSizeBar(Context context) {
        super(context);
        init();
    }

    public TextSizeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextSizeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initialize
     */
    protected void init() {
        // The dip values are replaced by pixels here, so running init a second time would scale
        // them twice.
        mTickMarkTitleTextSize = getSize(mTickMarkTitleTextSize);
        mLineHeight = getSize(mLineHeight);

        mTickMarkTitlePaint.setTextAlign(Paint.Align.CENTER);
        mTickMarkTitlePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        setMax(mTextSize.length - 1);
        setProgress(1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int max = getMax();

        // the y is vertical center of thumb
        int width = canvas.getWidth();
        // mThumbHeight is set in onMeasure; before the first measure it is 0 and y falls to the
        // top padding.
        int y = mThumbHeight / 2 + getPaddingTop();

        // draw tick mark line
        mRect.left = getPaddingLeft();
        mRect.right = width - getPaddingRight();
        mRect.top = y - getSize(1);
        mRect.bottom = mRect.top + getSize(1);
        canvas.drawRect(mRect, mTickMarkTitlePaint);

        //item的宽度
        int itemWidth = (mRect.right - mRect.left) / 3;

        for (int i = 0; i <= max; i++) {
            int tickX = getPaddingLeft() + i * itemWidth;

            // Each tick rises mLineHeight pixels above the line; mRect is reset here because
            // getTextBounds overwrites it.
            mRect.top = y - mLineHeight;
            mRect.bottom = y;
            mRect.left = tickX;
            mRect.right = tickX + getSize(1);

            // draw each mark line
            canvas.drawRect(mRect, mTickMarkTitlePaint);

            String title = mTickMarkTitles[i % mTickMarkTitles.length];
            mTickMarkTitlePaint.getTextBounds(title, 0, title.length(), mRect);

            mTickMarkTitlePaint.setTextSize(mTickMarkTitleTextSize);

            // draw the tick mark title
            canvas.drawText(title, tickX, getPaddingTop() - getSize(4), mTickMarkTitlePaint);

            super.onDraw(canvas);
        }

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mThumbWidth = getThumb().getIntrinsicWidth();
        mThumbHeight = getThumb().getIntrinsicHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        // The extra 24dip gives the titles room above the bar.
        int heightSize = getMeasuredHeight() + getSize(24);// 设置字与进度条的间隔
        SelvezoLogUtils.i("h= " + heightSize);
        setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(widthSize, widthMode),
                MeasureSpec.makeMeasureSpec(heightSize, heightMode)
        );
    }

    protected int getSize(float dp) {
        // The pixel result is truncated. For example, 14 dip at density 3 gives 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public int getRawTextSize(int index) {
        // The modulo wraps large indexes, so 5 maps to index 1; a negative index throws.
        return mTextSize[index % mTextSize.length];
    }
}
