/*
 * Fetches one page of display images for a live channel by POSTing the live id, page, size and
 * source from the params to the SelvezoLiveImagesList address, with caching off. Null params are
 * logged and dropped before the base execute. A null callback means the request is sent and the
 * response ignored. Otherwise onStart fires, and the result is passed on as the list entity or as
 * the fixed HTTP_1000 error, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.LiveImagesListEntity;
import com.selvezo.entity_module.hd.push.params.liveImagesListParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.push.SelvezoLiveImagesList;

public class SelvezoLiveImadgesListService extends SelvezoService<liveImagesListParams, SelvezoSimpleCallback<LiveImagesListEntity>> {
    @Override
    public void execute(liveImagesListParams liveImagesListParams, SelvezoSimpleCallback<LiveImagesListEntity> callBack) {
        if (liveImagesListParams == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(liveImagesListParams, callBack);
        PostRequest params = SelvezoHttp.<LiveImagesListEntity>post(SelvezoLiveImagesList.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("liveid", liveImagesListParams.getLiveid())//直播 ID
                .params("page", liveImagesListParams.getPage())//当前页码
                .params("size", liveImagesListParams.getSize())//数量
                .params("source",liveImagesListParams.getSource());//资源客户端标识码
        if (callBack == null) {
            params.execute();
            return;
        }
        callBack.onStart();
        params.execute(new SimpleCallBack<LiveImagesListEntity>() {
            @Override
            public void onSuccess(LiveImagesListEntity o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
                callBack.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A true isSuccess() after the base onError stops here, leaving the caller without
                // onError or onComplete.
                if (isSuccess()) {
                    return;
                }
                if (callBack != null) {
                    // The caller cannot tell failure causes apart, because the ApiException is not
                    // passed on.
                    callBack.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callBack.onComplete();
                }
            }
        });
    }
}
