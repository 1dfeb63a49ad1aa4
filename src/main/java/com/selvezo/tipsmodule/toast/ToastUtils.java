package com.selvezo.tipsmodule.toast;

import android.content.Context;

import com.selvezo.c_toast.SelvezoToast;

/**
 * Toast工具类
 */

public class ToastUtils {

    /**
     * Shows toastString as a normal SelvezoToast. The toast is built from the text alone.
     */
    public static void showToast(Context context, String toastString){
        SelvezoToast.makeNormal(toastString).show();
    }
}
