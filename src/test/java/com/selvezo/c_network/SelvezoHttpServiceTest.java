/*
 * Calls network services from the service tree against the local server and checks what reaches
 * the callbacks. setUp initialises the utilities, the HTTP client and the service configuration
 * before each test. Each test runs a service with a callback that stores its result in a
 * one-element array and sets the complete field from onComplete. awaitComplete then pumps the main
 * looper until that flag is set or ten seconds pass. One test checks the parsed navigation tree
 * and that delivery happens on the main looper. The other sends a request with no uid and expects
 * onError with HTTP_1000 and no onSuccess.
 */
package com.selvezo.c_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.selvezo.entity_module.cms.nav.params.NavParams;
import com.selvezo.entity_module.hd.checkuserstate.CheckUserStateEntity;
import com.selvezo.entity_module.hd.checkuserstate.params.CheckUserStateParams;
import com.selvezo.server.SelvezoServer;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.code.SelvezoHttpCode;
import com.selvezo.service_cms_module.http.nav.service.SelvezoNavService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.checkuserstate.service.SelvezoCheckUserStateService;
import com.selvezo.yunshangbingtuan.api.HdApi;
import com.selvezo.yunshangbingtuan.config.SelvezoServiceConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * c_network against the server stand-in: a service of the tree gets its entity parsed from the
 * server's answer, or the tree's error code when the server refuses the request.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvezoHttpServiceTest {

    /**
     * A field rather than a local variable, so that the anonymous callbacks of both tests can set
     * it. JUnit creates a new instance for each test, so it starts false every time.
     */
    private boolean complete;

    @Before
    public void setUp() {
        SelvezoServer.start();
        SelvezoUtils.init(RuntimeEnvironment.getApplication());
        SelvezoHttp.init(RuntimeEnvironment.getApplication());
        SelvezoServiceConfig.initApplication();
    }

    @Test
    public void navServiceDeliversTheServersNavigation() throws Exception {
        final NavigationEntity[] result = new NavigationEntity[1];
        NavParams params = new NavParams();
        params.setType("nav");
        params.setId("");
        new SelvezoNavService().execute(params, new SelvezoSimpleCallback<NavigationEntity>() {
            @Override
            public void onSuccess(NavigationEntity entity) {
                // The success callback must run on the main thread's looper, not on the thread
                // that did the network call.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                result[0] = entity;
            }

            @Override
            public void onComplete() {
                complete = true;
            }
        });
        awaitComplete();

        // 1 is the success flag of the parsed answer.
        assertEquals(1, result[0].getSucceed());
        assertEquals("首页", result[0].getNav().get(0).getTitle());
        assertEquals("推荐", result[0].getNav().get(0).getSubnav().get(0).getTitle());
        // The first subscribable entry of the first navigation item must carry the id
        // "page_culture".
        assertEquals("page_culture", result[0].getNav().get(0).getSubscribeNav().get(0).getId());
    }

    @Test
    public void refusedRequestGivesTheHttpErrorCode() throws Exception {
        final int[] code = new int[1];
        final CheckUserStateEntity[] result = new CheckUserStateEntity[1];
        // no uid: the server answers 400 (the URL by params, as initMain is MainActivity's)
        CheckUserStateParams params = new CheckUserStateParams();
        params.setApi(HdApi.CHECK_USER_LOGIN_STATUS);
        new SelvezoCheckUserStateService().execute(params, new SelvezoHDSimpleCallback<CheckUserStateEntity>() {
            @Override
            public void onSuccess(CheckUserStateEntity entity) {
                result[0] = entity;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                code[0] = errorCode;
            }

            @Override
            public void onComplete() {
                complete = true;
            }
        });
        awaitComplete();

        assertNull(result[0]);
        // A refused request is reported with the code SelvezoHttpCode.HTTP_1000, not the HTTP
        // status itself.
        assertEquals(SelvezoHttpCode.HTTP_1000.CODE, code[0]);
    }

    /** Runs the main looper, where c_network delivers, until the service reports completion. */
    private void awaitComplete() throws InterruptedException {
        // Deadline of ten seconds of wall time; with the 10 ms sleep below, that allows at most
        // about a thousand rounds.
        long end = System.currentTimeMillis() + 10_000;
        while (!complete && System.currentTimeMillis() < end) {
            // Runs the callbacks queued on the main looper, which is where onComplete is
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the request's own thread time to progress between rounds.
            Thread.sleep(10);
        }
        // Fails with this message if onComplete never came, rather than on a null result further
        // on.
        assertTrue("no answer within 10 s", complete);
    }
}
