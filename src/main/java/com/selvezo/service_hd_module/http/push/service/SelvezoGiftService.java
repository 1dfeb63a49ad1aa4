/*
 * Requests the live-room gift list for one user as a POST to the SelvezoGiftList address. Caching
 * is off, and the source, page and size are fixed. The String argument is the uid and is passed to
 * params without a null check. When a callback is given, onStart fires first, and results then
 * arrive as onSuccess or the fixed HTTP_1000 error, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.push.GiftEntity;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.push.SelvezoGiftList;

/**
 * 直播间聊天礼物列表
 */
public class SelvezoGiftService extends SelvezoService<String, SelvezoSimpleCallback<GiftEntity>> {
    @Override
    public void execute(String params, SelvezoSimpleCallback<GiftEntity> callBack) {
        super.execute(params, callBack);
        PostRequest request = SelvezoHttp.<GiftEntity>post(SelvezoGiftList.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", params)//用户uid
                .params("source", HDConstants.SOURCE)//资源客户端标识码
                .params("page", "1")//页码
                .params("size", "100");//长度
               if(callBack == null){
                   request.execute();
                   return;
               }
               callBack.onStart();
               request.execute(new SimpleCallBack<GiftEntity>() {
                   @Override
                   public void onSuccess(GiftEntity o) {
                       super.onSuccess(o);
                       callBack.onSuccess(o);
                       callBack.onComplete();
                   }

                   @Override
                   public void onError(ApiException e) {
                       super.onError(e);
                       // A true isSuccess() after the base onError ends handling without onError
                       // or onComplete.
                       if (isSuccess()) {
                           return;
                       }
                       if (callBack != null) {
                           callBack.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                           callBack.onComplete();
                       }
                   }
               });
    }
}
