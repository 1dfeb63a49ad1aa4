/*
 * Settings panel for danmaku lines and speed. All three constructors end in init, which wires the
 * speed SeekBar and restores both bars from the saved values. Moving the speed bar turns its
 * position, 0 to 4, into a speed factor, saves it, and pushes it to the attached
 * SelvezoDanmuManager when one is set.
 */
package com.selvezo.player_module.danmuku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.player_module.danmuku.SelvezoDanmuManager;

/**
 * Stores the danmaku line and speed settings under DANMU_LINE and DANMU_SPEED. The static getters
 * let SelvezoDanmuManager read them without an instance.
 */
public class DanmukuSettingView extends RelativeLayout {

    public static final String DANMU_LINE = "DANMU_LINE";
    public static final String DANMU_SPEED = "DANMU_SPEED";

    private Context mContext;

    private SelvezoDanmuManager danmuManager;

    private SeekBar seekBarSpeed, seekBarLine;

    private TextView speedText, lineText;

    public DanmukuSettingView(Context context) {
        this(context, null);
    }

    public DanmukuSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmukuSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void setDanmuManager(SelvezoDanmuManager danmuManager){
        this.danmuManager = danmuManager;
    }

    public static int getLine() {
        // When nothing is saved the default is 3 lines. The cast requires the stored value to be
        // an Integer.
        return (Integer) SelvezoSPUtils.get(DANMU_LINE, 3);
    }

    public static float getSpeed() {
        // The default of 1.5 matches speed progress 2, labelled "正常".
        return (Float) SelvezoSPUtils.get(DANMU_SPEED, 1.5f);
    }

    private void init(Context context) {
        this.mContext = context;

        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(progress == 0){
                    speedText.setText("较慢");
                } else if(progress == 1){
                    speedText.setText("慢");
                } else if(progress == 2){
                    speedText.setText("正常");
                } else if(progress == 3){
                    speedText.setText("快");
                } else if(progress == 4){
                    speedText.setText("较快");
                }

                // 进度越大速度因子越小，弹幕越快
                float speed = (float)((4 - progress) * 0.5 + 0.5);
                SelvezoSPUtils.put(DANMU_SPEED, speed);
                SelvezoLogUtils.i("速度2：" + speed);
                if(danmuManager != null){
                    danmuManager.setSpeed(speed);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The line bar holds the count minus one, so a stored 3 shows as progress 2.
        seekBarLine.setProgress(getLine() - 1);
        // This reverses the speed formula: 1.5 gives 4 - 2 = 2 and 0.5 gives 4. Because the
        // listener is already registered, restoring the progress can call onProgressChanged, which
        // saves the same speed again and updates the label.
        int speedProgressIndex = (int)(4 - ((getSpeed() - 0.5) / 0.5));
        SelvezoLogUtils.i("速度：" + (speedProgressIndex) + "-" + getSpeed());
        seekBarSpeed.setProgress(speedProgressIndex);
    }
}
