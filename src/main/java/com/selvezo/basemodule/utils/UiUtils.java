/*
 * Widens a view's touch area through its parent, and scales sizes while keeping the aspect ratio.
 */
package com.selvezo.basemodule.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * <p>描述：界面工具</p>
 */
public class UiUtils {

    /**
     * 扩大控件的点击区域，四周各扩大 expand 像素
     */
    public static void setTouchDelegate(final View view, final int expand) {
        final View parent = (View) view.getParent();
        // The view must already have a parent. Posting defers reading the hit rect until after the
        // parent's next layout, when it holds real bounds.
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= expand;
            rect.top -= expand;
            rect.right += expand;
            rect.bottom += expand;
            // A parent holds a single TouchDelegate, so calling this for another child of the same
            // parent replaces the earlier one.
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }

    /**
     * 按宽度等比缩放后的高度
     */
    public static float getScaleHeight(float width, float height, float targetWidth) {
        // Example: 200 by 100 scaled to width 50 gives 50 * 100 / 200 = 25; a width of 0 or less
        // returns 0 instead of dividing.
        return width <= 0 ? 0 : targetWidth * height / width;
    }

    /**
     * 按高度等比缩放后的宽度
     */
    public static float getScaleWidth(float width, float height, float targetHeight) {
        return height <= 0 ? 0 : targetHeight * width / height;
    }
}
