/*
 * Registration screen reached through its ARouter path: the user enters a phone, an SMS code and a
 * password twice, then ticks the agreement. Text and checkbox listeners enable the register button
 * and the send-code link only while the input looks complete. Send-code asks SelvezoSmsService for
 * a code and starts a countdown on success. Register checks the phone, the password format and the
 * match locally, sends MD5 hashes, and on success saves the user, posts two login events, adds the
 * login bonus and closes with RESULT_OK. The countdown timer is the only state kept between calls,
 * and onDestroy cancels it.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.DeviceIPUtils;
import com.selvezo.basemodule.utils.MD5Utils;
import com.selvezo.basemodule.utils.SecretUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.register.params.RegisterParams;
import com.selvezo.entity_module.hd.sms.SmsEntity;
import com.selvezo.entity_module.hd.sms.params.SmsParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.mymodule.utils.CheckUtils;
import com.selvezo.mymodule.utils.CountDownTimerUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.register.service.SelvezoRegisterService;
import com.selvezo.service_hd_module.http.sms.service.SelvezoSmsService;
import com.selvezo.tipsmodule.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面：手机号 + 短信验证码 + 密码，注册成功即为登录状态
 */
@Route(path = "/my_module/register_activity")
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    /**
     * Host for the title bar built in addHeadView.
     */
    private RelativeLayout headView;
    private EditText phone;
    private EditText code;
    private EditText password;
    private EditText passwordAgain;
    private TextView sendCode;
    private CheckBox agreement;
    private Button btnRegister;

    /**
     * Resend countdown: null until the first successful SMS request, swapped on each later one for
     * the timer CountDownTimerUtils.restart returns, and cancelled and cleared in onDestroy.
     */
    private CountDownTimerUtils timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        initView();
        // Must follow initView, because setListener uses the views it looked up; reversing the two
        // would throw a NullPointerException.
        setListener();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer ticks or updates sendCode after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    private void initView() {
        headView = findViewById(R.id.head_register);
        phone = findViewById(R.id.et_register_phone);
        code = findViewById(R.id.et_register_code);
        password = findViewById(R.id.et_register_password);
        passwordAgain = findViewById(R.id.et_register_password_again);
        sendCode = findViewById(R.id.tv_register_code);
        agreement = findViewById(R.id.cb_register_agreement);
        btnRegister = findViewById(R.id.btn_register);
        addHeadView();
    }

    private void setListener() {
        sendCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        // Ticking or unticking the agreement re-evaluates the register button, just as typing
        // does.
        agreement.setOnCheckedChangeListener((buttonView, isChecked) -> setButtonEnabled());
        // One TextWatcher, this activity, serves all four fields, so any edit runs
        // afterTextChanged.
        phone.addTextChangedListener(this);
        code.addTextChangedListener(this);
        password.addTextChangedListener(this);
        passwordAgain.addTextChangedListener(this);
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_register));
        headView.addView(selvezoHeadView);
    }

    @Override
    public void onClick(View v) {
        // A tap goes on only when AppUtils.isFastClick returns true; otherwise neither action
        // runs.
        if (!AppUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_register_code) {
            sendSmsCode();
        } else if (id == R.id.btn_register) {
            register();
        }
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        SmsParams params = new SmsParams();
        // Sent trimmed; no local phone check is repeated here, because the link is only enabled
        // after afterTextChanged has validated the number.
        params.setPhone(phone.getText().toString().trim());
        params.setSms_ip(DeviceIPUtils.getIP(this));
        new SelvezoSmsService().execute(params, new SelvezoHDSimpleCallback<SmsEntity>() {
            @Override
            public void onSuccess(SmsEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                // Only an exact "1" starts the countdown; any other value, including null, still
                // falls through to the message toast.
                if ("1".equals(entity.getSucceed())) {
                    // The old timer goes in and the returned one is kept, so onDestroy cancels the
                    // one that is running.
                    timer = CountDownTimerUtils.restart(timer, sendCode);
                }
                ToastUtils.showToast(RegisterActivity.this, entity.getMessage());
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // Transport failures show a fixed local string, since there is no server message.
                ToastUtils.showToast(RegisterActivity.this, SelvezoResUtils.getString(R.string.my_send_sms_failed));
            }
        });
    }

    /**
     * 注册
     */
    private void register() {
        // Both passwords are trimmed before checking and hashing, so leading and trailing spaces
        // never become part of the password.
        String phoneStr = phone.getText().toString().trim();
        String passwordStr = password.getText().toString().trim();
        String passwordAgainStr = passwordAgain.getText().toString().trim();
        // The checks run in order, phone then format then match, and the first failure stops with
        // a toast; the SMS code is checked only by the button needing it non-empty.
        if (!CheckUtils.checkPhoneNumber(phoneStr)) {
            ToastUtils.showToast(this, SelvezoResUtils.getString(R.string.my_input_correct_phone_number));
            return;
        }
        //校验密码格式
        if (!SecretUtils.checkSecret(passwordStr)) {
            ToastUtils.showToast(this, SelvezoResUtils.getString(R.string.my_password_formal_error));
            return;
        }
        //两次密码是否一致
        if (!passwordStr.equals(passwordAgainStr)) {
            ToastUtils.showToast(this, SelvezoResUtils.getString(R.string.my_password_different));
            return;
        }
        RegisterParams params = new RegisterParams();
        params.setUser_phone(phoneStr);
        // Only hashes leave the device; equal trimmed inputs give equal hashes, so after the match
        // check both hashes are identical.
        params.setPassword(MD5Utils.md5(passwordStr));
        params.setConfirm_pass(MD5Utils.md5(passwordAgainStr));
        params.setSmsauthcode(code.getText().toString().trim());
        new SelvezoRegisterService().execute(params, new SelvezoHDSimpleCallback<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }
                // The user info is saved before the events are posted, then the bonus is added and
                // the result set. The toast below still runs after finish, using this activity as
                // its context.
                if ("1".equals(entity.getSucceed())) {
                    SelvezoUserInfo.saveUserInfo(entity);
                    EventBus.getDefault().post(new WeiXinLoginSuccessEvent());
                    EventBus.getDefault().post(new LoginEvent());
                    new AddBonusService().addBonus(HDConstants.BonusParamsType.LOGIN);
                    setResult(RESULT_OK);
                    finish();
                }
                ToastUtils.showToast(RegisterActivity.this, entity.getMessage());
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                ToastUtils.showToast(RegisterActivity.this, SelvezoResUtils.getString(R.string.my_register_failed));
            }
        });
    }

    private void setButtonEnabled() {
        // Enabled only when the agreement is ticked, the phone has exactly PHONE_MAX_NUM
        // characters, some code is entered and both passwords have at least PASSWORD_MIN_NUM
        // characters. These raw lengths count spaces, even though register trims them later.
        btnRegister.setEnabled(agreement.isChecked() && phone.getText().length() == LoginConstants.PHONE_MAX_NUM && code.getText().length() > 0
                && password.getText().length() >= LoginConstants.PASSWORD_MIN_NUM && passwordAgain.getText().length() >= LoginConstants.PASSWORD_MIN_NUM);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setButtonEnabled();
        // Needs both a valid trimmed number and an untrimmed length of exactly PHONE_MAX_NUM, so a
        // valid number followed by a space leaves the link disabled.
        if (CheckUtils.checkPhoneNumber(phone.getText().toString().trim()) && phone.getText().length() == LoginConstants.PHONE_MAX_NUM) {
            // The text color follows the enabled state: one color when tappable, the other when
            // disabled.
            sendCode.setEnabled(true);
            sendCode.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        } else {
            sendCode.setEnabled(false);
            sendCode.setTextColor(SelvezoResUtils.getColor(R.color.color_939393));
        }
    }
}
