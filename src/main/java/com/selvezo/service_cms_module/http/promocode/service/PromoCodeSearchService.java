/*
 * Sends the promo-code binding query in order: onStart is reported, the base service runs and the
 * endpoint is chosen. Then uid, source and a timestamp are signed, and all four fields are posted
 * with caching off, bound to the inherited lifecycle. Each callback path ends in onComplete, and
 * any error reaches the caller only as the fixed HTTP_1000 code and message.
 */
package com.selvezo.service_cms_module.http.promocode.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.promocode.PromoCodeSearchEntity;
import com.selvezo.entity_module.cms.promocode.params.PromoCodeSearchParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.SignUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.promocode.SelvezoPromoSearchCode;

import java.util.HashMap;
import java.util.Map;

// 领券码-绑定查询
public class PromoCodeSearchService extends SelvezoService<PromoCodeSearchParams, SelvezoSimpleCallback<PromoCodeSearchEntity>> {
    @Override
    public void execute(PromoCodeSearchParams params, SelvezoSimpleCallback<PromoCodeSearchEntity> callback) {
        // Null params only log, so no callback method is invoked at all.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // onStart is reported before the request is built, earlier than in the navigation and
        // channel-info services.
        if (callback != null) {
            callback.onStart();
        }

        // 必须调用
        super.execute(params, callback);

        // A non-null params.getApi() replaces the URL configured on SelvezoPromoSearchCode.
        String url = params.getApi() == null ? SelvezoPromoSearchCode.getUrl() : params.getApi();

        // The timestamp is in whole seconds; for example, 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers exactly the uid, source and timestamp values posted below. The
        // timestamp must therefore be computed once and reused, or the sent fields would no longer
        // match the signed ones.
        Map<String, String> meMap = new HashMap<>();
        meMap.put("uid", params.getUid());
        meMap.put("source", params.getSource());
        meMap.put("timestamp", timestamp);
        String sign = SignUtils.paramsSign(meMap);

        // lifecycle is the field inherited from SelvezoService.
        PostRequest atrr = SelvezoHttp
                .post(url)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("sign", sign)
                .params("timestamp", timestamp)
                .params("source", params.getSource());

        // With no callback, the request fires and its result is ignored.
        if (callback == null) {
            atrr.execute();
            return;
        }

        atrr.execute(new SimpleCallBack<PromoCodeSearchEntity>() {
            @Override
            public void onSuccess(PromoCodeSearchEntity promoCodeSearchEntity) {
                super.onSuccess(promoCodeSearchEntity);
                callback.onSuccess(promoCodeSearchEntity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException data) {
                // There is no isSuccess check here, so every onError reaches the caller as
                // HTTP_1000, followed by onComplete.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
