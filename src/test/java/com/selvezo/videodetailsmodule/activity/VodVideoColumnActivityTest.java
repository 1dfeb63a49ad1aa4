/*
 * Starts from the home feed returned by Reader.start, taps the column card by its title, and
 * builds VodVideoColumnActivity from the intent that tap started. The player is taken from
 * play_layout and must be playing the first episode's URL after the clock advances. An episode in
 * the recycleview list is then tapped through VodVideoActivityTest.click. The next started intent
 * must target VodVideoActivity and carry that episode's app link.
 */
package com.selvezo.videodetailsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvezo.articledetailsmodule.Reader;
import com.selvezo.videodetailsmodule.R;
import com.selvezo.videodetailsmodule.view.VideoDetailsView;
import com.selvezo.yunshangbingtuan.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The home feed's column card opens the column (route /video_module/details_column), which
 * plays its first episode and lists the others; a tapped episode opens in the video details.
 */
@RunWith(RobolectricTestRunner.class)
public class VodVideoColumnActivityTest {

    @Test
    public void columnPlaysItsFirstEpisodeAndOpensAChosenOne() throws Exception {
        Reader.onWifi();
        Reader.tap(Reader.waitFor(Reader.start(), "兵团故事（第一季）"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VodVideoColumnActivity page = Robolectric.buildActivity(VodVideoColumnActivity.class, next).setup().get();

        TextView title = page.findViewById(R.id.video_title);
        MainLooper.until("the first episode's title", () -> "兵团故事 第1集 开荒".contentEquals(title.getText()));
        VideoDetailsView player = (VideoDetailsView) ((ViewGroup) page.findViewById(R.id.play_layout)).getChildAt(0);
        MainLooper.advance(Duration.ofSeconds(1));
        MainLooper.until("the first episode playing", player::isPlaying);
        assertEquals("https://cdn.example/video/v5101.mp4", player.getPlayEntity().getCurPlayURL(true));

        Thread.sleep(1100);
        // click returns false until the third episode's row is shown, so until keeps polling; the
        // tap that succeeds is the one that starts the details page.
        MainLooper.until("the third episode listed", () -> VodVideoActivityTest.click(page.findViewById(R.id.recycleview), "兵团故事 第3集 建城"));
        Intent episode = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodVideoActivity.class.getName(), episode.getComponent().getClassName());
        assertEquals("app://VIDEv5103", episode.getStringExtra("link"));
    }
}
