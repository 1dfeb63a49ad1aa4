/*
 * Tests H5Activity under Robolectric. The first test reaches it through
 * SelvezoCardGroups.navigation as a card would; the others build it directly from an Intent made
 * by page(). WebPages presses buttons on the loaded page or calls its functions, WeChat.record
 * collects what is handed to the WeChat SDK, and MainLooper.until waits for asynchronous effects.
 * webView unwraps the platform web view nested in the screen's container, so its shadow can report
 * loads, destruction and settings.
 */
package com.aldera.weblibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aldera.webview.MyNativeWebView;
import com.aldera.webview.MyWebView;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.mymodule.activity.LoginActivity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.WeChat;
import com.selvezo.yunshangbingtuan.WebPages;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A card's web link opens the H5 screen (route /web_module/h5) on the server's
 * page, and the page's buttons reach the app through the JS object "android": share (a WeChat
 * SDK message), the dialer, the mini-program launch (the SDK gets its id and path), the login
 * screen, go back.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * The page on the test server; it is the link that is followed, the URL that is loaded, and
     * the URL the share must carry.
     */
    private static final String WEATHER = "https://www.newsportal.example/service/weather";

    /**
     * JUnit makes a new instance for each test, so this initialiser picks up the current test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        SelvezoServer.start();
        Routes.followThisApplication();
    }

    @Test
    public void aCardsWebLinkOpensItsPageWhoseButtonsCallTheApp() throws Exception {
        // SelvezoCardGroups lets one link through per second
        Thread.sleep(1100);
        // The second argument is the title that the title bar shows and that the shared message
        // carries below.
        SelvezoCardGroups.navigation(WEATHER, "天气");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, next).setup().get();
        assertEquals("天气", ((TextView) h5.findViewById(R.id.title)).getText().toString());
        MyNativeWebView web = webView(h5.findViewById(R.id.parent));
        // getLastLoadedUrl reports what loadUrl received, so this shows the link reached the web
        // view unchanged.
        assertEquals(WEATHER, shadowOf(web).getLastLoadedUrl());
        assertTrue(WebPages.html(web).contains("<title>天气</title>"));

        // The list records from this point on: the share is expected at index 0 and the
        // mini-program launch at index 1, in the order of the presses.
        List<BaseReq> weChat = WeChat.record();
        WebPages.press(web, "分享");
        MainLooper.until("the share reaches the WeChat SDK", () -> !weChat.isEmpty());
        SendMessageToWX.Req share = (SendMessageToWX.Req) weChat.get(0);
        assertEquals("天气", share.message.title);
        assertEquals(WEATHER, ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        // WXSceneSession is the SDK's scene for sending to a chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);

        // CALL_PHONE is granted before the press, so the dial button runs with the permission
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        WebPages.press(web, "拨打电话");
        // The dialer is started from the activity, so the activity's shadow holds this Intent, not
        // the application's.
        Intent call = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:12121", call.getDataString());

        WebPages.press(web, "打开小程序");
        // Read straight after the press with no wait, so the launch request must already be
        // recorded by the time the press returns.
        WXLaunchMiniProgram.Req mini = (WXLaunchMiniProgram.Req) weChat.get(1);
        assertEquals("gh_weather0001", mini.userName);
        assertEquals("pages/forecast/index?city=659001", mini.path);

        WebPages.press(web, "登录");
        // peekNextStartedActivity does not consume the Intent, so the getNextStartedActivity below
        // still returns the login screen.
        MainLooper.until("the login screen", () -> shadowOf(h5).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());

        WebPages.press(web, "返回");
        // isFinishing turns true as soon as finish() is called, before the lifecycle has run down.
        assertTrue(h5.isFinishing());
    }

    @Test
    public void aShareWithoutALinkIsRefusedByTheSdkAndAnEmptyOneSendsNothing() {
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page(WEATHER, "天气")).setup().get();
        MyNativeWebView web = webView(h5.findViewById(R.id.parent));
        List<BaseReq> weChat = WeChat.record();
        // The empty share is called first; exactly one request afterwards shows that it sent
        // nothing and that the one request comes from the no-link button.
        WebPages.call(web, "share", "");
        WebPages.press(web, "无链接分享");
        MainLooper.until("the share reaches the WeChat SDK", () -> !weChat.isEmpty());
        assertEquals(1, weChat.size());
        SendMessageToWX.Req share = (SendMessageToWX.Req) weChat.get(0);
        // A share without a link still reaches the SDK, with a null webpageUrl, and checkArgs
        // returns false for it.
        assertNull(((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertFalse(share.checkArgs());
        // The refused share leaves the screen open.
        assertFalse(h5.isFinishing());
    }

    @Test
    public void callsWhileTheScreenClosesStayOnIt() {
        // The controller is kept so the screen can be taken through pause, stop and destroy below.
        ActivityController<H5Activity> screen = Robolectric.buildActivity(H5Activity.class, page(WEATHER, "天气")).setup();
        H5Activity h5 = screen.get();
        MyNativeWebView web = webView(h5.findViewById(R.id.parent));
        WebPages.press(web, "返回");
        assertTrue(h5.isFinishing());
        // the page goes on calling while the screen closes: the calls act on the closing screen only
        WebPages.call(web, "hideTitleBar");
        // The title bar is hidden even though finish() was already called.
        assertEquals(View.GONE, h5.findViewById(R.id.rl_h5_head).getVisibility());
        WebPages.call(web, "goBack");
        // After destroy, the web view's shadow must show destroy was called and its settings must
        // have JavaScript switched off.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertFalse(web.getSettings().getJavaScriptEnabled());
    }

    /**
     * Builds the Intent that the screen reads: the URL, the title, and a share flag set to true.
     */
    static Intent page(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("WEB_VIEW_URL", url).putExtra("WEB_VIEW_TITLE", title).putExtra("WEB_VIEW_SHARE", true);
    }

    static MyNativeWebView webView(View parent) {
        // Relies on the container's first child being a MyWebView; getnativeWebView returns the
        // platform view inside it, whose Robolectric shadow the assertions use.
        return ((MyWebView) ((android.view.ViewGroup) parent).getChildAt(0)).getnativeWebView();
    }
}
