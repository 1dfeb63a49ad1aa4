/*
 * Reports live share statistics with a POST whose body is the whole params object serialized as
 * JSON, and passes the outcome to an optional callback. The URL is the params' own API when
 * non-null, otherwise the one stored in SelvezoLiveShareStatistics. Unlike the other services
 * here, it sends a JSON body rather than named form fields.
 */
package com.selvezo.service_hd_module.http.liveshare.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoJsonUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.other.liveshare.LiveShareStatisticsEntity;
import com.selvezo.entity_module.other.liveshare.params.LiveShareStatisticsParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.liveshare.SelvezoLiveShareStatistics;

/**
 * 直播分享数统计请求
 */
public class SelvezoLiveShareStatisticsService extends SelvezoHDService<LiveShareStatisticsParams, SelvezoHDSimpleCallback<LiveShareStatisticsEntity>> {
    @Override
    public void execute(final LiveShareStatisticsParams params, final SelvezoHDSimpleCallback<LiveShareStatisticsEntity> callback) {
        // Null params are only logged; the method returns before any callback event or network
        // call.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if(callback != null){
            callback.onStart();
        }
        super.execute(params,callback);
        // The body is produced by SelvezoJsonUtils.beanToJson(params), so whatever fields that
        // serializer emits are sent as is; caching stays off and the request follows the inherited
        // lifecycle.
        PostRequest request = SelvezoHttp.<LiveShareStatisticsEntity>post(params.getApi() == null?SelvezoLiveShareStatistics.getUrl():params.getApi())
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                .upJson(SelvezoJsonUtils.beanToJson(params));
        // Without a callback the statistics are still posted, but the response goes unread.
        if(callback == null){
            request.execute();
        }else{
            request.execute(new SimpleCallBack<LiveShareStatisticsEntity>() {
                @Override
                public void onSuccess(LiveShareStatisticsEntity data) {
                    super.onSuccess(data);
                    callback.onSuccess(data);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // Every failure is mapped to the fixed HTTP_1000 code and message, and the
                    // ApiException is ignored.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
