/*
 * Wraps an Activity's content in a frame the user can drag to the right, starting from the left
 * edge. A ViewDragHelper does the tracking: the touch methods feed it, DragCallback limits and
 * judges the drag, and computeScroll drives the settle animation frame by frame. On release the
 * content settles back to 0 or slides to its full width. Reaching full width finishes the Activity
 * without an exit animation. attachToActivity must run after the content view exists.
 */
package com.selvezo.us_swipeback.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import com.selvezo.us_swipeback.utils.Utils;

/**
 * <p>滑动返回布局：包住 Activity 的内容，从左边缘向右拖动超过三分之一（或快速滑动）时滑出并关闭 Activity</p>
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * The fraction of the width beyond which a slow release finishes. On a 1080-pixel-wide view
     * the content must be past 324 pixels.
     */
    private static final float FINISH_PERCENT = 0.3f;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    /**
     * When false, touches are neither intercepted nor consumed, so the content handles them as
     * usual.
     */
    private boolean mEnable = true;

    public SwipeBackLayout(Context context) {
        super(context);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        // Restricts capture to gestures that begin at the left edge.
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * 把 Activity 的内容移入本布局，窗口背景随内容一起移动
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // If the theme has no windowBackground the id is 0, and setBackgroundResource(0) then
        // leaves the content without a background.
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is moved into this layout and this layout takes its place, so
        // the whole visible content moves as one view.
        View decorChild = decor.getChildAt(0);
        decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    /**
     * 内容滑出屏幕后关闭 Activity
     */
    public void scrollToFinishActivity() {
        // Needs attachToActivity to have run first. The content slides to full width,
        // onViewPositionChanged then finishes the Activity, and invalidate starts the
        // computeScroll frames.
        mDragHelper.smoothSlideViewTo(mContentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns false until a content view is attached, so touches pass through before
        // attachToActivity.
        return mEnable && mContentView != null && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame moves the view one step. Another frame is requested until settling ends.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Also makes the activity translucent as soon as an edge touch is seen, before the
            // drag starts.
            boolean edge = mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge) {
                // 拖动时让下面的 Activity 透出来
                Utils.convertActivityToTranslucent(mActivity);
            }
            return child == mContentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range tells ViewDragHelper that horizontal movement can become a drag
            // even when the touch lands on a clickable child.
            return 1;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the content between 0 and its width. For width 1080, a left of -20 becomes 0
            // and 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // isFinishing keeps finish from being called again when later settle frames report the
            // same position.
            if (left >= changedView.getWidth() && !mActivity.isFinishing()) {
                mActivity.finish();
                // No exit animation is needed, since the content has already left the screen.
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            // Any rightward fling finishes whatever the distance; otherwise distance decides. With
            // width 1080 and no velocity, a release at 300 settles back to 0 and a release at 400
            // slides to 1080.
            boolean finish = xvel > 0 || releasedChild.getLeft() > width * FINISH_PERCENT;
            mDragHelper.settleCapturedViewAt(finish ? width : 0, 0);
            invalidate();
        }
    }
}
