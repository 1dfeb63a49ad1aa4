/*
 * Shows text with an optional image in a custom layout. The shared Toast from SelvezoToast is
 * reused only when its current view has a toast_text child; otherwise a new one is created. Text,
 * size, colour, image and background are stored by chained setters and applied in setToast after
 * the base gravity and duration.
 */
package com.selvezo.c_toast.style;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_toast.R;
import com.selvezo.c_utils.app.ThemeUtils;

/**
 * Toast that shows text and an optional image from view_image_toast. The view is inflated when the
 * object is built, so SelvezoToast.init must already have run.
 */
public class ImageToast extends BaseToast {

    /**
     * textColor and background hold resource ids that are resolved only at show time; a textSize
     * of 0 keeps the layout's own size.
     */
    private int textColor = R.color.c_toast_image_message_color;
    private int textSize = 0;
    private int background = R.drawable.toast_bg;
    /**
     * 0 leaves the layout's image untouched.
     */
    private int imageRes;
    private View view = View.inflate(SelvezoToast.getContext(), R.layout.view_image_toast, null);

    public ImageToast(String text) {
        super(text);
        ThemeUtils.setAidaoColorStyle(null, view);
    }

    public ImageToast textSize(int size) {
        this.textSize = size;
        return this;
    }

    public ImageToast textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ImageToast imageDrawable(int vResId) {
        this.imageRes = vResId;
        return this;
    }

    public ImageToast background(int vResId) {
        this.background = vResId;
        return this;
    }

    protected void createToast() {
        super.createToast();
        // A toast from SystemToast or NormalToast has no toast_text in its view, so it is
        // cancelled and cleared, and a new Toast is built below.
        if (SelvezoToast.getInstance().toast != null) {
            View toastView = SelvezoToast.getInstance().toast.getView();
            TextView v = toastView == null ? null : toastView.findViewById(R.id.toast_text);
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
        // This object's view replaces whatever the shared toast showed, so the lookups that follow
        // search this object's layout.
        SelvezoToast.getInstance().toast.setView(view);
        TextView textView = SelvezoToast.getInstance().toast.getView().findViewById(R.id.toast_text);
        ImageView imageView = SelvezoToast.getInstance().toast.getView().findViewById(R.id.toast_image);
        if (textView != null) {
            textView.setText(text);
            if (textSize > 0) {
                // The unit is dp, so textSize(14) gives 14 dp text that does not follow the user's
                // font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
            textView.setTextColor(SelvezoToast.getContext().getResources().getColor(textColor));
        }
        if (imageView != null) {
            if (imageRes != 0) {
                imageView.setImageResource(imageRes);
            }
        }
        // Applied to the view directly, so the background is set even when neither child id is
        // found.
        view.setBackground(SelvezoToast.getContext().getResources().getDrawable(background));
    }
}
