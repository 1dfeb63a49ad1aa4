package com.selvezo.yunshangbingtuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvezo.c_network.SelvezoHttp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper for the tests and the start: the app's network answers, image loads and
 * timers all land there.
 */
public final class MainLooper {

    private MainLooper() {
    }

    /** Runs the main looper (real time passing, for the server's answers) until the condition holds. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("not within 15 s: " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the app's network calls are all answered, so a status that a
     * screen asks on opening cannot land after a click and undo it.
     */
    public static void answered(String what) {
        until(what, () -> SelvezoHttp.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Lets the app's clock run on, firing the timers that fall due (countdowns, delayed posts). */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
