/*
 * Posts a user report for an article and passes the result to an optional callback. It sends uid,
 * article_id, content, title, link and appsource fields to either the caller's api or the
 * SelvezoHdInform URL. With a callback the order is onStart, then either onSuccess or onError,
 * then onComplete. No callback method is called when params is null.
 */
package com.selvezo.service_hd_module.http.inform.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.inform.InformEntity;
import com.selvezo.entity_module.hd.inform.params.InformParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.inform.SelvezoHdInform;

public class SelvezoInformService extends SelvezoHDService<InformParams, SelvezoHDSimpleCallback<InformEntity>> {
    @Override
    public void execute(final InformParams params, final SelvezoHDSimpleCallback<InformEntity> callback) {
        // Returns before any callback method, so a caller relying on onComplete to reset its state
        // gets no signal.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }


        //请求开始
        if (callback != null) {
            callback.onStart();
        }
        // The request below is built only after this call, which is where the inherited lifecycle
        // field gets bound.
        super.execute(params, callback);

        // A non-null api overrides SelvezoHdInform's URL, even if empty. The appsource field is
        // filled from getSource(), the rest from matching getters.
        PostRequest request = SelvezoHttp.post(params.getApi() == null ? SelvezoHdInform.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("article_id", params.getArticle_id())
                .params("content", params.getContent())
                .params("title", params.getTitle())
                .params("link", params.getLink())
                .params("appsource", params.getSource());

        // A null callback still sends the report but discards the response and any error.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<InformEntity>() {
                @Override
                public void onSuccess(InformEntity response) {
                    super.onSuccess(response);
                    // onSuccess is delivered before onComplete, so the caller has handled the
                    // entity when onComplete runs.
                    callback.onSuccess(response);
                    //请求结束
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // All failures collapse to HTTP_1000's code and message; the ApiException
                    // itself is dropped.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    //请求结束
                    callback.onComplete();
                }
            });
        }
    }
}
