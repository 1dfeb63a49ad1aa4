/*
 * Reports one live share to a statistics service. upload copies the live's id, title, start and
 * end times and the current user id into params, logs them, and sends them with a callback that
 * only logs the outcome. Nothing is returned to the caller.
 */
package com.selvezo.basemodule.service.share;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.other.liveshare.LiveShareStatisticsEntity;
import com.selvezo.entity_module.other.liveshare.params.LiveShareStatisticsParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.liveshare.service.SelvezoLiveShareStatisticsService;

public class LiveShareStatisticUtils {

    public static void upload(LiveEntity.LiveData data) {
        LiveShareStatisticsParams params = new LiveShareStatisticsParams();
        params.setLiveId(data.getUuid());
        params.setLiveName(data.getTitle());
        // Without user info, the user id is sent as an empty string.
        params.setUserId(SelvezoUserInfo.getUserInfo() != null? SelvezoUserInfo.getUserInfo().getUid(): "");
        // Every 'T' is replaced with a space, and a null start or end time throws here before the
        // request is sent.
        params.setBeginTime(data.getStarttime().replace("T", " "));
        params.setEndTime(data.getEndtime().replace("T", " "));
        params.setTenancyId("YOUR_TENANCY_ID");
        SelvezoLogUtils.i("LiveShareStatisticUtils upload = " + params.toString());
        new SelvezoLiveShareStatisticsService().execute(params, new SelvezoHDSimpleCallback<LiveShareStatisticsEntity>() {
            @Override
            public void onSuccess(LiveShareStatisticsEntity entity) {
                super.onSuccess(entity);
                SelvezoLogUtils.i("LiveShareStatisticUtils onSuccess");
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                SelvezoLogUtils.i("LiveShareStatisticUtils onError = " + errMsg);
            }
        });
    }

}
