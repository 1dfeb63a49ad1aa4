/*
 * Feeds a MagicIndicator CommonNavigator one ScaleTitleView per title string plus a single line
 * indicator, and ties title taps to a ViewPager. Titles use color_999999 when unselected and
 * color_000000 when selected, at text size 15; a tap moves the pager to that title's index. The
 * indicator line takes its width, height and corner radius from the dp_20, dp_4 and dp_2 resources
 * and its colour from color_E22317.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvezo.mymodule.R;
import com.selvezo.mymodule.view.ScaleTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabBonusIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> mDataList;
    private ViewPager viewPager;
    private Context mContext;


    public TabBonusIndicatorAdapter(Context context, ViewPager viewPager, List<String> mDataList) {
        this.mContext = context;
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // A null title list gives no tabs.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTitleView colorTransitionPagerTitleView = new ScaleTitleView(context);
        colorTransitionPagerTitleView.setText(mDataList.get(index));
        // Resources are read through the constructor's mContext, while the view is built with the
        // context argument.
        colorTransitionPagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_999999));
        colorTransitionPagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.color_000000));
        colorTransitionPagerTitleView.setTextSize(15);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own final index, so the title at index 2 always sets
                // page 2.
                viewPager.setCurrentItem(index);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the set width instead of matching the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(mContext.getResources().getDimension(R.dimen.dp_20));
        indicator.setLineHeight(mContext.getResources().getDimension(R.dimen.dp_4));
        indicator.setRoundRadius(mContext.getResources().getDimension(R.dimen.dp_2));
        indicator.setColors(mContext.getResources().getColor(R.color.color_E22317));
        return indicator;
    }
}
