/*
 * Keeps at most one overlay window in a static field. Builder collects size, position and drag
 * settings, and build replaces any existing window. get and then show attach the view to the
 * WindowManager, so the window exists only after build and is visible only after show. destroy
 * removes the view and clears the field. When dragging is enabled, a touch listener moves the
 * window with the finger and, on release, animates it to the nearer side edge.
 */
package com.selvezo.basemodule.floatview.floatUtil;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * <p>描述：应用内悬浮窗（需要悬浮窗权限），同一时间只有一个。
 * 用法：FloatWindow.with(context).setView(view).setWidth(..).setHeight(..).setX(..).setY(..).build(); FloatWindow.get().show();</p>
 * <p>宽、高、位置按屏幕比例给出：screenType 0 取屏幕宽，1 取屏幕高，再乘以 ratio</p>
 */
public class FloatWindow {

    /**
     * Static so get, destroy and isShowFloating work from anywhere.
     */
    private static FloatWindow sFloatWindow;

    private final Builder mBuilder;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    /**
     * Tracks whether the view is attached, so show and dismiss never add or remove it twice.
     */
    private boolean isShow;

    private FloatWindow(Builder builder) {
        mBuilder = builder;
        mWindowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is the overlay type apps may use from Android O. Earlier
        // versions use TYPE_PHONE.
        mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key and text input go to the window beneath. No layout limits lets it
        // sit partly off screen while dragged.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // Top-left gravity makes x and y plain pixel offsets from the top-left corner, which the
        // drag and edge math rely on.
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = builder.width;
        mParams.height = builder.height;
        mParams.x = builder.x;
        mParams.y = builder.y;
        // setView must come before build when moveType is non-zero, otherwise there is no view to
        // attach the listener to.
        if (builder.moveType != 0) {
            builder.view.setOnTouchListener(new DragListener());
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * 当前悬浮窗，没有时为 null
     */
    public static FloatWindow get() {
        return sFloatWindow;
    }

    /**
     * 关闭并销毁当前悬浮窗
     */
    public static void destroy() {
        if (sFloatWindow != null) {
            sFloatWindow.dismiss();
            sFloatWindow = null;
        }
    }

    /**
     * 是否有悬浮窗正在显示
     */
    public static boolean isShowFloating() {
        return sFloatWindow != null && sFloatWindow.isShow;
    }

    public void show() {
        if (!isShow) {
            mWindowManager.addView(mBuilder.view, mParams);
            isShow = true;
        }
    }

    private void dismiss() {
        if (isShow) {
            mWindowManager.removeView(mBuilder.view);
            isShow = false;
        }
    }

    public View getView() {
        return mBuilder.view;
    }

    /**
     * 拖动悬浮窗，松手后按 setMoveStyle 的时长和插值器贴到最近的左右边缘
     */
    private class DragListener implements View.OnTouchListener {
        private float downX, downY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = mParams.x;
                    startY = mParams.y;
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Until the finger leaves the touch slop the gesture still counts as a tap.
                    // Once moved is set, every later move updates the position, even back inside
                    // the slop.
                    if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        break;
                    }
                    moved = true;
                    // Offsets are measured from the down position, not the previous event, so
                    // rounding does not build up.
                    mParams.x = startX + (int) dx;
                    mParams.y = startY + (int) dy;
                    mWindowManager.updateViewLayout(v, mParams);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A drag snaps to an edge, an UP without a drag counts as a click, and a
                    // CANCEL without a drag does nothing.
                    if (moved) {
                        slideToEdge(v);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                    break;
            }
            // Every event is consumed, so the view's click listener fires only through
            // performClick above.
            return true;
        }

        private void slideToEdge(View v) {
            int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
            // Compares the view's centre with the screen's. On a 1080-wide screen with a 200-wide
            // view, x 300 gives centre 400, below 540, so it goes to 0. x 500 gives 600, so it
            // goes to 880.
            int endX = mParams.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
            ValueAnimator animator = ValueAnimator.ofInt(mParams.x, endX);
            // duration is 0 unless setMoveStyle was called, and then the window jumps straight to
            // the edge.
            animator.setDuration(mBuilder.duration);
            if (mBuilder.interpolator != null) {
                animator.setInterpolator(mBuilder.interpolator);
            }
            animator.addUpdateListener(animation -> {
                // Updates stop once the window is dismissed, so a running animation never updates
                // a removed view.
                if (isShow) {
                    mParams.x = (int) animation.getAnimatedValue();
                    mWindowManager.updateViewLayout(v, mParams);
                }
            });
            animator.start();
        }
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * WRAP_CONTENT until setWidth or setHeight is called. x and y start at 0, the top-left
         * corner.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int x;
        private int y;
        private int moveType;
        private boolean filter;
        private long duration;
        private TimeInterpolator interpolator;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            this.width = screenSize(screenType, ratio);
            return this;
        }

        public Builder setHeight(int screenType, float ratio) {
            this.height = screenSize(screenType, ratio);
            return this;
        }

        public Builder setX(int screenType, float ratio) {
            this.x = screenSize(screenType, ratio);
            return this;
        }

        public Builder setY(int screenType, float ratio) {
            this.y = screenSize(screenType, ratio);
            return this;
        }

        /**
         * 0 固定不可拖动，其它值可拖动
         */
        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /**
         * 是否只在部分页面显示；悬浮窗为应用级窗口，false 时在所有页面显示
         */
        public Builder setFilter(boolean filter) {
            this.filter = filter;
            return this;
        }

        /**
         * 松手贴边动画的时长（毫秒）和插值器
         */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            this.duration = duration;
            this.interpolator = interpolator;
            return this;
        }

        private int screenSize(int screenType, float ratio) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Any screenType other than 0 uses the height. For example, type 0 with ratio 0.25 on
            // a 1080-wide screen gives 270, with the fraction dropped.
            return (int) ((screenType == 0 ? dm.widthPixels : dm.heightPixels) * ratio);
        }

        /**
         * 创建悬浮窗，替换之前的悬浮窗
         */
        public void build() {
            // The old window is removed before the new one is stored, so two overlays never exist
            // at once.
            destroy();
            sFloatWindow = new FloatWindow(this);
        }
    }
}
