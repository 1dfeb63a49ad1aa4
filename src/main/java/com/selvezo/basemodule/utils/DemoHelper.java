/*
 * Starts the identifier SDK with this object as its listener and receives the result in onSupport
 * rather than as a return value. A supported OAID is stored in DataCollectionUtils for event
 * reporting and passed to the optional listener.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.selvezo.c_utils.content.SelvezoLogUtils;

/**
 * <p>描述：获取设备标识 OAID（移动安全联盟 SDK，需先加载 libName 动态库）</p>
 */
public class DemoHelper implements IIdentifierListener {
    private final AppIdsUpdater appIdsUpdater;
    private final String libName;

    public DemoHelper(AppIdsUpdater appIdsUpdater, String libName) {
        this.appIdsUpdater = appIdsUpdater;
        this.libName = libName;
    }

    /**
     * <p>描述：获取 OAID，结果经 onSupport 返回</p>
     */
    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (code != MdidSdkHelper.INIT_OK) {
            // A failed start is only logged, with libName and the code. getDeviceIds returns
            // normally either way.
            SelvezoLogUtils.e("OAID 获取失败(" + libName + ")：" + code);
        }
    }

    /**
     * <p>描述：OAID 存入 DataCollectionUtils 随事件上报，并回调 onIdsValid</p>
     */
    @Override
    public void onSupport(IdSupplier supplier) {
        // With a missing or unsupported supplier, DataCollectionUtils keeps its previous value and
        // the listener is not called.
        if (supplier == null || !supplier.isSupported()) {
            return;
        }
        String oaid = supplier.getOAID();
        DataCollectionUtils.setOAID(oaid);
        // The listener may be null, and the OAID is still stored.
        if (appIdsUpdater != null) {
            appIdsUpdater.onIdsValid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void onIdsValid(String ids);
    }
}
