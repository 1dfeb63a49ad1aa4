/*
 * Fetches recommended hot words for the search page. When the params are non-null and pass
 * isCheck(), it calls the base execute, builds a POST through SelvezoHttp to SelvezoHotWord's URL
 * with caching off, and sends the params' toJson() output as the single "json" form field. With a
 * callback, onStart fires first, and the reply is then forwarded as onSuccess followed by
 * onComplete, or as the fixed HTTP_1000 error followed by onComplete.
 */
package com.selvezo.service_cms_module.http.search.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.search.HotWordEntity;
import com.selvezo.entity_module.cms.search.params.HotWordParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.search.SelvezoHotWord;

/**
 * 搜索页热词推荐
 */
public class SelvezoHotWordService extends SelvezoService<HotWordParams, SelvezoSimpleCallback<HotWordEntity>> {
    @Override
    public void execute(final HotWordParams hotWordParams, final SelvezoSimpleCallback<HotWordEntity> callback) {
        // A null params object or one failing isCheck() only logs an error, so the caller's
        // callback never hears back.
        if (hotWordParams != null && hotWordParams.isCheck()) {
            super.execute(hotWordParams, callback);
            PostRequest postRequest = SelvezoHttp.post(SelvezoHotWord.getUrl())
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("json", hotWordParams.toJson());
            // With no callback, the request is still sent and its response is ignored.
            if (callback == null) {
                postRequest.execute();
                return;
            }
            //开始
            callback.onStart();
            postRequest.execute(new SimpleCallBack<HotWordEntity>() {

                @Override
                public void onSuccess(HotWordEntity cardGroupEntity) {
                    super.onSuccess(cardGroupEntity);
                    callback.onSuccess(cardGroupEntity);
                    //完成
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // If the inherited isSuccess() reports true, this error produces no callback
                    // event, not even onComplete.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // Every failure is reported with the same HTTP_1000 code and message,
                        // whatever the ApiException held.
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
