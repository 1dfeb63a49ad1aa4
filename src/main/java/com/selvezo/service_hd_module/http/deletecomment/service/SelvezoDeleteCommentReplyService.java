/*
 * Deletes a single reply under a comment with a non-cached POST and reports the result to an
 * optional callback. execute rejects a null params or one that fails isCheck(), calls the
 * superclass execute, then builds the request from vid, comment_id, parent_id and uid. Without a
 * callback the request is sent bare. With one, onStart runs just before sending. Success yields
 * onSuccess then onComplete, and an error not flagged by isSuccess() yields HTTP_1000 then
 * onComplete.
 */
package com.selvezo.service_hd_module.http.deletecomment.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.deletecomment.DeleteCommentEntity;
import com.selvezo.entity_module.hd.deletecomment.params.DeleteCommentParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.deletecomment.SelvezoDeleteCommentReply;

/**
 * description：删除评论(回复内容)
 */
public class SelvezoDeleteCommentReplyService extends SelvezoService<DeleteCommentParams, SelvezoSimpleCallback<DeleteCommentEntity>> {

    @Override
    public void execute(DeleteCommentParams params, SelvezoSimpleCallback<DeleteCommentEntity> callback) {

        // A null params and one whose isCheck() is false both stop here with the same log line;
        // the callback gets no onStart and no onError.
        if(params == null || !params.isCheck()){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        super.execute(params, callback);

        // The request always posts to the URL configured on SelvezoDeleteCommentReply, with no
        // per-request override. This endpoint sends parent_id, where whole-comment deletion sends
        // typeid.
        PostRequest postRequest = SelvezoHttp.<DeleteCommentEntity>post(SelvezoDeleteCommentReply.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("vid", params.getVid())
                .params("comment_id", params.getComment_id())
                .params("parent_id", params.getParent_id())
                .params("uid", params.getUid());

        if(callback == null){
            postRequest.execute();
        }else{

            // onStart is called only when a callback exists and only after super.execute, just
            // before the request goes out.
            callback.onStart();
            postRequest.execute(new SimpleCallBack<DeleteCommentEntity>() {
                @Override
                public void onSuccess(DeleteCommentEntity deleteCommentEntity) {
                    super.onSuccess(deleteCommentEntity);
                    callback.onSuccess(deleteCommentEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    // After the base handler runs, an error that the inherited isSuccess() flags
                    // is dropped, so the caller sees neither onError nor onComplete for it.
                    if(isSuccess()){
                        return;
                    }
                    if(callback != null){
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                }
            });
        }
    }
}
