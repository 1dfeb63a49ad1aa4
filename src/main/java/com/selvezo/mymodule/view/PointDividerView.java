/*
 * Custom view that draws a vertical column of dots centred horizontally, used as a dotted divider.
 * init reads the dot radius, the gap between dots and the colour from resources once. onDraw then
 * steps down the measured height, placing one circle every diameter plus gap.
 */
package com.selvezo.mymodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selvezo.mymodule.R;

public class PointDividerView extends View {

    private Paint mPaint;
    private Context mContext;
    private int mColor;
    private float radius;
    private float dividerWidth;

    public PointDividerView(Context context) {
        super(context);
        init(context, null);
    }

    public PointDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PointDividerView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    }

    protected void init(Context context, AttributeSet attrs) {
        mContext = context;
        mPaint = new Paint();
        // getDimension returns pixels, so radius and dividerWidth are already scaled for the
        // screen density.
        radius = mContext.getResources().getDimension(R.dimen.dp_1_5);
        dividerWidth = mContext.getResources().getDimension(R.dimen.dp_3);
        mColor=getResources().getColor(R.color.color_D5D6D8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        int height=getMeasuredHeight();
        int cx=getMeasuredWidth()/2;
        // The first centre sits at radius, so the top dot touches the top edge. Each step adds
        // 2*radius+gap: with radius 1.5 px and gap 3 px, centres fall at 1.5, 7.5 and 13.5 px. The
        // loop stops once a centre reaches the height, so the last dot can be cut off.
        for(float y=radius;y < height;y+=(radius*2+dividerWidth)){
            canvas.drawCircle(cx,y,radius,mPaint);
        }

    }
}
