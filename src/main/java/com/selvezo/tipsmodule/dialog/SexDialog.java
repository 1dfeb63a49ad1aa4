/*
 * Shows a bottom-aligned, full-width picker where the user scrolls a non-cyclic wheel of option
 * strings and confirms one. The constructor runs init to bind the list and buttons, then applies
 * the theme. Confirming passes the chosen index to the listener before dismissing, while cancel
 * only dismisses.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.selvezo.basemodule.R;
import com.selvezo.basemodule.utils.ThemeUtils;

import java.util.List;

/**
 * @description: 性别选择弹窗
 */
public class SexDialog extends Dialog {

    public SexDialog(Context context, List<String> list, int index, OnItemClickListener listener) {
        super(context, R.style.BottomDialog);
        init(context, list, index, listener);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    private void init(Context context, List<String> list, int index, OnItemClickListener listener) {
        // A null list returns before any content or window setup, leaving the dialog without a
        // view.
        if (list == null) {
            return;
        }

        int defaultIndex = 0;
        // An out-of-range index falls back to the first item: with three items, 2 is kept while 3
        // or -1 becomes 0.
        if (index > 0 && index <= list.size() - 1) {
            defaultIndex = index;
        }

        View view = LayoutInflater.from(context).inflate(com.selvezo.tipsmodule.R.layout.dialog_sex, null);
        WheelView wheelView = view.findViewById(com.selvezo.tipsmodule.R.id.wv_sex_dialog);
        wheelView.setAdapter(new ArrayWheelAdapter<>(list));
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);
        wheelView.setCurrentItem(defaultIndex);

        view.findViewById(com.selvezo.tipsmodule.R.id.tv_sex_dialog_cancel).setOnClickListener(v -> this.dismiss());
        view.findViewById(com.selvezo.tipsmodule.R.id.tv_sex_dialog_finish).setOnClickListener(v -> {
            if (listener != null) {
                // Reports the wheel position, an index into list, not the string itself.
                listener.onItemClick(wheelView.getCurrentItem());
            }
            this.dismiss();
        });

        // Zero decor padding plus MATCH_PARENT width lets the sheet span the whole screen width at
        // the bottom.
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowParams);
        }

        this.setContentView(view);
    }

    public interface OnItemClickListener {
        void onItemClick(int currentItem);
    }

}
