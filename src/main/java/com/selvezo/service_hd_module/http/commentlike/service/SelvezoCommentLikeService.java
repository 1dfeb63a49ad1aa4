/*
 * Posts a like on a comment, sending uid, vid, comment_id, source and a type field, and reports
 * the reply through the callback. If params is null, only a log line is written. Otherwise the
 * order is onStart, the base execute, and the request without caching. When a callback was given,
 * onSuccess or onError follows, each with onComplete after it.
 */
package com.selvezo.service_hd_module.http.commentlike.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.commentlike.CommentLikeEntity;
import com.selvezo.entity_module.hd.commentlike.params.CommentLikeParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlike.SelvezoHdCommentLike;

public class SelvezoCommentLikeService extends SelvezoHDService<CommentLikeParams, SelvezoHDSimpleCallback<CommentLikeEntity>> {
    @Override
    public void execute(CommentLikeParams params, SelvezoHDSimpleCallback<CommentLikeEntity> callback) {
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        super.execute(params, callback);
        // The shared URL from SelvezoHdCommentLike is used only when params carries no API at all.
        String api = params.getApi() == null ? SelvezoHdCommentLike.getUrl() : params.getApi();
        PostRequest post = SelvezoHttp.post(api)
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("vid", params.getVid())
                .params("type", "3")
                .params("comment_id", params.getComment_id())
                .params("source", params.getSource());
        if (callback == null) {
            post.execute();
        } else {
            post.execute(new SimpleCallBack<CommentLikeEntity>() {

                @Override
                public void onSuccess(CommentLikeEntity entity) {
                    super.onSuccess(entity);
                    callback.onSuccess(entity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // All failures collapse to the HTTP_1000 code and message, and the
                    // ApiException is not passed on.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
