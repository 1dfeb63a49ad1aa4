/*
 * Presents a bottom-anchored, full-width login sheet with phone and password fields, an agreement
 * checkbox, a WeChat login icon and a login button. Each field edit or checkbox change recomputes
 * whether the button is enabled. A tap on the button validates the phone, hashes the password and
 * calls the login service. On success the user info is saved, login bonus points are requested, a
 * LoginEvent is posted and the optional caller listener is told before the dialog closes; failures
 * notify the listener and show a toast.
 */
package com.selvezo.mymodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.impl.LoginBaseListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.MD5Utils;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.login.params.LoginParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.utils.CheckUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.login.service.SelvezoLoginService;
import com.selvezo.tipsmodule.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginDialog extends Dialog {

    private Context mContext;
    private EditText etPhone;
    private EditText etPw;
    private CheckBox cb;
    private ImageView vx;
    private Button btnLoin;

    /**
     * Optional caller listener; every use is null-checked, so passing null just skips the success
     * and failed notices.
     */
    private LoginBaseListener mCallback;

    public LoginDialog(@NonNull Context context, @Nullable LoginBaseListener callback) {
        // Uses the shared BottomDialog style from the base module.
        super(context, com.selvezo.basemodule.R.style.BottomDialog);
        mContext = context;
        mCallback = callback;
        init(context);
        // Applied after init, so the content view is already set on this dialog.
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);

        ImageView ivClose = view.findViewById(R.id.iv_dialog_login_close);
        ivClose.setOnClickListener(v -> dismiss());

        etPhone = view.findViewById(R.id.et_dialog_login_phone);
        etPw = view.findViewById(R.id.et_login_password);
        cb = view.findViewById(R.id.cb_dialog_login_agreement);
        btnLoin = view.findViewById(R.id.btn_dialog_login);
        vx = view.findViewById(R.id.iv_login_dialog_vx);
        // WeChat login starts only once the agreement is ticked, and the dialog closes right after
        // handing off; otherwise a toast asks the user to agree.
        vx.setOnClickListener(v -> {
            if (cb.isChecked()) {
                LoginLinkUtils.toWeiXinLogin();
                dismiss();
            } else {
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.my_please_agree_agreement)).show();
            }
        });

        // Ticking or unticking the agreement can enable or disable the button, as can the two text
        // watchers below.
        cb.setOnCheckedChangeListener((v, b) -> {
            setButtonState();
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonState();
            }
        });
        etPw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setButtonState();
            }
        });

        btnLoin.setOnClickListener(v -> {
            toLogin();
        });

        // Clears the decor view's default padding and pins the window to the bottom at full width,
        // so the sheet spans edge to edge.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        setContentView(view);
    }

    /**
     * 登录
     */
    private void toLogin() {
        // Both inputs are trimmed here, whereas setButtonState counts raw lengths that include
        // spaces.
        String phone = etPhone.getText().toString().trim();
        String pw = etPw.getText().toString().trim();
        // Only the phone is rechecked here; the password length rule is applied only through the
        // button's enabled state.
        if (!CheckUtils.checkPhoneNumber(phone)) {
            ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.my_input_correct_phone_number));
            return;
        }

        LoginParams loginParams = new LoginParams();
        // The password is sent as its MD5 hash from MD5Utils rather than as typed.
        loginParams.setPassword(MD5Utils.md5(pw));
        loginParams.setUser_phone(phone);

        SelvezoLoginService loginService = new SelvezoLoginService();
        loginService.execute(loginParams, new SelvezoHDSimpleCallback<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity data) {
                super.onSuccess(data);
                // A null body returns without notifying the listener or closing the dialog.
                if (data == null) return;
                // Only the string "1" in succeed counts as success; any other value, including
                // null, takes the failure branch and shows the server's message.
                if ("1".equals(data.getSucceed())) {
                    ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.my_login_success));
                    SelvezoUserInfo.saveUserInfo(data);

                    // 登录加积分
                    AddBonusService service = new AddBonusService();
                    service.addBonus(HDConstants.BonusParamsType.LOGIN);

                    // Posted after the user info is saved and the bonus request is made; the
                    // listener is told and the dialog closes only afterwards.
                    EventBus.getDefault().post(new LoginEvent());

                    if (mCallback != null) mCallback.success();

                    dismiss();
                } else {
                    if (mCallback != null) mCallback.failed();
                    ToastUtils.showToast(mContext, data.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Network or transport errors report failure to the listener and show a generic
                // login-failed toast instead of msg.
                if (mCallback != null) mCallback.failed();
                ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.my_login_failed));
            }
        });
    }

    private void setButtonState() {
        // Enabled only when the agreement is ticked, the phone has exactly PHONE_MAX_NUM
        // characters and the password has at least PASSWORD_MIN_NUM; e.g. a phone one character
        // short of PHONE_MAX_NUM keeps it disabled.
        btnLoin.setEnabled(cb.isChecked() && etPhone.getText().length() == LoginConstants.PHONE_MAX_NUM && etPw.getText().length() >= LoginConstants.PASSWORD_MIN_NUM);
    }
}
