package com.selvezo.server;

import static com.selvezo.server.SelvezoServer.list;
import static com.selvezo.server.SelvezoServer.map;
import static com.selvezo.server.SelvezoServer.ok;
import static com.selvezo.server.SelvezoServer.record;
import static com.selvezo.server.SelvezoServer.refuse;
import static com.selvezo.server.SelvezoServer.route;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Server stand-in: the user store: register, logins, SMS codes, one-key and WeChat sign-in, binding,
 * password, info, cancellation, promo code. Users are the state section "users"; a sign-in adds the
 * uid to "sessions" (read by checkUserloginStatus). The app sends passwords as MD5 hex; a seeded
 * plain password is compared through its MD5. SMS codes are kept by phone in "smscodes" and used
 * once; one-key tokens give the carrier's number of this device ("carrier"); WeChat's own API turns
 * a one-time authorisation code ("wxcodes") into that WeChat account.
 */
final class AccountRoutes {

    private static final String BASE = "http://hd.newsportal.example/xinjiang/";
    private static final String WEIXIN = "https://api.weixin.qq.com/sns/";
    private static final String PHONE = "1[3-9]\\d{9}";
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register() {
        route(BASE + "Users/newUserSmscode", call -> {
            String phone = call.param("phone");
            if (!phone.matches(PHONE)) {
                return refuse("0", "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            map("smscodes").put(phone, code);
            return ok("message", "验证码已发送");
        });
        route(BASE + "Users/userRegister", call -> {
            String phone = call.param("user_phone");
            if (!phone.matches(PHONE)) {
                return refuse("0", "手机号格式不正确");
            }
            if (user("phone", phone) != null) {
                return refuse("0", "该手机号已注册");
            }
            if (!call.param("password").equals(call.param("confirm_pass"))) {
                return refuse("0", "两次输入的密码不一致");
            }
            if (!smsCode(phone, call.param("smsauthcode"))) {
                return refuse("0", "验证码错误");
            }
            Map<String, Object> user = newUser(phone);
            user.put("password", call.param("password"));
            return signIn(user, "注册成功");
        });
        route(BASE + "Users/userLogin", call -> {
            Map<String, Object> user = user("phone", call.param("user_phone"));
            if (user == null || !call.param("password").equals(password(user))) {
                return refuse("0", "手机号或密码错误");
            }
            return signIn(user, "登录成功");
        });
        route(BASE + "Users/OneclickLogin", call -> {
            String token = call.param("aliToken");
            if (!token.startsWith("onekey-") || list("onekeytokens").contains(token)) {
                return refuse("0", "一键登录认证失败");
            }
            list("onekeytokens").add(token);
            String phone = (String) map("carrier").get("phone");
            Map<String, Object> user = user("phone", phone);
            return signIn(user != null ? user : newUser(phone), "登录成功");
        });
        route(BASE + "Users/userOauth", call -> {
            String unionid = call.param("unionid");
            Map<String, Object> user = user("unionid", unionid);
            if (user == null) {
                String phone = call.form.get("phone");
                if (phone == null) {
                    return refuse("2", "请绑定手机号");
                }
                if (!smsCode(phone, call.param("smsauthcode"))) {
                    return refuse("0", "验证码错误");
                }
                user = user("phone", phone);
                if (user == null) {
                    user = newUser(phone);
                    user.put("nickname", call.param("username"));
                    user.put("userlogo", call.form.get("userlogo"));
                }
                if (user.get("unionid") != null) {
                    return refuse("0", "该手机号已绑定其他微信");
                }
                user.put("unionid", unionid);
            }
            return signIn(user, "登录成功");
        });
        route(BASE + "Users/userBindwechat", call -> {
            Map<String, Object> user = signedIn(call.param("uid"));
            String unionid = call.param("unionid");
            if (user == null) {
                return refuse("-1001", "请先登录");
            }
            if (user("unionid", unionid) != null) {
                return refuse("0", "该微信已绑定其他账号");
            }
            user.put("unionid", unionid);
            return ok("message", "绑定成功");
        });
        route(BASE + "Users/userRelieveWechat", call -> {
            Map<String, Object> user = user("uid", call.param("uid"));
            if (user == null || user.remove("unionid") == null) {
                return refuse("0", "未绑定微信");
            }
            return ok("message", "解绑成功");
        });
        route(BASE + "Users/newUserBindphone", call -> {
            Map<String, Object> user = signedIn(call.param("uid"));
            String phone = call.param("phone");
            if (user == null) {
                return refuse("-1001", "请先登录");
            }
            if (!phone.matches(PHONE)) {
                return refuse("0", "手机号格式不正确");
            }
            if (user("phone", phone) != null) {
                return refuse("0", "该手机号已绑定其他账号");
            }
            if (!smsCode(phone, call.param("smsauthcode"))) {
                return refuse("0", "验证码错误");
            }
            user.put("phone", phone);
            return ok("message", "绑定成功");
        });
        route(BASE + "Users/forgetPassword", call -> {
            String phone = call.param("phone");
            Map<String, Object> user = user("phone", phone);
            if (user == null) {
                return refuse("0", "该手机号未注册");
            }
            if (!call.param("new_password").equals(call.param("renew_password"))) {
                return refuse("0", "两次输入的密码不一致");
            }
            if (!smsCode(phone, call.param("smsauthcode"))) {
                return refuse("0", "验证码错误");
            }
            user.put("password", call.param("new_password"));
            return ok("message", "密码修改成功");
        });
        route(BASE + "Users/newGetuserInfo", call -> {
            Map<String, Object> user = user("uid", call.param("uid"));
            if (user == null) {
                return refuse("0", "用户不存在");
            }
            Map<String, Object> info = data(user);
            info.put("promocode", user.get("promocode"));
            return ok("Info", info);
        });
        route(BASE + "Users/userUpdate", call -> {
            Map<String, Object> user = signedIn(call.param("uid"));
            if (user == null) {
                return refuse("-1001", "请先登录");
            }
            String promocode = call.form.get("promocode");
            if (promocode != null) {
                if (user.get("promocode") != null) {
                    return refuse("0", "已提交过推荐编号");
                }
                if (!list("promocodes").contains(promocode)) {
                    return refuse("0", "推荐编号不存在");
                }
                user.put("promocode", promocode);
                return ok("message", "提交成功");
            }
            String nickname = call.form.get("nickname");
            if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 16)) {
                return refuse("0", "昵称需为1到16个字");
            }
            String sex = call.form.get("sex");
            if (sex != null && !sex.matches("[12]")) {
                return refuse("0", "性别不正确");
            }
            String birthday = call.form.get("birthday");
            if (birthday != null && !birthday.isEmpty() && !birthday.matches("\\d{4}/\\d{2}/\\d{2}")) {
                return refuse("0", "生日格式不正确");
            }
            for (String field : new String[] {"nickname", "sex", "birthday", "consigneelocation"}) {
                if (call.form.get(field) != null) {
                    user.put(field, call.form.get(field));
                }
            }
            if (call.form.get("userlogo[]") != null) {
                user.put("userlogo", "https://cdn.example/image/userlogo/" + user.get("uid") + "-" + list("avatars").size() + ".png");
                list("avatars").add(user.get("uid"));
            }
            return ok("message", "修改成功");
        });
        route(BASE + "Users/delUser", call -> {
            Map<String, Object> user = signedIn(call.param("uid"));
            String phone = call.param("phone");
            if (user == null) {
                return refuse("-1001", "请先登录");
            }
            if (!phone.equals(user.get("phone")) || !smsCode(phone, call.param("smsauthcode"))) {
                return refuse("0", "验证码错误");
            }
            list("users").remove(user);
            list("sessions").remove(user.get("uid"));
            return ok("message", "注销成功");
        });
        route(BASE + "Daemon/updateUserListTo10DB", call -> ok());
        // 微信开放平台: 授权码换 access_token（一次有效），再取用户信息
        route(WEIXIN + "oauth2/access_token", call -> {
            Object account = map("wxcodes").remove(call.param("code"));
            // WeChat's real endpoint also requires the appid and secret parameters and rejects a
            // call that lacks them; this stub reads neither and checks only the one-time code and
            // grant_type.
            if (!(account instanceof Map) || !"authorization_code".equals(call.param("grant_type"))) {
                return weixinError(40029, "invalid code");
            }
            // Tokens made here stay in "wxtokens" for good and never expire, whereas WeChat's
            // access tokens lapse after the expires_in period its reply names, normally 7200
            // seconds.
            String token = "wxtoken-" + Long.toHexString(RANDOM.nextLong());
            map("wxtokens").put(token, account);
            // WeChat's reply also carries expires_in, refresh_token and scope; this stub returns
            // only the token, openid and unionid.
            return record("access_token", token, "openid", ((Map<?, ?>) account).get("openid"),
                    "unionid", ((Map<?, ?>) account).get("unionid"));
        });
        route(WEIXIN + "userinfo", call -> {
            Object account = map("wxtokens").get(call.param("access_token"));
            if (!(account instanceof Map) || !call.param("openid").equals(((Map<?, ?>) account).get("openid"))) {
                return weixinError(40001, "invalid credential");
            }
            return new LinkedHashMap<>((Map<?, ?>) account);
        });
    }

