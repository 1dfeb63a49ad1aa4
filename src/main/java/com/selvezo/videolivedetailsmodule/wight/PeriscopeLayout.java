/*
 * A RelativeLayout that floats heart images upward. Each addHeart call adds an ImageView anchored
 * at the bottom right and fades and scales it in. It then moves the heart along a cubic Bezier
 * path to a random x at the top while fading it out, and removes it when the animation ends. init
 * loads the drawables and the shared layout params. onMeasure records this layout's size, and the
 * path's start and control points are computed from that size.
 */
package com.selvezo.videolivedetailsmodule.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.selvezo.videolivedetailsmodule.R;

import java.util.Random;

public class PeriscopeLayout extends RelativeLayout {
    private Context mContext;
    /**
     * One instance is shared by every heart: the drawable's intrinsic size, aligned to the bottom
     * right with a 50px right margin.
     */
    private RelativeLayout.LayoutParams lp;
    /**
     * All three slots load the same resource, so the random pick in addHeart shows the same image
     * whichever slot it picks.
     */
    private Drawable[] drawables;
    /**
     * Intrinsic size of the heart drawable, used for the layout params and to place the path's
     * start point.
     */
    private int dHeight;
    private int dWidth;
    /**
     * Measured size of this layout, refreshed on every onMeasure and read by getPointF and
     * getBezierValueAnimator.
     */
    private int mWidth;
    private int mHeight;
    private Random random;
    /**
     * One of these four is picked at random for each heart.
     */
    private Interpolator[] interpolators;
    private Interpolator line = new LinearInterpolator();//线性
    private Interpolator acc = new AccelerateInterpolator();//加速
    private Interpolator dce = new DecelerateInterpolator();//减速
    private Interpolator accdec = new AccelerateDecelerateInterpolator();//先加速后减速

    public PeriscopeLayout(Context context) {
        super(context);
        init(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化数据
     */
    private void init(Context context) {
        random = new Random();
        mContext = context;
        drawables = new Drawable[3];
        Drawable drawable_red = ContextCompat.getDrawable(context, R.drawable.live_pink_heart);
        Drawable drawable_yellow = ContextCompat.getDrawable(mContext, R.drawable.live_pink_heart);
        Drawable drawable_green = ContextCompat.getDrawable(mContext, R.drawable.live_pink_heart);
        drawables[0] = drawable_red;
        drawables[1] = drawable_yellow;
        drawables[2] = drawable_green;
        dHeight = drawable_red.getIntrinsicHeight();//获取图片高度
        dWidth = drawable_red.getIntrinsicWidth();//获取图片宽度
        lp = new RelativeLayout.LayoutParams(dWidth, dHeight);
        lp.addRule(ALIGN_PARENT_RIGHT, TRUE);//当前子控件对齐父容器右边
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);//当前子控件对齐父容器下边
        lp.rightMargin = 50;//这里目的是防止子控件紧贴父容器右边
        interpolators = new Interpolator[4];
        interpolators[0] = line;
        interpolators[1] = acc;
        interpolators[2] = dce;
        interpolators[3] = accdec;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();//获取父容器宽度
        mHeight = getMeasuredHeight();//获取父容器高度

    }

    /**
     * 添加一个心型
     */
    public void addHeart() {
        //生成需要添加的爱心
        ImageView ivHeart = new ImageView(getContext());
        // nextInt(3) yields 0 to 2, matching the array length.
        ivHeart.setImageDrawable(drawables[random.nextInt(3)]);
        // The Bezier updates later place the view with setX/setY, so these params only fix its
        // size and starting spot.
        ivHeart.setLayoutParams(lp);//设置布局
        //将爱心添加到ViewGroup中
        addView(ivHeart);
        //生成关联动画
        Animator animatorSet = getAnimator(ivHeart);
        //设置动画结束监听，在动画结束时移除View
        animatorSet.addListener(new AnimEndListener(ivHeart));
        // Plays the 500 ms enter stage, then the 6000 ms path; the listener removes the view once
        // the whole set has ended.
        animatorSet.start();//启动动画
    }

    /**
     * 添加动画
     */
    private Animator getAnimator(View target) {
        //进入时动画
        AnimatorSet setLeftIn = getEnterAnimtor(target);
        //中间动画
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(setLeftIn);
        // Together these calls make the set run the enter animation first and the Bezier movement
        // after it.
        animatorSet.playSequentially(setLeftIn, bezierValueAnimator);
        // The outer set's interpolator is applied to its child animations, so the random pick
        // shapes the pace of both stages.
        animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
        animatorSet.setTarget(target);
        return animatorSet;
    }

    /**
     * 进入动画
     */
    private AnimatorSet getEnterAnimtor(final View target) {
        // Alpha and both scales grow from 0.2 to 1 together, so the heart pops in at its anchor.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        enter.setInterpolator(linearInterpolator);
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    /**
     * 中间动画
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        //自定义的贝塞尔轨迹估值器
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));

        //生成轨迹的终点动画
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((mWidth-dWidth-50), mHeight-dHeight), new PointF(random.nextInt(getWidth()), 0));
        // Control points come from getPointF(2) and getPointF(1), so the first has half the
        // vertical range. The path starts at the anchor (width minus drawable width minus the 50px
        // margin, height minus drawable height) and ends at y 0 at a random x within the current
        // width.
        animator.addUpdateListener(new BezierListener(target));
        animator.setTarget(target);
        // The path stage is twelve times longer than the 500 ms enter stage.
        animator.setDuration(6000);
        return animator;
    }

    /**
     * 获取中间两个点
     *
     * @param scale 缩放比
     */
    private PointF getPointF(int scale) {

        // Stays (0,0) when either size is 100 or less; the guard keeps the nextInt bounds
        // positive.
        PointF pointF = new PointF();
        try {
            if (mWidth > 100 && mHeight > 100) {
                // Example: with a 1080 by 1920 layout and scale 2, x is in 0..979 and y is in
                // 0..909 (nextInt gives 0..1819, then integer division by 2).
                pointF.x = random.nextInt(mWidth-100);//减去100防止出界
                pointF.y = random.nextInt((mHeight-100)) / scale;
            }
        }catch (Exception e){
        }



        return pointF;
    }

    /**
     * Copies each evaluated point onto its view and fades the view by the animated fraction, so
     * the heart reaches alpha 0 at the end of the path.
     */
    private class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            //这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让爱心随着曲线走啦
            PointF pointF = (PointF) animation.getAnimatedValue();

            // setX/setY give positions within the parent, which override the bottom-right
            // placement from the layout params on every frame.
            target.setX(pointF.x);
            target.setY(pointF.y);
            // 这里顺便做一个alpha动画
            target.setAlpha(1 - animation.getAnimatedFraction());
        }

    }

    /**
     * 简单的动画结束监听器
     */
    private class AnimEndListener extends AnimatorListenerAdapter {
        private View target;

        public AnimEndListener(View target) {
            this.target = target;

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removes the finished heart, so repeated addHeart calls don't leave invisible
            // children behind.
            removeView(target);
        }
    }
}
