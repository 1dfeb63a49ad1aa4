/*
 * Screen that shows a LiveListFragment inside a frame, with a header above it. The router injects
 * the link and title extras in onCreate. The header shows a back button and a fixed title from
 * resources. Unlike the audio list, no reference to the fragment is kept.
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
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.fragment.LiveListFragment;

public class LiveListActivity extends BaseActivity {
    private View fragment;
    private RelativeLayout headView;

    /**
     * Package-private so the router injector can write the intent extras into these fields.
     */
    String link;
    String title;
    private String id_2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and initView, so the fields are filled before the
        // views are built.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_live_list);
        setStatusBarLightMode(true);
        initView();
    }

    private void initView() {
        headView = findViewById(R.id.head_live_list_activity);
        FragmentManager fm = getSupportFragmentManager();
        // A LiveListFragment that the FragmentManager restored after recreation is left as it is.
        // Only a fresh start adds a new one.
        if (!(fm.findFragmentById(R.id.frame) instanceof LiveListFragment)) {
            FragmentTransaction fragementTransaction = fm.beginTransaction();
            LiveListFragment mLiveListFragment = new LiveListFragment();
            fragementTransaction.add(R.id.frame, mLiveListFragment);
            // Set on the new fragment before the transaction is committed, so the flag is already
            // false when the fragment is attached.
            mLiveListFragment.setParentHiddenChanged(false);
            fragementTransaction.commit();
        }
        addHeadView();
    }

    private void addHeadView() {
        SelvezoHeadView head_view = new SelvezoHeadView(this);
        // The back button in the header finishes the activity.
        head_view.initBack().setOnClickListener(v -> {
            finish();
        });
        head_view.setLine(View.GONE);
        head_view.setTitle(SelvezoResUtils.getString(R.string.tv_live));
        headView.addView(head_view);
    }
}
