/*
 * Posts a comment-list query and passes the outcome to an optional callback. execute checks
 * params, signals onStart, lets SelvezoHDService.execute run, then builds an uncached POST bound
 * to the inherited lifecycle. With a callback, each result reaches it as onSuccess or onError
 * followed by onComplete. Without one, the request is still sent but nothing here reports its
 * result.
 */
package com.selvezo.service_hd_module.http.commentlist.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.commentlist.CommentListEntity;
import com.selvezo.entity_module.hd.commentlist.params.CommentListParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentlist.SelvezoHdCommentList;

/**
 * 评论列表接口
 */
public class SelvezoCommentListService extends SelvezoHDService<CommentListParams, SelvezoHDSimpleCallback<CommentListEntity>> {

    @Override
    public void execute(CommentListParams params, final SelvezoHDSimpleCallback<CommentListEntity> callback) {
        // Null params end the call after logging and before onStart, so a supplied callback gets
        // no event at all.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        if (callback != null) callback.onStart();
        super.execute(params, callback);

        // A non-null api on params takes priority over the address stored in SelvezoHdCommentList.
        // Numeric fields go out as decimal strings, e.g. page 2 becomes "2".
        PostRequest postRequest = SelvezoHttp.post(params.getApi() == null ? SelvezoHdCommentList.getUrl() : params.getApi() )
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("page", String.valueOf(params.getPage()))
                .params("page_size", String.valueOf(params.getPage_size()))
                .params("order", params.getOrder())
                .params("vid", params.getVid());

        // With no callback the request is sent with no listener. Otherwise a SimpleCallBack typed
        // to CommentListEntity forwards the result to the caller's callback.
        if (callback == null) postRequest.execute();
        else postRequest.execute(new SimpleCallBack<CommentListEntity>() {
            @Override
            public void onSuccess(CommentListEntity t) {
                super.onSuccess(t);
                callback.onSuccess(t);
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // The ApiException is not passed on. Every failure reaches the caller as the fixed
                // HTTP_1000 code and message, so callers cannot tell failure causes apart.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
