/*
 * Shows the user's collected items in three pager tabs, with titles and CollectFragment pages
 * added in the same order. onCreate runs initView, which builds the tabs and the header; the empty
 * setListener and initData hooks do no work. The tab indicator uses adjust mode and is bound to
 * the ViewPager, so swiping and the highlighted tab stay in step.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TabIndicatorAdapter;
import com.selvezo.mymodule.adapter.TabViewPagerAdapter;
import com.selvezo.mymodule.fragment.collect.CollectFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener{
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private RelativeLayout headView;
    private List<BaseFragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter tabViewPagerAdapter;
    private TabIndicatorAdapter indicatorAdapter;

    /**
     * Index-aligned with fragments: title i labels the page at position i.
     */
    private List<String> mDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setStatusBarLightMode(true);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        magicIndicator = findViewById(R.id.mi_collect);
        viewPager = findViewById(R.id.vp_collect);
        headView = findViewById(R.id.head_collect);
        initTab();
        addHeadView();
    }

    private void initData() {
    }

    private void setListener() {
    }

    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(8);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_my_collect));
        headView.addView(selvezoHeadView);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_top_back) {
            finish();
        }
    }

    private void initTab() {
        mDataList.add(getResources().getString(R.string.my_article));
        mDataList.add(getResources().getString(R.string.my_video));
        mDataList.add(getResources().getString(R.string.my_column));
        // The arguments 1, 2 and 3 choose the collection kind for each page, matching the article,
        // video and column titles added just above.
        fragments.add(CollectFragment.getInstance(1));
        fragments.add(CollectFragment.getInstance(2));
        fragments.add(CollectFragment.getInstance(3));
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabViewPagerAdapter);
        // With three pages, a limit of 2 keeps both other pages alive from any tab, so no fragment
        // is recreated on switching.
        viewPager.setOffscreenPageLimit(2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        if (indicatorAdapter == null) {
            indicatorAdapter = new TabIndicatorAdapter(this, viewPager, mDataList);
        }
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator so the highlighted tab tracks the
        // visible page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
