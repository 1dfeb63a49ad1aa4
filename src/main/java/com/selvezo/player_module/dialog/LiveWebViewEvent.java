/*
 * Carries an activity and an integer type as an EventBus message; MyJavaScriptInterface posts it
 * with type 1 when the page asks to start login.
 */
package com.selvezo.player_module.dialog;

import android.app.Activity;

public class LiveWebViewEvent {
    Activity mActivity;
    int type;
    public LiveWebViewEvent(Activity activity,int type) {
        this.mActivity = activity;
        this.type = type;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this. mActivity = activity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this. type = type;
    }

}
