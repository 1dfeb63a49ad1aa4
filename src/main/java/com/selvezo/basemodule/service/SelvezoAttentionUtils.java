/*
 * Follows or unfollows the channel of a card through the attention HD service. A logged-in user's
 * click toggles based on the card's current follow flag. A guest is first taken through one-key
 * login, then a status request is sent, and after it succeeds a plain follow is forced. Results
 * are reported through an optional OnCheckAttentionListener and a toast with the server's message.
 */
package com.selvezo.basemodule.service;

import android.content.Context;
import android.text.TextUtils;

import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.attention.AttentionEntity;
import com.selvezo.entity_module.hd.attention.params.AttentionParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.attention.SelvezoHdAddAttention;
import com.selvezo.service_hd_module.http.attention.SelvezoHdDeleteAttention;
import com.selvezo.service_hd_module.http.attention.SelvezoHdIfAttention;
import com.selvezo.service_hd_module.http.attention.service.SelvezoAttentionService;

public class SelvezoAttentionUtils {
    /**
     * Optional; every use checks it for null, so callbacks are skipped when it is never set.
     */
    private OnCheckAttentionListener onCheckAttentionListener;

    public SelvezoAttentionUtils() {
    }

    /**
     * The logged-in path toggles the follow state. The guest path logs in and then always follows
     * rather than toggling.
     */
    public void checkAttention(final Context context, final Card card) {
        if (SelvezoUserInfo.isLogin()) {
            attention(card, true);
        } else {
            //一键登录
            LoginOneKeyService oneKeyService = new LoginOneKeyService();
            oneKeyService.oneKeyLogin(context, new OneKeyLoginListener() {
                @Override
                public void success() {
                    if (onCheckAttentionListener != null) {
                        onCheckAttentionListener.loginSucceedRefresh();
                    }
                    // After login, the status-check endpoint is queried for this channel; its
                    // result is not inspected, and success only triggers the follow below.
                    AttentionParams params = new AttentionParams();

                    params.setApi(SelvezoHdIfAttention.getUrl());
                    // The uid is read after login succeeds, so it reflects the newly logged-in
                    // user; it falls back to empty if user info is still missing.
                    params.setUid((SelvezoUserInfo.getUserInfo() != null && !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid())) ? SelvezoUserInfo.getUserInfo().getUid() : "");
                    params.setFollowids(card.getChannelId());
                    new SelvezoAttentionService().execute(params, new SelvezoHDSimpleCallback<AttentionEntity>() {
                        @Override
                        public void onSuccess(AttentionEntity result) {
                            super.onSuccess(result);
                            // false skips the toggle logic and always uses the add-follow
                            // endpoint.
                            attention(card, false);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // Errors from the status check stop the flow, so no follow request is
                            // sent.
                            super.onError(errorCode, errorMsg);
                        }
                    });
                }

                @Override
                public void failed() {

                }
            });

        }
    }

    /**
     * @param isCheckAttentionStatus true 检测 关注、取消关注
     *                               false 直接关注
     */
    private void attention(final Card card, boolean isCheckAttentionStatus) {
        // Builds the request from the current user and the card's channel. The endpoint is chosen
        // from the card's follow flag or forced to follow.
        AttentionParams params = new AttentionParams();
        params.setUid((SelvezoUserInfo.getUserInfo() != null && !TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid())) ? SelvezoUserInfo.getUserInfo().getUid() : "");
        params.setFollowids(card.getChannelId());
        if (isCheckAttentionStatus) {
            // Without a follow flag there is nothing to toggle, so no request is sent.
            if(card.getIfConcrened()==null){
                return;
            }
            // "0" means not followed, so the add endpoint is used; "1" means followed, so the
            // delete endpoint is used.
            if (card.getIfConcrened().equals("0")) {
                params.setApi(SelvezoHdAddAttention.getUrl());
            } else if (card.getIfConcrened().equals("1")) {
                params.setApi(SelvezoHdDeleteAttention.getUrl());
            }
        } else {
            params.setApi(SelvezoHdAddAttention.getUrl());
        }
        new SelvezoAttentionService().execute(params, new SelvezoHDSimpleCallback<AttentionEntity>() {
            @Override
            public void onSuccess(AttentionEntity result) {
                super.onSuccess(result);
                // Which listener callback fires is decided by the card's flag, not by the endpoint
                // that was called. The card's flag is not updated here, so the listener is the
                // place to refresh it.
                if ("1".equals(result.getSucceed())) {
                    if ("0".equals(card.getIfConcrened())) {
                        if (onCheckAttentionListener != null) {
                            onCheckAttentionListener.attentionSucceed();
                        }
                        // Only a successful follow is reported to data collection; an unfollow is
                        // not.
                        DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_ATTENTION,"","",card.getChannelId());
                    } else if ("1".equals(card.getIfConcrened())) {
                        if (onCheckAttentionListener != null) {
                            onCheckAttentionListener.cancelSucceed();

                        }

                    }
                }
                // The server's message is shown whatever the outcome, including when succeed is
                // not "1".
                SelvezoToast.makeNormal(result.getMessage()).show();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }

    public void setOnCheckAttentionListener(OnCheckAttentionListener onCheckAttentionListener) {
        this.onCheckAttentionListener = onCheckAttentionListener;
    }

    /**
     * Callbacks for login completing, a follow succeeding, and an unfollow succeeding.
     */
    public interface OnCheckAttentionListener{
        void loginSucceedRefresh();
        void attentionSucceed();
        void cancelSucceed();
    }
}
