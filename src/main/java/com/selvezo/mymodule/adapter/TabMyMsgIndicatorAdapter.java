/*
 * Supplies CommonNavigator tabs for a ViewPager. Each SimplePagerTitleView title (size 16,
 * color_999999 unselected, color_000000 selected) is wrapped in a BadgePagerTitleView, so the
 * second tab can carry the indicator_red_point badge. The showPoint flag is read only inside
 * getTitleView, so setShowPoint affects only title views built after it is called. Tapping a title
 * selects its page, and the line indicator uses the dp_20, dp_4, dp_2 and color_E22317 resources.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.selvezo.mymodule.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class TabMyMsgIndicatorAdapter extends CommonNavigatorAdapter {
    private List<String> mDataList;
    private ViewPager viewPager;
    private Context mContext;
    /**
     * Defaults to false, so no badge appears unless setShowPoint(true) is called before the title
     * is created.
     */
    private boolean showPoint = false;

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public TabMyMsgIndicatorAdapter(Context context, ViewPager viewPager, List<String> mDataList) {
        this.mContext = context;
        this.viewPager = viewPager;
        this.mDataList = mDataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The navigator receives the badge wrapper; the inner plain title keeps the text, colours
        // and click handling.
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
        colorTransitionPagerTitleView.setText(mDataList.get(index));
        colorTransitionPagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_999999));
        colorTransitionPagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.color_000000));
        colorTransitionPagerTitleView.setTextSize(16);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
        // Only index 1 can get the dot. Other tabs, and any tab built while showPoint is false,
        // get none.
        if (index == 1 && showPoint) {
            // Inflated with a null parent, so the XML root's layout params are ignored; the cast
            // needs that root to be an ImageView.
            ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.indicator_red_point, null);
            badgePagerTitleView.setBadgeView(badgeImageView);
            // The badge is placed at the title content's right edge offset by dp_3 and at its top
            // edge offset by dp_5, both truncated to whole pixels.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, (int) mContext.getResources().getDimension(R.dimen.dp_3)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, (int) mContext.getResources().getDimension(R.dimen.dp_5)));
            // Auto-cancel removes the badge once the tab becomes selected.
            badgePagerTitleView.setAutoCancelBadge(true);
        }
        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(mContext.getResources().getDimension(R.dimen.dp_20));
        indicator.setLineHeight(mContext.getResources().getDimension(R.dimen.dp_4));
        indicator.setRoundRadius(mContext.getResources().getDimension(R.dimen.dp_2));
        indicator.setColors(mContext.getResources().getColor(R.color.color_E22317));
        return indicator;
    }
}
