/*
 * Requests the quick-phrase list. execute rejects params that are null or fail isCheck, passes
 * them to SelvezoService, posts with caching off, and turns the network outcome into the
 * SelvezoSimpleCallback's start, success or error, and complete calls. Every failure is reported
 * with the same HTTP_1000 code and message, whatever the ApiException held.
 */
package com.selvezo.service_hd_module.http.quickphrases.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.getquickphrases.QuickPhrasesEntity;
import com.selvezo.entity_module.hd.getquickphrases.params.GetQuickPhrasesParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.quickphrases.SelvezoGetQuickPhrases;

public class SelvezoGetQuickPhrasesService extends SelvezoService<GetQuickPhrasesParams, SelvezoSimpleCallback<QuickPhrasesEntity>> {
    @Override
    public void execute(GetQuickPhrasesParams params, SelvezoSimpleCallback<QuickPhrasesEntity> callback) {
        // A null params and one whose isCheck is false end here with the same log line and no
        // callback call, so the caller is never told the request was skipped.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        // The URL comes only from SelvezoGetQuickPhrases, so setUrl must run first. Only the fixed
        // appsource "15" is sent, no field of params.
        PostRequest quickphrases =
                SelvezoHttp.post(SelvezoGetQuickPhrases.getUrl())
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("appsource", HDConstants.SOURCE);
        if (callback == null) {
            quickphrases.execute();
        } else {
            // onStart fires only when a callback is given, after super.execute and just before the
            // request is sent.
            callback.onStart();
            quickphrases.execute(new SimpleCallBack<QuickPhrasesEntity>() {

                @Override
                public void onSuccess(QuickPhrasesEntity res) {
                    super.onSuccess(res);
                    callback.onSuccess(res);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // When isSuccess reports true after the base error handling, the error is
                    // dropped, and neither onError nor onComplete reaches the callback.
                    super.onError(e);
                    if (isSuccess()){
                        return;
                    }
                    if (callback != null) {
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE,
                                SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
