/*
 * Stores a device id through SelvezoSPUtils under the key MY_ANDROID_ID and reads it back.
 * saveDeviceID writes the id currently returned by SelvezoDeviceUtils, and getDeviceID logs the
 * stored value before returning it.
 */
package com.selvezo.entity_module.utils;

import android.text.TextUtils;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDeviceUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class MyDeviceUtils {

    public static final String MY_ANDROID_ID = "MY_ANDROID_ID";

    public static void saveDeviceID() {
        SelvezoSPUtils.put(MY_ANDROID_ID, SelvezoDeviceUtils.getDeviceId());
    }

    public static String getDeviceID() {
        String spDeviceID = (String) SelvezoSPUtils.get(MY_ANDROID_ID, "");
        SelvezoLogUtils.i("保存的deviceID = " + spDeviceID);
        // If nothing was saved, the stored value is the "" default, so the id is fetched fresh
        // from SelvezoDeviceUtils; that fresh value is not written back.
        return TextUtils.isEmpty(spDeviceID) ? SelvezoDeviceUtils.getDeviceId() : spDeviceID;
    }

}
