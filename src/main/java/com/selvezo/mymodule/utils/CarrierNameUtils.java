/*
 * Maps an operator code (CMCC, CUCC or CTCC, matched case-insensitively) to the authentication
 * label shown for that carrier. Any other code, including null, gives an empty string.
 */
package com.selvezo.mymodule.utils;

public class CarrierNameUtils {

    private static String YI_DONG = "中国移动认证";
    private static String LIAN_TONG = "中国联通认证";
    private static String DIAN_XIN = "中国电信认证";

    //获取运营商信息
    public static String getCarrierName(String carrierName) {
        String name = "";
        if ("CMCC".equalsIgnoreCase(carrierName)) {
            name = YI_DONG;
        } else if ("CUCC".equalsIgnoreCase(carrierName)) {
            name = LIAN_TONG;
        } else if ("CTCC".equalsIgnoreCase(carrierName)) {
            name = DIAN_XIN;
        }
        return name;
    }
}
