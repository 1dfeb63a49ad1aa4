/*
 * Builds a centered prompt dialog with an optional title, message and input box, plus either one
 * or two buttons, all fixed once the dialog is constructed. Callers normally fill the nested
 * Builder, whose build() passes every setting to the constructor. init then inflates the layout,
 * hides empty text views and wires the buttons so each click hands its listener the dialog, the
 * clicked view and the input text. A custom dismiss listener gets a beforeDismiss callback ahead
 * of the regular dismiss callback.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.tipsmodule.R;

/**
 * @description: 弹窗自定义
 */
public class MyDialog extends Dialog {

    /**
     * Kept alongside the platform dismiss listener so dismiss() can call beforeDismiss first; it
     * is null when no listener was given.
     */
    private OnDialogDismissListener mOnDialogDismissListener;

    /**
     * The dismiss listener is registered before init runs, and the theme call comes last, after
     * init has set the content view.
     */
    public MyDialog(Context context, boolean isCanceledOnTouchOutside, String title, String message, String yesText, String cancelText,
                    String oneText, boolean showInput,
                    OnClickListener cancelListener, OnClickListener yesListener,
                    OnDialogDismissListener dismissListener, OnTextChangeListener onTextChangeListener,
                    InputFilter[] filters, String intputText) {
        super(context, R.style.MyDialog);
        mOnDialogDismissListener = dismissListener;
        setOnDismissListener(dismissListener);
        init(context, isCanceledOnTouchOutside, title, message, yesText, cancelText, oneText, showInput, cancelListener, yesListener, onTextChangeListener,
                filters, intputText);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    /**
     * 创建View
     *
     * @param context              Context
     * @param isCanceledOnTouchOutside  触摸外部可取消
     * @param title                title 标题
     * @param message              message 提示内容
     * @param showInput            是否显示输入框
     * @param cancelListener       NegativeButton 监听，参数为null时为单个确认按钮，用yesListener监听
     * @param yesListener          PositiveButton 监听
     * @param onTextChangeListener 文本变化监听
     * @param filters              输入框过滤器
     * @param intputText           输入框初始文本
     */
    private void init(Context context, boolean isCanceledOnTouchOutside, String title, String message, String yesText, String cancelText,
                      String oneText, boolean showInput, OnClickListener cancelListener,
                      OnClickListener yesListener, OnTextChangeListener onTextChangeListener, InputFilter[] filters, String intputText) {
        View myDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        ConstraintLayout clDialog = myDialogView.findViewById(R.id.cl_dialog);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clDialog.getLayoutParams();
        // The card is 72.8% of the screen width; for example, a 1080-pixel-wide screen gives (int)
        // 786.24 = 786 pixels.
        double screenWidth = SelvezoScreenUtils.getWidth();
        params.width = (int) (screenWidth * 0.728);
        clDialog.setLayoutParams(params);

        TextView tvTips = myDialogView.findViewById(R.id.tv_dialog_tips);
        TextView tvContent = myDialogView.findViewById(R.id.tv_dialog_content);
        // A null or empty title hides the view so it takes no space; the message below follows the
        // same rule.
        if (!TextUtils.isEmpty(title)) {
            tvTips.setText(title);
        } else {
            tvTips.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            tvContent.setText(message);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // Both listeners select the two-button layout, and a positive listener alone selects the
        // single button. With no positive listener, this code makes neither button view visible,
        // and a lone negative listener is not attached to anything.
        if (cancelListener != null && yesListener != null) {
            Group groupTwo = myDialogView.findViewById(R.id.group_button_two);
            groupTwo.setVisibility(View.VISIBLE);

            Button btnDialogTwoCancel = myDialogView.findViewById(R.id.btn_dialog_two_cancel);
            Button btnDialogTwoYes = myDialogView.findViewById(R.id.btn_dialog_two_yes);

            // Empty texts keep the labels the layout already has.
            if (!TextUtils.isEmpty(cancelText)) {
                btnDialogTwoCancel.setText(cancelText);
            }

            if (!TextUtils.isEmpty(yesText)) {
                btnDialogTwoYes.setText(yesText);
            }

            // The input box is set up only inside the button branches, so it appears only when
            // some button layout is chosen.
            if (showInput) {
                EditText editText = myDialogView.findViewById(R.id.et_dialog);
                // The initial text is set before the watcher is attached, so preloading it does
                // not fire the text-change callback.
                initEditText(editText, intputText);
                setTextChangeListener(editText, filters, onTextChangeListener);

                // The text is read at click time and trimmed, so "  ab " reaches the listener as
                // "ab". A click does not dismiss the dialog by itself; the listener must call
                // dismiss().
                btnDialogTwoCancel.setOnClickListener(v -> cancelListener.onClick(this, v, editText.getText().toString().trim()));
                btnDialogTwoYes.setOnClickListener(v -> yesListener.onClick(this, v, editText.getText().toString().trim()));
            } else {
                // Without an input box, the listeners receive an empty string, never null.
                btnDialogTwoCancel.setOnClickListener(v -> cancelListener.onClick(this, v, ""));
                btnDialogTwoYes.setOnClickListener(v -> yesListener.onClick(this, v, ""));
            }

        } else if (yesListener != null) {
            // oneText labels this button; yesText and cancelText apply only to the two-button
            // layout.
            Button btnDialogOneYes = myDialogView.findViewById(R.id.btn_dialog_one);
            if (!TextUtils.isEmpty(oneText)) {
                btnDialogOneYes.setText(oneText);
            }
            btnDialogOneYes.setVisibility(View.VISIBLE);
            if (showInput) {
                EditText editText = myDialogView.findViewById(R.id.et_dialog);
                initEditText(editText, intputText);
                setTextChangeListener(editText, filters, onTextChangeListener);

                btnDialogOneYes.setOnClickListener(v -> yesListener.onClick(this, v,
                        editText.getText().toString().trim()));
            } else {
                btnDialogOneYes.setOnClickListener(v -> yesListener.onClick(this, v, ""));
            }
        }

        setContentView(myDialogView);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * Makes the input box visible and preloads it with the cursor at the end; for example, "abc"
     * puts the selection at 3. Null or empty text leaves the box empty.
     */
    private void initEditText(EditText editText, String intputText) {
        editText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(intputText)) {
            editText.setText(intputText);
            editText.setSelection(intputText.length());
        }
    }

    /**
     * Given filters replace any the EditText already had, while null keeps the existing ones. The
     * change listener, if present, is called after every edit without being passed the text, so it
     * must read the field itself if it needs it.
     */
    private void setTextChangeListener(EditText editText, InputFilter[] filters, OnTextChangeListener onTextChangeListener) {
        if (filters != null) {
            editText.setFilters(filters);
        }

        if (onTextChangeListener != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    onTextChangeListener.onTextChange();
                }
            });
        }
    }

    /**
     * beforeDismiss runs while the dialog is still showing; onDismiss follows once it is gone.
     */
    @Override
    public void dismiss() {
        if (mOnDialogDismissListener != null) {
            mOnDialogDismissListener.beforeDismiss(this);
        }
        super.dismiss();
    }

    /**
     * Extends the platform dismiss listener, so one object is registered through
     * setOnDismissListener and also receives beforeDismiss from dismiss().
     */
    public interface OnDialogDismissListener extends OnDismissListener {
        void beforeDismiss(DialogInterface dialog);
    }

    /**
     * Shared by both buttons; text is the trimmed input, or an empty string when no input box is
     * shown.
     */
    public interface OnClickListener {
        /**
         * @param text   输入框文本内容
         */
        void onClick(MyDialog dialog, View v, String text);
    }

    public interface OnTextChangeListener {
        void onTextChange();
    }

    /**
     * Collects settings and creates a MyDialog through build(). Every setting is read at build
     * time, so changes made afterwards affect only the next dialog built.
     */
    public static class Builder {

        private Context mContext;
        /**
         * 触摸外部可取消，默认为true
         */
        private boolean canceledOnTouchOutside = true;
        private String title;
        private String message;
        private OnClickListener onClickListenerPositiveButton;
        private OnClickListener onClickListenerNegativeButton;
        private OnDialogDismissListener mOnDialogDismissListener;
        private boolean showInput = false;
        private String inputText;
        /**
         * Holds a built dialog until show() displays it; show() then clears it so the next show()
         * builds a fresh dialog from the current settings.
         */
        private MyDialog mDialog;
        private OnTextChangeListener mOnTextChangeListener;
        private InputFilter[] filters;
        private String yesText;
        private String cancelText;
        private String oneText;


        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Each call creates a new dialog and replaces any dialog still held for show().
         */
        public MyDialog build() {
            mDialog = new MyDialog(mContext, canceledOnTouchOutside, title, message, yesText, cancelText, oneText, showInput, onClickListenerNegativeButton, onClickListenerPositiveButton, mOnDialogDismissListener, mOnTextChangeListener, filters, inputText);
            return mDialog;
        }

        /**
         * 创建并显示MyDialog
         */
        public void show() {
            // Reuses the dialog from an earlier build() if one is pending; otherwise it builds one
            // now.
            if (mDialog == null) {
                build();
            }
            mDialog.show();
            mDialog = null;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置提示内容
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 显示输入框，默认不显示
         */
        public Builder showInput(Boolean value) {
            showInput = value;
            return this;
        }

        /**
         * 设置输入框文本，默认为空
         */
        public Builder setInputText(String text) {
            this.inputText = text;
            return this;
        }

        /**
         * 设置输入框过滤器
         */
        public Builder setInputFilter(InputFilter[] filters) {
            this.filters = filters;
            return this;
        }

        /**
         * 设置取消按钮事件
         */
        public Builder setNegativeButton(OnClickListener listener) {
            // Leaving this listener unset, or setting it to null, gives the dialog the single
            // positive button.
            this.onClickListenerNegativeButton = listener;
            return this;
        }

        /**
         * 设置确认按钮事件
         */
        public Builder setPositiveButton(OnClickListener listener) {
            this.onClickListenerPositiveButton = listener;
            return this;
        }


        /**
         * 设置触摸外部可取消
         */
        public Builder setDialogCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
            this.canceledOnTouchOutside = isCanceledOnTouchOutside;
            return this;
        }

        /**
         * 设置输入框文本变化监听
         */
        public Builder setOnInputTextChangeListener(OnTextChangeListener onTextChangeListener) {
            this.mOnTextChangeListener = onTextChangeListener;
            return this;
        }

        /**
         * 对话框消失监听
         */
        public Builder setOnDialogDismissListener(OnDialogDismissListener dismissListener) {
            this.mOnDialogDismissListener = dismissListener;
            return this;
        }

        /**
         * 组合布局
         * 确认按钮文本
         */
        public Builder setButtonYesText(String yesText) {
            // Applies only to the two-button layout, which is chosen when both button listeners
            // are set.
            this.yesText = yesText;
            return this;
        }

        /**
         * 组合布局
         * 取消按钮文本
         */
        public Builder setButtonNOText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * 单独一个按钮
         */
        public Builder setButtonOneText(String oneText) {
            // Applies only to the single-button layout, which is chosen when only the positive
            // listener is set.
            this.oneText = oneText;
            return this;
        }
    }
}
