/*
 * Bottom-sheet dialog with a TextSizeBar for choosing the text size. The bar starts at the level
 * matching TextSizeUtils.getTextSize(). Each progress change immediately stores the size returned
 * by getRawTextSize, and the confirm view posts a TextSizeEvent on the default EventBus before
 * dismissing. Closing the dialog any other way keeps the stored size but posts no event.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.service.TextSizeUtils;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.tipsmodule.dialog.view.TextSizeBar;
import com.selvezo.tipsmodule.eventbus.TextSizeEvent;

import org.greenrobot.eventbus.EventBus;

public class TextSizeDialog extends Dialog {

    public TextSizeDialog(Context context) {
        super(context, R.style.BottomDialog);
        init(context);
        // 设置主题颜色
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(com.selvezo.tipsmodule.R.layout.text_size_dialog_layout, null);
        TextSizeBar mSeekBar = v.findViewById(com.selvezo.tipsmodule.R.id.rb_dialog);
        // The bar's position is set before the listener is attached, so this initial setProgress
        // does not store a size again.
        initTextSizeBar(mSeekBar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SelvezoLogUtils.i("value = " + progress);
                // The bar turns its progress level into the raw size value that TextSizeUtils
                // stores.
                int size = mSeekBar.getRawTextSize(progress);
                SelvezoLogUtils.i("size = " + size);
                //设置文字大小
                TextSizeUtils.setTextSize(size);
            }
        });
        // Confirm only announces the change; the size itself was already stored while dragging.
        v.findViewById(com.selvezo.tipsmodule.R.id.view_yes_text_size_dialog).setOnClickListener(view -> {
            //通知全局改变文字大小
            EventBus.getDefault().post(new TextSizeEvent());
            dismiss();
        });
        Window window = getWindow();
        if (window != null) {
            //去掉Dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置Dialog的对其方式
            window.setGravity(Gravity.BOTTOM);
            // Only the width is forced to MATCH_PARENT; the height stays as set in the window's
            // attributes.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //设置Dialog的宽度为全屏
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            //为Dialogs设置属性
            window.setAttributes(layoutParams);
        }
        setContentView(v);
    }

    /**
     * Maps the stored size to a bar level: SMALL 0, BIG 2, OUTSIZE 3. Any other value, including
     * an unrecognised one, selects level 1.
     */
    private void initTextSizeBar(TextSizeBar mSeekBar) {
        int textSize = TextSizeUtils.getTextSize();
        // 将保存的文字大小映射到进度条档位
        switch (textSize) {
            case TextSizeUtils.SMALL:
                mSeekBar.setProgress(0);
                break;
            case TextSizeUtils.BIG:
                mSeekBar.setProgress(2);
                break;
            case TextSizeUtils.OUTSIZE:
                mSeekBar.setProgress(3);
                break;
            default:
                mSeekBar.setProgress(1);
                break;
        }
    }


}
