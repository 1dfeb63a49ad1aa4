/*
 * Shows a bottom sheet asking the user to accept the user agreement and privacy policy, and stores
 * the answer in shared preferences. The body text comes from the layout, and setTextClickListener
 * turns the two bracketed titles in it into bold, black, clickable spans. Each span routes through
 * ARouter to the web module with the matching URL and title. Both buttons call the optional
 * listener first, then write the flag, then dismiss, so the listener runs before the preference
 * changes.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.view.NoLineClickableSpan;

public class AgreementAndPrivacyDialog extends Dialog {

    /**
     * The listener may be null, and each button checks it before calling. ThemeUtils is applied
     * after init, so it works on the dialog with its content already set.
     */
    public AgreementAndPrivacyDialog(@NonNull Context context, DialogClickListener dialogClickListener) {
        super(context, com.selvezo.basemodule.R.style.BottomDialog);
        init(context, dialogClickListener);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    private void init(Context context, DialogClickListener dialogClickListener) {
        //ARouter注入
        ARouter.getInstance().inject(context);

        //加载View
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_and_privacy, null);

        //获取控件
        TextView title = view.findViewById(R.id.tv_ap_dialog_content);

        TextView content = view.findViewById(R.id.tv_ap_dialog_content);

        View no = view.findViewById(R.id.btn_ap_dialog_no);

        //设置点击监听
        no.setOnClickListener(v -> {
            if (dialogClickListener != null) dialogClickListener.onNoClick();
            // Declining writes false explicitly, overwriting any true stored by an earlier
            // acceptance.
            SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, false);
            dismiss();
        });

        View yes = view.findViewById(R.id.btn_ap_dialog_yes);

        //设置点击监听
        yes.setOnClickListener(v -> {
            if (dialogClickListener != null) dialogClickListener.onYesClick();
            SelvezoSPUtils.put(SelvezoConstants.SPKey.IS_AGREE_AGREEMENT_PRIVACY, true);
            dismiss();
        });

        setTextClickListener(content);

        //系统设置
        setCancelable(false);
        // Because setCancelable(false) is called above, back presses and outside taps do not close
        // the dialog; the only ways out are the two buttons, and each records a choice.
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Zeroing the decor padding together with the MATCH_PARENT width below lets the sheet
            // span the full screen width at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距

            //重新设置Window属性
            dialogWindow.setGravity(Gravity.BOTTOM);   //设置对话框显示在屏幕底部，宽度铺满
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(view);
    }

    private void setTextClickListener(TextView content) {
        // The spans are built over the text already set from the layout, so both titles must
        // appear in it verbatim, brackets included; indexOf returns -1 for a missing title, which
        // would give that span a negative start.
        String contentStr = content.getText().toString();
        SpannableString spannableString = new SpannableString(contentStr);
        String user = "《用户协议》";
        int userIndex = contentStr.indexOf(user);
        // Example: if the user title starts at index 5, its six characters including brackets
        // occupy indexes 5 to 10, so userEnd is 11, the exclusive end the spans expect.
        int userEnd = userIndex + user.length();
        String privacy = "《隐私政策》";
        int privacyIndex = contentStr.indexOf(privacy);
        int privacyEnd = privacyIndex + privacy.length();
        //添加用户协议点击事件
        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the web module's H5 page, passing the agreement URL and a localized title
                // as string extras.
                ARouter.getInstance().build("/web_module/h5")
                        .withString("WEB_VIEW_URL", SelvezoConstants.HtmlUrl.AGREEMENT)
                        .withString("WEB_VIEW_TITLE", SelvezoResUtils.getString(R.string.web_agreement))
                        .navigation();
            }
        }, userIndex, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加字体颜色
        spannableString.setSpan(new ForegroundColorSpan(SelvezoResUtils.getColor(R.color.color_000000)), userIndex, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加字体加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), userIndex, userEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加隐私政策点击事件
        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/web_module/h5")
                        .withString("WEB_VIEW_URL", SelvezoConstants.HtmlUrl.PRIVACY)
                        .withString("WEB_VIEW_TITLE", SelvezoResUtils.getString(R.string.web_policy))
                        .navigation();
            }
        }, privacyIndex, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加字体颜色
        spannableString.setSpan(new ForegroundColorSpan(SelvezoResUtils.getColor(R.color.color_000000)), privacyIndex, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //添加字体加粗
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), privacyIndex, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView shows the spans only once the SpannableString replaces the plain text. The
        // movement method below routes taps to the clickable spans; without it they would render
        // but not respond.
        content.setText(spannableString);
        //使链接可点击
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped span from being painted with the default press
        // color.
        content.setHighlightColor(SelvezoResUtils.getColor(R.color.transparent));
    }


    /**
     * Button callbacks. Each runs before the preference is written and before the dialog is
     * dismissed.
     */
    public interface DialogClickListener {
        void onYesClick();

        void onNoClick();
    }
}
