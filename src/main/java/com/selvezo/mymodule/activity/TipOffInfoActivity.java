/*
 * Hosts two tip-off lists as swipeable tabs, plus a button that opens the submission form.
 * initView looks up the views, then initTab builds the tab labels and fragments, a ViewPager over
 * the fragments and a MagicIndicator bar bound to that pager. addHeadView puts a titled header
 * with a back button into its container. The button navigates by route path only when the
 * fast-click check allows it.
 */
package com.selvezo.mymodule.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.base.BaseFragment;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TabIndicatorAdapter;
import com.selvezo.mymodule.adapter.TabViewPagerAdapter;
import com.selvezo.mymodule.fragment.tipoff.TipOffInfoFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TipOffInfoActivity extends BaseActivity implements View.OnClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private TabIndicatorAdapter indicatorAdapter;
    private TabViewPagerAdapter tabViewPagerAdapter;
    /**
     * Kept parallel with mDataList: the fragment at index i is the page labelled by the string at
     * the same index.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();
    private ImageButton ib_tip_off_info;
    private RelativeLayout headView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tip_off_info);
        setStatusBarLightMode(true);
        ARouter.getInstance().inject(this);
        initView();
        setListener();
        initData();
    }

    private void initData() {
    }

    private void initView() {
        magicIndicator = findViewById(R.id.mi_tip_off_info);
        viewPager = findViewById(R.id.vp_tip_off_info);
        ib_tip_off_info = findViewById(R.id.ib_tip_off_info);
        headView = findViewById(R.id.head_tip_off);
        initTab();
        addHeadView();
    }

    private void setListener() {
        ib_tip_off_info.setOnClickListener(this);
    }

    private void addHeadView() {
        SelvezoHeadView headView = new SelvezoHeadView(this);
        headView.initBack().setOnClickListener(v -> finish());
        headView.setLine(View.GONE);
        headView.setTitle(SelvezoResUtils.getString(R.string.my_tip_off));
        this.headView.addView(headView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_top_back) finish();
        if (id == R.id.ib_tip_off_info) {
            // Navigation happens only when isFastClick returns true; otherwise the tap does
            // nothing.
            if (AppUtils.isFastClick()) {
                ARouter.getInstance().build("/my_module/to_tip_off_activity").navigation();
            }
        }
    }

    private void initTab() {
        // Labels and fragments are added in matching order, so the first tab pairs with
        // getInstance(false) and the second with getInstance(true).
        mDataList.add(getResources().getString(R.string.my_our_tip_off));
        mDataList.add(getResources().getString(R.string.my_my_tip_off));
        fragments.add(TipOffInfoFragment.getInstance(false));
        fragments.add(TipOffInfoFragment.getInstance(true));

        // The pager adapter is given the fragments list after both entries are added, so it pages
        // through exactly these two.
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabViewPagerAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode has the navigator fit its titles to the width of the bar.
        commonNavigator.setAdjustMode(true);
        // The indicator adapter is created only if absent, so a repeated call keeps the first one;
        // it receives the pager and the same label list the pages follow.
        if (indicatorAdapter == null) {
            indicatorAdapter = new TabIndicatorAdapter(this, viewPager, mDataList);
        }
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // bind keeps the indicator's highlight in step with pager scrolling and page selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
