/*
 * Cancels live bookings by posting uid and bookingids to an uncached endpoint and reports back
 * through an optional callback. The request address comes from params.getApi() when it is
 * non-null, and from SelvezoHdDelLiveBooking.getUrl() otherwise. Results reach a callback as
 * onSuccess or onError, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.delbooking.service;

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
import com.selvezo.service_hd_module.http.delbooking.SelvezoHdDelLiveBooking;

/**
 * 取消直播预约
 */
public class SelvezoDelLiveBookingService extends SelvezoHDService<LiveBookingParams, SelvezoHDSimpleCallback<LiveBookingEntity>> {

    @Override
    public void execute(LiveBookingParams params, final SelvezoHDSimpleCallback<LiveBookingEntity> callback) {
        // Null params stop the call after logging, so neither onStart nor any later callback event
        // happens.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) callback.onStart();
        super.execute(params, callback);

        // bookingids is passed exactly as params returns it, with no splitting or joining here.
        PostRequest postRequest = SelvezoHttp.post(params.getApi() == null ? SelvezoHdDelLiveBooking.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("bookingids", params.getBookingids());

        if (callback == null) postRequest.execute();
        else postRequest.execute(new SimpleCallBack<LiveBookingEntity>() {
            @Override
            public void onSuccess(LiveBookingEntity t) {
                super.onSuccess(t);
                callback.onSuccess(t);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // All failures report the fixed HTTP_1000 code and message, and the ApiException's
                // own details are not forwarded.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
