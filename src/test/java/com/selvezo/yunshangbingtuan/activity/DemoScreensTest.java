/*
 * Opens TipsActivity under Robolectric, finds the button labelled 双按钮弹窗 by searching its content
 * view, and clicks it. The test then checks that the latest dialog shows the 注意 title and closes
 * on its cancel button.
 */
package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.config.SelvezoConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The demo screen of the tips module (TipsActivity, in the manifest, started by nothing)
 * shows its dialogs from its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    @Test
    public void theTipsDemoShowsItsDialogs() {
        // the toasts are readied by MainActivity's start, as in the app
        SelvezoConfig.initToast();
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        // If no button has that label, button returns null and performClick throws
        // NullPointerException.
        button((ViewGroup) tips.findViewById(android.R.id.content), "双按钮弹窗").performClick();
        // getLatestDialog gives the last dialog shown, so the click must be what shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("注意", ((TextView) dialog.findViewById(R.id.tv_dialog_tips)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_two_cancel).performClick();
        // Cancel dismisses the same dialog object, so isShowing turns false.
        assertTrue(!dialog.isShowing());
    }

    /**
     * Depth-first search in child order: the first Button whose text has the same characters wins,
     * nested groups are searched before later siblings, and null comes back when nothing matches.
     */
    private static Button button(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares characters, so a styled label with spans still matches a
            // plain String.
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = button((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