    /** The user whose field has the value, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String field, Object value) {
        for (Object user : list("users")) {
            if (value != null && value.equals(((Map<String, Object>) user).get(field))) {
                return (Map<String, Object>) user;
            }
        }
        return null;
    }

    /** The user of the uid when that uid has a session, or null. */
    private static Map<String, Object> signedIn(String uid) {
        return SelvezoServer.signedIn(uid) ? user("uid", uid) : null;
    }

    /** A new user of the phone, named by it, with the next uid. */
    private static Map<String, Object> newUser(String phone) {
        long uid = 10000;
        for (Object user : list("users")) {
            uid = Math.max(uid, Long.parseLong((String) ((Map<?, ?>) user).get("uid")));
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", String.valueOf(uid + 1));
        user.put("username", phone);
        user.put("nickname", phone);
        user.put("phone", phone);
        list("users").add(user);
        return user;
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    private static boolean smsCode(String phone, String code) {
        return code.equals(map("smscodes").get(phone)) && map("smscodes").remove(phone) != null;
    }

    /** The password as the app sends it: MD5 hex (a seeded plain password is hashed here). */
    private static String password(Map<String, Object> user) {
        String password = (String) user.get("password");
        return password == null || password.matches("[0-9a-f]{32}") ? password : md5(password);
    }

    private static Map<String, Object> signIn(Map<String, Object> user, String message) {
        if (!list("sessions").contains(user.get("uid"))) {
            list("sessions").add(user.get("uid"));
        }
        return ok("message", message, "data", data(user));
    }

    /** The user as the app keeps it (password only as the MD5 the app sends). */
    private static Map<String, Object> data(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[] {"uid", "nickname", "userlogo", "phone", "unionid", "sex", "birthday", "consigneelocation"}) {
            data.put(field, user.get(field));
        }
        data.put("password", password(user));
        return data;
    }

    private static Map<String, Object> weixinError(int code, String message) {
        return record("errcode", code, "errmsg", message);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
