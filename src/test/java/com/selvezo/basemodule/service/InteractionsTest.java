/*
 * Tests liking, collecting and following an article. Before each test a signed-in reader is
 * started. Each test opens the same article by link and waits for its title, so view lookups by id
 * happen on a loaded screen. It taps a control and then checks both the button's drawable and the
 * number of matching records on the server. Like and follow are reopened to check that the shown
 * state is restored. Collect is checked as a toggle: the server's record count goes from 0 to 1
 * and back to 0.
 */
package com.selvezo.basemodule.service;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On an article, signed in: like (SelvezoLikeUtils), collect through the share
 * sheet (HttpCollect over SelvezoCollectUtils) and follow (SelvezoAttentionUtils) each change
 * their button and the server's state, and hold after reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionsTest {

    private static final String LINK = "app://ARTIa1001";
    private static final String TITLE = "兵团春耕全面展开";

    @Before
    public void signedIn() {
        Reader.start();
        Reader.signIn();
    }

    private static ArticleActivity article() {
        ArticleActivity article = Reader.open(ArticleActivity.class, LINK, TITLE);
        Reader.waitFor(article, TITLE);
        return article;
    }

    @Test
    public void likeHoldsAfterReopening() throws Exception {
        ImageView like = article().findViewById(R.id.input_collect_image);
        // Waits for the initial status to show the unliked drawable, so the tap below acts on a
        // settled state.
        MainLooper.until("the like status", () -> Reader.image(like) == R.drawable.collect_img);
        MainLooper.answered("the like status answered");
        Reader.tap(like);
        MainLooper.until("the like shown", () -> Reader.image(like) == R.drawable.icon_attention_hl_detail);
        // Exactly one like record must exist for this user and article.
        assertEquals(1, Reader.records("likes", "uid", Reader.UID, "article_id", "ARTIa1001"));

        ImageView again = article().findViewById(R.id.input_collect_image);
        MainLooper.until("the like shown again", () -> Reader.image(again) == R.drawable.icon_attention_hl_detail);
        // clickLike only ever adds: a tap on a liked article sends nothing
        Reader.tap(again);
        // A repeat tap changes nothing visible, so there is nothing to wait for. The fixed pause
        // gives any request the tap might send time to reach the server before the count is
        // checked again.
        Thread.sleep(500);
        MainLooper.until("the tap handled", () -> true);
        assertEquals(1, Reader.records("likes", "uid", Reader.UID, "article_id", "ARTIa1001"));
    }

    @Test
    public void collectFromTheShareSheetTogglesBack() {
        ArticleActivity article = article();
        Reader.tap(article.findViewById(R.id.right_image));
        // Taps the icon beside the dialog label that reads "收藏".
        Reader.tap(Reader.near(Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "收藏"), R.id.iv_share_dialog_icon));
        MainLooper.until("the collect on the server", () -> Reader.records("collects", "uid", Reader.UID, "itemid", "ARTIa1001") == 1);

        article = article();
        Reader.tap(article.findViewById(R.id.right_image));
        // After reopening, the label reads "已收藏", which shows the collected state was restored.
        // Tapping it removes the record, so the count goes from 1 to 0.
        Reader.tap(Reader.near(Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "已收藏"), R.id.iv_share_dialog_icon));
        MainLooper.until("the collect taken back", () -> Reader.records("collects", "uid", Reader.UID, "itemid", "ARTIa1001") == 0);
    }

    @Test
    public void followHoldsAfterReopening() {
        ImageView follow = article().findViewById(R.id.article_focus);
        // No wait here: the unfollowed drawable must already be shown when article() returns.
        assertEquals(R.drawable.attention_img, Reader.image(follow));
        Reader.tap(follow);
        MainLooper.until("the follow shown", () -> Reader.image(follow) == R.drawable.attention_img2);
        assertEquals(1, Reader.records("follows", "uid", Reader.UID, "followid", "ch01"));

        ImageView again = article().findViewById(R.id.article_focus);
        // Checked without waiting, so the followed state must be in place as soon as the reopened
        // article is loaded.
        assertEquals(R.drawable.attention_img2, Reader.image(again));
    }
}
