/*
 * Limits a text field to 12 units, where each char below 128 counts as one and any other char
 * counts as two. The existing text outside the replaced range is counted first; then as much of
 * the new input as fits is kept.
 */
package com.selvezo.basemodule.editfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 设置中英文最大字符限制
 */
public class NameInputFilter implements InputFilter {
    private final int maxLen = 12;

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int dstart, int dend) {
        int dindex = 0;
        int count = 0;
        // dest is counted without the part being replaced.
        while (count <= maxLen && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            // dindex has already advanced, so this skips the char at dindex − 1 when it lies in
            // the replaced range [dstart, dend).
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        // If the untouched text already exceeds 12 units, the input is dropped.
        if (count > maxLen) {
            return "";
        }

        int sindex = 0;
        // Stops once the total goes past 12; reaching exactly 12 is allowed.
        while (count <= maxLen && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c < 128) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }
        if (count > maxLen) {
            // Drops the char that went over. For example, 10 existing ASCII chars plus two wide
            // chars give 12 and then 14, so one wide char is kept.
            sindex--;
        }
        return source.subSequence(0, sindex);
    }
}
