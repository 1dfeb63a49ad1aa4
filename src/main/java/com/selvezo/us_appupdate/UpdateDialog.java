/*
 * Full-screen dialog that shows update notes and reports "update now" or "later" taps to a
 * listener. The setters only store content, version and the force flag, and show() applies them
 * each time, so they must be called before show(). A forced update hides the close icon and the
 * "don't remind" group, and blocks both cancelling and background taps. Toggling the checkbox
 * writes the choice and the current version to shared preferences.
 */
package com.selvezo.us_appupdate;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class UpdateDialog extends Dialog {

    private ConstraintLayout bg;
    private TextView tvContent;
    private Button btnLater;
    private ImageView close;
    private Button btnNow;
    private Group noTips;
    private CheckBox cb_noTips;
    private UpdateClickListener mListener;
    private String content;
    private boolean forceUpdate;
    private String version;

    public void setListener(UpdateClickListener listener) {
        this.mListener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Views are inflated and wired here, before any setter can run, so init must not read content,
     * version or forceUpdate.
     */
    public UpdateDialog(Context context) {
        super(context, com.selvezo.basemodule.R.style.UpdateDialog);
        init(context);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    @Override
    public void show() {
        // Data is bound before super.show() so the first frame already reflects the latest setter
        // values.
        setDataAndListener();
        super.show();
    }

    private void setDataAndListener() {
        // The non-forced branch only restores cancelability; views hidden by an earlier forced
        // show() stay hidden.
        if (forceUpdate) {
            close.setVisibility(View.GONE);
            // Not cancelable means the back key cannot close a forced update.
            setCancelable(false);
            noTips.setVisibility(View.GONE);
        } else {
            setCancelable(true);
        }
        // Neither button dismisses the dialog itself; closing after a tap is left to the listener.
        btnLater.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onUpdateLater();
            }
        });
        btnNow.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onUpdateNow();
            }
        });
        tvContent.setText(content);
        //强制更新时点击背景不关闭Dialog
        bg.setOnClickListener(v -> {
            if (forceUpdate) {
                return;
            }
            dismiss();
        });
    }

    private void init(Context context) {
        // Inflated with no parent, so the dialog's content view becomes the root.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        close = rootView.findViewById(R.id.iv_update_dialog_close);
        bg = rootView.findViewById(R.id.cl_update_dialog);
        tvContent = rootView.findViewById(R.id.tv_update_dialog_content);
        btnLater = rootView.findViewById(R.id.btn_update_dialog_later);
        btnNow = rootView.findViewById(R.id.btn_update_dialog_now);
        noTips = rootView.findViewById(R.id.group_update_dialog);
        cb_noTips = rootView.findViewById(R.id.cb_update_dialog);
        close.setOnClickListener(v -> dismiss());
        cb_noTips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Version is read when the box is toggled, so setVersion must be called before the
            // user can interact; otherwise null is stored.
            SelvezoSPUtils.put(SelvezoConstants.SPKey.UPDATE_NO_TIPS, isChecked);
            SelvezoSPUtils.put(SelvezoConstants.SPKey.UPDATE_NO_TIPS_VERSION, version);
        });

        Window window = getWindow();
        if (null != window) {
            View dvDecor = window.getDecorView();
            // Removing decor padding and using MATCH_PARENT makes the root layout cover the whole
            // screen, so bg receives taps outside the content.
            dvDecor.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attr);
        }
        setContentView(rootView);
    }

    public interface UpdateClickListener {
        /**
         * 点击"立即更新"
         */
        void onUpdateNow();

        /**
         * 点击"稍后再说"
         */
        void onUpdateLater();
    }
}
