/*
 * Configures and starts the X5 engine: TBS settings are set first, then the flag for downloading
 * over mobile networks, and last initX5Environment, which reports through the callback.
 */
package com.selvezo.c_webview.view;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class SelvezoWebViewModule {

    // 禁止实例化:
    private SelvezoWebViewModule() {
    }

    public static void init(Context context,boolean downloadWithoutWifi, QbSdk.PreInitCallback callback){
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // 允许移动网络下载内核
        QbSdk.setDownloadWithoutWifi(downloadWithoutWifi);

        //x5内核初始化接口
        QbSdk.initX5Environment(context, callback);
    }

}
