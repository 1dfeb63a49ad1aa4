/*
 * Requests channel info. Once params pass isCheck, the base service runs and a POST built directly
 * through the PostRequest constructor goes out with caching off. With a callback, the caller sees
 * onStart, then onSuccess or the fixed HTTP_1000 error, each followed by onComplete.
 */
package com.selvezo.service_cms_module.http.search;

import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.search.ChannelInfoEntity;
import com.selvezo.entity_module.cms.search.params.ChannelParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;

public class SelvezoChannelInfoService extends SelvezoService<ChannelParams, SelvezoSimpleCallback<ChannelInfoEntity>> {

    @Override
    public void execute(ChannelParams params, SelvezoSimpleCallback<ChannelInfoEntity> callback) {

        // Null params or params failing isCheck only log, and no callback method runs.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // 必须调用
        super.execute(params, callback);

        //请求参数 json

        PostRequest request = new PostRequest(SelvezoChannelMessage.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", params.toTJson());

        // The request above takes its URL from SelvezoChannelMessage and sends params.toTJson() in
        // the "json" field. Without a callback it fires with the result ignored.
        if (callback == null) {
            request.execute();
            return;
        }

        // onStart is reported only on the callback path, right before execution.
        callback.onStart();
        request.execute(new SimpleCallBack<ChannelInfoEntity>() {
            @Override
            public void onSuccess(ChannelInfoEntity data) {
                super.onSuccess(data);
                callback.onSuccess(data);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException data) {
                super.onError(data);
                // An error arriving while the network callback's isSuccess() is true is dropped
                // silently, with no onError or onComplete.
                if (isSuccess()) return;

                if (callback != null) {
                    // Every reported failure carries the same HTTP_1000 code and message, so the
                    // ApiException details are lost.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            }
        });

    }
}
