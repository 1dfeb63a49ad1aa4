/*
 * Checks that the network receiver registered at app start passes connectivity changes on to
 * observers. The test waits for that registration, then attaches an observer that records each
 * callback into a list. It then drives three broadcasts: no network, Wi-Fi, no network. Before
 * each broadcast the shadow ConnectivityManager's active network is set, so the receiver finds
 * that state when it handles the intent. The observer is removed in finally because registration
 * goes through a static method, so it would otherwise stay attached after this test.
 */
package com.selvezo.basemodule.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvezo.basemodule.listener.SelvezoNetChangeObserver;
import com.selvezo.yunshangbingtuan.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The network receiver that the application registers at start tells its observers (the
 * players) when the phone goes on Wi-Fi and when it loses the network.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvezoNetStateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void observersHearTheNetworkComeAndGo() {
        // A broadcast sent before the receiver is registered reaches nobody, so the test cannot
        // start until registration is seen.
        MainLooper.until("the receiver registered at start", () -> registered());
        List<String> heard = new ArrayList<>();
        SelvezoNetChangeObserver observer = new SelvezoNetChangeObserver() {
            @Override
            public void onNetConnected(String type) {
                heard.add(type);
            }

            @Override
            public void onNetDisConnect() {
                heard.add("disconnected");
            }
        };
        SelvezoNetStateReceiver.registerObserver(observer);
        try {
            // Starting from no network means the Wi-Fi broadcast follows a disconnected state,
            // whatever the shadow held before.
            network(null);
            network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            network(null);
            // Only the last two entries are compared, because the first null broadcast may or may
            // not be reported. For heard = ["disconnected", "WIFI", "disconnected"], subList(1, 3)
            // gives ["WIFI", "disconnected"].
            assertEquals(List.of("WIFI", "disconnected"), heard.subList(heard.size() - 2, heard.size()));
        } finally {
            SelvezoNetStateReceiver.removeRegisterObserver(observer);
        }
    }

    /** The phone's network becomes this one (none when null), and the system says so. */
    private void network(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The condition holds at once, so this call only serves to run the queued main-thread
        // work. That lets the receiver handle this broadcast before the next state change.
        MainLooper.until("the broadcast", () -> true);
    }

    private boolean registered() {
        // Returns true for the first registered receiver that is an instance of
        // SelvezoNetStateReceiver; subclasses match too.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof SelvezoNetStateReceiver) {
                return true;
            }
        }
        return false;
    }
}
