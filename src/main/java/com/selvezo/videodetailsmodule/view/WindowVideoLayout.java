/*
 * Full-size, centred holder that adds the given VideoDetailsView as its only child and intercepts
 * every touch, so the player and its controls inside never receive touch events. FloatPlayerView
 * puts one inside its floating window. The video view must have no parent when it is added, since
 * addView would otherwise fail.
 */
package com.selvezo.videodetailsmodule.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class WindowVideoLayout extends FrameLayout {

    private VideoDetailsView videoView;

    public WindowVideoLayout(@NonNull Context context, VideoDetailsView videoView) {
        super(context);
        this.videoView = videoView;
        init(context);
    }


    private void init(Context context) {

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(videoView, layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
