/*
 * Drives the feedback and tip-off forms as a signed-in user would, then checks what the
 * SelvezoServer recorded. Each test starts from the main screen on the My tab and fills a form. It
 * sets a picture file made by MyTab.picture in place of a pick, taps upload and waits on the main
 * looper for the expected toast. The last record of the server section ("feedbacks" or "tipoffs")
 * is then read back through last. For the tip-off, a second list screen is polled tab by tab
 * through the local shows helper.
 */
package com.selvezo.mymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.mymodule.MyTab;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TabViewPagerAdapter;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;
import com.selvezo.yunshangbingtuan.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Feedback and a tip-off, each with a picture from the image picker, reach the
 * server stand-in; the tip-off then shows in everyone's and in the user's own list, and opens in
 * full. Then the rule
 * that empty feedback is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFormsTest {

    /**
     * Main screen on the My tab, built anew for each test by setUp.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        Routes.followThisApplication();
        // Signing in seeds the session 10001 and the stored user, which is why every sent record
        // is expected to carry uid 10001.
        main = MyTab.open(true);
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() {
        FeedbackActivity feedback = MyTab.open(main, R.id.iv_my_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加夜间模式");
        // The path is an 8 by 8 PNG in the app's files directory; with one picture set, the count
        // label reads 1/8.
        feedback.setPhotoList(List.of(MyTab.picture("feedback.png")));
        assertEquals("1/8", ((TextView) feedback.findViewById(R.id.tv_feedback_img_count)).getText().toString());

        feedback.findViewById(R.id.btn_feedback_upload).performClick();
        // The test waits for the success toast before reading the records, since the toast comes
        // only with the server's answer and an earlier read could find an older record.
        MainLooper.until("the server's answer", () -> "提交成功，感谢您的反馈".equals(MyTab.toast()));
        Map<?, ?> sent = last("feedbacks");
        assertEquals("10001", sent.get("uid"));
        assertEquals("希望增加夜间模式", sent.get("content"));
        // The server keeps only the picture's file name, not the files-directory path given to
        // setPhotoList.
        assertEquals(List.of("feedback.png"), sent.get("images"));
    }

    @Test
    public void aTipOffWithAPictureReachesTheServerAndTheLists() throws InterruptedException {
        TipOffInfoActivity lists = tipOffs();
        // Waits 1.1 s, the same gap MyTab.tap leaves before each tap.
        Thread.sleep(1100);
        lists.findViewById(R.id.ib_tip_off_info).performClick();
        // nextScreen drains Robolectric's queue of started activities and returns the last one;
        // start checks that it is the form before building it.
        ToTipOffActivity form = MyTab.start(MyTab.nextScreen(), ToTipOffActivity.class);
        // Picks the help category, whose label the server then records as classify.
        form.findViewById(R.id.btn_need_help).performClick();
        ((EditText) form.findViewById(R.id.et_tip_off_title)).setText("团部广场的健身器材坏了");
        ((EditText) form.findViewById(R.id.et_tip_off_content)).setText("单杠松动，孩子们玩耍有危险。");
        form.setPhotoList(List.of(MyTab.picture("tipoff.png")));

        form.findViewById(R.id.btn_tip_off_upload).performClick();
        MainLooper.until("the server's answer", () -> "爆料成功".equals(MyTab.toast()));
        Map<?, ?> sent = last("tipoffs");
        assertEquals("求助", sent.get("classify"));
        assertEquals(List.of("https://cdn.example/upload/tipster/tipoff.png"), sent.get("tipsterImg"));

        // A second list screen is opened after the post so that its pages load the new tip-off;
        // tab 0 holds everyone's tip-offs and tab 1 the user's own.
        TabViewPagerAdapter tabs = (TabViewPagerAdapter) ((ViewPager) tipOffs().findViewById(R.id.vp_tip_off_info)).getAdapter();
        MainLooper.until("everyone's tip-offs", () -> shows(tabs, 0, "团部广场的健身器材坏了") && shows(tabs, 0, "连队路口的路灯坏了"));
        MainLooper.until("the user's own tip-offs", () -> shows(tabs, 1, "团部广场的健身器材坏了"));
        // The other tip-off appears in everyone's list, so its absence here shows the user's tab
        // is not a copy of everyone's.
        assertFalse(shows(tabs, 1, "连队路口的路灯坏了"));

        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText matches the title view itself; its parent is the row that takes the
        // click.
        tabs.getItem(1).getView().findViewsWithText(titles, "团部广场的健身器材坏了", View.FIND_VIEWS_WITH_TEXT);
        ((View) titles.get(0).getParent()).performClick();
        TipOffBrowseActivity browse = MyTab.start(MyTab.nextScreen(), TipOffBrowseActivity.class);
        assertEquals("团部广场的健身器材坏了", ((TextView) browse.findViewById(R.id.tv_tf_browse_title)).getText().toString());
        assertEquals("求助", ((TextView) browse.findViewById(R.id.tv_tf_browse_classify)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsRefusedWithItsMessage() {
        // Counted before the tap, so the check after the refusal shows that nothing was appended.
        int before = SelvezoServer.list("feedbacks").size();
        FeedbackActivity feedback = MyTab.open(main, R.id.iv_my_feedback, FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("   ");
        // The content set just before is whitespace only, which counts as empty.
        feedback.findViewById(R.id.btn_feedback_upload).performClick();
        MainLooper.until("the refusal", () -> "请填写反馈内容".equals(MyTab.toast()));
        assertEquals(before, SelvezoServer.list("feedbacks").size());
        // The screen stays open and the upload button stays enabled, so the user can correct the
        // content and resend.
        assertFalse(feedback.isFinishing());
        assertTrue(feedback.findViewById(R.id.btn_feedback_upload).isEnabled());
    }

    /** The tip-off lists through their route (no row of the My tab leads there). */
    private static TipOffInfoActivity tipOffs() {
        // ARouter starts the screen itself; nextScreen then takes its intent from the queue of
        // started activities.
        ARouter.getInstance().build("/my_module/tip_off_info_activity").navigation();
        return MyTab.start(MyTab.nextScreen(), TipOffInfoActivity.class);
    }

    private static Map<?, ?> last(String section) {
        List<Object> records = SelvezoServer.list(section);
        // Records are appended, so the last one is the one just sent; an empty section makes
        // get(-1) throw IndexOutOfBoundsException.
        return (Map<?, ?>) records.get(records.size() - 1);
    }

    private static boolean shows(TabViewPagerAdapter tabs, int tab, String text) {
        View page = tabs.getItem(tab).getView();
        // getView is null until the fragment's view exists, so the check reads false instead of
        // throwing while the page is not built yet.
        return page != null && MyTab.shows(page, text);
    }
}
