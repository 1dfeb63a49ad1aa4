/*
 * Builds the CommonNavigator tabs for a ViewPager. Each title string becomes a
 * SimplePagerTitleView at text size 16, coloured color_999999 when unselected and color_000000
 * when selected, and a tap on it selects the matching page. Under the titles, one line indicator
 * is drawn in color_E22317, with width dp_20, height dp_4 and corner radius dp_2 taken from
 * resources.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.selvezo.mymodule.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> mDataList;
    private ViewPager viewPager;
    private Context mContext;


    public TabIndicatorAdapter(Context context, ViewPager viewPager, List<String> mDataList) {
        this.mContext = context;
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        // With a null list the navigator shows no titles.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
        colorTransitionPagerTitleView.setText(mDataList.get(index));
        // Colours are resolved from mContext, not from the context passed to this method.
        colorTransitionPagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_999999));
        colorTransitionPagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.color_000000));
        colorTransitionPagerTitleView.setTextSize(16);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // In MODE_EXACTLY the line keeps the dp_20 width regardless of title length.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // getDimension returns pixels as a float, already converted from the dp resource for the
        // screen density.
        indicator.setLineWidth(mContext.getResources().getDimension(R.dimen.dp_20));
        indicator.setLineHeight(mContext.getResources().getDimension(R.dimen.dp_4));
        indicator.setRoundRadius(mContext.getResources().getDimension(R.dimen.dp_2));
        indicator.setColors(mContext.getResources().getColor(R.color.color_E22317));
        return indicator;
    }
}
