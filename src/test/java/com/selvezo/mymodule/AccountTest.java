/*
 * Drives each account screen under Robolectric against the users, sessions and smscodes data held
 * by SelvezoServer. Results are read from SelvezoUserInfo, toasts and that data. Most tests first
 * place a user with signedIn, then open a screen with open and fill fields with type. They tap
 * with click after the one-second throttle and wait for the server's answer with MainLooper.until.
 * smsCode waits for the code the server recorded for a phone. The WeChat cases pass a built
 * SendAuth answer through the SDK to WXEntryActivity. AccountRulesTest imports the static helpers.
 */
package com.selvezo.mymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.mymodule.activity.AccountAndSafetyActivity;
import com.selvezo.mymodule.activity.BindPhoneActivity;
import com.selvezo.mymodule.activity.ChangePasswordActivity;
import com.selvezo.mymodule.activity.LoginActivity;
import com.selvezo.mymodule.activity.LogoutActivity;
import com.selvezo.mymodule.activity.PersonalDataActivity;
import com.selvezo.mymodule.activity.PromoCodeActivity;
import com.selvezo.mymodule.activity.RegisterActivity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.userpreferencemodule.weixin.login.entity.WeiXinInfoEntity;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;
import com.selvezo.yunshangbingtuan.wxapi.WXEntryActivity;
import com.contrarywind.view.WheelView;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account screens against the server stand-in's user store, started with the
 * extras their routes carry (the my_module route group comes in with the My tab's list screens).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * app is used by weChatAnswers and the avatar step; the controller is kept so
     * oneKeyLoginFromTheMyTab can pause and resume the activity.
     */
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Phone and password sign in; the user is kept and the server holds the session. */
    @Test
    public void passwordLogin() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, "13800000001");
        type(login, R.id.et_login_password, "pass1234");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        MainLooper.until("signed in", SelvezoUserInfo::isLogin);
        assertEquals("登录成功", MyTab.toast());
        assertEquals("兵团读者", SelvezoUserInfo.getUserInfo().getNickname());
        // The sessions list holds uids as strings, so the check is for this user's uid string.
        assertTrue(SelvezoServer.list("sessions").contains("10001"));
    }

    /** The My tab's sign-in goes through one-key login; the carrier's number becomes a user. */
    @Test
    public void oneKeyLoginFromTheMyTab() throws Exception {
        View my = main.get().findViewById(R.id.my_fragment);
        // Sleeps past the click throttle by hand, because this view belongs to a fragment and
        // click takes an Activity and an id.
        Thread.sleep(1100);
        my.findViewById(R.id.iv_my_logo).performClick();
        MainLooper.until("signed in by one-key login", SelvezoUserInfo::isLogin);
        assertEquals("13900000002", SelvezoUserInfo.getUserInfo().getPhone());
        // Pausing and resuming the activity makes the My tab show the new user; the nickname comes
        // out as the phone with its middle four digits masked.
        main.pause().resume();
        assertEquals("139****0002", ((TextView) my.findViewById(R.id.tv_my_nickname)).getText().toString());
    }

    /** WeChat's answer binds the WeChat account to the signed-in user, then signs that user in. */
    @Test
    public void weChatBindThenLogin() throws Exception {
        // A null password means this user can be signed in only through signedIn, not by password.
        Map<String, Object> user = signedIn("13500000005", null);
        AccountAndSafetyActivity account = open(AccountAndSafetyActivity.class, new Intent());
        // The row shows 去绑定 while no WeChat account is bound and 已绑定 once one is.
        assertEquals("去绑定", text(account, R.id.tv_account_safety_vx));
        account.findViewById(R.id.rl_account_safety_vx).performClick();
        // The answer's code leads to the store's user getting the unionid checked below.
        weChatAnswers("wx-code-1");
        MainLooper.until("WeChat bound", () -> "已绑定".equals(text(account, R.id.tv_account_safety_vx)));
        assertEquals("wx-union-1", user.get("unionid"));

        // Signs out on the device only; the next code must sign in the user already bound to that
        // WeChat account, matched by uid.
        SelvezoUserInfo.cleanUserInfo();
        weChatAnswers("wx-code-3");
        MainLooper.until("signed in by WeChat", SelvezoUserInfo::isLogin);
        assertEquals(user.get("uid"), SelvezoUserInfo.getUserInfo().getUid());
    }

    /** A new user registers with an SMS code and is signed in. */
    @Test
    public void register() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent());
        type(register, R.id.et_register_phone, "13700000003");
        click(register, R.id.tv_register_code);
        // smsCode blocks until the server has recorded a code for this phone, which the code
        // button's request brings about.
        type(register, R.id.et_register_code, smsCode("13700000003"));
        type(register, R.id.et_register_password, "abc12345");
        type(register, R.id.et_register_password_again, "abc12345");
        ((CheckBox) register.findViewById(R.id.cb_register_agreement)).setChecked(true);
        click(register, R.id.btn_register);
        MainLooper.until("registered", SelvezoUserInfo::isLogin);
        assertEquals("注册成功", MyTab.toast());
        assertEquals("13700000003", SelvezoUserInfo.getUserInfo().getPhone());
        // Success both signs the user in and finishes the register screen.
        assertTrue(register.isFinishing());
    }

    /** Bind phone by SMS code, and the same screen finishing a WeChat sign-in. */
    @Test
    public void bindPhone() throws Exception {
        Map<String, Object> user = signedIn("13500000006", "abc12345");
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent());
        type(bind, R.id.et_bind_phone, "13600000006");
        click(bind, R.id.tv_bind_phone_code);
        type(bind, R.id.et_bind_code, smsCode("13600000006"));
        click(bind, R.id.btn_bind_phone);
        MainLooper.until("phone bound", bind::isFinishing);
        assertEquals("13600000006", user.get("phone"));
        assertEquals("13600000006", SelvezoUserInfo.getUserInfo().getPhone());

        // Signs out again; with WX_LOGIN_PARAMS set, the same screen finishes a WeChat sign-in,
        // and the nickname and union id come from that extra.
        SelvezoUserInfo.cleanUserInfo();
        WeiXinInfoEntity weiXin = new Gson().fromJson("{\"openid\":\"wx-openid-2\",\"unionid\":\"wx-union-2\",\"nickname\":\"微信用户二\"}", WeiXinInfoEntity.class);
        BindPhoneActivity weChat = open(BindPhoneActivity.class, new Intent().putExtra("WX_LOGIN_PARAMS", weiXin));
        type(weChat, R.id.et_bind_phone, "13600000016");
        click(weChat, R.id.tv_bind_phone_code);
        type(weChat, R.id.et_bind_code, smsCode("13600000016"));
        click(weChat, R.id.btn_bind_phone);
        MainLooper.until("signed in by WeChat and phone", SelvezoUserInfo::isLogin);
        assertEquals("微信用户二", SelvezoUserInfo.getUserInfo().getNickname());
        assertEquals("wx-union-2", SelvezoUserInfo.getUserInfo().getUnionid());
    }

    /** A forgotten password is changed by SMS code; the new one signs in. */
    @Test
    public void forgottenPassword() throws Exception {
        signedIn("13500000007", "abc12345");
        SelvezoUserInfo.cleanUserInfo();
        // With CHANGE_PASSWORD_IS_FORGET set, the screen takes phone, code and the new password
        // twice, with no old password, and is used while signed out.
        ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent().putExtra("CHANGE_PASSWORD_IS_FORGET", true));
        type(change, R.id.et_change_pw_phone, "13500000007");
        click(change, R.id.tv_change_pw_code);
        type(change, R.id.et_change_pw_code, smsCode("13500000007"));
        type(change, R.id.et_new_password, "xyz98765");
        type(change, R.id.et_new_password_again, "xyz98765");
        click(change, R.id.btn_change_pws);
        MainLooper.until("password changed", change::isFinishing);
        assertEquals("密码修改成功", MyTab.toast());

        // Signing in with the new password shows that the store's password was replaced.
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, "13500000007");
        type(login, R.id.et_login_password, "xyz98765");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        MainLooper.until("signed in with the new password", SelvezoUserInfo::isLogin);
    }

    /** Account and security shows the bound phone, masked. */
    @Test
    public void accountAndSecurity() {
        signedIn("13500000008", "abc12345");
        AccountAndSafetyActivity account = open(AccountAndSafetyActivity.class, new Intent());
        // The masked phone keeps three leading and four trailing digits, for example 135****0008.
        MainLooper.until("the phone", () -> "135****0008".equals(text(account, R.id.tv_account_safety_phone)));
    }

    /** Cancellation: the SMS code goes to the bound phone; confirming removes the account. */
    @Test
    public void cancelAccount() throws Exception {
        Map<String, Object> user = signedIn("13500000009", "abc12345");
        LogoutActivity logout = open(LogoutActivity.class, new Intent());
        MainLooper.until("the code sent", () -> text(logout, R.id.tv_logout_tips).contains("135****0009"));
        type(logout, R.id.et_logout_code, smsCode("13500000009"));
        click(logout, R.id.btn_logout);
        // The latest dialog is read right after the click, since the confirmation is shown at
        // once; its yes button sends the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_two_yes).performClick();
        MainLooper.until("signed out", () -> !SelvezoUserInfo.isLogin());
        assertEquals("注销成功", MyTab.toast());
        // The very map added by signedIn must be gone from the users list.
        assertFalse(SelvezoServer.list("users").contains(user));
    }

    /** Nickname (shown again on reopening), sex, birthday, address and avatar are saved. */
    @Test
    public void personalData() throws Exception {
        Map<String, Object> user = signedIn("13500000010", "abc12345");
        PersonalDataActivity data = open(PersonalDataActivity.class, new Intent());
        // signedIn sets the nickname to the phone, so the screen first shows the phone number.
        MainLooper.until("the nickname", () -> "13500000010".equals(text(data, R.id.tv_personal_name)));
        click(data, R.id.rl_personal_name);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_dialog)).setText("团场新人");
        dialog.findViewById(R.id.btn_dialog_two_yes).performClick();
        MainLooper.until("saved", () -> "修改成功".equals(MyTab.toast()));
        // Finished and reopened, so the new nickname is checked as loaded again rather than as
        // left in the old view.
        data.finish();

        PersonalDataActivity again = open(PersonalDataActivity.class, new Intent());
        MainLooper.until("the new nickname", () -> "团场新人".equals(text(again, R.id.tv_personal_name)));
        assertEquals("团场新人", SelvezoUserInfo.getUserInfo().getNickname());

        click(again, R.id.rl_personal_sex);
        android.app.Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) sex.findViewById(R.id.wv_sex_dialog)).setCurrentItem(0);
        sex.findViewById(R.id.tv_sex_dialog_finish).performClick();
        // each change is saved, then the screen reloads the user (kept on the device too)
        MainLooper.until("the sex saved", () -> "1".equals(SelvezoUserInfo.getUserInfo().getSex()));
        assertEquals("1", user.get("sex"));
        assertEquals("男", text(again, R.id.tv_personal_sex));

        click(again, R.id.rl_personal_birthday);
        // Confirms the picker's preset date; the test reads back whatever was saved rather than a
        // fixed value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        MainLooper.until("the birthday saved", () -> SelvezoUserInfo.getUserInfo().getBirthday() != null);
        assertEquals(SelvezoUserInfo.getUserInfo().getBirthday(), user.get("birthday"));
        assertEquals(user.get("birthday"), text(again, R.id.tv_personal_birthday));

        click(again, R.id.rl_personal_location);
        View address = shadowOf(app).getLatestPopupWindow().getContentView();
        // The region popup is chosen level by level, and each level's items appear only after the
        // one above is tapped, hence one wait per name.
        for (String place : new String[] {"新疆维吾尔自治区", "石河子市", "新城街道"}) {
            MainLooper.until(place, () -> clickText(address, place));
        }
        MainLooper.until("the address saved", () -> "新疆维吾尔自治区 石河子市 新城街道".equals(SelvezoUserInfo.getUserInfo().getConsigneelocation()));
        assertEquals("新疆维吾尔自治区 石河子市 新城街道", user.get("consigneelocation"));

        // the image picker hands back the chosen picture; it is uploaded as the new avatar
        File picture = new File(app.getCacheDir(), "avatar.jpg");
        // Writes a small file so that the path handed to setPhotoList exists.
        Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        // setPhotoList is called directly with the file's path, as the picker's result would be.
        again.setPhotoList(List.of(picture.getPath()));
        MainLooper.until("the avatar uploaded", () -> user.get("userlogo") != null);
    }

    /** A promo code is entered once; the screen then shows it is done. */
    @Test
    public void promoCode() throws Exception {
        Map<String, Object> user = signedIn("13500000011", "abc12345");
        PromoCodeActivity promo = open(PromoCodeActivity.class, new Intent());
        // Waits for the input layout to be shown before typing into it.
        MainLooper.until("the input", () -> promo.findViewById(R.id.promo_code_layout_inp).isShown());
        type(promo, R.id.promo_code_input, "BT2026");
        promo.findViewById(R.id.promo_code_bt).performClick();
        // The success layout being shown marks the code as done, and the store keeps the code on
        // the user.
        MainLooper.until("submitted", () -> promo.findViewById(R.id.promo_code_layout_succ).isShown());
        assertEquals("BT2026", user.get("promocode"));
    }

    /**
     * A user of the store with a session, kept on the device as signed in. The store lives as long
     * as the JVM, so the uid is the next free one, as the server gives it, not one made up from the
     * phone (that one could be a user an earlier test registered).
     */
    static Map<String, Object> signedIn(String phone, String password) {
        // uid starts at 0, so an empty store gives uid 1; otherwise the largest stored numeric uid
        // plus one is used, for example 10001 and 10002 give 10003.
        long uid = 0;
        for (Object known : SelvezoServer.list("users")) {
            uid = Math.max(uid, Long.parseLong((String) ((Map<?, ?>) known).get("uid")));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", String.valueOf(uid + 1));
        user.put("username", phone);
        user.put("nickname", phone);
        user.put("phone", phone);
        user.put("password", password);
        // The map itself goes into the store, so tests read server-side changes such as phone or
        // unionid straight from the returned map.
        SelvezoServer.list("users").add(user);
        // The session is keyed by the uid string.
        SelvezoServer.list("sessions").add(user.get("uid"));
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("succeed", "1");
        entity.put("data", user);
        // Shaped like the server's user answer, with succeed set to 1 and the user as data, then
        // parsed through JSON into UserInfoGetEntity so the device keeps it as signed in.
        SelvezoUserInfo.saveUserInfo(new Gson().fromJson(new Gson().toJson(entity), UserInfoGetEntity.class));
        return user;
    }

    /** WeChat hands the app's callback activity its answer to the authorisation request. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // The state carried on the answer that the callback activity receives.
        resp.state = "weixin_login";
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // Drains any intents started earlier, so the next one read after send is the answer.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only WeChat's answer is looked at
        }
        // send must report that it started the target, since the next started intent is taken to
        // be the answer.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Runs a WXEntryActivity through setup with the recorded intent, so its handling of the
        // answer takes place.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    /**
     * setClass is applied to the caller's intent, so its extras ride along and the component is
     * always the requested screen.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view after the app's one-second click throttle. */
    static void click(Activity screen, int id) throws InterruptedException {
        // 1100 ms is just over the one-second throttle, so back-to-back clicks are not dropped.
        Thread.sleep(1100);
        // A disabled view fails the test here instead of taking a tap that does nothing.
        assertTrue(screen.findViewById(id).isEnabled());
        screen.findViewById(id).performClick();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The SMS code the server sent to the phone. */
    static String smsCode(String phone) {
        // Waits because the code is recorded only when the server answers the code request, which
        // can be after the tap returns.
        MainLooper.until("an SMS code to " + phone, () -> SelvezoServer.map("smscodes").containsKey(phone));
        return (String) SelvezoServer.map("smscodes").get(phone);
    }

    /** Lays the view out on a phone-sized screen and taps the text shown in it. */
    private static boolean clickText(View root, String text) {
        // The popup's content is measured at 1080 by 1920 and laid out here, so its lists have
        // rows to search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View view = find(root, text);
        // Returns false while the text is not found, so MainLooper.until keeps waiting.
        return view != null && view.performClick();
    }

    private static View find(View view, String text) {
        // Only a TextView with click listeners whose text matches exactly counts; the search is
        // depth-first in child order, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
