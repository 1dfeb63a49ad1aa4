/*
 * Keeps the latest crash's encoded trace and time string in shared preferences, and later packs
 * them into a DataAcquisitionParams upload payload. The crash handler calls the save methods.
 * getExceptionData reads the stored time itself, so it must run before removeExceptionInfoAndTime
 * clears both keys. Otherwise occur_time gets the empty default.
 */
package com.selvezo.yunshangbingtuan.exception;

import android.os.Build;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_utils.app.SelvezoAppUtils;
import com.selvezo.c_utils.device.SelvezoDeviceUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.cms.dataacquisition.params.DataAcquisitionParams;
import com.selvezo.entity_module.utils.MyDeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 异常处理
 */
public class ExceptionUtils {

    /**
     * 保存异常日志
     */
    public static void saveExceptionInfo(String appError) {
        // Overwrites the previous value, so only the most recent crash is kept.
        SelvezoSPUtils.put(SelvezoConstants.SPKey.EXCEPTION_INFO, appError);
    }

    /**
     * 获取异常日志
     */
    public static String getExceptionInfo() {
        // Returns "" when nothing has been saved or after the keys are removed.
        return (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.EXCEPTION_INFO, "");
    }

    /**
     * 保存异常时间
     */
    public static void saveExceptionTime(String appError) {
        // The parameter holds the formatted time string, not an error.
        SelvezoSPUtils.put(SelvezoConstants.SPKey.EXCEPTION_TIME, appError);
    }

    /**
     * 获取异常时间
     */
    public static String getExceptionTime() {
        return (String) SelvezoSPUtils.get(SelvezoConstants.SPKey.EXCEPTION_TIME, "");
    }

    /**
     * 清空异常信息
     */
    public static void removeExceptionInfoAndTime() {
        SelvezoSPUtils.remove(SelvezoConstants.SPKey.EXCEPTION_INFO);
        SelvezoSPUtils.remove(SelvezoConstants.SPKey.EXCEPTION_TIME);
    }

    /**
     * 组装参数
     */
    public static DataAcquisitionParams getExceptionData(String exceptionInfo) {
        DataAcquisitionParams dataAcquisitionParams = new DataAcquisitionParams();

        DataAcquisitionParams.Common common = new DataAcquisitionParams.Common();
        common.setApp_key("XJB_APP");
        // When no user is logged in, userId is left unset.
        if (SelvezoUserInfo.getUserInfo() != null) {// 用户id
            common.setUserId(SelvezoUserInfo.getUserInfo().getUid());
        }
        common.setDevice_id(MyDeviceUtils.getDeviceID());// 设备id,设备号
        common.setManufacturer(SelvezoDeviceUtils.getDeviceBrand());// 厂商
        common.setProduct_model(SelvezoDeviceUtils.getDeviceModel());// 型号
        common.setResolution(SelvezoDeviceUtils.getResolution());// 分辨率
        common.setApp_version_name(SelvezoAppUtils.getVersionName());// app版本
        common.setApp_version_code(SelvezoAppUtils.getVersionCode());// app版本号
        common.setOs_version(Build.VERSION.RELEASE);// 系统版本
        common.setChannel("XJB_APP");// 渠道
        common.setSend_time(DateUtils.getDateToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));// 发送时间
        common.setApp_os(2);// 平台：Android
        dataAcquisitionParams.setCommon(common);

        // The list always holds exactly one error entry, built from the single stored crash.
        List<DataAcquisitionParams.AppError> appError = new ArrayList<>();
        DataAcquisitionParams.AppError appErrorItem = new DataAcquisitionParams.AppError();
        appErrorItem.setStacktrace(exceptionInfo);// 日志堆栈信息
        // The occurrence time comes from preferences, so it stays separate from send_time, which
        // is set when the payload is built.
        appErrorItem.setOccur_time(getExceptionTime());// 崩溃的时间
        appError.add(appErrorItem);
        dataAcquisitionParams.setApp_error(appError);

        return dataAcquisitionParams;
    }

}
