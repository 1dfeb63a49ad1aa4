/*
 * Fetches one page of replies under a comment as an uncached POST and hands the outcome to an
 * optional callback. execute rejects null params, fires onStart, runs SelvezoHDService.execute,
 * and then sends page, page_size, comment_id, vid and source. Unlike the comment-list call, it
 * sends no uid. Each callback result arrives as onSuccess or onError, then onComplete.
 */
package com.selvezo.service_hd_module.http.commentreplylist.service;

import com.alibaba.fastjson.JSON;
import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.comentreplylist.CommentReplyListEntity;
import com.selvezo.entity_module.hd.comentreplylist.params.CommentReplyListParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentreplylist.SelvezoHdCommentReplyList;

/**
 * 回复列表接口
 */
public class SelvezoCommentReplyListService extends SelvezoHDService<CommentReplyListParams, SelvezoHDSimpleCallback<CommentReplyListEntity>> {
    @Override
    public void execute(CommentReplyListParams params, final SelvezoHDSimpleCallback<CommentReplyListEntity> callback) {
        // With null params only a log line is written, and no callback method is invoked.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        // The callback's onStart comes before the base-class execute and before the request is
        // built.
        if (callback != null) callback.onStart();
        super.execute(params, callback);

        // A non-null api on params wins over SelvezoHdCommentReplyList.getUrl(). page and page_size
        // are sent as strings, e.g. page_size 20 becomes "20".
        PostRequest postRequest = SelvezoHttp.post(params.getApi() == null ? SelvezoHdCommentReplyList.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("page", String.valueOf(params.getPage()))
                .params("page_size", String.valueOf(params.getPage_size()))
                .params("comment_id", params.getComment_id())
                .params("vid", params.getVid())
                .params("source", params.getSource());

        // A null callback sends the request with no listener attached. Otherwise the anonymous
        // SimpleCallBack passes results on to the caller's callback.
        if (callback == null) postRequest.execute();
        else postRequest.execute(new SimpleCallBack<CommentReplyListEntity>() {
            @Override
            public void onSuccess(CommentReplyListEntity t) {
                super.onSuccess(t);
                JSON.toJSONString(t);
                callback.onSuccess(t);
                // onComplete comes after onSuccess here and after onError below, so it is always
                // the last event a callback sees.
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // The ApiException is not passed on. Every failure maps to HTTP_1000's code and
                // message, after which onComplete still fires.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
