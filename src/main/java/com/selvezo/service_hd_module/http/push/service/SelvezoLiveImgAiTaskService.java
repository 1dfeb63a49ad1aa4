/*
 * Runs the AI task request for live images. execute signals the callback's start, hands params and
 * callback to SelvezoHDService, builds a POST tied to the inherited lifecycle, and then either
 * fires it with no listener or relays the network result to the callback. Both outcomes end with
 * onComplete, so a caller sees start, then success or error, then complete.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.LiveImgAddEntity;
import com.selvezo.entity_module.hd.push.params.LiveImgAddParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesAiTask;

/**
 * Sends one POST with caching off and passes the result to a SelvezoHDSimpleCallback.
 */
public class SelvezoLiveImgAiTaskService extends SelvezoHDService<LiveImgAddParams,
        SelvezoHDSimpleCallback<LiveImgAddEntity>> {

    @Override
    public void execute(LiveImgAddParams params, SelvezoHDSimpleCallback<LiveImgAddEntity> callback) {
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        // A non-null api on the params replaces the default URL from SelvezoLiveImagesAiTask.
        PostRequest upload =
                SelvezoHttp.post((params.getApi() == null) ? SelvezoLiveImagesAiTask.getUrl() : params.getApi())
                        .cacheMode(CacheMode.NO_CACHE)
                        .bindLifecycle(lifecycle);
        // The request carries no field of params other than the URL override, so the log shows
        // only what the request builder already holds.
        SelvezoLogUtils.e("uploadparams = "+upload.getParams().toString());
        if (callback == null) {
            upload.execute();
        } else {
            upload.execute(new SimpleCallBack<LiveImgAddEntity>() {
                @Override
                public void onSuccess(LiveImgAddEntity res) {
                    super.onSuccess(res);
                    callback.onSuccess(res);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The ApiException is not passed on. Every failure reaches the callback as the
                    // one HTTP_1000 code and message, so callers cannot tell failures apart.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE,
                            SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
