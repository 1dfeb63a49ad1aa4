package com.selvezo.cardlistmodule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Looks through what a screen shows, as a user would read it.
 */
public final class Shown {

    private Shown() {
    }

    /** The shown text view that reads the text, or null. */
    public static TextView text(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
