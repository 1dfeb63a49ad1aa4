/*
 * Sends the guide parameters as a JSON form field in a POST to the URL held by SelvezoGuide, and
 * passes the parsed GuideEntity to the caller's callback. Invalid parameters end the call before
 * anything is sent. With no callback the request is sent without reporting back. Each network
 * failure reaches the callback as the same HTTP_1000 code and message.
 */
package com.selvezo.service_cms_module.http.guide.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.guide.GuideEntity;
import com.selvezo.entity_module.cms.guide.params.GuideParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.guide.SelvezoGuide;

/**
 * C CMS 导览服务
 */
public class SelvezoGuideService extends SelvezoService<GuideParams, SelvezoSimpleCallback<GuideEntity>> {

    @Override
    public void execute(GuideParams params, final SelvezoSimpleCallback<GuideEntity> callback) {
        // Null parameters, or parameters failing isCheck(), are only logged: no request is made
        // and the callback, including onStart, is never invoked.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        // 封装网络请求
        PostRequest request = SelvezoHttp.post(SelvezoGuide.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", params.toJson());
        // 执行网络请求
        if (callback == null) {
            request.execute();
        } else {
            callback.onStart();
            request.execute(new SimpleCallBack<GuideEntity>() {
                @Override
                public void onSuccess(GuideEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // When isSuccess() reports true the error is swallowed, so the callback gets
                    // neither onError nor onComplete from this path.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // The ApiException itself is not passed on; callers see only the fixed
                        // HTTP_1000 code and message.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
