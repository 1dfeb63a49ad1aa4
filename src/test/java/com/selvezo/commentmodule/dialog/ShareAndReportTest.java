/*
 * Opens one article, signed in, and drives the share sheet and the report dialog through Reader.
 * The share test starts recording WeChat SDK requests before tapping. It then checks the first
 * request's title, page URL, scene and thumbnail, and waits for a points record of type 10. It
 * then opens the sheet again to copy the link and reads it back from the clipboard. The report
 * test picks a reason, which fills the input, and checks for one reports record with that reason.
 */
package com.selvezo.commentmodule.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.WeChat;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * On an article, signed in: the share sheet hands the WeChat SDK a message with the
 * page's title, share link and logo thumbnail, and copies that link; the report dialog sends the
 * chosen reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndReportTest {

    private static final String LINK = "app://ARTIa1001";
    private static final String TITLE = "兵团春耕全面展开";
    /**
     * The link both the WeChat page object and the clipboard must hold exactly; its id parameter
     * matches the article id in LINK.
     */
    private static final String SHARE_URL = "http://www.share-host.example/share/article/article_ysbt.html?id=ARTIa1001&model=15";

    private ArticleActivity article;

    @Before
    public void openArticle() {
        Reader.start();
        Reader.signIn();
        article = Reader.open(ArticleActivity.class, LINK, TITLE);
        Reader.waitFor(article, TITLE);
    }

    @Test
    public void shareHandsWeChatTheTitleAndLinkAndCopiesTheLink() throws Exception {
        // Recording starts before the tap, so the returned list fills with the requests the share
        // hands to the SDK.
        List<BaseReq> sent = WeChat.record();

        Reader.tap(article.findViewById(R.id.input_share_image));
        // The option is found by its label text in the dialog's window, and the tap goes to the
        // icon near that label.
        Reader.tap(Reader.near(Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "微信好友"), R.id.iv_share_dialog_icon));
        MainLooper.until("the message handed to WeChat", () -> !sent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(TITLE, req.message.title);
        assertEquals(SHARE_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WXSceneSession is the SDK's scene for sending to a single chat rather than to the
        // timeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertNotNull(req.message.thumbData);
        // A points record of type 10 for the reader's uid must show up after sharing.
        MainLooper.until("the share points", () -> Reader.records("points", "uid", Reader.UID, "type", "10") > 0);

        Reader.tap(article.findViewById(R.id.input_share_image));
        Reader.tap(Reader.near(Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "复制链接"), R.id.iv_share_dialog_icon));
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHARE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", Reader.toast());
    }

    @Test
    public void theChosenReasonReachesTheServer() {
        // The report option sits in the sheet opened from right_image, not in the one opened from
        // the share button.
        Reader.tap(article.findViewById(R.id.right_image));
        Reader.tap(Reader.near(Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "举报"), R.id.iv_share_dialog_icon));
        android.app.Dialog inform = Reader.dialog();
        Reader.tap(Reader.waitFor(inform.getWindow().getDecorView(), "色情低俗"));
        // Picking a reason writes it into et_inform, and that field's text is what the server
        // receives.
        assertEquals("色情低俗", ((EditText) inform.findViewById(R.id.et_inform)).getText().toString());
        // In this dialog, btn_bottom_dialog_cancel is the button that sends the report.
        Reader.tap(inform.findViewById(R.id.btn_bottom_dialog_cancel));
        MainLooper.until("the report sent", () -> !inform.isShowing());
        assertEquals("举报成功", Reader.toast());
        // Exactly one reports record must match this uid, article and reason.
        assertEquals(1, Reader.records("reports", "uid", Reader.UID, "article_id", "ARTIa1001", "content", "色情低俗"));
    }
}
