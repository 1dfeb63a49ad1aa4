/*
 * Common builder for the toast styles. It stores text, gravity, offsets and duration through
 * chained setters, and show runs three fixed steps. First createToast, which each style overrides,
 * makes sure SelvezoToast holds a suitable Toast; then setToast applies the stored settings to it;
 * then the shared Toast is shown. A subclass's createToast must leave a non-null toast, or
 * setToast fails.
 */
package com.selvezo.c_toast.style;

import android.view.Gravity;
import android.widget.Toast;

import com.selvezo.c_toast.SelvezoToast;

public class BaseToast {

    protected int gravity = Gravity.CENTER;
    protected int xOffset;
    protected int yOffset;
    protected String text;
    protected int duration = Toast.LENGTH_SHORT;

    public BaseToast(String message) {
        if (message == null) {
            message = "";
        }
        this.text = message;
    }

    public BaseToast gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BaseToast xOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public BaseToast yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public BaseToast duration(int duration) {
        this.duration = duration;
        return this;
    }

    protected int dpToPx(float dp) {
        float scale = SelvezoToast.getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which
        // becomes 28.
        return (int) (dp * scale + 0.5f);
    }


    protected void setToast() {
        // A bottom toast with no explicit offset is lifted 64 dp off the edge. The value is
        // written back into yOffset, so later shows of this object keep it.
        if (gravity == Gravity.BOTTOM && yOffset == 0) {
            yOffset = dpToPx(64);
        }
        SelvezoToast.getInstance().toast.setGravity(gravity, xOffset, yOffset);
        SelvezoToast.getInstance().toast.setDuration(duration);
    }

    protected void createToast() {

    }

    public void show() {
        createToast();
        setToast();
        SelvezoToast.getInstance().toast.show();
    }
}
