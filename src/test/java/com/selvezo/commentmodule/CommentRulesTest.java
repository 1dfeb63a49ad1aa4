package com.selvezo.commentmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the comment jobs rest on, for a signed-in reader of an article: a comment of only
 * spaces is refused with its message and sends nothing; another reader's comment offers no delete;
 * a comment written while signed out asks to sign in (one-key login) and is sent once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentRulesTest {

    private ArticleActivity article;

    @Before
    public void openArticle() {
        Reader.start();
        Reader.signIn();
        article = Reader.open(ArticleActivity.class, "app://ARTIa1001", "兵团春耕全面展开");
        Reader.waitFor(article, "兵团春耕全面展开");
    }

    @Test
    public void anEmptyCommentIsRefusedWithItsMessage() {
        long before = Reader.records("comments", "vid", "ARTIa1001");
        // a plain system toast, such as the no-network notice, went before
        SelvezoToast.makeSystem(R.string.not_network_tips).show();
        Reader.tap(article.findViewById(R.id.input_text));
        Dialog input = Reader.dialog();
        ((EditText) input.findViewById(R.id.et_dialog_comment_input)).setText("   ");
        View send = input.findViewById(R.id.btn_dialog_comment_input);
        assertTrue(send.isEnabled());
        Reader.tap(send);
        MainLooper.until("the refusal", () -> RuntimeEnvironment.getApplication().getString(R.string.add_live_comment).equals(Reader.toast()));
        assertTrue(input.isShowing());
        assertEquals(before, Reader.records("comments", "vid", "ARTIa1001"));
    }

    @Test
    public void anotherReadersCommentOffersNoDelete() {
        View comment = Reader.waitFor(article, "春耕开始了，今年一定好收成！");
        assertEquals(View.GONE, Reader.near(comment, R.id.tv_item_dialog_comment_delete).getVisibility());
    }

    @Test
    public void aCommentWrittenWhileSignedOutSignsInFirst() {
        SelvezoUserInfo.cleanUserInfo();
        Reader.tap(article.findViewById(R.id.input_text));
        Dialog input = Reader.dialog();
        ((EditText) input.findViewById(R.id.et_dialog_comment_input)).setText("棉田里见");
        Reader.tap(input.findViewById(R.id.btn_dialog_comment_input));
        MainLooper.until("signed in by one-key login", SelvezoUserInfo::isLogin);
        MainLooper.until("the comment sent", () -> Reader.records("comments", "vid", "ARTIa1001", "comment_content", "棉田里见") == 1);
    }
}
