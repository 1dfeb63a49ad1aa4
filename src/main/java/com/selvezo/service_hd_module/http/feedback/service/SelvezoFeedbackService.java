/*
 * Submits user feedback, image files included, as a non-cached POST and passes the outcome to an
 * optional callback. execute checks params, fires onStart and calls the superclass execute. It
 * then builds a request carrying the text fields and the image files, bound to the inherited
 * lifecycle. With no callback the request is sent without a handler. Otherwise success gives
 * onSuccess then onComplete, and any failure gives HTTP_1000 then onComplete.
 */
package com.selvezo.service_hd_module.http.feedback.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.body.ProgressResponseCallBack;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.feedback.FeedbackEntity;
import com.selvezo.entity_module.hd.feedback.params.FeedbackParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.feedback.SelvezoHdFeedback;

/**
 * description：意见反馈
 */
public class SelvezoFeedbackService extends SelvezoHDService<FeedbackParams, SelvezoHDSimpleCallback<FeedbackEntity>> {
    @Override
    public void execute(FeedbackParams params, SelvezoHDSimpleCallback<FeedbackEntity> callback) {

        // Only null is rejected here; there is no isCheck() step as in the comment services, so
        // empty fields are not filtered before the request is built.
        if(params == null){
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // onStart runs before super.execute, so the caller is notified before the request is even
        // built.
        if(callback != null){
            callback.onStart();
        }

        super.execute(params, callback);

        // A non-null api on params overrides the URL set on SelvezoHdFeedback. type is always sent
        // as the fixed string "4", regardless of params. params.getSource() goes out under the key
        // appsource. Images are sent as files under feedback_images[].
        PostRequest postRequest = SelvezoHttp.<FeedbackEntity>post(params.getApi() == null ? SelvezoHdFeedback.getUrl() : params.getApi())
                .cacheMode(CacheMode.NO_CACHE)
                .bindLifecycle(lifecycle)
                .params("uid", params.getUid())
                .params("type", "4")
                .params("username", params.getUsername())
                .params("userlogo", params.getUserlogo())
                .params("content", params.getContent())
                .params("email", params.getEmail())
                .addFileParams("feedback_images[]", params.getFeedback_images(), new ProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long l, long l1, boolean b) {

            }
        })
                .params("appsource", params.getSource());

        // A null callback still sends the feedback; the server's reply is just not reported to
        // anyone.
        if(callback == null){
            postRequest.execute();
        }else{

            postRequest.execute(new SimpleCallBack<FeedbackEntity>() {
                @Override
                public void onSuccess(FeedbackEntity feedbackEntity) {
                    super.onSuccess(feedbackEntity);
                    callback.onSuccess(feedbackEntity);
                    callback.onComplete();
                }

                @Override
                public void onError(ApiException e) {
                    // The ApiException's details are not passed on; the caller always gets the
                    // fixed HTTP_1000 code and message.
                    callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                    callback.onComplete();
                }
            });
        }
    }
}
