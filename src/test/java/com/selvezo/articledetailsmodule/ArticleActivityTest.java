/*
 * Runs one journey through Reader. It starts the app, signs in the seeded user, sets a big text
 * size, waits for the article's card on the home screen, and taps it. ArticleActivity is then
 * built from the recorded Intent. The body's HTML is read back from the web view's
 * loadDataWithBaseURL shadow, and the server's history list is polled through Reader.records. The
 * controller is kept so the screen can be destroyed at the end, which checks that the body's view
 * holder leaves the EventBus.
 */
package com.selvezo.articledetailsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.service.TextSizeUtils;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A home card opens the article, which shows the server's
 * title, source, body with its picture, inline video and comments, in the text size of the
 * settings; the visit is in the server's history.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Test
    public void aCardOpensTheArticleWithItsContentAndTheVisitIsRecorded() throws Exception {
        MainActivity main = Reader.start();
        Reader.signIn();
        // Set before the article opens, so the body's web view must pick it up when created; it is
        // checked below as the text zoom.
        TextSizeUtils.setTextSize(TextSizeUtils.BIG);
        View card = Reader.waitFor(main, "兵团春耕全面展开");
        // Waits out the one-link-per-second limit on card links, as Reader.open does, before the
        // tap.
        Thread.sleep(1100);
        // The matched text view has no click listener itself, so the loop climbs parents up to the
        // card; it expects to find one before the root.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ArticleActivity> controller = Robolectric.buildActivity(ArticleActivity.class, next).setup();
        ArticleActivity article = controller.get();

        Reader.waitFor(article, "兵团春耕全面展开");
        Reader.waitFor(article, "兵团新闻");
        // The body is expected as the first child of content_layout.
        WebView body = (WebView) ((android.view.ViewGroup) article.findViewById(R.id.content_layout)).getChildAt(0);
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the assertion message, so a failure prints what was loaded.
        assertTrue(html, html.contains("三月初，兵团各师市的春耕生产全面展开") && html.contains("https://cdn.example/image/a1001-1.png"));
        assertEquals(TextSizeUtils.BIG, body.getSettings().getTextZoom());
        assertNotNull(article.findViewById(R.id.playerContainer));
        Reader.waitFor(article, "来源：兵团日报");
        Reader.waitFor(article, "春耕开始了，今年一定好收成！");

        // The history record must carry both the article id and Reader.UID, the user signed in
        // above.
        MainLooper.until("the visit in the history", () -> Reader.records("history", "articleid", "ARTIa1001", "uid", Reader.UID) > 0);

        // the body's card stops listening for text-size changes when the article goes
        View row = body;
        // Climbs from the web view to the row that is a direct child of the RecyclerView, since
        // getChildViewHolder needs that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Object bodyCard = ((RecyclerView) row.getParent()).getChildViewHolder(row);
        assertTrue(EventBus.getDefault().isRegistered(bodyCard));
        // Running the screen down to destroy must unregister the body's holder from the EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(bodyCard));
    }
}
