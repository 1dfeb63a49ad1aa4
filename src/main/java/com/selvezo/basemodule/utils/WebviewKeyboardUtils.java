/*
 * Shrinks an activity's content view to the visible window area while the soft keyboard covers
 * much of the screen, and restores full height when it closes. assistActivity must be called after
 * the content view is set, because it takes the first child of the content frame. A global layout
 * listener holds the instance, so the caller keeps no reference. On each layout pass it compares
 * the bottom of the visible frame with the last value seen.
 */
package com.selvezo.basemodule.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * <p>描述：透明状态栏（全屏布局）下 adjustResize 不生效，软键盘弹出时网页输入框被遮挡。
 * 按可见区域高度调整内容高度，让输入框露出</p>
 */
public class WebviewKeyboardUtils {

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new WebviewKeyboardUtils(activity);
    }

    private WebviewKeyboardUtils(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // requestLayout below triggers another layout pass, and this early return stops the
        // listener once the visible bottom stops changing.
        int usableHeight = r.bottom;
        if (usableHeight == mUsableHeightPrevious) {
            return;
        }
        int fullHeight = mChildOfContent.getRootView().getHeight();
        // 可见区域比整屏少四分之一以上，认为软键盘弹出
        if (fullHeight - usableHeight > fullHeight / 4) {
            mLayoutParams.height = usableHeight;
        } else {
            mLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        mChildOfContent.requestLayout();
        mUsableHeightPrevious = usableHeight;
    }
}
