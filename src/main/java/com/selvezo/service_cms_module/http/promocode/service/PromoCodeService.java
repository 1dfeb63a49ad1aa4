/*
 * Records a promo code for a user. It reports onStart, runs the base service, then posts uid and
 * promocode to params.getApi(), or to SelvezoPromoCode's URL when that is null. The request has
 * caching off and is bound to the inherited lifecycle. Each callback path ends with onComplete.
 */
package com.selvezo.service_cms_module.http.promocode.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.promocode.PromoCodeEntity;
import com.selvezo.entity_module.cms.promocode.params.PromoCodeParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.promocode.SelvezoPromoCode;

//领券码-记录接口
public class PromoCodeService extends SelvezoService<PromoCodeParams, SelvezoSimpleCallback<PromoCodeEntity>> {

    @Override
    public void execute(PromoCodeParams params, SelvezoSimpleCallback<PromoCodeEntity> callback) {
        // Null params only log an error, so the callback gets neither onStart nor onError.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // onStart is sent before the request is built.
        if (callback != null) {
            callback.onStart();
        }

        // 必须调用
        super.execute(params, callback);

        // A non-null params.getApi() wins over the URL set on SelvezoPromoCode.
        String url = params.getApi() == null ? SelvezoPromoCode.getUrl() : params.getApi();

        // Unlike the binding query, no signature or timestamp is attached; only the two plain
        // fields are sent.
        PostRequest request = SelvezoHttp
                .post(url)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("promocode", params.getPromocode());

        // Without a callback the request is sent and its outcome discarded.
        if (callback == null) {
            request.execute();
            return;
        }

        request.execute(new SimpleCallBack<PromoCodeEntity>() {
            @Override
            public void onSuccess(PromoCodeEntity picGroupList) {
                super.onSuccess(picGroupList);
                callback.onSuccess(picGroupList);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException data) {
                // Any failure maps to the fixed HTTP_1000 code and message, and the ApiException
                // is not passed on.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
