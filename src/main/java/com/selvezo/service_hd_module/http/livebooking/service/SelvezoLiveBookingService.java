/*
 * Sends a live booking or cancellation POST with the user ID and booking IDs as form fields, and
 * passes the outcome to an optional callback. The target is the per-request API from the params
 * when one is set, otherwise the URL held by SelvezoHdLiveBooking. That URL must therefore be
 * configured before sending any request that has no API of its own.
 */
package com.selvezo.service_hd_module.http.livebooking.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.livebooking.LiveBookingEntity;
import com.selvezo.entity_module.hd.livebooking.params.LiveBookingParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.livebooking.SelvezoHdLiveBooking;

/**
 * 直播预约、取消预约请求
 */
public class SelvezoLiveBookingService extends SelvezoHDService<LiveBookingParams, SelvezoHDSimpleCallback<LiveBookingEntity>> {
    @Override
    public void execute(final LiveBookingParams params, final SelvezoHDSimpleCallback<LiveBookingEntity> callback) {
        // When params is null the call only logs and returns, so the callback gets no onStart,
        // onError or onComplete.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if(callback != null){
            callback.onStart();
        }
        super.execute(params,callback);
        // A non-null getApi() wins over the shared URL; caching is forced off and the request is
        // bound to the inherited lifecycle.
        PostRequest request = SelvezoHttp.<LiveBookingEntity>post(params.getApi() == null?SelvezoHdLiveBooking.getUrl():params.getApi())
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                .params("uid", params.getUid())// 用户ID
                .params("bookingids", params.getBookingids())// 直播ID
                ;
        // With no callback the request is still sent, but its result is dropped.
        if(callback == null){
            request.execute();
        }else{
            request.execute(new SimpleCallBack<LiveBookingEntity>() {
                @Override
                public void onSuccess(LiveBookingEntity data) {
                    super.onSuccess(data);
                    callback.onSuccess(data);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every failure reaches the caller as the same HTTP_1000 code and message, and
                    // the ApiException itself is not passed on.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
