/*
 * Records that an article was viewed by sending its id, the device id and, when logged in, the
 * user's uid to the add-history HD service. Optional page id and style are attached only when
 * non-empty. The request runs for guests too, and its result is not used.
 */
package com.selvezo.basemodule.service;

import android.text.TextUtils;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.entity_module.hd.addhistory.AddHistoryEntity;
import com.selvezo.entity_module.hd.addhistory.params.AddHistoryParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addhistory.service.SelvezoAddHistoryService;

/**
 * 添加浏览历史
 */
public class AddHistoryService {

    /**
     * Passes nulls for pageid and style, so neither field is set on the request.
     */
    public void addHistory(String articleId){
        addHistory(articleId,null, null);
    }

    public void addHistory(String articleId, String pageid, String style) {
        AddHistoryParams params=new AddHistoryParams();
        params.setArticleid(articleId);
        // Null or empty values leave the optional fields unset instead of sending empty strings.
        if (!TextUtils.isEmpty(pageid)) {
            params.setPageid(pageid);
        }
        if (!TextUtils.isEmpty(style)) {
            params.setStyle(style);
        }
        params.setArticleid(articleId);
        // The device id is always sent, so history can be tied to a device even when no uid is
        // available.
        params.setDeviceid(MyDeviceUtils.getDeviceID());
        // Unlike the bonus request, guests are not skipped; they send an empty uid.
        params.setUid(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUid() : "");
        new SelvezoAddHistoryService().execute(params, new SelvezoHDSimpleCallback<AddHistoryEntity>() {
            @Override
            public void onSuccess(AddHistoryEntity result) {
                super.onSuccess(result);
            }
        });
    }
}
