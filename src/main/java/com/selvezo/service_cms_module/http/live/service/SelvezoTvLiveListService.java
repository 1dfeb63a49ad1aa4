/*
 * Posts TvLiveListParams as a JSON form field to the URL from SelvezoCmsTvLiveList and delivers
 * the parsed TvLiveListEntity to the callback. Parameters must be non-null and pass isCheck;
 * otherwise the call is only logged. The request is always set to NO_CACHE. With a callback the
 * sequence is onStart, then onSuccess or the fixed HTTP_1000 error, then onComplete.
 */
package com.selvezo.service_cms_module.http.live.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.live.TvLiveListEntity;
import com.selvezo.entity_module.cms.live.params.TvLiveListParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.live.SelvezoCmsTvLiveList;

/**
 * C CMS 直播频道列表服务
 */
public class SelvezoTvLiveListService extends SelvezoService<TvLiveListParams, SelvezoSimpleCallback<TvLiveListEntity>> {
    @Override
    public void execute(TvLiveListParams params, final SelvezoSimpleCallback<TvLiveListEntity> callback) {
        // A failed check returns silently as far as the caller can see: the callback gets no
        // onStart, onError or onComplete.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        super.execute(params, callback);
        PostRequest request = SelvezoHttp.post(SelvezoCmsTvLiveList.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("json", params.toJson());
        if (callback == null) {
            request.execute();
        } else {
            // onStart is sent only when a callback exists, after super.execute and just before the
            // request is dispatched.
            callback.onStart();

            request.execute(new SimpleCallBack<TvLiveListEntity>() {
                @Override
                public void onSuccess(TvLiveListEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // Whatever the ApiException says, callers get HTTP_1000's code and
                        // message.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
