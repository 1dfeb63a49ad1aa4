/*
 * Returns the network operator name from the telephony service, or null when that service is
 * unavailable.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierInfoUtils {

    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telephonyManager =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
    }
}
