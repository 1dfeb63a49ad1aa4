/*
 * Builds a header view holding a TabLayout with five fixed titles, each drawn by an inflated
 * item_tab_view. Selection styling is applied by hand: setSelectState switches the text size,
 * color, fake bold and the visibility of tab_link. The internal listener applies that styling on
 * select and unselect, then forwards the event to the optional OnTabSelectCallback. Callers reach
 * the tabs through getTablayout, and each constructor runs the same init.
 */
package com.selvezo.searchmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoScaleUtils;
import com.selvezo.searchmodule.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultView extends LinearLayout {

    private Context mContext;
    private TabLayout tablayout;

    public TabLayout getTablayout() {
        return tablayout;
    }

    public SearchResultView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public SearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public SearchResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflating with this view as the attached root returns this LinearLayout itself, so ll is
        // looked up inside the inflated content.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_search_result_top, this);
        LinearLayout ll = rootView.findViewById(R.id.root);
        // Replaces the layout's height after inflation with the value from
        // SelvezoScaleUtils.countScale(375, 47).
        ll.getLayoutParams().height = SelvezoScaleUtils.countScale(375, 47);
        // findView must run after inflation, because the TabLayout lives in the inflated layout.
        findView();
    }

    private void findView() {
        tablayout = findViewById(R.id.tablayout);
        ArrayList<String> strings = new ArrayList<>();
        strings.add("综合");
        strings.add("视频");
        strings.add("专题");
        strings.add("短视频");
        strings.add("直播");
        addTabs(strings);
        // Attached after addTabs, so the TabLayout's automatic selection of the first added tab
        // does not reach onTabSelectCallback; addTabs styles that tab itself.
        tablayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    /**
     * 添加tab
     */
    public void addTabs(List<String> strings) {
        // Clears the existing tabs, so calling addTabs again replaces the set rather than
        // appending to it.
        tablayout.removeAllTabs();
        for (int i = 0; i < strings.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_view, null);
            TextView tab_title = itemView.findViewById(R.id.tab_title);
            View tab_link = itemView.findViewById(R.id.tab_link);
            // Only the first tab gets left padding (dp_10) and only the last gets right padding
            // (dp_0); middle tabs keep the layout's own padding. With a single title only the
            // first branch runs.
            if (i == 0) {
                itemView.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0, 0);
            } else if (i == strings.size() - 1) {
                itemView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_0), 0);
            }

            tab_title.setText(strings.get(i));
            // Every tab starts unselected, and the first is restyled after the loop.
            setSelectState(tab_title, tab_link, false);

            TabLayout.Tab tab = tablayout.newTab();
            tab.setCustomView(itemView);
            tablayout.addTab(tab);
        }
        //设置第一个标签为选中状态
        View customView = tablayout.getTabAt(0).getCustomView();
        TextView tab_title = customView.findViewById(R.id.tab_title);
        View tab_link = customView.findViewById(R.id.tab_link);
        // This only applies the styling; TabLayout's own selection of tab 0 comes from addTab, not
        // from this call.
        setSelectState(tab_title, tab_link, true);
    }

    /**
     * Styling runs before the external callback, so the callback already sees the updated tab
     * views.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tabSelect(tab, true);
            if (onTabSelectCallback != null) {
                onTabSelectCallback.onTabSelected(tab);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tabSelect(tab, false);
            if (onTabSelectCallback != null) {
                onTabSelectCallback.onTabUnselected(tab);
            }
        }

        // Reselecting the current tab changes nothing and is not forwarded.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Tabs without a custom view are skipped, so calling this on a plain tab does nothing.
     */
    public void tabSelect(TabLayout.Tab tab, boolean select) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tab_title = customView.findViewById(R.id.tab_title);
            View tab_link = customView.findViewById(R.id.tab_link);
            setSelectState(tab_title, tab_link, select);
        }
    }

    /**
     * Sizes come from dimension resources already in pixels, hence COMPLEX_UNIT_PX. A selected tab
     * uses dp_18 and color_000000, an unselected one dp_16 and color_969696.
     */
    private void setSelectState(TextView tab_title, View tab_link, boolean isSelect) {
        tab_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                isSelect ? SelvezoResUtils.getDimension(R.dimen.dp_18) : SelvezoResUtils.getDimension(R.dimen.dp_16));
        tab_title.setTextColor(isSelect ? SelvezoResUtils.getColor(R.color.color_000000) : SelvezoResUtils.getColor(R.color.color_969696));
        tab_title.getPaint().setFakeBoldText(isSelect);
        // INVISIBLE rather than GONE keeps the space of tab_link, so the tab's height does not
        // change with selection.
        tab_link.setVisibility(isSelect ? VISIBLE : View.INVISIBLE);
    }

    /**
     * Optional; while it is null, tab events are only styled and not forwarded.
     */
    private OnTabSelectCallback onTabSelectCallback;

    public void setOnTabSelectCallback(OnTabSelectCallback onTabSelectCallback) {
        this.onTabSelectCallback = onTabSelectCallback;
    }

    public interface OnTabSelectCallback {
        void onTabSelected(TabLayout.Tab tab);

        void onTabUnselected(TabLayout.Tab tab);
    }
}
