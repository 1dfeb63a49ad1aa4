/*
 * Adds display images to a live channel with a signed POST. It gathers the user, channel, image
 * and source fields from LiveImgAddParams and adds a timestamp in seconds. It signs those eight
 * values with SignUtils.paramsSign, then sends them plus the sign to either the params api or the
 * SelvezoLiveImagesAdd address. onStart is raised before the base execute, and the result reaches
 * the optional callback as onSuccess or the fixed HTTP_1000 error, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.LiveImgAddEntity;
import com.selvezo.entity_module.hd.push.params.LiveImgAddParams;
import com.selvezo.service_cms_module.SignUtils;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesAdd;

import java.util.HashMap;
import java.util.Map;

public class SelvezoLiveImgAddService extends SelvezoHDService<LiveImgAddParams, SelvezoHDSimpleCallback<LiveImgAddEntity>> {
    @Override
    public void execute(LiveImgAddParams operationsAddParams, SelvezoHDSimpleCallback<LiveImgAddEntity> callBack) {
        // Null params only log and return; no callback method is called.
        if (operationsAddParams == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        super.execute(operationsAddParams, callBack);
        // A non-null api on the params overrides the configured address.
        String api = operationsAddParams.getApi() == null ? SelvezoLiveImagesAdd.getUrl() : operationsAddParams.getApi();
        String uid = operationsAddParams.getUid();//用户 id
        String nickname = operationsAddParams.getNickname();//用户名称
        String mobile = operationsAddParams.getMobile();//手机号
        String liveid = operationsAddParams.getLiveid();//直播 id
        String livename = operationsAddParams.getLivename();//直播名称
        String images = operationsAddParams.getImages();//图片名称
        String source = operationsAddParams.getSource();//资源客户端标识码
        // Whole seconds since the epoch as text: 12345678 ms gives "12345" after integer division.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("nickname", nickname);
        params.put("mobile", mobile);
        params.put("liveid", liveid);
        params.put("livename", livename);
        params.put("images", images);
        params.put("source", source);
        params.put("timestamp", timestamp);

        // The sign covers the same eight strings that are posted below, including this single
        // timestamp value, so the map and the request must be kept in step; a field added to the
        // request but not to the map is sent unsigned.
        String signature = SignUtils.paramsSign(params);
        PostRequest params1 = SelvezoHttp.<LiveImgAddEntity>post(api)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", uid)//用户 id
                .params("nickname", nickname)//用户名称
                .params("mobile", mobile)//手机号
                .params("liveid", liveid)//直播 id
                .params("livename", livename)//直播名称
                .params("images", images)//图片名称
                .params("source", source)//资源客户端标识码
                .params("timestamp", timestamp)//时间戳，秒为单位
                .params("sign", signature);//数据签名信息

        SelvezoLogUtils.e("uploadparams = " + params1.getParams().toString());
        // Without a callback the request still goes out, but onStart was never raised and the
        // result is ignored.
        if (callBack == null) {
            params1.execute();
            return;
        }
        params1.execute(new SimpleCallBack<LiveImgAddEntity>() {
            @Override
            public void onSuccess(LiveImgAddEntity s) {
                super.onSuccess(s);
                callBack.onSuccess(s);
                callBack.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // The exception is not inspected; every failure reaches the caller as HTTP_1000's
                // code and message.
                callBack.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callBack.onComplete();
            }
        });

    }
}
