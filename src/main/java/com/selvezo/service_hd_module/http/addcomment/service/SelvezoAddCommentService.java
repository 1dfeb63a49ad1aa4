/*
 * Posts a comment built from AddCommentParams and passes the server's reply to an optional
 * callback. The order in execute is fixed: reject null params, fire onStart, run the base
 * service's execute, build the request on the inherited lifecycle, then send it. A reply produces
 * onSuccess or onError, and in both cases onComplete follows.
 */
package com.selvezo.service_hd_module.http.addcomment.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.addcomment.AddCommentEntity;
import com.selvezo.entity_module.hd.addcomment.params.AddCommentParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addcomment.SelvezoHdAddComment;

/**
 * @desc 评论Service
 */
public class SelvezoAddCommentService extends SelvezoHDService<AddCommentParams, SelvezoHDSimpleCallback<AddCommentEntity>> {
    @Override
    public void execute(AddCommentParams params, SelvezoHDSimpleCallback<AddCommentEntity> callback) {
        // Null params only log an error and return, so neither a request nor any callback event
        // happens.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        //回调开始
        if (callback != null) {
            // onStart is the first event the caller sees, and it comes before the base class's
            // execute runs.
            callback.onStart();
        }
        //前置初始化
        super.execute(params, callback);

        // If api is null the global SelvezoHdAddComment URL is used, and caching is off. typeid is
        // always sent as "3", whatever AddCommentParams contains.
        PostRequest post = SelvezoHttp.post(params.getApi() == null ? SelvezoHdAddComment.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle);
        //构造Params
        post = post.params("uid", params.getUid())
                .params("vid", params.getVid())
                .params("nickname", params.getNickname())
                .params("userlogo", params.getUserlogo())
                .params("typeid", "3")
                .params("title", params.getTitle())
                .params("content", params.getContent())
                .params("json", params.getJson())
                .params("pageid", params.getPageid())
                .params("style", params.getStyle())
                .params("source", params.getSource());
        // When callback is null the comment is still posted, but nothing observes the outcome.
        if (callback == null) {
            post.execute();
            return;
        }
        post.execute(new SimpleCallBack<AddCommentEntity>() {
            @Override
            public void onSuccess(AddCommentEntity entity) {
                super.onSuccess(entity);
                // The caller gets the entity after SimpleCallBack's own onSuccess, and onComplete
                // is called right after it.
                callback.onSuccess(entity);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                //请求失败
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
