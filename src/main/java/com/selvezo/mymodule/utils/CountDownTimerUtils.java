/*
 * Drives a resend-code label. While the countdown runs, each tick disables the TextView, recolours
 * it and appends the whole seconds left. On finish it restores the plain label, the other colour
 * and the enabled state.
 */
package com.selvezo.mymodule.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.mymodule.R;

/**
 * 验证码计时工具
 */
public class CountDownTimerUtils extends CountDownTimer {

    /**
     * Length in milliseconds that restart uses. It is public and mutable, so a change affects
     * every later restart.
     */
    public static long Time = 60000; //时间为1分钟
    private TextView tv;

    public CountDownTimerUtils(TextView tv, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    /**
     * Cancels the countdown still running, if any, and starts a new one of {@link #Time} on tv.
     */
    public static CountDownTimerUtils restart(CountDownTimerUtils running, TextView tv) {
        // Cancelling the old timer first stops its onTick and onFinish from writing into the same
        // TextView as the new one.
        if (running != null) {
            running.cancel();
        }
        CountDownTimerUtils timer = new CountDownTimerUtils(tv, Time, 1000L);
        timer.start();
        return timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv.setEnabled(false);
        tv.setTextColor(SelvezoResUtils.getColor(R.color.color_939393));
        // Integer division truncates: 59400 ms left shows (59), and 999 ms shows (0).
        tv.setText(SelvezoResUtils.getString(R.string.my_send_code_again) + "(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        tv.setText(SelvezoResUtils.getString(R.string.my_send_code_again));
        tv.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        tv.setEnabled(true);
    }
}
