/*
 * Formats a size that is already in megabytes with two decimals and the constant's name as the
 * unit.
 */
package com.selvezo.c_utils.file;

import java.util.Locale;

/**
 * 类描述：文件大小显示
 */
public enum SelvezoSizeConverter {

    MB;

    /**
     * 已按本单位换算好的大小，保留两位小数并带单位，例如 5.0 → "5.00MB"
     */
    public String convert(float size) {
        // Locale.US keeps '.' as the decimal separator. For example, 0.5f gives "0.50MB".
        return String.format(Locale.US, "%.2f%s", size, name());
    }
}
