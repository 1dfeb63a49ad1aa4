/*
 * Drives an uncaught exception on a fresh thread through the app's crash path, then checks the
 * stored crash text and the report MainActivity later sends to the fake server. A temporary
 * SecurityManager turns the handler's System.exit into a recorded SecurityException, so the test
 * JVM keeps running, and the previous manager is put back in a finally block. The stored value is
 * decoded from Base64 and must hold the exception message. After MainActivity starts, the test
 * waits until a new crash report appears whose stacktrace is that same stored string, and then
 * waits until the stored crash reads as empty.
 */
package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.exception.ExceptionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;
import java.util.Map;

/**
 * A crash reaches the CrashHandler that the application installs, which stores it and
 * ends the process; on the next start MainActivity sends it to the data-acquisition endpoint and
 * forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashUploadTest {

    @Test
    @SuppressWarnings({"removal", "unchecked"})
    public void aCrashIsStoredThenSentOnTheNextStart() throws Exception {
        SelvezoServer.start();
        // the host's JVM stands for the app's process: the handler's exit ends the crashed thread only
        SecurityManager none = System.getSecurityManager();
        // A one-element array, because the anonymous manager cannot assign a captured local but
        // can set an element the test reads after the thread ends.
        boolean[] exited = new boolean[1];
        System.setSecurityManager(new SecurityManager() {
            // Empty, so no other permission check throws, including the one made when the finally
            // block puts the old manager back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                // Throwing here stops System.exit from ending the host JVM; the flag proves the
                // handler tried to exit.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("卡片数据为空");
            });
            crashing.start();
            // The uncaught-exception handler runs on the dying thread, so join returns only after
            // it has stored the crash and attempted the exit.
            crashing.join();
        } finally {
            System.setSecurityManager(none);
        }
        assertTrue(exited[0]);
        String stored = ExceptionUtils.getExceptionInfo();
        // NO_WRAP matches a single-line Base64 value; decoding as UTF-8 is needed for the Chinese
        // message to compare.
        assertTrue(new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8).contains("卡片数据为空"));

        // Counting first makes index before the first report added by this start, even if earlier
        // tests left reports in the server's list.
        int before = SelvezoServer.list("crashes").size();
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainLooper.until("the crash report", () -> SelvezoServer.list("crashes").size() > before);
        Map<String, Object> report = (Map<String, Object>) SelvezoServer.list("crashes").get(before);
        // The report carries the stored Base64 string unchanged, not the decoded text.
        assertEquals(stored, report.get("stacktrace"));
        assertEquals("XJB_APP", ((Map<String, Object>) report.get("common")).get("app_key"));
        MainLooper.until("the stored crash forgotten", () -> ExceptionUtils.getExceptionInfo().isEmpty());
    }
}
