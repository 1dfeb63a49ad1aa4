/*
 * A horizontal TabLayout of live-channel entries. setData builds one custom tab per entry, showing
 * the entry's image and title, and styles the first tab as selected. Later selection changes pass
 * through onTabSelectedListener, which restyles the tabs through tabSelect, forwards each event to
 * the caller's OnTabSelectCallback and records the selected position. A one-off global layout
 * listener adds up the measured tab widths once layout is done. It narrows the TabLayout to
 * exactly that total when the tabs fit the screen, and otherwise lets it fill its parent.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.ListUtils;
import com.selvezo.entity_module.cms.live.TvLiveListEntity;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TvLiveNavigationView extends RelativeLayout {

    private TabLayout tablayout;
    private Context context;
    private TvLiveListEntity listEntity;
    private OnTabSelectCallback onTabSelectCallback;
    /**
     * This is written only in onTabSelected, and after the callback has run, so a callback that
     * reads getSelectPosition still sees the previous index. It stays at its default of 0 until a
     * real selection change happens.
     */
    private int position;
    /**
     * Recomputed from zero on every global layout pass until a nonzero total lets the listener
     * remove itself.
     */
    private int tabLayoutWidth = 0;//所有tab条目宽度


    public TvLiveNavigationView(Context context) {
        super(context);
        init(context);
    }

    public TvLiveNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TvLiveNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        ARouter.getInstance().inject(this);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.tv_live_navigation_view, this);
        RelativeLayout root = findViewById(R.id.root);
        // The root height is 100 scaled by countScale against a 375 base.
        root.getLayoutParams().height = SelvezoScaleUtils.countScale(375, 100);
        findViews();

    }

    private void findViews() {
        tablayout = findViewById(R.id.tablayout);

    }

    public int getSelectPosition() {
        return position;
    }

    /**
     * Clears the existing tabs and inflates one item per entry with the unselected text color; the
     * image size comes from the item layout. It then styles tab 0 as selected: highlight color,
     * visible marker and a 58 dp image. The list must not be empty, because getTabAt(0) would
     * return null. It always returns 0.
     */
    private int addTabs(List<TvLiveListEntity.TvLive> list) {
        int select = 0;
        tablayout.removeAllTabs();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_tv_live_nav, null);
            ImageView tv_live_round_img = view.findViewById(R.id.tv_live_round_img);
            tv_live_round_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TextView tv_live_text = view.findViewById(R.id.tv_live_text);
            tv_live_text.setText(list.get(i).getTitle());
            SelvezoImageLoader.builder(context).load(list.get(i).getImage()).into(tv_live_round_img);
            tv_live_text.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

            TabLayout.Tab tab = tablayout.newTab();
            tab.setCustomView(view);
            tablayout.addTab(tab);
        }
        // This styling is done by hand because TabLayout selects the first tab it is given as soon
        // as it is added. That happens before onTabSelectedListener is attached, so tabSelect
        // never runs for it.
        View view = tablayout.getTabAt(select).getCustomView();
        TextView tv_live_text = view.findViewById(R.id.tv_live_text);
        ImageView select_img = view.findViewById(R.id.select_img);
        select_img.setVisibility(VISIBLE);
        ImageView tv_live_round_img = view.findViewById(R.id.tv_live_round_img);
        tv_live_text.setTextColor(ContextCompat.getColor(context, R.color.color_EE6F64));
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_live_round_img.getLayoutParams();
        layoutParams.width = SelvezoDensityUtils.dpToPx(58);
        layoutParams.height = SelvezoDensityUtils.dpToPx(58);
        tv_live_round_img.setLayoutParams(layoutParams);

        return select;

    }

    /**
     * A null or empty list returns at once, leaving the previous tabs and callback untouched.
     * Otherwise the order matters: the tabs are built, then the listener is attached, then the tab
     * is selected.
     */
    public void setData(List<TvLiveListEntity.TvLive> list, OnTabSelectCallback onTabSelectCallback) {
        if (ListUtils.isListNull(list)) {
            return;
        }
        this.onTabSelectCallback = onTabSelectCallback;
        int select = addTabs(list);
        tablayout.addOnTabSelectedListener(onTabSelectedListener);
        // Tab 0 is already selected at this point, so this select() reaches the listener as a
        // reselection. That calls onTabReselected on the callback rather than onTabSelected, and
        // position is left unchanged.
        tablayout.getTabAt(select).select();
        //设置tab长度
        tablayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
//通过LinearLayout获取Tab
                    ViewGroup tabStrip = (ViewGroup) tablayout.getChildAt(0);
                    int tabNum = tabStrip.getChildCount();
                    tabLayoutWidth = 0;
                    for (int i = 0; i < tabNum; i++) {
                        View child = tabStrip.getChildAt(i);
                        if (child != null) {
                            tabLayoutWidth += child.getWidth();
                        }
                    }
                    SelvezoLogUtils.i("dbg2 tab宽度= " + tabLayoutWidth);
                    // For example, on a 1080 px screen, tabs totalling 800 px leave a margin of
                    // 280, so the width becomes 800 and the tabs wrap their content. Tabs
                    // totalling 1300 px give a margin of -220, so the width becomes -1, which is
                    // MATCH_PARENT.
                    int margin = SelvezoScreenUtils.getWidth() - tabLayoutWidth;
                    SelvezoLogUtils.i("DBG2 剩余宽度:  " + margin);
                    LayoutParams layoutParams = (LayoutParams) tablayout.getLayoutParams();
                    if (margin > 0) {
                        layoutParams.width = tabLayoutWidth;
                        tablayout.setLayoutParams(layoutParams);
                        tablayout.setPadding(-1, -1, -1, -1);

                        SelvezoLogUtils.i("DBG2 没有超出屏幕");

                    } else {
                        layoutParams.width = -1;
                        tablayout.setLayoutParams(layoutParams);

                        SelvezoLogUtils.i("DBG2 超出屏幕");
                    }
                    // Before the first measure every child width is 0, so the listener stays
                    // registered until a real total has been measured and applied.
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
     * Each event first restyles the tab and then notifies the caller; a null callback is simply
     * skipped.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabSelect(tab, true);
            if (onTabSelectCallback != null) {
                onTabSelectCallback.onTabSelected(tab);
            }
            position = tab.getPosition();
            SelvezoLogUtils.i("DBG2 TAB选中：" + tab.getPosition());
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


    /**
     * A selected tab gets the highlight color, a 58 dp image and a visible marker. An unselected
     * tab gets the default color, a 48 dp image and a hidden marker. Tabs without a custom view
     * are left as they are.
     */
    public void tabSelect(TabLayout.Tab tab, boolean isSelect) {
        View view = tab.getCustomView();
        if (view != null) {
            TextView tv_live_text = view.findViewById(R.id.tv_live_text);
            ImageView tv_live_round_img = view.findViewById(R.id.tv_live_round_img);
            tv_live_round_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (isSelect) {
                tv_live_text.setTextColor(ContextCompat.getColor(context, R.color.color_EE6F64));

                RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_live_round_img.getLayoutParams();
                layoutParams.width = SelvezoDensityUtils.dpToPx(58);
                layoutParams.height = SelvezoDensityUtils.dpToPx(58);
                tv_live_round_img.setLayoutParams(layoutParams);
                ImageView select_img = view.findViewById(R.id.select_img);
                select_img.setVisibility(VISIBLE);
            } else {
                tv_live_text.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

                RelativeLayout.LayoutParams layoutParams = (LayoutParams) tv_live_round_img.getLayoutParams();
                layoutParams.width = SelvezoDensityUtils.dpToPx(48);
                layoutParams.height = SelvezoDensityUtils.dpToPx(48);
                tv_live_round_img.setLayoutParams(layoutParams);

                ImageView select_img = view.findViewById(R.id.select_img);
                select_img.setVisibility(GONE);
            }

        }
    }

    /**
     * The three methods mirror the TabLayout selection events, which are forwarded from
     * onTabSelectedListener.
     */
    public interface OnTabSelectCallback {
        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);

        void onTabReselected(TabLayout.Tab tab);
    }
}
