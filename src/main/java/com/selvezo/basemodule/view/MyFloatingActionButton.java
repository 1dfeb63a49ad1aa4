/*
 * Floating action button that can be dragged inside its parent and then snaps to the nearer side
 * edge. On down it records the finger's raw screen position and its own position. Each move then
 * shifts it by the finger's offset from that start, once the offset passes the touch slop, clamped
 * to the parent's bounds. A release after a drag animates the snap and consumes the event, so no
 * click fires; without a drag, events go to the button's normal handling.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * <p>描述：可拖动的悬浮按钮。拖动时跟随手指（不超出父布局），松手后贴到较近的左右边缘；没有拖动时按点击处理</p>
 */
public class MyFloatingActionButton extends FloatingActionButton {

    /**
     * Raw coordinates are screen based, so they stay fixed while the view moves; view-relative
     * ones would shift with each setX.
     */
    private float downRawX, downRawY;
    private float startX, startY;
    private boolean dragging;

    public MyFloatingActionButton(Context context) {
        super(context);
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Until the finger has moved the scaled touch slop from the down point, moves go
                // to normal handling, so a small jitter still counts as a click.
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    break;
                }
                dragging = true;
                // Clears the pressed state set by the down event.
                setPressed(false);
                // Clamped to 0 through parent width minus button width; example: parent 1080,
                // button 150, start 900 and dx 100 give 1000, clamped to 930.
                setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), startX + dx)));
                setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), startY + dy)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Compares the button's center with the parent's center: in a 1080 parent, a
                    // 150 wide button at x 400 has center 475 < 540, so it snaps to 0.
                    float endX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                    animate().x(endX).setDuration(200).start();
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
