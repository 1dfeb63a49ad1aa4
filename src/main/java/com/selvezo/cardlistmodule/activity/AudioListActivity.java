/*
 * Screen that shows an AudioListFragment inside a frame, with a header above it. The router
 * injects the link and title extras at the start of onCreate. The header shows a back button and a
 * fixed title from resources. While the screen is in front, the floating audio window is set to
 * GONE.
 */
package com.selvezo.cardlistmodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.window.AudioWindowView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.fragment.AudioListFragment;

public class AudioListActivity extends BaseActivity {

    private RelativeLayout headView;
    private AudioListFragment mAudioListFragment;

    /**
     * Package-private so the router injector can write the intent extras into these fields.
     */
    String link;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the layout is set, so the injected fields are
        // filled before any view setup.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_audio_list);
        setStatusBarLightMode(true);
        initView();
    }

    private void initView() {
        headView = findViewById(R.id.head_audio_list_activity);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment in the frame. Reusing it here
        // keeps a second AudioListFragment from being stacked in the same container.
        if (fm.findFragmentById(R.id.frame) instanceof AudioListFragment) {
            mAudioListFragment = (AudioListFragment) fm.findFragmentById(R.id.frame);
        } else {
            FragmentTransaction fragementTransaction = fm.beginTransaction();
            mAudioListFragment = new AudioListFragment();
            fragementTransaction.add(R.id.frame, mAudioListFragment);
            fragementTransaction.commit();
        }
        addHeadView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the audio window stays
        // hidden while this list is shown.
        AudioWindowView.getInstance().setDisplayShowOrHide(View.GONE);
    }

    private void addHeadView() {
        SelvezoHeadView head_view = new SelvezoHeadView(this);
        // The back button in the header finishes the activity.
        head_view.initBack().setOnClickListener(v -> {
            finish();
        });
        head_view.setLine(View.GONE);
        head_view.setTitle(SelvezoResUtils.getString(R.string.audio_live));
        // The header is added to the RelativeLayout from the layout, which only holds it.
        headView.addView(head_view);
    }
}
