/*
 * Shows a plain text message in a custom view, which is either the default layout or one passed to
 * view. createToast keeps the shared Toast from SelvezoToast only when its view contains
 * c_toast_selvezo_toast_message; otherwise it builds a new one. setToast then installs this
 * object's view and applies text, size, colour and background after the base gravity and duration.
 */
package com.selvezo.c_toast.style;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_toast.R;

/**
 * Text toast built on view_normal_toast. The layout is inflated when the object is built, so
 * SelvezoToast.init must run before construction.
 */
public class NormalToast extends BaseToast {

    /**
     * Colour and background are resource ids looked up at show time; a textSize of 0 keeps the
     * layout's size.
     */
    private int textColor = R.color.c_toast_text_color;
    private int textSize = 0;
    private int background = R.drawable.c_toast_normal_bg;
    private View view = View.inflate(SelvezoToast.getContext(), R.layout.view_normal_toast, null);

    public NormalToast(String text) {
        super(text);
    }

    /**
     * A replacement view must contain c_toast_selvezo_toast_message, or its text, size and colour
     * are left unset. The background is still applied to it.
     */
    public NormalToast view(View view) {
        this.view = view;
        return this;
    }

    public NormalToast textSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public NormalToast textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public NormalToast background(int background) {
        this.background = background;
        return this;
    }

    protected void createToast() {
        super.createToast();
        if (SelvezoToast.getInstance().toast != null) {
            View current = SelvezoToast.getInstance().toast.getView();
            // Toasts made by SystemToast or ImageToast lack this id, so switching from either
            // style cancels that toast and starts a fresh one.
            TextView v = current == null ? null : current.findViewById(R.id.c_toast_selvezo_toast_message);
            if (v == null) {
                SelvezoToast.getInstance().toast.cancel();
                SelvezoToast.getInstance().toast = null;
            }
        }
        if (SelvezoToast.getInstance().toast == null) {
            SelvezoToast.getInstance().toast = new Toast(SelvezoToast.getContext());
        }
    }

    protected void setToast() {
        super.setToast();
        // The shared Toast may still hold the view of an earlier NormalToast, so this object's
        // view is installed before anything is looked up.
        SelvezoToast.getInstance().toast.setView(view);
        TextView v = SelvezoToast.getInstance().toast.getView().findViewById(R.id.c_toast_selvezo_toast_message);
        if (v != null) {
            v.setText(text);
            if (textSize > 0) {
                // The value is treated as dp, not as scaled sp.
                v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            v.setTextColor(SelvezoToast.getContext().getResources().getColor(textColor));
        }
        view.setBackground(SelvezoToast.getContext().getResources().getDrawable(background));
    }
}
