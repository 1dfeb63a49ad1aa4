/*
 * Removes the server session of user 10001, saves that user locally so the app counts as signed
 * in, then starts MainActivity. The test waits until SelvezoUserInfo no longer reports a sign-in.
 */
package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.entity_module.hd.login.UserInfoGetEntity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user signed in on this phone whose session the server no longer has is signed out
 * when MainActivity starts (the server's -1001 answer to the session check).
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckTest {

    @Test
    public void anEndedSessionSignsTheUserOut() {
        SelvezoServer.start();
        // The removal holds the monitor of the server's state object, so it cannot interleave with
        // other code that synchronizes on that object.
        synchronized (SelvezoServer.state()) {
            SelvezoServer.list("sessions").remove("10001");
        }
        UserInfoGetEntity.DataDTO user = new UserInfoGetEntity.DataDTO();
        user.setUid("10001");
        user.setNickname("兵团读者");
        UserInfoGetEntity saved = new UserInfoGetEntity();
        // The saved entity has the shape of a successful answer, succeed "1" with the user as
        // data; the assert below shows that saving it alone signs the user in.
        saved.setSucceed("1");
        saved.setData(user);
        SelvezoUserInfo.saveUserInfo(saved);
        assertTrue(SelvezoUserInfo.isLogin());

        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The sign-out follows the server's answer after setup returns, so the test waits instead
        // of checking at once.
        MainLooper.until("the sign-out", () -> !SelvezoUserInfo.isLogin());
    }
}
