/*
 * Sends the channel request and reports its outcome to an optional callback. When the params are
 * non-null and pass isCheck(), it calls the base execute, builds a POST to SelvezoChannel's URL
 * with caching off, and puts the whole params object, serialized by toJson(), into a single "json"
 * form field. With a callback, onStart fires before the request, and each reply ends with
 * onSuccess then onComplete, or with onError then onComplete.
 */
package com.selvezo.service_cms_module.http.search.service;

import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.search.ChannelEntity;
import com.selvezo.entity_module.cms.search.params.ChannelParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.search.SelvezoChannel;

/**
 * 频道接口
 */
public class SelvezoChannelService extends SelvezoService<ChannelParams, SelvezoSimpleCallback<ChannelEntity>> {
    @Override
    public void execute(final ChannelParams channelParams, final SelvezoSimpleCallback<ChannelEntity> callback) {
        // A null params object or one failing isCheck() goes to the else branch: nothing is sent
        // and the callback gets no event at all.
        if (channelParams != null && channelParams.isCheck()) {
            super.execute(channelParams, callback);
            PostRequest postRequest = new PostRequest(SelvezoChannel.getUrl()).cacheMode(CacheMode.NO_CACHE)
                    .params("json", channelParams.toJson());
            // Without a callback the request is still sent, but its result is not reported
            // anywhere.
            if (callback == null) {
                postRequest.execute();
                return;
            }
            //开始
            callback.onStart();
            postRequest.execute(new SimpleCallBack<ChannelEntity>() {

                @Override
                public void onSuccess(ChannelEntity channelEntity) {
                    super.onSuccess(channelEntity);
                    callback.onSuccess(channelEntity);
                    //完成
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // When the inherited isSuccess() is true, the error is dropped and the
                    // callback receives neither onError nor onComplete.
                    if (isSuccess()) {
                        return;
                    }
                    if (callback != null) {
                        // The ApiException's own code and message are not passed on; the callback
                        // always receives the fixed HTTP_1000 code and message.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        } else {
            SelvezoLogUtils.e("params 不能为空");
        }
    }
}
