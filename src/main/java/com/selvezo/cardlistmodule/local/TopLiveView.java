/*
 * A relative layout that takes view clicks but does nothing when clicked.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;

import com.selvezo.basemodule.view.SelvezoRelativeLayout;

public class TopLiveView extends SelvezoRelativeLayout implements View.OnClickListener{
    public TopLiveView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
    }
}
