/*
 * Formats a count for display and switches to units of ten thousand, marked with 万, from 10000
 * upward.
 */
package com.selvezo.basemodule.utils;

import java.math.BigDecimal;

public class CountUtils {
    /**
     * 转换-万
     *
     * @param count 文章数字
     */
    public static String toCountWan(int count) {
        if (count >= 10000) {
            // Two decimals, half-up: 12345 gives 1.23万 and 15000 gives 1.50万. Zero and negatives
            // give "0".
            BigDecimal newCount = new BigDecimal(count).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP);
            return newCount + "万";
        } else if (count <= 0) {
            return "0";
        }
        return count + "";
    }
}
