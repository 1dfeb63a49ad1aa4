package com.selvezo.yunshangbingtuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host's web views draw no page and run no script, so the tests read the page that a web view
 * was given from the server stand-in and press its buttons as the page's script would: a button's
 * onclick names a method of the JS object "android" that the app added, called on the bridge's
 * own thread as the WebView does.
 */
public final class WebPages {

    private static final Pattern ARG = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'");

    private WebPages() {
    }

    /** The page that the web view last loaded, as the server serves it. */
    public static String html(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue("page " + url + ": " + response.code(), response.isSuccessful());
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Presses the page's button of this label: its call reaches the view's JS object "android". */
    public static void press(WebView view, String label) {
        Matcher button = Pattern.compile("<button onclick=\"android\\.(\\w+)\\(([^\"]*)\\)\">" + Pattern.quote(label) + "</button>")
                .matcher(html(view));
        assertTrue("no button " + label, button.find());
        List<String> args = new ArrayList<>();
        Matcher arg = ARG.matcher(button.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        while (arg.find()) {
            args.add(arg.group(1).replaceAll("\\\\(.)", "$1"));
        }
        call(view, button.group(1), args.toArray());
    }

    /** Calls a method of the view's JS object "android" on a bridge thread, then runs the main looper. */
    public static void call(WebView view, String name, Object... args) {
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        assertTrue("no JS object android", bridge != null);
        Method method = null;
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                method = m;
            }
        }
        assertTrue("the JS object has no " + name, method != null);
        Method found = method;
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                found.invoke(bridge, args);
            } catch (InvocationTargetException e) {
                failure.set(e.getCause());
            } catch (ReflectiveOperationException e) {
                failure.set(e);
            }
        }, "JavaBridge");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failure.get() != null) {
            throw new AssertionError(name + " failed", failure.get());
        }
        MainLooper.until("the main thread's share of " + name, () -> true);
    }
}
