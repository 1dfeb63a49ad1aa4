/*
 * Shows the user's messages on two swipeable tabs, likes and comment replies, each backed by a
 * MyMessagePraiseFragment created with its own type constant. initTab fills titles and fragments
 * in matching order, puts the fragments in a ViewPager and builds a MagicIndicator tab bar over
 * the titles. ViewPagerHelper keeps the tab bar and the pager in step. setRedPoint turns on a
 * new-message dot through the same indicator adapter, so initTab must have run first, as it does
 * in onCreate.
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
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.TabMyMsgIndicatorAdapter;
import com.selvezo.mymodule.adapter.TabViewPagerAdapter;
import com.selvezo.mymodule.fragment.message.MyMessagePraiseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
* @类名 MyMessageActivity
* @功能 我的消息页面
*/
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout headView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Index-aligned with mDataList: the fragment at position i is the page for the title at
     * position i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab titles given to the indicator adapter, in the same order as fragments.
     */
    private List<String> mDataList = new ArrayList<>();

    private TabViewPagerAdapter tabViewPagerAdapter;
    private TabMyMsgIndicatorAdapter indicatorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        setStatusBarLightMode(true);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        magicIndicator = findViewById(R.id.mi_my_message);
        viewPager = findViewById(R.id.vp_my_message);
        headView = findViewById(R.id.head_my_message);
        // Tabs are built before the header is added; neither step depends on the other.
        initTab();
        addHeadView();
    }

    /**
    * @功能 头布局
    */
    private void addHeadView() {
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(View.GONE);
        selvezoHeadView.setTitle(SelvezoResUtils.getString(R.string.my_my_message));
        headView.addView(selvezoHeadView);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_top_back) {
            finish();
        }
    }

    private void initTab() {
        mDataList.add(getResources().getString(R.string.my_praise));
        mDataList.add(getResources().getString(R.string.my_reply_discuss));
        //点赞
        fragments.add(MyMessagePraiseFragment.getInstance(LoginConstants.TYPE_MESSAGE_LIKE));
        //回复评论
        fragments.add(MyMessagePraiseFragment.getInstance(LoginConstants.TYPE_MESSAGE_COMMENT));
        //适配器赋值
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),fragments);
        //viewpager setAdapter
        viewPager.setAdapter(tabViewPagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the navigator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        // The adapter is built only once, so setRedPoint always changes the instance that is
        // attached to the navigator.
        if (indicatorAdapter==null) {
            indicatorAdapter = new TabMyMsgIndicatorAdapter(this,viewPager,mDataList);
        }
        commonNavigator.setAdapter(indicatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so swiping a
        // page moves the highlighted tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initData() {
    }

    private void setListener() {
    }

    //调用此方法，给小红点设置为有新消息
    public void setRedPoint () {
        // The dot flag lives in the indicator adapter, and notifyDataSetChanged redraws the tabs
        // so the change shows.
        indicatorAdapter.setShowPoint(true);
        indicatorAdapter.notifyDataSetChanged();
    }
}
