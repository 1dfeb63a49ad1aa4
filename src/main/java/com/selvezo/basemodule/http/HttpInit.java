package com.selvezo.basemodule.http;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.converter.GsonDiskConverter;
import com.selvezo.c_network.model.HttpParams;
import com.selvezo.c_network.utils.SelvezoHttpParams;

/**
 * 网络初始化
 */
public class HttpInit {

    /**
     * 初始化配置
     */
    public static void setHttpCommonParams() {
        HttpParams httpParams = SelvezoHttpParams.getInstance()
                .ap("android_phone")
                .params();
        // Set on the global client, so these params go with requests sent through SelvezoHttp.
        SelvezoHttp.getInstance()
                // 全局配置磁盘缓存转换器
                .setCacheDiskConverter(new GsonDiskConverter())
                // 全局设置公共参数
                .addCommonParams(httpParams);
    }
}
