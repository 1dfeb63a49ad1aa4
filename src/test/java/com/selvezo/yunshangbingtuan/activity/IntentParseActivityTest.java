package com.selvezo.yunshangbingtuan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.aldera.weblibrary.BrowsableActivity;
import com.selvezo.articledetailsmodule.ArticleActivity;
import com.selvezo.yunshangbingtuan.Routes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A ysbt:// link reaches the app's deep-link activities, which turn it into the route of
 * its screen (SelvezoCardGroups.navigation) and close.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentParseActivityTest {

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        Routes.followThisApplication();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ysbt://id=ARTIa1001&from=share"));
        // An intent's categories must all appear in a filter for it to match, so only filters that
        // declare BROWSABLE are listed.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        List<String> handlers = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(link, 0)) {
            handlers.add(info.activityInfo.name);
        }
        assertTrue(handlers.contains(IntentParseActivity.class.getName()));
        assertTrue(handlers.contains(BrowsableActivity.class.getName()));

        // SelvezoCardGroups lets one link through per second
        Thread.sleep(1100);
        IntentParseActivity parse = Robolectric.buildActivity(IntentParseActivity.class, link).setup().get();
        // The shadow removes the intent it returns, so the call at the second launch does not see
        // this start again.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app://ARTIa1001", next.getStringExtra("link"));
        assertTrue(parse.isFinishing());

        Thread.sleep(1100);
        // This link has no BROWSABLE category and no extra parameter; building the activity
        // directly needs no resolution.
        Intent browsed = new Intent(Intent.ACTION_VIEW, Uri.parse("ysbt://id=ARTIa1002"));
        BrowsableActivity browsable = Robolectric.buildActivity(BrowsableActivity.class, browsed).setup().get();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app://ARTIa1002", next.getStringExtra("link"));
        assertTrue(browsable.isFinishing());
        // ArticleActivity started from the forwarded intent stays open, so the link extra is
        // enough for it to show.
        assertFalse(Robolectric.buildActivity(ArticleActivity.class, next).setup().get().isFinishing());
    }
}
