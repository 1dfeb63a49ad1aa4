/*
 * Sets up a bottom-anchored, full-width dialog in its constructor. Callers supply the content
 * afterwards.
 */
package com.selvezo.audiodetailsmodule.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p>描述：底部列表弹窗（音频播放列表），宽度铺满屏幕，高度为屏幕的一半，内容由 setContentView 设置</p>
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context);
        // Must run before any content is set, as Android requires, which is why it sits in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Removes the decor view's default padding so the content can reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Half the display height in pixels, read once when the dialog is built. For example,
            // 1920 gives 960.
            params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
    }
}
