/*
 * Books, cancels and checks a user's booking of one live broadcast through three HTTP services.
 * The isBooking flag decides whether a click books or cancels, and only successful replies change
 * it. Callers normally run checkLiveBookingStatus first, because until then the flag is false and
 * a click books. initParam builds the request parameters once, and all three calls reuse them. A
 * logged-out user is sent to one-key login, and a successful login repeats the toggle.
 */
package com.selvezo.basemodule.service;

import android.content.Context;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.hd.livebooking.LiveBookingEntity;
import com.selvezo.entity_module.hd.livebooking.params.LiveBookingParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.delbooking.service.SelvezoDelLiveBookingService;
import com.selvezo.service_hd_module.http.livebooking.service.SelvezoLiveBookingService;
import com.selvezo.service_hd_module.http.livebookingstatus.service.SelvezoLiveBookingStatusService;

public class SelvezoLiveBookingUtils {

    private Context mContext;
    /**
     * Supplies the live's uuid, which is used as the booking id. When it is null, a click while
     * logged in does nothing and initParam builds no parameters.
     */
    private LiveEntity.LiveData data;

    /**
     * Built lazily by initParam and kept for the object's lifetime, so the uid is the one logged
     * in at first build.
     */
    private LiveBookingParams params;
    private LiveBookingListener listener; // 直播预约状态回调
    /**
     * Starts false and changes only through setStatus after a server reply.
     */
    private boolean isBooking; // 预约状态

    public SelvezoLiveBookingUtils(Context mContext, LiveEntity.LiveData data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setListener(LiveBookingListener listener) {
        this.listener = listener;
    }

    /**
     * 点击直播预约状态 未预约 -> 预约 已预约 -> 取消预约
     */
    public void clickLiveBooking() {
        // The login check comes first, so a logged-out user is sent to login even when data is
        // null.
        if (SelvezoUserInfo.isLogin()) {
            if (data == null) return;
            if (isBooking) {
                delLiveBooking();
            } else {
                liveBooking();
            }
        } else {
            Login();
        }
    }

    /**
     * 检测直播预约状态
     */
    public void checkLiveBookingStatus() {
        // A logged-out user gets no status request and no listener callback.
        if (!SelvezoUserInfo.isLogin()) return;
        getLiveBookingStatus();
    }

    /************************************************** 逻辑 **************************************************/

    private void Login() {
        // 登录
        LoginOneKeyService service = new LoginOneKeyService();
        // On login success the same toggle runs against the current isBooking, and failure does
        // nothing.
        service.oneKeyLogin(mContext, new OneKeyLoginListener() {

            @Override
            public void success() {
                if (isBooking) {
                    delLiveBooking();
                } else {
                    liveBooking();
                }
            }

            @Override
            public void failed() {

            }
        });
    }

    private void initParam() {
        if (data == null) return;
        // Parameters are created only once and only while logged in. If this step is skipped,
        // params stays null and is passed to execute as is.
        if (params == null && SelvezoUserInfo.isLogin()) {
            params = new LiveBookingParams();
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
            params.setBookingids(data.getUuid());
        }
    }

    /**
     * 取消预约
     */
    private void delLiveBooking() {
        initParam();
        new SelvezoDelLiveBookingService().execute(params, new SelvezoHDSimpleCallback<LiveBookingEntity>() {
            @Override
            public void onSuccess(LiveBookingEntity entity) {
                super.onSuccess(entity);
                if (entity == null) return;
                // Only a succeed value of "1" clears the flag and notifies the listener, while the
                // server message is toasted for every non-null reply.
                if ("1".equals(entity.getSucceed())) { // 成功 取消预约成功
                    setStatus(false);
                    if (listener != null) listener.delLiveBookingSuccess();
                }
                SelvezoToast.makeNormal(entity.getMessage()).show();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.del_live_booking_failed)).show();
            }

        });
    }

    /**
     * 检测直播预约状态接口
     */
    private void getLiveBookingStatus() {
        initParam();
        new SelvezoLiveBookingStatusService().execute(params, new SelvezoHDSimpleCallback<LiveBookingEntity>() {
            @Override
            public void onSuccess(LiveBookingEntity entity) {
                super.onSuccess(entity);
                if (entity == null) return;
                // Any non-null reply sets the flag, with "1" meaning booked and any other value
                // not booked, and the listener gets the same value.
                setStatus("1".equals(entity.getSucceed()));
                if (listener != null) listener.liveBookingStatus("1".equals(entity.getSucceed()));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Errors leave the flag and the listener untouched.
                super.onError(errCode, errMsg);
            }
        });
    }

    /**
     * 预约此直播
     */
    private void liveBooking() {
        initParam();
        new SelvezoLiveBookingService().execute(params, new SelvezoHDSimpleCallback<LiveBookingEntity>() {
            @Override
            public void onSuccess(LiveBookingEntity entity) {
                super.onSuccess(entity);
                if (entity == null) return;
                    // Mirrors delLiveBooking: only "1" sets the flag and notifies the listener,
                    // while the message is toasted for any non-null reply.
                    if ("1".equals(entity.getSucceed())) { // 成功 预约成功
                        setStatus(true);
                        if (listener != null) listener.liveBookingSuccess();
                    }
                SelvezoToast.makeNormal(entity.getMessage()).show();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.live_booking_failed)).show();
            }

        });
    }

    private void setStatus(boolean isSub) {
        this.isBooking = isSub;
    }

    /**
     * Each callback is called only after a successful reply, and a null listener is skipped.
     */
    public interface LiveBookingListener{
        /**
         * 预约状态
         */
        void liveBookingStatus(boolean isBooking);
        // 预约成功
        void liveBookingSuccess();
        // 取消预约成功
        void delLiveBookingSuccess();
    }

}
