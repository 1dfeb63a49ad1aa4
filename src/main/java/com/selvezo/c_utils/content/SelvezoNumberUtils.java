/*
 * Formats counts of ten thousand or more as a decimal number of ten-thousands followed by a unit
 * suffix. Both public methods call conversion and differ only in that suffix.
 */
package com.selvezo.c_utils.content;

import java.math.BigDecimal;

/**
 * 类描述：数字Util
 */
public class SelvezoNumberUtils {

    /**
     * 转换为w，例如 12345 → "1.2w"（scale=1, round=true），不足一万原样返回
     *
     * @param scale 保留小数位数
     * @param round true 四舍五入，false 直接舍去
     */
    public static String conversionToW(long number, int scale, boolean round) {
        return conversion(number, scale, round, "w");
    }

    /**
     * 转换为万，例如 12345 → "1.2万"，不足一万原样返回
     */
    public static String conversionToWan(long number, int scale, boolean round) {
        return conversion(number, scale, round, "万");
    }

    private static String conversion(long number, int scale, boolean round, String unit) {
        // Values under 10000, negatives included, come back as plain digits with no unit.
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Worked example: 15500 / 10000 = 1.55. At scale 1, HALF_UP gives 1.6 and ROUND_DOWN gives
        // 1.5.
        BigDecimal value = new BigDecimal(number).divide(new BigDecimal(10000), scale,
                round ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
        // toPlainString avoids exponent notation. Scale 0 gives no decimal point, for example
        // "2w".
        return value.toPlainString() + unit;
    }
}
