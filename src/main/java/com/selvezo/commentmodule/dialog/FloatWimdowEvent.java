/*
 * Pairs an Activity with a show flag as one mutable value object; both fields can be read and
 * replaced after construction.
 */
package com.selvezo.commentmodule.dialog;

import android.app.Activity;

public class FloatWimdowEvent {
    Activity mActivity;
    boolean isShow;

    public FloatWimdowEvent(Activity activity, boolean isShow) {
        this.mActivity = activity;
        this.isShow = isShow;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }
}
