/*
 * Shows a top navigation bar: a row of TabLayout tabs built from a title list, a background view,
 * and a button that opens the navigation editor route. setData rebuilds the tabs, styles the
 * current title and selects it, then forwards tab events to the caller's callback. A one-time
 * layout listener measures the total tab width after the tabs are drawn. setNoBackground and
 * setViewAlpha restyle the bar afterwards. onClick sends whatever navigationEntity
 * setNavigationEntity last stored, which is null if it was never called.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.ListUtils;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TopNavigationView extends RelativeLayout implements View.OnClickListener {
    private List<String> titlesList;
    private TabLayout tablayout;
    private ImageView bg;
    private Context context;
    private SelvezoImageView mTopNavBtn;
    /**
     * Sum of the measured tab view widths in pixels, added up inside the layout listener.
     */
    private int tabLayoutWidth = 0;
    private NavigationEntity navigationEntity;//栏目队列实体
    public interface OnTabSelectCallback {
        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        void onTabReselected(TabLayout.Tab tab);
    }

    public TopNavigationView(Context context) {
        super(context);
        init(context);
    }

    public TopNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout must be inflated into this view before findViews runs, because findViews looks up
     * its children.
     */
    private void init(Context context) {
        ARouter.getInstance().inject(this);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.ywy_2, this);
        RelativeLayout root = findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.height = SelvezoScaleUtils.countScale(375, 38);
        findViews();
    }

    /**
     * Recolors the background and every tab title by whether its tab is selected. Before setData
     * has stored a title list, only the background changes.
     */
    public void setNoBackground(int bgColor, int titleSelect, int titleUnSelect) {
        bg.setBackgroundColor(bgColor);
        if (titlesList != null) {
            for (int i = 0; i < titlesList.size(); i++) {
                TextView titleView = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title);
                if (tablayout.getTabAt(i).isSelected()) {
                    titleView.setTextColor(titleSelect);
                } else {
                    titleView.setTextColor(titleUnSelect);
                }
            }
        }
    }

    /**
     * Alpha is capped at 1, so the button alpha 1 - alpha stays at or above 0. Example: 0.3 gives
     * 0.7, and 1.5 is capped to 1, which gives 0.
     */
    public void setViewAlpha(float alpha) {
        alpha = Math.min(alpha, 1.0f);
        mTopNavBtn.setAlpha(1.0f - alpha);
    }

    /**
     * Clears all tabs and adds one custom view per title. The title equal to current_title gets
     * color_E22416 at size 18; all others get color_000000 at size 16. It returns the index of the
     * last matching title. Example: titles A, B, C with current "B" return 1. With no match, tab 0
     * gets the selected style and 0 is returned.
     */
    private int addTabs(List<String> titlesList, String current_title) {
        tablayout.removeAllTabs();
        int current_check = 0;
        for (int i = 0; i < titlesList.size(); i++) {
            View tabTitle = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_ywy_2, null);
            TextView title = tabTitle.findViewById(R.id.tab_title);
            String itemTitle = titlesList.get(i);
            title.setText(itemTitle);
            if (itemTitle.equals(current_title)) {
                title.setTextColor(ContextCompat.getColor(context,R.color.color_E22416));
                title.setTextSize(18);
                current_check = i;
            } else {
                title.setTextColor(ContextCompat.getColor(context,R.color.color_000000));
                title.setTextSize(16);
            }
            TabLayout.Tab newTab = tablayout.newTab();
            newTab.setCustomView(tabTitle);
            tablayout.addTab(newTab);
        }
        if (!titlesList.contains(current_title)) {
            TextView tab = (TextView) tablayout.getTabAt(0).getCustomView().findViewById(R.id.tab_title);
            tab.setTextColor(ContextCompat.getColor(context,R.color.color_E22416));
            tab.setTextSize(18);
        }
        return current_check;
    }

    public void setNavigationEntity(NavigationEntity navigationEntity) {
        this.navigationEntity = navigationEntity;
    }


    /**
     * Each event resizes the tab title first and then passes the event to the caller's callback,
     * if one is set.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabSelect(tab, true);
            if (onTabSelectCallback != null) {
                onTabSelectCallback.onTabSelected(tab);
            }
            SelvezoLogUtils.i("YWY2 TAB选中：" + tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabSelect(tab, false);
            if (onTabSelectCallback != null) {
                onTabSelectCallback.onTabUnselected(tab);
            }
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            if (onTabSelectCallback != null) {
                onTabSelectCallback.onTabReselected(tab);
            }
        }
    };

    private OnTabSelectCallback onTabSelectCallback;

    public void setData(List<String> titlesList, String current_title, OnTabSelectCallback callback) {
        // When ListUtils reports the list as null, the existing tabs, titles and callback stay as
        // they were.
        if (ListUtils.isListNull(titlesList)) {
            return;
        }
        this.titlesList = titlesList;
        this.onTabSelectCallback = callback;

        // The listener is removed while tabs are rebuilt, so removing and adding tabs fires no
        // callbacks. It is added back before select(), so the caller hears about the current tab.
        // For index 0, which TabLayout already selected when the first tab was added, that event
        // arrives as a reselect.
        tablayout.removeOnTabSelectedListener(onTabSelectedListener);
        int current_check = addTabs(titlesList, current_title);

        tablayout.addOnTabSelectedListener(onTabSelectedListener);
        tablayout.getTabAt(current_check).select();
        ViewTreeObserver viewTreeObserver = tablayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // The TabLayout's first child holds the tab views, so the sum of their widths
                    // is the full tab row width.
                    ViewGroup slidingTabStrip = (ViewGroup) tablayout.getChildAt(0);
                    int tabCount = slidingTabStrip.getChildCount();
                    for (int i = 0; i < tabCount; i++) {
                        View tabView = slidingTabStrip.getChildAt(i);
                        if (tabView != null) {
                            tabLayoutWidth += tabView.getWidth();
                        }
                    }
                    SelvezoLogUtils.i("ywy2 tab宽度= " + tabLayoutWidth);

                    int remain = SelvezoScreenUtils.getWidth() - tabLayoutWidth;
                    SelvezoLogUtils.i("YWY2 剩余宽度:  " + remain);
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) tablayout.getLayoutParams();
                    // Both branches set the width to MATCH_PARENT; only the log message tells
                    // overflow apart from fit.
                    if (remain > 0) {
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        tablayout.setLayoutParams(layoutParams);
                        SelvezoLogUtils.i("YWY2 没有超出屏幕");
                    } else {
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        tablayout.setLayoutParams(layoutParams);
                        SelvezoLogUtils.i("YWY2 超出屏幕");
                    }

                    // While the tabs are still unmeasured, the total stays 0 and the listener
                    // remains registered for the next layout pass.
                    if (tabLayoutWidth > 0) {
                        tablayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                } catch (Exception e) {
                    SelvezoLogUtils.e(e);
                }
            }
        });
    }

    public TabLayout getTablayout() {
        return tablayout;
    }

    /**
     * Changes only the text size, 18 when selected and 16 when not; title colors stay as addTabs
     * or setNoBackground last set them.
     */
    public void tabSelect(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView titleTv = customView.findViewById(R.id.tab_title);
            if (isSelect) {
                titleTv.setTextSize(18);
            } else {
                titleTv.setTextSize(16);
            }
        }
    }

    private void findViews() {
        bg = findViewById(R.id.bg);
        tablayout = findViewById(R.id.tablayout);
        mTopNavBtn= findViewById(R.id.top_nav_btn2);
        mTopNavBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Postcard postcard;
        // Opens the navigation editor route and passes the stored navigation entity as a
        // Serializable extra.
        if (v.getId() == R.id.top_nav_btn2) {
            postcard = ARouter.getInstance().build("/card_module/nav_editor_activity");
            postcard.withSerializable("navigationEntity", navigationEntity);
            postcard.navigation();
        }
    }
}
