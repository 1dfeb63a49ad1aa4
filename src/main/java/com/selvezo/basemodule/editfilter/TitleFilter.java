/*
 * Installs three input filters on an EditText: one drops a typed single space, one drops any input
 * containing a listed punctuation or symbol character, and one strips newlines. Only the first
 * existing filter is kept, placed before the three new ones.
 */
package com.selvezo.basemodule.editfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TitleFilter {

    public static void setEditTextInhibitInputSpaChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only a source equal to the one-space string is blocked; spaces inside longer
                // pasted text are not removed here.
                if (source.equals(" ")){
                    return "";
                }
                return null;
            }
        };
        InputFilter filter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One match anywhere rejects the whole inserted text, so pasting "ab!" inserts
                // nothing; the class also holds the space and underscore.
                String speChat = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find())return "";
                else return null;
            }
        };
        InputFilter filter3 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.toString();
                // Always returns a replacement, so the inserted text becomes the source with every
                // newline removed.
                String output = text.replace("\n", "");
                return output;
            }
        };
        // 保留原有的第一个过滤器（如长度限制）
        InputFilter[] oldFilters = editText.getFilters();
        // Any existing filters after the first one are dropped.
        if (oldFilters.length > 0) {
            editText.setFilters(new InputFilter[]{oldFilters[0],filter,filter2,filter3});
        } else {
            editText.setFilters(new InputFilter[]{filter,filter2,filter3});
        }

    }
}
