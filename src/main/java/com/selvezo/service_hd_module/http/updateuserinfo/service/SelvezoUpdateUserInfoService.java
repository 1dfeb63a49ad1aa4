/*
 * Posts the fields of UpdateUserInfoParams as one uncached request bound to this service's
 * lifecycle, and reports the result through an optional callback. The URL is params.getApi(), or
 * the SelvezoHdUpdateUserInfo singleton's URL when that is null. A non-null callback sees onStart
 * first, then onSuccess or onError, and then onComplete.
 */
package com.selvezo.service_hd_module.http.updateuserinfo.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.body.ProgressResponseCallBack;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.updateuserinfo.UpdateUserInfoEntity;
import com.selvezo.entity_module.hd.updateuserinfo.params.UpdateUserInfoParams;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.SelvezoHDService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.updateuserinfo.SelvezoHdUpdateUserInfo;

import okhttp3.MediaType;

/**
 * 个人信息更新
 */
@SuppressWarnings("deprecation")
public class SelvezoUpdateUserInfoService extends SelvezoHDService<UpdateUserInfoParams, SelvezoHDSimpleCallback<UpdateUserInfoEntity>> {
    @Override
    public void execute(final UpdateUserInfoParams params, final SelvezoHDSimpleCallback<UpdateUserInfoEntity> callback) {
        // With null params the method only logs: the callback gets no onStart, onError or
        // onComplete.
        if (params == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        } else {
            // onStart fires before the base class execute and before the request is built.
            if (callback != null) {
                callback.onStart();
            }

            super.execute(params, callback);
            String url = params.getApi() == null ? SelvezoHdUpdateUserInfo.getUrl() : params.getApi();
            PostRequest request = SelvezoHttp.<UpdateUserInfoEntity>post(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .bindLifecycle(this.lifecycle)
                    .params("uid", params.getUid())
                    .params("sex", params.getSex())
                    .params("nickname", params.getNickname())
                    .params("birthday", params.getBirthday())
                    .params("introduce", params.getIntroduce())
                    .params("consigneelocation", params.getConsigneelocation())
                    .params("source", params.getSource());
            // A single file goes under the key userlogo[] as image/jpeg, named after the file,
            // only when userlogos is null and userlogo is set. Otherwise userlogos is passed as it
            // is, even when it is null.
            if (params.getUserlogos() == null && params.getUserlogo() != null) {
                request.params("userlogo[]", params.getUserlogo(), params.getUserlogo().getName(), MediaType.parse("image/jpeg"), new ProgressResponseCallBack() {

                    // The upload progress listener only logs the two byte counts and does not
                    // reach the callback.
                    @Override
                    public void onResponseProgress(long l, long l1, boolean b) {
                        SelvezoLogUtils.i("uploadparams onResponseProgress l1= " + l1 + "; l = " + l);
                    }
                });
            } else {
                request.params("userlogos", params.getUserlogos());
            }
            // The assembled params are written to the log at error level on every call.
            SelvezoLogUtils.e("uploadparams = " + request.getParams().toString());
            // Without a callback the request is still sent, but nothing here receives its
            // response.
            if (callback == null) {
                request.execute();
            } else {
                request.execute(new SimpleCallBack<UpdateUserInfoEntity>() {
                    @Override
                    public void onSuccess(UpdateUserInfoEntity entity) {
                        super.onSuccess(entity);
                        callback.onSuccess(entity);
                        callback.onComplete();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Every ApiException maps to the fixed HTTP_1000 code and message; the
                        // exception's own details are not passed on.
                        callback.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                        callback.onComplete();
                    }
                });
            }
        }
    }
}
