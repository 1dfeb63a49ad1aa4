/*
 * Adds nested-scroll support to MyWebView so a vertically scrolling parent can take part of each
 * drag, and reports scroll changes to an optional listener. onTouchEvent drives the cycle: DOWN
 * starts a nested scroll, each MOVE offers the drag to the parent before and after the superclass
 * handles it, UP or CANCEL stops it. All NestedScrollingChild2 methods delegate to one
 * NestedScrollingChildHelper, which holds the parent link between these calls.
 */
package com.aldera.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class ScrollWebView extends MyWebView implements NestedScrollingChild2 {
    // 滚动监听器
    private OnWebScrollListener scrollListener;
    // 上次滚动的纵坐标
    private int lastY = 0;
    /**
     * Last touch Y, corrected for any shift of this view by the parent, so the next MOVE measures
     * only finger travel.
     */
    private int lastMotionY = 0;
    // 嵌套滑动的偏移值
    private int nestedYOffset = 0;
    // 滚动偏移值
    private final int[] scrollOffset = new int[2];
    // 滚动消耗值
    private final int[] scrollConsumed = new int[2];

    /**
     * Field initialisers run after super() and before the constructor body, so the helper exists
     * when the constructors call setNestedScrollingEnabled.
     */
    private final NestedScrollingChildHelper helper = new NestedScrollingChildHelper(this);

    public ScrollWebView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    /**
     * 设置滚动监听器
     */
    public void setOnWebScrollListener(OnWebScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With lastY 100 and t 130, onScroll gets (130, 30); lastY updates after the callback so
        // each change is reported once.
        int dy = t - lastY;
        // 如果滚动监听器存在，则回调监听器方法
        if (scrollListener != null) {

            scrollListener.onScroll(t, dy);
        }

        lastY = t;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return helper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        helper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return helper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MotionEvent vtev = MotionEvent.obtain(event);

        final int actionMasked = event.getActionMasked();

        //滑动距离及坐标
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            // Reset per gesture so the shift from an earlier drag does not skew this one.
            nestedYOffset = 0;
        }

        // Offsetting the copy by the accumulated shift gives positions as if the parent never
        // moved this view.
        vtev.offsetLocation(0, nestedYOffset);
        int y = (int)vtev.getY();

        switch (actionMasked) {
            //触点按下事件
            case MotionEvent.ACTION_DOWN:
                lastMotionY = (int)vtev.getY();
                // 通知开始嵌套滚动
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                break;
            //触点移动事件
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastMotionY 100 and y 80 give 20; if the
                // parent consumes 15, 5 remains and is reported below as unconsumed.
                int deltaY = lastMotionY - y;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset,
                        ViewCompat.TYPE_TOUCH)
                ) {
                    deltaY -= scrollConsumed[1];
                    // scrollOffset[1] is how far the parent moved this view in the window; it is
                    // removed from the event and added to nestedYOffset for later events.
                    vtev.offsetLocation(0, -scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                lastMotionY = y - scrollOffset[1];
                // 分发触摸滚动事件
                boolean canScroll = super.onTouchEvent(vtev);
                // 分发嵌套滚动
                dispatchNestedScroll(0, 0, 0, deltaY, scrollOffset, ViewCompat.TYPE_TOUCH);
                // This branch recycles the copy and returns early, so each copy is recycled once.
                vtev.recycle();
                return canScroll;

            //触点抬起事件
            case MotionEvent.ACTION_UP:
                // UP and CANCEL both end the touch-type nested scroll.
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;

            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll(ViewCompat.TYPE_TOUCH);
                break;
        }

        boolean canScroll = super.onTouchEvent(vtev);
        vtev.recycle();
        return canScroll;
    }

    /**
     * 滚动监听器
     */
    public interface OnWebScrollListener {
        /**
         * scrollY is the new vertical position and dy its change since the previous callback.
         */
        void onScroll(int scrollY, int dy);
    }
}
