/*
 * Reports an emulator when any build property matches a known emulator pattern or the device has
 * no light sensor. The two checks are ORed, so a real phone without a light sensor also returns
 * true.
 */
package com.selvezo.basemodule.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * <p>描述：模拟器检测：系统构建信息像模拟器，或没有光线传感器</p>
 */
public class EmulatorCheckUtils {

    public static boolean checkisEmulator(Context context) {
        // Each test is case-sensitive. For example, a model containing emulator in lower case does
        // not match the MODEL test.
        boolean buildLikeEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A null SensorManager counts the same as a missing sensor.
        boolean noLightSensor = sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
        return buildLikeEmulator || noLightSensor;
    }
}
