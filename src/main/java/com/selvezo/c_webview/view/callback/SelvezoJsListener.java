/*
 * Declares three getters through which an implementer supplies app, user and XiuZan info entities
 * on request.
 */
package com.selvezo.c_webview.view.callback;

import com.selvezo.c_webview.view.entity.AppInfoEntity;
import com.selvezo.c_webview.view.entity.UserInfoEntity;
import com.selvezo.c_webview.view.entity.XiuZanInfoEntity;

public interface SelvezoJsListener {

    AppInfoEntity getAppInfo();

    UserInfoEntity getUserInfo();

    XiuZanInfoEntity getXiuZanInfo();

}
