/*
 * Keeps the signed-in user's data as JSON text in the key-value store behind SelvezoSPUtils, in
 * two separate slots: the main login record and a WeChat login cache. Saving serializes the whole
 * UserInfoGetEntity, and every read fetches and parses the stored string again, so no parsed copy
 * is kept in memory. The check methods treat a record without a non-empty uid as broken and delete
 * that slot as a side effect. The login mode is a separate integer entry.
 */
package com.selvezo.basemodule.usercenter;

import android.text.TextUtils;

import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;

public class SelvezoUserInfo {

    public static final String SAVE_USER_KEY = "SAVE_USER_KEY";    //app登陆的用户信息

    public static void saveUserInfo(UserInfoGetEntity result) {
        // A null result is ignored, so the previously saved record stays in place rather than
        // being cleared.
        if (result == null) {
            return;
        }
        String userInfoJson = SelvezoJsonUtils.beanToJson(result);
        SelvezoSPUtils.put(SAVE_USER_KEY, userInfoJson);
    }

    public static void cleanUserInfo() {
        SelvezoSPUtils.remove(SAVE_USER_KEY);
    }

    public static UserInfoGetEntity.DataDTO getUserInfo() {
        // The empty-string default means a missing entry falls through to return null.
        String savedUserInfo = (String) SelvezoSPUtils.get(SAVE_USER_KEY, "");
        if (!TextUtils.isEmpty(savedUserInfo)) {
            UserInfoGetEntity userInfoGetEntity = SelvezoJsonUtils.jsonToBean(savedUserInfo, UserInfoGetEntity.class);
            return userInfoGetEntity.getData();
        }
        return null;
    }

    public static UserInfoGetEntity getUserInfoGetEntity() {
        String savedUserInfo = (String) SelvezoSPUtils.get(SAVE_USER_KEY, "");
        if (!TextUtils.isEmpty(savedUserInfo)) {
            UserInfoGetEntity userInfoGetEntity = SelvezoJsonUtils.jsonToBean(savedUserInfo, UserInfoGetEntity.class);
            return userInfoGetEntity;
        }
        return null;
    }

    public static boolean isLogin() {
        UserInfoGetEntity.DataDTO userInfo = getUserInfo();
        // Any failed check here wipes the stored record, so calling isLogin right after saving a
        // record with no data or an empty uid logs the user out.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
            return true;
        } else {
            //用户信息存在问题，清除
            cleanUserInfo();
            return false;
        }
    }

    public static final String SAVE_LOGIN_MODE = "SAVE_LOGIN_MODE";

    //设置登录方式
    public static void setLoginMode(int mode) {
        SelvezoSPUtils.put(SAVE_LOGIN_MODE, mode);
    }

    //获取登录方式
    public static int getLoginMode() {
        //默认为0
        return (int) SelvezoSPUtils.get(SAVE_LOGIN_MODE, 0);
    }

    //微信登录缓存的用户信息
    public static final String SAVE_WEIXIN_LOGIN_CACHE = "SAVE_WEIXIN_LOGIN_CACHE";

    public static void saveWeiXinCacheInfo(UserInfoGetEntity result) {
        if (result == null) {
            return;
        }
        String userInfoJson = SelvezoJsonUtils.beanToJson(result);
        SelvezoSPUtils.put(SAVE_WEIXIN_LOGIN_CACHE, userInfoJson);
    }

    public static void cleanWeiXinInfo() {
        SelvezoSPUtils.remove(SAVE_WEIXIN_LOGIN_CACHE);
    }

    public static boolean hadWeiXinCache() {
        // Each getWeiXinInfo call reads and parses the stored JSON again, so a passing check
        // parses it three times.
        if (getWeiXinInfo() != null && getWeiXinInfo().getData() != null && !TextUtils.isEmpty(getWeiXinInfo().getData().getUid())) {
            return true;
        } else {
            //用户信息存在问题，清除
            cleanWeiXinInfo();
            return false;
        }
    }

    public static UserInfoGetEntity getWeiXinInfo() {
        String savedUserInfo = (String) SelvezoSPUtils.get(SAVE_WEIXIN_LOGIN_CACHE, "");
        if (!TextUtils.isEmpty(savedUserInfo)) {
            UserInfoGetEntity userInfoGetEntity = SelvezoJsonUtils.jsonToBean(savedUserInfo, UserInfoGetEntity.class);
            return userInfoGetEntity;
        }
        return null;
    }
}
