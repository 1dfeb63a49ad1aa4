/*
 * Fetches a page of live comments. execute validates params, hands them to SelvezoService, posts
 * the paging fields, and maps the network result onto a SelvezoSimpleCallback. Here onStart comes
 * after super.execute, and only when a callback exists. The error path asks isSuccess before
 * reporting anything.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;
import com.selvezo.entity_module.hd.push.params.LiveCommentParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.push.SelvezoPush;

/**
 * Posts vid, page, page_size, comment_id and order to SelvezoPush's URL, with caching off and no
 * lifecycle binding.
 */
public class SelvezoPushService extends SelvezoService<LiveCommentParams, SelvezoSimpleCallback<LiveCommentEntity>> {
    @Override
    public void execute(LiveCommentParams params, SelvezoSimpleCallback<LiveCommentEntity> callback) {
        // A null params returns before super.execute is reached, and the callback is never
        // started.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        super.execute(params, callback);

        PostRequest comment =
                SelvezoHttp.post(SelvezoPush.getUrl())
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("vid", params.getVid())
                        .params("page", params.getPage())
                        .params("page_size", params.getPage_size())
                        .params("comment_id", params.getComment_id())
                        .params("order", params.getOrder());

        if (callback == null) {
            comment.execute();
        } else {
            callback.onStart();
            comment.execute(new SimpleCallBack<LiveCommentEntity>() {

                @Override
                public void onSuccess(LiveCommentEntity res) {
                    super.onSuccess(res);
                    callback.onSuccess(res);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // super.onError runs first. If isSuccess then reports true, the error is
                    // swallowed and the callback gets neither onError nor onComplete, so a started
                    // caller hears no end.
                    super.onError(e);
                    if (isSuccess()){
                        return;
                    }
                    if (callback != null) {
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE,
                                SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
