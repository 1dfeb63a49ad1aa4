package com.selvezo.videolivedetailsmodule.socket;

import static org.junit.Assert.assertEquals;

import com.selvezo.c_websocket.SelvezoWebSocket;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;
import com.selvezo.server.SelvezoServer;
import com.selvezo.videolivedetailsmodule.socket.listener.SelvezoSimpleLiveDanmuListener;
import com.selvezo.yunshangbingtuan.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 * Rules: the live-comment socket passes on only its own live's comments, and comes back
 * after the connection drops.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDanmuSocketTest {
    /**
     * Comment texts in the order the listener got them; the first test compares the whole list, so
     * any stray comment fails it.
     */
    private final List<String> comments = new ArrayList<>();
    /**
     * Counts onConnect calls: setUp waits for 1 and the reconnect test waits for 2.
     */
    private int connects;
    private LiveDanmuSocket socket;

    @Before
    public void setUp() {
        SelvezoServer.start();
        // The check and the add run under the server's state lock, and the check stops the session
        // from being added twice if it is already there.
        synchronized (SelvezoServer.state()) {
            if (!SelvezoServer.list("sessions").contains("10001")) {
                SelvezoServer.list("sessions").add("10001");
            }
        }
        socket = new LiveDanmuSocket();
        socket.setLiveID("l5001");
        // 5000 ms between retries; the reconnect test moves the looper clock forward in 5 s steps
        // so that each step can reach a retry.
        socket.setRetryConnectDelay(5000);
        socket.setSimpleMessageListener(new SelvezoSimpleLiveDanmuListener() {
            @Override
            public void onSendComment(LiveCommentEntity.LiveCommentData data) {
                comments.add(data.getComment_content());
            }

            @Override
            public void onConnect() {
                connects++;
            }
        });
        socket.connect();
        // Tests begin only once the socket has connected once.
        MainLooper.until("the socket connected", () -> connects == 1);
    }

    @After
    public void tearDown() {
        // Closing the socket and removing the session leaves the next setUp to build both again.
        socket.onDisconnect();
        synchronized (SelvezoServer.state()) {
            SelvezoServer.list("sessions").remove("10001");
        }
    }

    @Test
    public void aCommentOfAnotherLiveIsLeftOut() throws Exception {
        send("l5002", "别的直播间");
        send("l5001", "本直播间");
        // Waiting for this live's comment gives the other live's comment, posted first, time to
        // arrive if it were passed on.
        MainLooper.until("the comment of this live", () -> comments.contains("本直播间"));
        assertEquals(List.of("本直播间"), comments);
    }

    @Test
    public void theSocketReconnectsAfterADrop() throws Exception {
        // The private webSocket field holds the OkHttp socket, and cancelling it cuts the
        // connection without the socket's own orderly disconnect.
        Field current = SelvezoWebSocket.class.getDeclaredField("webSocket");
        current.setAccessible(true);
        ((WebSocket) current.get(socket.getWebSocket())).cancel();
        // Each check moves the clock 5 s, the retry delay, until a second connect is counted.
        MainLooper.until("the drop noticed", () -> {
            MainLooper.advance(Duration.ofSeconds(5));
            return connects == 2;
        });
        // A comment posted after the reconnect must come through the new connection.
        send("l5001", "重连之后");
        MainLooper.until("the comment after reconnecting", () -> comments.contains("重连之后"));
    }

    /** Posts a live comment as the app's comment dialog does. */
    private static void send(String live, String content) throws Exception {
        // vid picks the live that the comment belongs to, and uid 10001 is the session registered
        // in setUp.
        FormBody form = new FormBody.Builder().add("vid", live).add("typeid", "5").add("title", "直播")
                .add("uid", "10001").add("content", content).add("nickname", "兵团读者").add("userlogo", "").build();
        Request request = new Request.Builder().url("http://hd.newsportal.example/xinjiang/Comment/sendBarrage").post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // A rejected post fails here with its code instead of later as a timeout in
            // MainLooper.until.
            assertEquals(200, response.code());
        }
    }
}
