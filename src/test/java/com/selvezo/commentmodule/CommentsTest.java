/*
 * Takes one comment through its life on an article, in the order the steps need. The comment is
 * written and counted among the server's comments records. The article is then reopened so the
 * comment is listed, and a quick-phrase reply and a like are sent from it. After a third opening,
 * the replies are expanded and the comment deleted. Reader supplies the server, sign-in, screen
 * opening, waiting and record counts. Each reopening replaces the article variable, so later
 * lookups use the newest screen.
 */
package com.selvezo.commentmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On an article, a signed-in reader writes a comment, which then shows in the list;
 * replies to it with a quick phrase, likes it, sees the reply and deletes the comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private static final String LINK = "app://ARTIa1002";
    private static final String TITLE = "棉田里的新农机";

    @Test
    public void writeReplyLikeAndDeleteAComment() throws Exception {
        Reader.start();
        Reader.signIn();
        ArticleActivity article = Reader.open(ArticleActivity.class, LINK, TITLE);
        Reader.waitFor(article, TITLE);

        Reader.tap(article.findViewById(R.id.input_text));
        Dialog input = Reader.dialog();
        ((EditText) input.findViewById(R.id.et_dialog_comment_input)).setText("采棉机真先进");
        Reader.tap(input.findViewById(R.id.btn_dialog_comment_input));
        // The input dialog closing is taken as the sign that the send finished, so the toast and
        // the record are checked only after it.
        MainLooper.until("the comment sent", () -> !input.isShowing());
        assertEquals("评论成功", Reader.toast());
        // Matches on vid, the signed-in reader's uid and the text; a count of exactly one shows
        // the comment was stored once.
        assertEquals(1, Reader.records("comments", "vid", "ARTIa1002", "uid", Reader.UID, "comment_content", "采棉机真先进"));

        // Reopened so the list is loaded again with the new comment in it.
        article = Reader.open(ArticleActivity.class, LINK, TITLE);
        TextView comment = Reader.waitFor(article, "采棉机真先进");
        Reader.tap(comment);
        Dialog reply = Reader.dialog();
        // The quick phrase is looked up inside the reply dialog's own window, not among the
        // article's views.
        Reader.tap(Reader.waitFor(reply.getWindow().getDecorView(), "说得好！"));
        MainLooper.until("the reply sent", () -> !reply.isShowing());
        assertEquals("回复成功", Reader.toast());

        ImageView like = Reader.near(comment, R.id.iv_item_dialog_comment_like);
        Reader.tap(like);
        // The like shows first as the icon switching to the highlighted drawable, then as one
        // commentlikes record for this uid.
        MainLooper.until("the comment liked", () -> Reader.image(like) == R.drawable.icon_comment_like_hl);
        assertEquals(1, Reader.records("commentlikes", "uid", Reader.UID));

        article = Reader.open(ArticleActivity.class, LINK, TITLE);
        comment = Reader.waitFor(article, "采棉机真先进");
        // The more control expands the comment's replies, after which the reply's text can be
        // found on the screen.
        Reader.tap(Reader.near(comment, R.id.view_item_dialog_comment_more_click));
        Reader.waitFor(article, "说得好！");

        View delete = Reader.near(comment, R.id.tv_item_dialog_comment_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Reader.tap(delete);
        // Copied into an effectively final local because article is reassigned and cannot be read
        // from the lambda below.
        ArticleActivity shown = article;
        MainLooper.until("the comment gone", () -> Reader.records("comments", "vid", "ARTIa1002") == 0
                && Reader.text(shown.getWindow().getDecorView(), "采棉机真先进") == null);
        // Once the comment is gone, its reply's text is absent from the screen too.
        assertNull(Reader.text(shown.getWindow().getDecorView(), "说得好！"));
    }
}
