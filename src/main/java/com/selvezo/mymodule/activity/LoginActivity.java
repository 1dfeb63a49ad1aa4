/*
 * Phone-and-password login screen that also offers WeiXin login, one-key login and links to
 * registration, password reset and the agreement pages. Any edit in either field, or a toggle of
 * the agreement box, decides again whether the login button is enabled. toLogin checks the phone
 * number and sends the MD5 hash of the password through SelvezoLoginService. On success it saves
 * the user, posts login events and requests a login bonus. 2000 ms later, handler opens the route
 * carried in activityData and finishes with RESULT_OK. onCreate fills hideSwitchOneKeyLogin and
 * activityData from the Intent through ARouter injection.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.utils.MD5Utils;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.entity_module.hd.login.params.LoginParams;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.event.LoginEvent;
import com.selvezo.mymodule.event.WeiXinLoginSuccessEvent;
import com.selvezo.mymodule.onekey.OneKeyLogin;
import com.selvezo.mymodule.utils.CheckUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.login.service.SelvezoLoginService;
import com.selvezo.tipsmodule.toast.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher, CompoundButton.OnCheckedChangeListener {

    /**
     * When true, the one-key login text is hidden; route injection sets it before initData reads
     * it.
     */
    boolean hideSwitchOneKeyLogin;
    /**
     * Parsed from the LOGIN_DATA extra; toActivity reads MAP_DATA_ROUTER_NAME and MAP_DATA_H5_URL
     * from it after login.
     */
    Map<String, Object> activityData;
    private ConstraintLayout headView;
    private EditText etPhone;
    private EditText etPassword;
    private TextView tv_login_agreement_user;
    private TextView tv_login_agreement_policy;
    private TextView tv_login_to_login;
    private Button btnLogin;
    private ImageView iv_login_logo;
    private CheckBox cb_login_agreement;
    private ImageView login_wx;
    private TextView forget_password;
    /**
     * Bound to the looper of the thread that builds the activity. Message 1 is the only one
     * handled: it is sent 2000 ms after a successful login, navigates onward and then closes this
     * screen.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                toActivity(activityData);
                finishToResult();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBarLightMode(true);
        // Injection must happen before initData, which reads hideSwitchOneKeyLogin.
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        headView = findViewById(R.id.cl_login);
        login_wx = findViewById(R.id.iv_one_login_wx);
        tv_login_to_login = findViewById(R.id.tv_login_to_login);
        forget_password = findViewById(R.id.tv_login_forget_password);
        etPhone = findViewById(R.id.et_login_phone);
        etPassword = findViewById(R.id.et_login_password);
        btnLogin = findViewById(R.id.btn_login);
        cb_login_agreement = findViewById(R.id.cb_login_agreement);
        tv_login_agreement_user = findViewById(R.id.tv_login_agreement_user);
        tv_login_agreement_policy = findViewById(R.id.tv_login_agreement_policy);
        iv_login_logo = findViewById(R.id.iv_login_logo);
        ConstraintLayout.LayoutParams params;
        params = (ConstraintLayout.LayoutParams) iv_login_logo.getLayoutParams();
        // The status bar height is added to the logo and phone field margins so they sit below the
        // status bar. Example: dp_54 at 162 px plus a 72 px status bar gives a 234 px top margin.
        // The int cast drops any fraction.
        int topMargin = (int) (SelvezoResUtils.getDimension(R.dimen.dp_54) + ScreenUtils.getStatusBarHeight(this));
        params.setMargins(0, topMargin, 0, 0);
        iv_login_logo.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) etPhone.getLayoutParams();
        topMargin = (int) (SelvezoResUtils.getDimension(R.dimen.dp_172) + ScreenUtils.getStatusBarHeight(this));
        params.setMargins(0, topMargin, 0, 0);
        etPhone.setLayoutParams(params);
        addHeadView();
    }

    private void setListener() {
        btnLogin.setOnClickListener(this);
        login_wx.setOnClickListener(this);
        tv_login_to_login.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        tv_login_agreement_user.setOnClickListener(this);
        tv_login_agreement_policy.setOnClickListener(this);
        cb_login_agreement.setOnCheckedChangeListener(this);
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
    }

    private void initData() {
        if (hideSwitchOneKeyLogin) {
            tv_login_to_login.setVisibility(View.GONE);
        } else {
            tv_login_to_login.setVisibility(View.VISIBLE);
        }
    }

    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        headView.initBack().setOnClickListener(v -> {
            finish();
        });
        headView.setBlackImage(R.drawable.icon_close);
        headView.setLine(8);
        // The header needs this id so the register text below can be constrained to
        // R.id.head_view.
        headView.setId(R.id.head_view);
        this.headView.addView(headView);

        SelvezoTextView textView = new SelvezoTextView(this);
        textView.setText(SelvezoResUtils.getString(R.string.my_register));
        textView.setTextSize(15f);
        textView.setTextColor(SelvezoResUtils.getColor(R.color.color_403F3F));
        textView.setPadding((int) SelvezoResUtils.getDimension(R.dimen.dp_5), (int) SelvezoResUtils.getDimension(R.dimen.dp_5), 0, (int) SelvezoResUtils.getDimension(R.dimen.dp_5));
        // The text is added before its params are read, so getLayoutParams returns the
        // ConstraintLayout params made by addView. Those params are then tied to the header's top
        // and bottom and to the root's end.
        this.headView.addView(textView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topToTop = R.id.head_view;
        layoutParams.bottomToBottom = R.id.head_view;
        layoutParams.endToEnd = R.id.cl_login;
        layoutParams.setMargins(0, (int) SelvezoResUtils.getDimension(R.dimen.dp_25), (int) SelvezoResUtils.getDimension(R.dimen.dp_16), 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(v -> {
            ARouter.getInstance().build("/my_module/register_activity").navigation();
        });
    }

    /**
     * Opens the route named in the map after login. It does nothing when the map is null, the
     * route name is empty, or the route is the personal data screen. For the h5 route, a non-empty
     * MAP_DATA_H5_URL is rewritten by LoginLinkUtils.getH5Url and passed as WEB_VIEW_URL.
     */
    private void toActivity(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        String routerName = (String) map.get("MAP_DATA_ROUTER_NAME");
        if (!TextUtils.isEmpty(routerName)) {
            if ("/my_module/personal_data_activity".equals(routerName)) {
                //个人中心登录过来则不需要跳转
                return;
            }
            Postcard build = ARouter.getInstance().build(routerName);
            if (routerName.equals("/web_module/h5")) {
                String h5Url = (String) map.get("MAP_DATA_H5_URL");
                if (!TextUtils.isEmpty(h5Url))
                    build.withString("WEB_VIEW_URL", LoginLinkUtils.getH5Url(h5Url));
            }
            build.navigation();
        }
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_login) {
            toLogin();
        } else if (id == R.id.iv_one_login_wx) {
            // WeiXin login needs the agreement box checked, and this screen finishes right after
            // starting it.
            if (cb_login_agreement.isChecked()) {
                LoginLinkUtils.toWeiXinLogin();
                finish();
            } else {
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.my_please_agree_agreement)).show();
            }
        } else if (id == R.id.tv_login_forget_password) {
            ARouter.getInstance().build("/my_module/change_password_activity")
                    .withBoolean("CHANGE_PASSWORD_IS_FORGET", true).navigation();
        } else if (id == R.id.tv_login_agreement_user) {
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", SelvezoConstants.HtmlUrl.AGREEMENT)
                    .withString("WEB_VIEW_TITLE", SelvezoResUtils.getString(R.string.web_agreement))
                    .navigation();
        } else if (id == R.id.tv_login_agreement_policy) {
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", SelvezoConstants.HtmlUrl.PRIVACY)
                    .withString("WEB_VIEW_TITLE", SelvezoResUtils.getString(R.string.web_policy))
                    .navigation();
        } else if (id == R.id.tv_login_to_login) {
            // Starts one-key login with null login data. Success finishes with RESULT_OK; failure
            // finishes without setting a result.
            OneKeyLogin login = new OneKeyLogin();
            login.setLoginData(null);
            login.setActivity(this, new OneKeyLoginListener() {
                @Override
                public void success() {
                    finishToResult();
                }

                @Override
                public void failed() {
                    finish();
                }
            }).wenZhengStartLogin(false);
        }
    }


    private void toLogin() {
        // Both values are trimmed before use. Only the phone is checked here; the password length
        // is enforced through the button's enabled state.
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (!CheckUtils.checkPhoneNumber(phone)) {
            ToastUtils.showToast(this, SelvezoResUtils.getString(R.string.my_input_correct_phone_number));
            return;
        }
        LoginParams params = new LoginParams();
        // The server receives the MD5 hash of the trimmed password.
        params.setPassword(MD5Utils.md5(password));
        params.setUser_phone(phone);
        new SelvezoLoginService().execute(params, new SelvezoHDSimpleCallback<UserInfoGetEntity>() {
            @Override
            public void onSuccess(UserInfoGetEntity userInfoGetBean) {
                super.onSuccess(userInfoGetBean);
                if (userInfoGetBean == null)
                    return;
                String succeed = userInfoGetBean.getSucceed();
                if ("1".equals(succeed)) {
                    ToastUtils.showToast(LoginActivity.this, SelvezoResUtils.getString(R.string.my_login_success));
                    SelvezoUserInfo.saveUserInfo(userInfoGetBean);
                    EventBus.getDefault().post(new WeiXinLoginSuccessEvent());//登录后传递微信事件
                    EventBus.getDefault().post(new LoginEvent());//登录后传递其他登录事件
                    AddBonusService addBonusService = new AddBonusService();
                    addBonusService.addBonus(HDConstants.BonusParamsType.LOGIN);
                    // Navigation and finishing are deferred 2000 ms through handler message 1,
                    // which runs toActivity and then finishToResult.
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    ToastUtils.showToast(LoginActivity.this, userInfoGetBean.getMessage());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Every transport error shows the same generic failure text, whatever the code or
                // message.
                ToastUtils.showToast(LoginActivity.this, SelvezoResUtils.getString(R.string.my_login_failed));
            }
        });
    }

    /**
     * Enabled only when the agreement is checked, the phone has exactly PHONE_MAX_NUM characters
     * and the password has at least PASSWORD_MIN_NUM. These lengths are not trimmed, so spaces
     * count toward them.
     */
    private void setLoginButtonEnabled() {
        int phoneLength = etPhone.getText().length();
        int passwordLength = etPassword.getText().length();
        btnLogin.setEnabled(cb_login_agreement.isChecked() && phoneLength == LoginConstants.PHONE_MAX_NUM && passwordLength >= LoginConstants.PASSWORD_MIN_NUM);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both EditTexts share this watcher, so an edit in either field checks the button again.
        setLoginButtonEnabled();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setLoginButtonEnabled();
    }

    private void finishToResult() {
        // RESULT_OK tells a caller that started this screen for a result that login completed.
        setResult(RESULT_OK);
        finish();
    }
}
