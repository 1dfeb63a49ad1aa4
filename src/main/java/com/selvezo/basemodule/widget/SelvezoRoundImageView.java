/*
 * Image view that clips its drawing to a rounded rectangle with riv_radius as corner radius, or to
 * a centered circle when that radius is 0 or not set.
 */
package com.selvezo.basemodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.view.SelvezoImageView;

/**
 * <p>描述：圆形/圆角图片。布局属性 riv_radius 大于 0 时为该半径的圆角矩形，否则为圆形</p>
 */
public class SelvezoRoundImageView extends SelvezoImageView {

    private float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public SelvezoRoundImageView(Context context) {
        this(context, null);
    }

    public SelvezoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelvezoRoundImageView);
        // getDimension returns the value in pixels, and 0 when the attribute is absent, which
        // selects the circle.
        radius = a.getDimension(R.styleable.SelvezoRoundImageView_riv_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and rect are reused on each draw and rebuilt from the current size.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (radius > 0) {
            clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        } else {
            // The radius is half the shorter side: a 200 by 100 view shows a circle of radius 50
            // centered at 100, 50.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        }
        // save and restore limit the clip to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
