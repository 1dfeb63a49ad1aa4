/*
 * Centred, untitled progress dialog with a transparent window, so only the layout's own drawing
 * shows.
 */
package com.selvezo.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.selvezo.basemodule.R;

/**
 * <p>描述：加载中弹窗（居中的圆形进度），点击外部不消失，返回键可取消</p>
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The feature is requested before setContentView, as Android requires.
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside does not close it, but back still cancels it by default.
        setCanceledOnTouchOutside(false);
    }
}
