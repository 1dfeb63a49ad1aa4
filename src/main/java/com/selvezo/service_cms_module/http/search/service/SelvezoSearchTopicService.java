/*
 * Loads search topics. When the params are non-null and pass isCheck(), it calls the base execute,
 * POSTs to SelvezoSearchTopic's URL with caching off, and puts the params' toJson() output in the
 * "json" form field. A given callback gets onStart before the request, and then the reply as
 * onSuccess and onComplete, or a failure as the constant HTTP_1000 error and onComplete. A null or
 * failing params object only logs an error, so the callback gets no event.
 */
package com.selvezo.service_cms_module.http.search.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.search.SearchTopicEntity;
import com.selvezo.entity_module.cms.search.params.SearchTopicParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.search.SelvezoSearchTopic;

/**
 * 话题
 */
public class SelvezoSearchTopicService extends SelvezoService<SearchTopicParams, SelvezoSimpleCallback<SearchTopicEntity>>{

    @Override
    public void execute(final SearchTopicParams params, final SelvezoSimpleCallback<SearchTopicEntity> callback) {
        // Validation happens before the base execute, so rejected params never reach it and no
        // request is built.
        if (params != null && params.isCheck()) {
            super.execute(params, callback);
            PostRequest postRequest = SelvezoHttp.post(SelvezoSearchTopic.getUrl())
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("json", params.toJson());
            // Without a callback the request is sent and its outcome is not reported.
            if (callback == null) {
                postRequest.execute();
                return;
            }
            //开始
            callback.onStart();
            postRequest.execute(new SimpleCallBack<SearchTopicEntity>() {

                @Override
                public void onSuccess(SearchTopicEntity searchTopicEntity) {
                    super.onSuccess(searchTopicEntity);
                    SelvezoJsonUtils.beanToJson(searchTopicEntity);
                    callback.onSuccess(searchTopicEntity);
                    //完成
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // When the inherited isSuccess() is true this error produces no event, so the
                    // caller receives neither onError nor onComplete.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // Whatever went wrong, the caller receives only the fixed HTTP_1000 code
                        // and message.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        } else {
            SelvezoLogUtils.e("params 不能为空");
        }
    }
}
