/*
 * Manages the favorite state of one item whose request parameters the caller supplies. checkStatus
 * asks the server whether the item is collected and stores the record id. addOrDelCollect then
 * adds or deletes based on the cached isCollect flag, running one-key login first for guests. Each
 * outcome updates isCollect through setCollectStatus, which notifies the CollectListener so the UI
 * can redraw. The same params object is mutated and reused by every request.
 */
package com.selvezo.basemodule.service;

import android.content.Context;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.addcollect.AddCollectEntity;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addcollect.service.SelvezoAddCollectService;
import com.selvezo.service_hd_module.http.collectstatus.service.SelvezoCollectStatusService;
import com.selvezo.service_hd_module.http.delcollect.service.SelvezoDelCollectService;

public class SelvezoCollectUtils {
    /**
     * Shared by all three requests; the uid and the id returned by the status query are written
     * into it.
     */
    private AddCollectParams params;
    private Context mContext;
    private CollectListener mListener;
    /**
     * Cached server state; defaults to false until a status query, an add or a delete succeeds.
     */
    private boolean isCollect;

    public SelvezoCollectUtils(Context context, AddCollectParams params, CollectListener listener) {
        this.mContext = context;
        this.params = params;
        mListener = listener;

    }

    /**
     * 查询收藏状态
     */
    public void checkStatus() {
        // Guests or a null params skip the query, so isCollect stays at its last value.
        if (!SelvezoUserInfo.isLogin() || params == null) {
            return;
        }
        params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        // The uid must be set before the query, because the status request is keyed by the params
        // it carries.
        getCollectStatus();
    }

    /**
     * 添加/取消收藏
     */
    public void addOrDelCollect() {
        // For guests the action runs in the login success callback; the early return stops the
        // same action from also running on the guest path.
        if (!SelvezoUserInfo.isLogin()) {
            //一键登录
            LoginOneKeyService oneKeyService = new LoginOneKeyService();
            oneKeyService.oneKeyLogin(mContext, new OneKeyLoginListener() {
                @Override
                public void success() {
                    // Guarded here because the shared null check further down is not reached on
                    // the login path.
                    if (params == null) {
                        return;
                    }
                    params.setUid(SelvezoUserInfo.getUserInfo().getUid());
                    // isCollect is not re-queried after login, so this branch uses whatever state
                    // was known before; it is usually false, which means add.
                    if (isCollect) {
                        delCollect();
                    } else {
                        addCollect();
                    }


                }

                @Override
                public void failed() {

                }
            });
            return;
        }
        // With no params, no request can be built and the click is ignored.
        if (params == null) {
            return;
        } else {
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        }
        if (isCollect) {
            delCollect();
        } else {
            addCollect();
        }
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        new SelvezoAddCollectService().execute(params,new SelvezoHDSimpleCallback<AddCollectEntity>() {
            @Override
            public void onSuccess(AddCollectEntity result) {
                super.onSuccess(result);
                if (result==null){
                    return;
                }
                if ("1".equals(result.getSucceed())) {
                    // Marks the item collected at once, then re-queries so params picks up the new
                    // record id needed for a later delete.
                    setCollectStatus(true);
                    DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_COLLECT,params.getTitle(),params.getCollectlink(),params.getItemid());
                    checkStatus();
                }
                // The server's message is shown on both success and a non-"1" reply; network
                // errors show a local failure string instead.
                SelvezoToast.makeNormal(result.getMessage()).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.collect_failed)).show();
            }
        });
    }

    /**
     * 获取收藏状态
     */
    private void getCollectStatus() {
        new SelvezoCollectStatusService().execute(params,new SelvezoHDSimpleCallback<AddCollectEntity>() {
            @Override
            public void onSuccess(AddCollectEntity result) {
                super.onSuccess(result);
                if (result==null){
                    return;
                }
                if ("1".equals(result.getSucceed())) {
                    // Status 1 means collected; any other value means not collected.
                    setCollectStatus(result.getStatus()==1);
                    // Storing the server's record id in params lets a later delete target this
                    // record.
                    params.setId(result.getId());
                }
            }

            @Override
            public void onError(int errorCode,
                                String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 删除收藏
     */
    private void delCollect() {
        // Sends the same params, which carry the record id stored by the status query.
        new SelvezoDelCollectService().execute(params,new SelvezoHDSimpleCallback<AddCollectEntity>() {
            @Override
            public void onSuccess(AddCollectEntity result) {
                super.onSuccess(result);
                if (result==null){
                    return;
                }
                if ("1".equals(result.getSucceed())) {
                    setCollectStatus(false);
                }
                SelvezoToast.makeNormal(result.getMessage()).show();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.del_collect_failed)).show();
            }
        });
    }

    /**
     * 设置收藏状态
     *
     */
    public void setCollectStatus(boolean type) {
        // Updates the local flag and notifies the listener; it sends no request, so callers can
        // also use it to seed the state.
        if (type) {
            isCollect = true;
            if (mListener != null) {
                mListener.onCollect();
            }
        } else {
            isCollect = false;
            if (mListener != null) {
                mListener.onCancelCollect();
            }
        }
    }


    public interface CollectListener {
        void onCollect();
        void onCancelCollect();
    }

}
