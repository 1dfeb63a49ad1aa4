/*
 * Posts a live-stream comment (video, type, title, user, content, nickname, avatar and source) to
 * the address configured in SelvezoAddLiveComment, with caching off. Null params are logged and
 * dropped before anything else. With a null callback the request is sent and its result ignored.
 * Otherwise onStart fires, and the network callback forwards success or a fixed error code, ending
 * each path with onComplete.
 */
package com.selvezo.service_hd_module.http.push.service;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.c_network.cache.model.CacheMode;
import com.selvezo.c_network.callback.SimpleCallBack;
import com.selvezo.c_network.exception.ApiException;
import com.selvezo.c_network.request.PostRequest;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.push.AddLiveCommentEntity;
import com.selvezo.entity_module.hd.push.params.AddLiveCommentParams;
import com.selvezo.service_cms_module.SelvezoService;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_hd_module.http.push.SelvezoAddLiveComment;

public class SelvezoAddLiveCommentService extends SelvezoService<AddLiveCommentParams, SelvezoSimpleCallback<AddLiveCommentEntity>> {
    @Override
    public void execute(AddLiveCommentParams addLiveCommentParams, SelvezoSimpleCallback<AddLiveCommentEntity> callBack) {
        if (addLiveCommentParams == null) {
            SelvezoLogUtils.e("params 不能为空");
            return;
        }
        // The base execute runs only for non-null params.
        super.execute(addLiveCommentParams, callBack);
        PostRequest params = SelvezoHttp.<AddLiveCommentEntity>post(SelvezoAddLiveComment.getUrl())
                .cacheMode(CacheMode.NO_CACHE)
                .params("vid", addLiveCommentParams.getVid())//视频 ID
                .params("typeid", addLiveCommentParams.getTypeid())//类型 ID
                .params("title", addLiveCommentParams.getTitle())//视频标题
                .params("uid",addLiveCommentParams.getUid())//用户id
                .params("content", addLiveCommentParams.getContent())//评论内容
                .params("nickname", addLiveCommentParams.getNickname())//用户昵称
                .params("userlogo", addLiveCommentParams.getUserlogo())//用户头像
                .params("source", addLiveCommentParams.getSource());//资源客户端标识码
        if (callBack == null) {
            params.execute();
            return;
        }
        // onStart is raised only when a callback exists, and only after the request is built.
        callBack.onStart();
        params.execute(new SimpleCallBack<AddLiveCommentEntity>() {
            @Override
            public void onSuccess(AddLiveCommentEntity o) {
                super.onSuccess(o);
                callBack.onSuccess(o);
                callBack.onComplete();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // After the base onError, a true isSuccess() ends handling here, so on this path
                // the caller receives neither onError nor onComplete.
                if(isSuccess()){
                    return;
                }
               if(callBack!=null){
                   // The ApiException detail is not passed on; the caller always sees HTTP_1000's
                   // code and message.
                   callBack.onError(SelvezoHttpCode.HTTP_1000.CODE, SelvezoHttpCode.HTTP_1000.MESSAGE);
                   callBack.onComplete();
               }
            }
        });
    }
}
