package com.selvezo.service_hd_module.http.latestactivity.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.latestactivity.LatestActivityEntity;
import com.selvezo.entity_module.hd.latestactivity.params.LatestActivityParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.latestactivity.SelvezoHdLatestActivity;

/**
 * Requests one page of latest activities and passes the parsed entity to an optional callback. The
 * page number and page size from the params go out as POST fields. They are sent to
 * params.getApi() when it is non-null, or else to the URL stored in SelvezoHdLatestActivity. With
 * a callback the order is onStart, then onSuccess or onError, then onComplete.
 */
public class SelvezoLatestActivityService extends SelvezoHDService<LatestActivityParams, SelvezoHDSimpleCallback<LatestActivityEntity>> {

    @Override
    public void execute(final LatestActivityParams params, final SelvezoHDSimpleCallback<LatestActivityEntity> callback) {
        // Without params the method only logs and returns, and the callback receives no calls at
        // all.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }


        //请求开始
        if (callback != null) {
            callback.onStart();
        }
        // Runs after onStart and before the request is built, so the lifecycle bound below is read
        // after this base-class call.
        super.execute(params, callback);

        // String.valueOf turns page and size into text fields; for example, page 1 and size 20 are
        // posted as "1" and "20". Caching is fixed to NO_CACHE.
        PostRequest request = SelvezoHttp.post(params.getApi() == null ? SelvezoHdLatestActivity.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("page", String.valueOf(params.getPage()))
                .params("size", String.valueOf(params.getSize()));

        // Without a callback the page is requested, but the result is thrown away.
        if (callback == null) {
            request.execute();
        } else {
            request.execute(new SimpleCallBack<LatestActivityEntity>() {
                @Override
                public void onSuccess(LatestActivityEntity response) {
                    super.onSuccess(response);
                    callback.onSuccess(response);
                    //请求结束
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Any error is reported only as HTTP_1000's code and message, and onComplete
                    // still follows.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    //请求结束
                    callback.onComplete();
                }
            });
        }
    }
}
