/*
 * Checks three refusals on the account screens, using AccountTest's helpers and MyTab's toast
 * reader. A wrong password waits for the server's message and leaves the login screen open with
 * nobody signed in. A phone number starting with 2 is refused at once with a message shown on the
 * screen, and the bind-phone screen keeps its code button disabled for such a number. A wrong SMS
 * code is refused, and the user's stored phone stays unchanged.
 */
package com.selvezo.mymodule;

import static com.selvezo.mymodule.AccountTest.click;
import static com.selvezo.mymodule.AccountTest.open;
import static com.selvezo.mymodule.AccountTest.signedIn;
import static com.selvezo.mymodule.AccountTest.smsCode;
import static com.selvezo.mymodule.AccountTest.type;
import static com.selvezo.mymodule.MyTab.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.mymodule.activity.BindPhoneActivity;
import com.selvezo.mymodule.activity.LoginActivity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules the account jobs rest on: passwords, SMS codes and phone numbers are checked. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        // A MainActivity is built before any account screen is opened, the same order AccountTest
        // uses.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = signIn("13800000001", "pass12345");
        MainLooper.until("the refusal", () -> "手机号或密码错误".equals(toast()));
        assertFalse(SelvezoUserInfo.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aMalformedPhoneNumberIsRefusedBeforeSending() throws Exception {
        signIn("23800000001", "pass1234");
        // Asserted straight after the click, with no wait, so the refusal is made on the screen
        // before any request returns.
        assertEquals("请输入正确的手机号", toast());
        // Three seconds let any late answer arrive, after which the user must still be signed out.
        MainLooper.advance(java.time.Duration.ofSeconds(3));
        assertFalse(SelvezoUserInfo.isLogin());

        signedIn("13500000021", "abc12345");
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent());
        // A ten-digit number starting with 2 is not accepted, so the code button stays disabled
        // and no code can be requested.
        type(bind, R.id.et_bind_phone, "2360000002");
        assertFalse(bind.findViewById(R.id.tv_bind_phone_code).isEnabled());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        Map<String, Object> user = signedIn("13500000022", "abc12345");
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent());
        type(bind, R.id.et_bind_phone, "13600000022");
        click(bind, R.id.tv_bind_phone_code);
        // Reads the code actually sent and types a different six-digit one, choosing 111111 only
        // when the sent code is 000000, so the entry never matches.
        type(bind, R.id.et_bind_code, "000000".equals(smsCode("13600000022")) ? "111111" : "000000");
        click(bind, R.id.btn_bind_phone);
        MainLooper.until("the refusal", () -> "验证码错误".equals(toast()));
        // The user map held in the store still has its old phone, so the refused bind changed
        // nothing there.
        assertEquals("13500000022", user.get("phone"));
        assertFalse(bind.isFinishing());
    }

    /**
     * Fills in phone and password, ticks the agreement box and taps login after the click
     * throttle; callers check the outcome themselves.
     */
    private static LoginActivity signIn(String phone, String password) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        return login;
    }
}
