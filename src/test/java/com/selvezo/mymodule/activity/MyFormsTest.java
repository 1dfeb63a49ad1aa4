package com.selvezo.mymodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selvezo.entity_module.hd.tipoff.TipOffEntity;
import com.selvezo.mymodule.MyTab;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TabViewPagerAdapter;
import com.selvezo.server.SelvezoServer;
import com.selvezo.yunshangbingtuan.MainLooper;
import com.selvezo.yunshangbingtuan.Routes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Jobs 59 and 60: feedback and a tip-off, each with a picture from the image picker, reach the
 * server stand-in; the tip-off then shows in everyone's and in the user's own list, and opens in
 * full. Then the rule
 * that empty feedback is refused with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFormsTest {

    @Before
    public void setUp() {
        Routes.followThisApplication();
        MyTab.open(true);
    }

    @Test
    public void feedbackWithAPictureReachesTheServer() {
        FeedbackActivity feedback = MyTab.start(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("希望增加夜间模式");
        feedback.setPhotoList(List.of(MyTab.picture("feedback.png")));
        assertEquals("1/8", ((TextView) feedback.findViewById(R.id.tv_feedback_img_count)).getText().toString());

        feedback.findViewById(R.id.btn_feedback_upload).performClick();
        MainLooper.until("the server's answer", () -> "提交成功，感谢您的反馈".equals(MyTab.toast()));
        Map<?, ?> sent = last("feedbacks");
        assertEquals("10001", sent.get("uid"));
        assertEquals("希望增加夜间模式", sent.get("content"));
        assertEquals(List.of("feedback.png"), sent.get("images"));
    }

    @Test
    public void aTipOffWithAPictureReachesTheServerAndTheLists() {
        ToTipOffActivity form = MyTab.start(ToTipOffActivity.class);
        form.findViewById(R.id.btn_need_help).performClick();
        ((EditText) form.findViewById(R.id.et_tip_off_title)).setText("团部广场的健身器材坏了");
        ((EditText) form.findViewById(R.id.et_tip_off_content)).setText("单杠松动，孩子们玩耍有危险。");
        form.setPhotoList(List.of(MyTab.picture("tipoff.png")));

        form.findViewById(R.id.btn_tip_off_upload).performClick();
        MainLooper.until("the server's answer", () -> "爆料成功".equals(MyTab.toast()));
        Map<?, ?> sent = last("tipoffs");
        assertEquals("求助", sent.get("classify"));
        assertEquals(1, ((List<?>) sent.get("tipsterImg")).size());

        TipOffInfoActivity lists = MyTab.start(TipOffInfoActivity.class);
        TabViewPagerAdapter tabs = (TabViewPagerAdapter) ((ViewPager) lists.findViewById(R.id.vp_tip_off_info)).getAdapter();
        MainLooper.until("everyone's tip-offs", () -> shows(tabs, 0, "团部广场的健身器材坏了") && shows(tabs, 0, "连队路口的路灯坏了"));
        MainLooper.until("the user's own tip-offs", () -> shows(tabs, 1, "团部广场的健身器材坏了"));
        assertFalse(shows(tabs, 1, "连队路口的路灯坏了"));

        // opened in full with the extra its route carries (TIP_OFF_BROWSE, the list's item)
        TipOffEntity.DataBean item = new Gson().fromJson(new Gson().toJson(sent), TipOffEntity.DataBean.class);
        TipOffBrowseActivity browse = Robolectric.buildActivity(TipOffBrowseActivity.class,
                new Intent(lists, TipOffBrowseActivity.class).putExtra("TIP_OFF_BROWSE", item)).setup().get();
        assertEquals("团部广场的健身器材坏了", ((TextView) browse.findViewById(R.id.tv_tf_browse_title)).getText().toString());
        assertEquals("求助", ((TextView) browse.findViewById(R.id.tv_tf_browse_classify)).getText().toString());
    }

    @Test
    public void emptyFeedbackIsRefusedWithItsMessage() {
        int before = SelvezoServer.list("feedbacks").size();
        FeedbackActivity feedback = MyTab.start(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("   ");
        feedback.findViewById(R.id.btn_feedback_upload).performClick();
        MainLooper.until("the refusal", () -> "请填写反馈内容".equals(MyTab.toast()));
        assertEquals(before, SelvezoServer.list("feedbacks").size());
        assertFalse(feedback.isFinishing());
        assertTrue(feedback.findViewById(R.id.btn_feedback_upload).isEnabled());
    }

    private static Map<?, ?> last(String section) {
        List<Object> records = SelvezoServer.list(section);
        return (Map<?, ?>) records.get(records.size() - 1);
    }

    private static boolean shows(TabViewPagerAdapter tabs, int tab, String text) {
        View page = tabs.getItem(tab).getView();
        return page != null && MyTab.shows(page, text);
    }
}
