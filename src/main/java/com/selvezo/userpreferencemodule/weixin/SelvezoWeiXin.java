/*
 * Holds one process-wide WeChat OpenSDK API handle behind a lazily created singleton. init must
 * run first: it keeps the Application, builds the IWXAPI through WXAPIFactory and registers the
 * app id, so getWeChatApi returns null before that. The broadcast receiver registers the same app
 * id again whenever the refresh intent arrives. registerReceiver and unRegisterReceiver attach and
 * detach that one receiver object, so they should be paired on the same context.
 */
package com.selvezo.userpreferencemodule.weixin;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SelvezoWeiXin {

    private static Application application;

    private IWXAPI api;

    private static volatile SelvezoWeiXin singleton = null;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that read it without taking the lock.
     */
    public static SelvezoWeiXin getInstance() {
        if (singleton == null) {
            synchronized (SelvezoWeiXin.class) {
                if (singleton == null) {
                    singleton = new SelvezoWeiXin();
                }
            }
        }
        return singleton;
    }

    public static void init(Application application){
        SelvezoWeiXin.application=application;
        SelvezoWeiXin.getInstance().api = WXAPIFactory.createWXAPI(application, "YOUR_WECHAT_APP_ID", true);
        SelvezoWeiXin.getInstance().api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static IWXAPI getWeChatApi() {
        return SelvezoWeiXin.getInstance().api;
    }

    /**
     * Since only the singleton instance is ever used, every register and unregister call refers to
     * this same receiver object.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getInstance().api.registerApp("YOUR_WECHAT_APP_ID");
        }
    };

    public static void registerReceiver(Context context) {
        context.registerReceiver(getInstance().broadcastReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void unRegisterReceiver(Context context){
        context.unregisterReceiver(getInstance().broadcastReceiver);
    }
}
