/*
 * Requests one page of message data by posting uid, source, type, page and page_size to the
 * params' api or the shared SelvezoHdMyMessage URL, then passes the MyMessageEntity to an optional
 * callback. Caching is off for every call. A callback receives onStart, then onSuccess or onError,
 * and onComplete after either one.
 */
package com.selvezo.service_hd_module.http.mymessage.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.mymessage.MyMessageEntity;
import com.selvezo.entity_module.hd.mymessage.params.MyMessageParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.mymessage.SelvezoHdMyMessage;

public class SelvezoMyMessageService extends SelvezoHDService<MyMessageParams, SelvezoHDSimpleCallback<MyMessageEntity>> {
    @Override
    public void execute(MyMessageParams params, SelvezoHDSimpleCallback<MyMessageEntity> callback) {
        // Null params stop the call before onStart, so the callback hears nothing.
        if (params == null) {
            SelvezoLogUtils.e("params \u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        if (callback != null) {
            callback.onStart();
        }

        // The base execute is called after onStart and before the request exists.
        super.execute(params, callback);

        // A non-null api replaces the SelvezoHdMyMessage URL, even when it is empty. page and
        // page_size go as text, e.g. page 2 is sent as "2".
        PostRequest request = SelvezoHttp.<MyMessageEntity>post(params.getApi() == null ? SelvezoHdMyMessage.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("source", params.getSource())
                .params("type", params.getType())
                .params("page", String.valueOf(params.getPage()))
                .params("page_size", String.valueOf(params.getPage_size()));

        // Without a callback the request is sent and its response is not handled here.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<MyMessageEntity>() {
                @Override
                public void onSuccess(MyMessageEntity myMessageEntity) {
                    // Base SimpleCallBack handling runs first, then the caller gets the entity and
                    // onComplete.
                    super.onSuccess(myMessageEntity);
                    callback.onSuccess(myMessageEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // All errors collapse to the fixed HTTP_1000 code and message; the
                    // ApiException itself is not forwarded.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }

    }
}
