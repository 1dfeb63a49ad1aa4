/*
 * Hides the soft keyboard of the window that holds the given view.
 */
package com.selvezo.c_utils.device;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 类描述：软键盘Util
 */
public class SelvezoSoftKeyBoardUtils {

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token identifies the view's window. Flag 0 hides the keyboard however it
            // was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
