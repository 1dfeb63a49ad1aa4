package com.selvezo.player_module;

import android.content.Context;
import android.util.AttributeSet;

import com.easefun.povplayer.core.video.PolyvVideoView;

public class ControllablePolyvVideoView extends PolyvVideoView {

    /**
     * Defaults to true, so the view pauses normally until setCanPause(false) is called.
     */
    private boolean canPause = true; // Variable to control whether pause is allowed

    public ControllablePolyvVideoView(Context context) {
        super(context);
    }

    public ControllablePolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllablePolyvVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Method to set whether pause is allowed
    public void setCanPause(boolean canPause) {
        this.canPause = canPause;
    }

    // Method to check if pause is allowed
    public boolean isCanPause() {
        return canPause;
    }

    /**
     * While canPause is false, every call to this pause is dropped whether userAction is true or
     * false, and playback continues.
     */
    @Override
    public void pause(boolean userAction) {
        // Override pause to respect the canPause flag
        if (canPause) {
            super.pause(userAction);
        }
        // If canPause is false, pause is ignored and video continues playing
    }
}
