/*
 * Queries live booking status with a POST that carries the user ID and booking IDs as form fields.
 * It reuses the booking params and entity types and reports to an optional callback. The URL comes
 * from the params' own API when that is non-null, else from SelvezoHdLiveBookingStatus, which must
 * be set up beforehand for that fallback.
 */
package com.selvezo.service_hd_module.http.livebookingstatus.service;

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
import com.selvezo.service_hd_module.http.livebookingstatus.SelvezoHdLiveBookingStatus;

/**
 * 直播预约状态请求
 */
public class SelvezoLiveBookingStatusService extends SelvezoHDService<LiveBookingParams, SelvezoHDSimpleCallback<LiveBookingEntity>> {
    @Override
    public void execute(final LiveBookingParams params, final SelvezoHDSimpleCallback<LiveBookingEntity> callback) {
        // Null params stop the call after a log line alone, with no callback events at all.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if(callback != null){
            callback.onStart();
        }
        super.execute(params,callback);
        // A per-request API overrides the shared status URL; no cache is used and the request
        // follows the inherited lifecycle.
        PostRequest request = SelvezoHttp.<LiveBookingEntity>post(params.getApi() == null?SelvezoHdLiveBookingStatus.getUrl():params.getApi())
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                .params("uid", params.getUid())// 用户ID
                .params("bookingids", params.getBookingids())// 直播ID
                ;
        // A null callback still fires the request, but nothing observes its result.
        if(callback == null){
            request.execute();
        }else{
            request.execute(new SimpleCallBack<LiveBookingEntity>() {
                @Override
                public void onSuccess(LiveBookingEntity data) {
                    super.onSuccess(data);
                    callback.onSuccess(data);
                    // onComplete always comes after onSuccess or onError, so it marks the end of
                    // the request on both paths.
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Any error collapses to the fixed HTTP_1000 code and message, and the details
                    // in e are discarded.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
