/*
 * Sends a new comment, or a reply to an existing one, as an uncached POST and reports the result
 * through an optional callback. After the null-params guard, onStart fires before
 * SelvezoHDService.execute. The form then carries the user, video, page and content fields taken
 * from params. A callback receives onSuccess or onError, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.commentreply.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.commentreply.CommentReplyEntity;
import com.selvezo.entity_module.hd.commentreply.params.CommentReplyParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.commentreply.SelvezoHdCommentReply;

/**
 * 添加评论、回复评论接口
 */
public class SelvezoCommentReplyService extends SelvezoHDService<CommentReplyParams, SelvezoHDSimpleCallback<CommentReplyEntity>> {
    @Override
    public void execute(CommentReplyParams params, final SelvezoHDSimpleCallback<CommentReplyEntity> callback) {
        // Returning here before onStart means that a caller who passes null params along with a
        // callback hears nothing back.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        // onStart is sent only when a callback exists. It always comes before the base-class
        // execute runs and before the request is built.
        if (callback != null) callback.onStart();
        super.execute(params, callback);

        // params.getApi() overrides the address in SelvezoHdCommentReply when it is non-null. typeid
        // is always sent as "3" and is not read from params.
        PostRequest postRequest = SelvezoHttp.post(params.getApi() == null ? SelvezoHdCommentReply.getUrl() : params.getApi() )
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid()) // 用户标识
                .params("vid", params.getVid()) // 视频id
                .params("nickname", params.getNickname()) // 用户昵称
                .params("userlogo", params.getUserlogo()) // 用户logo
                .params("typeid", "3") // 类型
                .params("title", params.getTitle()) // 视频标题
                .params("content", params.getContent()) // 评论内容
                .params("reply_comment_id", params.getReply_comment_id()) // 被评论用户的评论id
                .params("pageid", params.getPageid()) // 页面id
                .params("style", params.getStyle()) // 来源样式
                .params("source", params.getSource()); // 评论来源

        // Without a callback the POST still goes out, but nothing here observes its
        // CommentReplyEntity result.
        if (callback == null) postRequest.execute();
        else postRequest.execute(new SimpleCallBack<CommentReplyEntity>() {
            @Override
            public void onSuccess(CommentReplyEntity t) {
                super.onSuccess(t);
                callback.onSuccess(t);
                // onComplete follows onSuccess, and also follows onError below, so callers can
                // treat it as the final event for either outcome.
                callback.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                // Whatever the ApiException holds, the caller receives only the fixed HTTP_1000
                // code and message, then onComplete.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }
        });
    }
}
