/*
 * Shows a full-width bottom-sheet list of strings with a cancel button, using data, a selected
 * position and listeners collected by a Builder. Item taps are logged and passed to
 * OnClickListener together with the dialog. Neither cancel nor an item tap closes the dialog, so
 * the listener decides when to dismiss. The overridden dismiss calls beforeDismiss before the
 * dialog closes, and the same listener later receives the normal onDismiss.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.adapter.BottomDialogAdapter;

import java.util.List;

public class BottomDialog extends Dialog {

    private LinearLayoutManager layoutManager;
    private BottomDialogAdapter adapter;
    /**
     * Kept so dismiss can call beforeDismiss. The same object is registered as the ordinary
     * dismiss listener in the constructor.
     */
    private OnDialogDismissListener mOnDialogDismissListener;

    public BottomDialog(@NonNull Context context, List<String> dataList, int selectPosition, OnClickListener onClickListener, OnDialogDismissListener onDialogDismissListener) {
        super(context, com.selvezo.basemodule.R.style.BottomDialog);
        this.mOnDialogDismissListener = onDialogDismissListener;
        // This works because OnDialogDismissListener extends OnDismissListener; a null listener
        // registers none.
        setOnDismissListener(onDialogDismissListener);
        init(context, dataList, selectPosition, onClickListener);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    public void init(Context context, List<String> dataList, int selectPosition, OnClickListener onClickListener) {
        //加载View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);

        //获取控件
        RecyclerView rv = view.findViewById(R.id.rv_bottom_dialog);

        Button cancel = view.findViewById(R.id.btn_bottom_dialog_cancel);

        //设置点击监听
        cancel.setOnClickListener(v -> {
            // Cancel does not dismiss by itself. onClickListener must be set, because it is called
            // here without a null check.
            onClickListener.onCancelClick(this, v);
        });

        //初始化数据
        if (dataList != null && dataList.size() > 0) {
            // Both fields are null when init runs from the constructor, so the first pass creates
            // them; the else branch below applies only if init is called again on the same dialog.
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rv.setLayoutManager(layoutManager);
            }
            if (adapter == null) {
                adapter = new BottomDialogAdapter(context, dataList, selectPosition);
                // The adapter reports the tapped position and its string. The lambda passes both
                // on with the dialog, so the caller can dismiss it.
                adapter.setItemClickListener((position, content) -> {
                    SelvezoLogUtils.i("position = " + position + ";content = " + content);
                    onClickListener.onItemClick(this, position, content);
                });
                rv.setAdapter(adapter);
            } else {
                adapter.setData(dataList, selectPosition);
            }
        }

        //系统设置
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距

            //重新设置Window属性
            dialogWindow.setGravity(Gravity.BOTTOM);   //设置对话框显示在屏幕底部，宽度铺满
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(view);
    }

    @Override
    public void dismiss() {
        // beforeDismiss runs while the dialog is still showing. super.dismiss then closes it and
        // leads to onDismiss on the listener registered in the constructor.
        if (mOnDialogDismissListener != null) mOnDialogDismissListener.beforeDismiss(this);
        super.dismiss();
    }

    public static class Builder {

        /**
         * Default passed to the adapter when setSelection is never called.
         */
        private int selectPosition = -1;
        private List<String> data;
        private OnClickListener onClickListener;
        private OnDialogDismissListener mOnDialogDismissListener;

        private Context mContext;
        private BottomDialog mDialog;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        /**
         * Creates a dialog from the current settings and keeps it for show. Settings changed
         * afterwards do not affect this dialog.
         */
        public BottomDialog build() {
            mDialog = new BottomDialog(mContext, data, selectPosition, onClickListener, mOnDialogDismissListener);
            return mDialog;
        }

        public void show() {
            // Builds only if build was not called since the last show. Clearing mDialog afterwards
            // makes each later show create a fresh dialog from the current settings.
            if (mDialog == null) build();
            mDialog.show();
            mDialog = null;
        }

        public Builder setDataList(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setSelection(int selectPosition) {
            this.selectPosition = selectPosition;
            return this;
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
            this.mOnDialogDismissListener = onDialogDismissListener;
            return this;
        }
    }

    /**
     * Adds a hook, called from dismiss, that runs before the dialog closes and before the
     * inherited onDismiss.
     */
    public interface OnDialogDismissListener extends DialogInterface.OnDismissListener {
        void beforeDismiss(DialogInterface dialog);
    }

    public interface OnClickListener {
        void onCancelClick(BottomDialog mDialog, View v);

        void onItemClick(BottomDialog mDialog, int position, String content);
    }
}
