/*
 * FrameLayout that shows or hides its content by animating its own layout-params height between 0
 * and the content's measured height over 300 ms. isExpand is set to the target state as soon as
 * expand or collapse is called, and the end listener reads it to switch back to WRAP_CONTENT after
 * expanding. Each new request cancels the running animator and starts from the current height.
 */
package com.selvezo.basemodule.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * <p>描述：可展开/收起的布局，高度在 0 与内容高度之间动画变化</p>
 */
public class SelvezoExpandLayout extends FrameLayout {

    private static final long DURATION = 300;
    private boolean isExpand;
    private ValueAnimator animator;

    public SelvezoExpandLayout(Context context) {
        super(context);
    }

    public SelvezoExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始状态（无动画）：true 展开，false 收起
     */
    public void initExpand(boolean isExpand) {
        // Without layout params setLayoutHeight does nothing, so call this once the view has been
        // added to a parent.
        this.isExpand = isExpand;
        setLayoutHeight(isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void expand() {
        isExpand = true;
        animateHeight(measureContentHeight());
    }

    public void collapse() {
        isExpand = false;
        animateHeight(0);
    }

    private int measureContentHeight() {
        // Uses the current width exactly, or no width limit before the first layout, and no height
        // limit, so the result is the full content height even while the layout is collapsed to 0.
        int widthSpec = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void animateHeight(int target) {
        if (animator != null) {
            // Cancelling also runs the old animator's end listener, which reads the already
            // updated isExpand.
            animator.cancel();
        }
        // Starts from the current laid-out height, so an interrupted animation continues from
        // where it stopped.
        animator = ValueAnimator.ofInt(getHeight(), target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setLayoutHeight((int) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 展开后恢复自适应高度，内容变化时跟着变
                if (isExpand) {
                    setLayoutHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        animator.start();
    }

    private void setLayoutHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }
}
