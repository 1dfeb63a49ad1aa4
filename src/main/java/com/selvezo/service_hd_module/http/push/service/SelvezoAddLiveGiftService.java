/*
 * Sends a live-room gift (user, gift id, count and live id) as a POST to the SelvezoAddLiveGift
 * address with caching off. It uses the fixed HDConstants.SOURCE instead of a source from the
 * params. The base execute runs before the null check, so it also sees null params. Without a
 * callback the request is sent and its result ignored; otherwise onStart fires, and success or the
 * HTTP_1000 error is reported, each followed by onComplete.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.push.AddGiftEntity;
import com.selvezo.entity_module.hd.push.params.AddGiftParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.push.SelvezoAddLiveGift;

/**
 * 发表直播间聊天礼物赠送
 */
public class SelvezoAddLiveGiftService extends SelvezoService<AddGiftParams, SelvezoSimpleCallback<AddGiftEntity>> {
    @Override
    public void execute(AddGiftParams params, SelvezoSimpleCallback<AddGiftEntity> callBack) {
        super.execute(params, callBack);
        // Null params return without logging and without telling the callback anything.
        if (params == null) {
            return;
        }
        PostRequest request = SelvezoHttp.<AddGiftEntity>post(SelvezoAddLiveGift.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", params.getUid())//用户uid
                .params("gift_num",params.getGift_num() )//礼物数量
                .params("source", HDConstants.SOURCE)//资源客户端标识码
                .params("live_gift_id",params.getLive_gift_id())//礼物 ID
                .params("vid", params.getVid());//直播 ID
               // Without a callback the response is discarded and onStart is never raised.
               if(callBack == null){
                   request.execute();
                   return;
               }
               callBack.onStart();
               request.execute(new SimpleCallBack<AddGiftEntity>() {
                   @Override
                   public void onSuccess(AddGiftEntity o) {
                       super.onSuccess(o);
                       callBack.onSuccess(o);
                       callBack.onComplete();
                   }

                   @Override
                   public void onError(ApiException e) {
                       super.onError(e);
                       // Returns silently when isSuccess() is true after the base onError has
                       // handled the exception, so neither onError nor onComplete reaches the
                       // caller.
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
