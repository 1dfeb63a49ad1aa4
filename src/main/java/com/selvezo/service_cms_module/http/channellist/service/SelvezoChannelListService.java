/*
 * Checks a channel-list query and POSTs it, with caching off, to the URL held by
 * SelvezoChannelList. The parsed ChannelListEntity is then relayed to an optional callback. A
 * caller with a callback gets onStart, then onSuccess or a fixed HTTP_1000 onError, and then
 * onComplete.
 */
package com.selvezo.service_cms_module.http.channellist.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.channellist.ChannelListEntity;
import com.selvezo.entity_module.cms.channellist.params.ChannelListParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.channellist.SelvezoChannelList;

/**
 * 功能：栏目列表接口
 */
public class SelvezoChannelListService extends SelvezoService<ChannelListParams, SelvezoSimpleCallback<ChannelListEntity>> {

    @Override
    public void execute(ChannelListParams params, final SelvezoSimpleCallback<ChannelListEntity> callback) {
        // A null or failing query only logs and returns, and no callback method runs for it.
        if (params == null || !params.isCheck()) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);
        // The query is serialised once by toJson() and sent as the form field "json".
        PostRequest request = SelvezoHttp.post(SelvezoChannelList.getUrl()).cacheMode(CacheMode.NO_CACHE).params("json", params.toJson());
        // Without a callback the request is sent and its outcome is ignored.
        if (callback == null) {
            request.execute();
            return;
        }
        // onStart runs after the base-class execute and only when a callback exists.
        callback.onStart();
        request.execute(new SimpleCallBack<ChannelListEntity>() {

            @Override
            public void onSuccess(ChannelListEntity channelListEntity) {
                super.onSuccess(channelListEntity);
                callback.onSuccess(channelListEntity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // An error that arrives while the inherited isSuccess() is true is silently
                // ignored.
                if (isSuccess()) {
                    return;
                }
                if (callback != null) {
                    // Whatever the ApiException says, the caller receives HTTP_1000's code and
                    // message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            }
        });
    }
}
