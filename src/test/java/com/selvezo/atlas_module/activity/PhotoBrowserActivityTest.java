package com.selvezo.atlas_module.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A gallery link opens the gallery, which pages
 * through the server's pictures with their captions, follows its channel and lists its comments;
 * the visit is in the server's history and earns the reading points. Signed out, a follow signs
 * in first.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {

    @Test
    public void galleryPagesThroughThePicturesWithTheirCaptions() {
        Reader.start();
        Reader.signIn();
        PhotoBrowserActivity gallery = Reader.open(PhotoBrowserActivity.class, "app://PHOAp3071", "雪后的那拉提草原");

        Reader.waitFor(gallery, "雪后的草原一片银白。");
        Reader.waitFor(gallery, "兵团影像");
        ViewPager pager = gallery.findViewById(R.id.pager);
        // Three pictures are in the pager, and photo_order_tv3 shows that total as text.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("3", ((TextView) gallery.findViewById(R.id.photo_order_tv3)).getText().toString());
        // Item 1 is the second picture, so the current-number label must read 2.
        pager.setCurrentItem(1);
        Reader.waitFor(gallery, "牧民赶着马群转场。");
        assertEquals("2", ((TextView) gallery.findViewById(R.id.photo_order_tv)).getText().toString());

        TextView follow = gallery.findViewById(R.id.change_btn);
        assertEquals("关注", follow.getText().toString());
        Reader.tap(follow);
        MainLooper.until("the follow shown", () -> "已关注".contentEquals(follow.getText()));
        // Exactly one follow for this user and channel ch03, so the tap added a single record.
        assertEquals(1, Reader.records("follows", "uid", Reader.UID, "followid", "ch03"));

        Reader.tap(gallery.findViewById(R.id.input_comment_image));
        // The comment input opens a dialog, and its comments are waited for inside the dialog's
        // own window.
        Reader.waitFor(Reader.dialog().getWindow().getDecorView(), "那拉提的雪景太美了");

        MainLooper.until("the visit in the history", () -> Reader.records("history", "articleid", "PHOAp3071", "uid", Reader.UID) > 0);
        // The type is matched as the string "8", because records compares each field through
        // String.valueOf.
        MainLooper.until("the reading points", () -> Reader.records("points", "uid", Reader.UID, "type", "8") > 0);
    }

    @Test
    public void aFollowWhileSignedOutSignsInFirst() {
        Reader.start();
        PhotoBrowserActivity gallery = Reader.open(PhotoBrowserActivity.class, "app://PHOAp3071", "雪后的那拉提草原");
        Reader.waitFor(gallery, "兵团影像");
        TextView follow = gallery.findViewById(R.id.change_btn);
        Reader.tap(follow);
        // No user is saved before the tap, so the wait ends when one-key login signs one in; the
        // follow is then checked under that user's uid, not Reader.UID.
        MainLooper.until("signed in by one-key login", SelvezoUserInfo::isLogin);
        MainLooper.until("the follow shown", () -> "已关注".contentEquals(follow.getText()));
        assertEquals(1, Reader.records("follows", "uid", SelvezoUserInfo.getUserInfo().getUid(), "followid", "ch03"));
    }
}
