/*
 * Sends a bonus request for the logged-in user through the add-bonus HD service, using the given
 * id as the request type. The success callback only defers to the base callback, so the result is
 * not used here.
 */
package com.selvezo.basemodule.service;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.entity_module.hd.addbonus.AddBonusEntity;
import com.selvezo.entity_module.hd.addbonus.params.AddBonusParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.addbonus.service.SelvezoAddBonusService;

public class AddBonusService {

    public void addBonus(int undoId) {
        // Guests send nothing, so a bonus request always carries the state of a logged-in session.
        if (!SelvezoUserInfo.isLogin()) {
            return;
        }
        AddBonusParams params = new AddBonusParams();
        params.setType(undoId);
        // If user info is missing despite the login flag, an empty uid is sent instead of
        // throwing.
        params.setUid(SelvezoUserInfo.getUserInfo() == null ? "" : SelvezoUserInfo.getUserInfo().getUid());
        new SelvezoAddBonusService().execute(params, new SelvezoHDSimpleCallback<AddBonusEntity>() {
            @Override
            public void onSuccess(AddBonusEntity result) {
                super.onSuccess(result);
            }
        });
    }
}
