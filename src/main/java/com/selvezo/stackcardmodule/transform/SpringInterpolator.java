/*
 * Easing that starts at 0 and oscillates around 1 with amplitude 2^(-5√input) and a period of
 * twice the factor in input.
 */
package com.selvezo.stackcardmodule.transform;

import android.view.animation.Interpolator;

/**
 * 功能：弹簧插值器
 */
public class SpringInterpolator implements Interpolator {

    private float mFactor;

    public SpringInterpolator(float factor) {
        mFactor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float)(Math.pow(2, -10 * Math.pow(input, 0.5) * 0.5) * Math.sin(2 * Math.PI * (input * 0.5f - mFactor / 4) / mFactor) + 1);
    }
}
