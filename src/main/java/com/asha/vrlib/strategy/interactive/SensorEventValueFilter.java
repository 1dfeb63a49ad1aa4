/*
 * Smooths readings per sensor type with an exponential low-pass filter. The first event only seeds
 * valuesArray; later events receive the smoothed values back.
 */
package com.asha.vrlib.strategy.interactive;

import android.hardware.SensorEvent;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * 低通滤波
 */
public class SensorEventValueFilter {

    private final static float RATIO = 0.6f;

    private final SparseArray<float[]> valuesArray = new SparseArray<>();

    public void filter(SensorEvent event) {
        if (valuesArray.get(event.sensor.getType()) == null) {
            valuesArray.put(event.sensor.getType(), Arrays.copyOf(event.values, event.values.length));
        } else {
            float[] values = valuesArray.get(event.sensor.getType());
            for (int i = 0; i < values.length; i++) {
                // Each step keeps 60% of the old value and takes 40% of the new one, e.g. 1.0 then
                // 2.0 gives 1.4.
                values[i] = values[i] * RATIO + event.values[i] * (1 - RATIO);
            }
            System.arraycopy(values, 0, event.values, 0, values.length);
        }
    }

}
