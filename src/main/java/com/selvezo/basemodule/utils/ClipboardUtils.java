/*
 * Copies plain text to the system clipboard and reads text from it.
 */
package com.selvezo.basemodule.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    /**
     * 复制
     */
    public static void copyText(Context context, String value) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with an unlabeled plain-text clip.
        cmb.setPrimaryClip(ClipData.newPlainText(null, value));
    }

    /**
     * 粘贴
     */
    public static String pasteText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            String text = "";
            // Every item of the primary clip is coerced to text and the pieces are joined with no
            // separator. With no primary clip an empty string is returned.
            for (int i = 0, len = clipData.getItemCount(); i < len; ++i) {
                ClipData.Item item = clipData.getItemAt(i);
                CharSequence str = item.coerceToText(context);
                text += str;
            }
            return text;
        }
        return "";
    }
}
