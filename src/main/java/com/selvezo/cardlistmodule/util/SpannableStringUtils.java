/*
 * Returns content as a SpannableString whose first line is indented by leftPadding pixels while
 * later lines get no indent; content must not be null.
 */
package com.selvezo.cardlistmodule.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;

/**
 * 描述：标题图文标题占位工具类
 */
public class SpannableStringUtils {

    public static SpannableString getSpannableString(int leftPadding, String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new LeadingMarginSpan.Standard(leftPadding, 0), //间隔的像素值
                0,
                content.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
