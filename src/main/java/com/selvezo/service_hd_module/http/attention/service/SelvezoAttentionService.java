/*
 * Posts a follow request with a user id and the ids to follow, and relays the outcome to an
 * optional callback. A null params is logged and the call returns with no callback event.
 * Otherwise onStart fires, the base service runs, the request is built and sent, and a non-null
 * callback gets onSuccess or onError followed by onComplete.
 */
package com.selvezo.service_hd_module.http.attention.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.attention.AttentionEntity;
import com.selvezo.entity_module.hd.attention.params.AttentionParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.attention.SelvezoHdAttention;

/**
 * 关注接口 服务接口类
 * <p>
 * 数据返回参数 {@link AttentionEntity}
 */
public class SelvezoAttentionService extends SelvezoHDService<AttentionParams, SelvezoHDSimpleCallback<AttentionEntity>> {
    @Override
    public void execute(AttentionParams params, SelvezoHDSimpleCallback<AttentionEntity> callback) {
        // 接口入参params不能为空
        if (null == params) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }

        // A null callback is allowed. It only removes the start, success, error and complete
        // notifications, not the request itself.
        if (null != callback) callback.onStart();
        super.execute(params, callback);

        // params.getApi() takes priority, and otherwise the url set on SelvezoHdAttention is used.
        // The cache is always bypassed, whatever setCacheMode stored.
        PostRequest mPostRequest = SelvezoHttp.<AttentionEntity>post((null == params.getApi() ? SelvezoHdAttention.getUrl() : params.getApi()))
                .cacheMode(CacheMode.NO_CACHE).bindLifecycle(lifecycle)
                // 接口请求入参封装
                .params("uid", params.getUid())
                .params("followids", params.getFollowids());

        /**
         *  接口返回数据回调
         */
        if (null == callback) {
            mPostRequest.execute();
            return;
        }
        mPostRequest.execute(new SimpleCallBack<AttentionEntity>() {
            @Override
            public void onError(ApiException e) {
                // The specific ApiException is dropped, and the caller always receives HTTP_1000's
                // code and message.
                callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                callback.onComplete();
            }

            @Override
            public void onSuccess(AttentionEntity entity) {
                // onComplete is the last call on both paths, so a caller can end a loading state
                // there.
                super.onSuccess(entity);
                // 服务接口返回请求成功的结果
                callback.onSuccess(entity);
                callback.onComplete();
            }
        });
    }
}
