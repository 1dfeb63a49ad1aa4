/*
 * Posts uid, article_id and source, reusing MyLikeParams, to the params' api or the shared
 * SelvezoHdMyLikeStatus URL, and hands the resulting MyLikeStatusEntity to an optional callback.
 * Requests never use the cache. With a callback the order is onStart, the base execute, then
 * onSuccess or onError, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.mylikestatus.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.mylike.params.MyLikeParams;
import com.selvezo.entity_module.hd.mylikestatus.MyLikeStatusEntity;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.mylikestatus.SelvezoHdMyLikeStatus;

public class SelvezoMyLikeStatusService extends SelvezoHDService<MyLikeParams, SelvezoHDSimpleCallback<MyLikeStatusEntity>> {
    @Override
    public void execute(MyLikeParams params, SelvezoHDSimpleCallback<MyLikeStatusEntity> callback) {
        // Null params are only logged; no callback method runs, not even onStart.
        if (params == null) {
            SelvezoLogUtils.e("params \u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        super.execute(params, callback);

        // A non-null api overrides the configured status URL, including an empty string. Only null
        // uses SelvezoHdMyLikeStatus.getUrl().
        PostRequest request = SelvezoHttp.<MyLikeStatusEntity>post(params.getApi() == null ? SelvezoHdMyLikeStatus.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("article_id", params.getArticle_id())
                .params("source", params.getSource());

        // With no callback the request is fire-and-forget from this method's side.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<MyLikeStatusEntity>() {
                @Override
                public void onSuccess(MyLikeStatusEntity mylikestatusEntity) {
                    // The SimpleCallBack's own onSuccess runs before the caller's, then onComplete
                    // closes the sequence.
                    super.onSuccess(mylikestatusEntity);
                    callback.onSuccess(mylikestatusEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The ApiException is dropped: every failure reaches the caller as the
                    // HTTP_1000 code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
