/*
 * Posts a uid with oauthid and unionid values and passes the result to an optional callback. The
 * request goes to the params' api or, if that is absent, to the URL stored in the
 * SelvezoHdBindWechat singleton. A caller with a callback sees onStart, then onSuccess or onError,
 * and then onComplete.
 */
package com.selvezo.service_hd_module.http.bindwechat.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.bindwechat.BindWechatEntity;
import com.selvezo.entity_module.hd.bindwechat.params.BindWechatParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.bindwechat.SelvezoHdBindWechat;

public class SelvezoBindWechatService extends SelvezoHDService<BindWechatParams, SelvezoHDSimpleCallback<BindWechatEntity>> {
    @Override
    public void execute(BindWechatParams bindwechatParams, final SelvezoHDSimpleCallback<BindWechatEntity> callback) {
        // Null params end the call after a log line and before onStart, so the callback gets no
        // event at all.
        if (bindwechatParams == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        //开始执行网络请求,回调给调用方
        if (callback != null) {
            callback.onStart();
        }
        // This call runs after onStart and before the request is built. The lifecycle bound below
        // is not declared here, so it comes from the superclass.
        super.execute(bindwechatParams, callback);
        // When getApi() returns null, the URL from SelvezoHdBindWechat.getUrl() is used, so setUrl
        // must run before any params without an api. NO_CACHE is set here whatever cacheMode
        // string is stored.
        PostRequest postRequest = SelvezoHttp.<BindWechatEntity>post(bindwechatParams.getApi() == null
                ? SelvezoHdBindWechat.getUrl() : bindwechatParams.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", bindwechatParams.getUid())
                .params("oauthid", bindwechatParams.getOauthid())
                .params("unionid", bindwechatParams.getUnionid())
                ;
        // Without a callback the request is still sent, but nothing observes its result.
        if (callback == null) {
            postRequest.execute();
            return;
        }
        postRequest.execute(new SimpleCallBack<BindWechatEntity>() {
            @Override
            public void onSuccess(BindWechatEntity bindwechatEntity) {
                // 网络请求成功,回调给调用方,并且onComplete: 执行完毕
                super.onSuccess(bindwechatEntity);
                callback.onSuccess(bindwechatEntity);
                callback.onComplete();
            }
            @Override
            public void onError(ApiException e) {
                //如果网络请求发生错误或者异常等,需要自动弄成相同的错误格式,method.SelvezoHttpCode没有对应的,用这个
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
