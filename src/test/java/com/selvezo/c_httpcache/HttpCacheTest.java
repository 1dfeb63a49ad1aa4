package com.selvezo.c_httpcache;

import static org.junit.Assert.assertEquals;

import com.selvezo.c_network.SelvezoHttp;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.server.SelvezoServer;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.config.SelvezoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card list fetched in cache mode is kept in the Realm store (c_database) by
 * c_httpcache and served again while the server cannot be reached; the other modes as they are
 * named (no cache keeps nothing, cache first answers from the store without asking).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCacheTest {

    /** A user of this test only, so that its lists' cache keys are new. */
    private final String user = "cache-" + System.nanoTime();

    @Before
    public void setUp() {
        SelvezoServer.start();
        // what MainActivity does first: the toast and the Realm database
        SelvezoConfig.initMain();
    }

    @Test
    public void aListCachedInCacheModeIsServedWhenTheServerIsDown() {
        assertEquals("石河子新开一条公交线", fetch("page_local", SelvezoHttpCacheMode.FIRST_REMOTE));
        assertEquals("石河子新开一条公交线", serverDown(() -> fetch("page_local", SelvezoHttpCacheMode.FIRST_REMOTE)));
    }

    @Test
    public void noCacheKeepsNothingAndCacheFirstAnswersFromTheStore() {
        assertEquals("戈壁上的歌舞团", fetch("page_culture", SelvezoHttpCacheMode.NO_CACHE));
        assertEquals("error", serverDown(() -> fetch("page_culture", SelvezoHttpCacheMode.FIRST_REMOTE)));
        assertEquals("error", serverDown(() -> fetch("page_culture", SelvezoHttpCacheMode.ONLY_CACHE)));

        assertEquals("戈壁上的歌舞团", fetch("page_culture", SelvezoHttpCacheMode.FIRST_REMOTE));
        assertEquals("戈壁上的歌舞团", serverDown(() -> fetch("page_culture", SelvezoHttpCacheMode.FIRST_CACHE)));
        assertEquals("戈壁上的歌舞团", serverDown(() -> fetch("page_culture", SelvezoHttpCacheMode.ONLY_CACHE)));
    }

    /** The first card's title of the page as the card-list service answers, or "error". */
    private String fetch(String page, String mode) {
        CardListParams params = new CardListParams();
        params.setCardgroups(page);
        params.setUserid(user);
        params.setCacheMode(mode);
        String[] answer = new String[1];
        new SelvezoCardListService().execute(params, new SelvezoSimpleCallback<CardGroupEntity>() {
            @Override
            public void onSuccess(CardGroupEntity entity) {
                answer[0] = entity.getCardgroups().get(0).getCards().get(0).getTitle();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answer[0] = "error";
            }
        });
        MainLooper.until(mode + " answer for " + page, () -> answer[0] != null);
        return answer[0];
    }

    /** Runs the call while no server answers: the proxy's port leads nowhere. */
    private static String serverDown(java.util.function.Supplier<String> call) {
        String port = System.getProperty("http.proxyPort");
        SelvezoHttp.getInstance().getOkHttpClient().connectionPool().evictAll();
        System.setProperty("http.proxyPort", "9");
        try {
            return call.get();
        } finally {
            System.setProperty("http.proxyPort", port);
            SelvezoHttp.getInstance().getOkHttpClient().connectionPool().evictAll();
        }
    }
}
