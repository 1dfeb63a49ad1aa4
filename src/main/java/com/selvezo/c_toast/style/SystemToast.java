package com.selvezo.c_toast.style;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_toast.R;

/**
 * Platform-styled toast made with Toast.makeText, so it never uses this library's layouts.
 */
public class SystemToast extends BaseToast {

    public SystemToast(String text) {
        super(text);
    }

    protected void createToast() {
        super.createToast();
        if (SelvezoToast.getInstance().toast != null && SelvezoToast.getInstance().toast.getView() != null) {
            TextView customMessageView = SelvezoToast.getInstance().toast.getView().findViewById(R.id.c_toast_selvezo_toast_message);
            TextView customTextView = SelvezoToast.getInstance().toast.getView().findViewById(R.id.toast_text);
            View platformMessageView = SelvezoToast.getInstance().toast.getView().findViewById(android.R.id.message);

            // Finding either custom id, or missing the platform message id, means a toast with
            // a custom view was left behind. It is dropped so makeText can supply the default view.
            if (customMessageView != null || customTextView != null || platformMessageView == null) {
                SelvezoToast.getInstance().toast.cancel();
                SelvezoToast.getInstance().toast = null;
            }
        }
        if (SelvezoToast.getInstance().toast == null) {
            SelvezoToast.getInstance().toast = Toast.makeText(SelvezoToast.getContext(), text, duration);
        }
    }

    protected void setToast() {
        super.setToast();
        // Sets the text again because a reused toast still shows its earlier message.
        SelvezoToast.getInstance().toast.setText(text);
    }
}
