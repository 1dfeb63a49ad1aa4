/*
 * Requests the search middle-page recommendations. When the params are non-null and pass
 * isCheck(), it calls the base execute, resolves the SelvezoSearchPageInner URL, serializes the
 * params once with toJson(), and POSTs that string as the "json" form field with caching off. A
 * callback, if given, gets onStart before sending, and then either onSuccess and onComplete, or
 * the fixed HTTP_1000 error and onComplete. Invalid params are only logged, and no callback event
 * follows.
 */
package com.selvezo.service_cms_module.http.search.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.search.SearchPageInnerlEntity;
import com.selvezo.entity_module.cms.search.params.SearchPageInnerParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.search.SelvezoSearchPageInner;
import com.google.gson.Gson;

/***
 * 搜索中间页推荐接口
 */
public class SelvezoSearchPageInnerService extends SelvezoService<SearchPageInnerParams, SelvezoSimpleCallback<SearchPageInnerlEntity>> {
    @Override
    public void execute(final SearchPageInnerParams pageInnerParams, final SelvezoSimpleCallback<SearchPageInnerlEntity> callback) {
        // Both null params and params rejected by isCheck() end in the log call below, and no
        // request is sent.
        if (pageInnerParams != null && pageInnerParams.isCheck()) {
            super.execute(pageInnerParams, callback);
            String url = SelvezoSearchPageInner.getUrl();
            String jsonData = pageInnerParams.toJson();
            PostRequest postRequest = SelvezoHttp.post(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("json", jsonData);
            // A null callback still sends the request, but the response is not delivered anywhere.
            if (callback == null) {
                postRequest.execute();
                return;
            }
            //开始
            callback.onStart();
            postRequest.execute(new SimpleCallBack<SearchPageInnerlEntity>() {

                @Override
                public void onSuccess(SearchPageInnerlEntity searchPageInnerlEntity) {
                    super.onSuccess(searchPageInnerlEntity);
                    new Gson().toJson(searchPageInnerlEntity);
                    callback.onSuccess(searchPageInnerlEntity);
                    //完成
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // Returns without any callback event when the inherited isSuccess() is true,
                    // so onComplete is skipped in that case too.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // The caller sees only the constant HTTP_1000 code and message, never the
                        // details of the ApiException.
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
