/*
 * Checks a channel card-list query and POSTs it, with caching off, to the URL held by
 * SelvezoChannelCardList. The parsed CardGroupEntity is handed to the caller's callback. With a
 * callback, onStart fires first, then either onSuccess or a fixed HTTP_1000 error, each followed
 * by onComplete.
 */
package com.selvezo.service_cms_module.http.channellist.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.channellist.params.ChannelCardListParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.channellist.SelvezoChannelCardList;

/**
 * 功能：栏目卡片列表接口
 */
public class SelvezoChannelCardListService extends SelvezoService<ChannelCardListParams, SelvezoSimpleCallback<CardGroupEntity>> {

    @Override
    public void execute(ChannelCardListParams params, final SelvezoSimpleCallback<CardGroupEntity> callback) {
        // Rejected params are only logged, and the callback gets nothing, not even onStart or
        // onComplete.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        // The whole parameter object goes out as one form field named "json" holding its toJson()
        // text.
        PostRequest request = SelvezoHttp.post(SelvezoChannelCardList.getUrl()).cacheMode(CacheMode.NO_CACHE).params("json", params.toJson());
        // With a null callback the request is still sent, but no one listens for its result.
        if (callback == null) {
            request.execute();
            return;
        }
        callback.onStart();
        request.execute(new SimpleCallBack<CardGroupEntity>() {

            @Override
            public void onSuccess(CardGroupEntity cardGroupEntity) {
                super.onSuccess(cardGroupEntity);
                callback.onSuccess(cardGroupEntity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // When the inherited isSuccess() returns true, the error is dropped and the caller
                // sees neither onError nor onComplete.
                if (isSuccess()) {
                    return;
                }
                if (callback != null) {
                    // The ApiException is not passed on, so every reported failure carries
                    // HTTP_1000's code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            }
        });
    }
}
