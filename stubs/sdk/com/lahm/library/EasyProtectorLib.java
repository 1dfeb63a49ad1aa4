// Stand-in for EasyProtector's EasyProtectorLib: an emulator check over the device's build properties.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class EasyProtectorLib {

    /**
     * Looks for the marks that emulator images leave in the build properties. When any is found the
     * callback is told which, and true is returned.
     */
    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        StringBuilder found = new StringBuilder();
        mark(found, "FINGERPRINT", Build.FINGERPRINT, "generic", "emulator", "vbox");
        mark(found, "MODEL", Build.MODEL, "google_sdk", "emulator", "android sdk built for", "sdk_gphone");
        mark(found, "MANUFACTURER", Build.MANUFACTURER, "genymotion");
        mark(found, "HARDWARE", Build.HARDWARE, "goldfish", "ranchu", "vbox86", "nox", "ttvm");
        mark(found, "PRODUCT", Build.PRODUCT, "sdk", "emulator", "simulator", "vbox86p", "nox");
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            found.append("BRAND/DEVICE=").append(Build.BRAND).append('/').append(Build.DEVICE).append("; ");
        }
        if (found.length() == 0) {
            return false;
        }
        if (callback != null) {
            callback.findEmulator(found.toString());
        }
        return true;
    }

    private static void mark(StringBuilder found, String name, String value, String... signs) {
        String lower = value == null ? "" : value.toLowerCase(Locale.ROOT);
        for (String sign : signs) {
            if (lower.contains(sign)) {
                found.append(name).append('=').append(value).append("; ");
                return;
            }
        }
    }
}
