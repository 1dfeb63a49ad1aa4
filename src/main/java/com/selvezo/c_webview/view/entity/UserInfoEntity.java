package com.selvezo.c_webview.view.entity;

/**
 * 提供给网页的用户信息（SelvezoJsListener.getUserInfo）
 */
public class UserInfoEntity {
}
