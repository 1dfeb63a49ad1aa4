/*
 * A cascading picker built entirely in code: a row of level tabs, a 1-pixel divider, and a
 * RecyclerView of the current level's items. currentIndex is shared state that marks the active
 * tab. Both the highlight colour and the level reported to listeners come from it. Picking an item
 * writes its name into the active tab and moves to the next level, but the list keeps its old
 * items until the listener supplies the next level through setCities. Tapping an earlier tab
 * switches back to that level and leaves filling its list to OnTabSelectedListener. setTabAmount
 * must be called before use.
 */
package com.selvezo.tipsmodule.selector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.entity_module.cms.getaddress.CityInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：分级地址选择控件。上方为级别标签（省、市、区...），下方为当前级别的列表。
 * 选中一项后该级标签显示所选名称，并切到下一级（由 OnItemClickListener 调用 setCities 填入下一级列表）；
 * 点击标签回到该级（由 OnTabSelectedListener 填入该级列表）</p>
 */
public class AddressSelector extends LinearLayout {

    /**
     * Red marks the active tab and the item whose name matches it; dark grey is used for
     * everything else.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#E42417");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    /**
     * Placeholder text for the level that is waiting for a choice.
     */
    private static final String TEXT_CHOOSE = "请选择";

    private LinearLayout tabLayout;
    /**
     * Each tab's position in this list equals its level index.
     */
    private List<Tab> tabs = new ArrayList<>();
    /**
     * The level being chosen, between 0 and tabs.size() - 1 once setTabAmount has run.
     */
    private int currentIndex;
    /**
     * The picker's own copy of the current level's items; setCities replaces its contents.
     */
    private List<CityInterface> cities = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The height is 1 pixel, not 1 dp, so the divider stays one device pixel thick.
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = style(new AppCompatTextView(parent.getContext()));
                textView.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(textView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CityInterface city = cities.get(position);
                TextView textView = (TextView) holder.itemView;
                textView.setText(city.getCityName());
                // An item is highlighted when its name equals the active tab's text. A fresh level
                // shows the placeholder, so usually nothing is highlighted. After returning to a
                // level through its tab, the item chosen earlier is highlighted because the tab
                // still holds its name.
                textView.setTextColor(city.getCityName() != null && city.getCityName().equals(tabs.get(currentIndex).getText().toString())
                        ? COLOR_SELECTED : COLOR_NORMAL);
                textView.setOnClickListener(v -> onCityClick(city));
            }

            @Override
            public int getItemCount() {
                return cities.size();
            }
        };
        list.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill whatever space the tabs and divider leave.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 级别数量（例如省、市、区为 3），从第一级开始选择
     */
    public void setTabAmount(int amount) {
        // Clears any previous tabs so the picker can be reset. Choices made earlier are lost.
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < amount; i++) {
            Tab tab = new Tab(getContext(), i);
            tab.setOnClickListener(v -> selectTab((Tab) v));
            tabs.add(tab);
            tabLayout.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        currentIndex = 0;
        // Needs amount of at least 1, because showTabsUpTo reads the first tab. Afterwards only
        // the first tab is visible and it shows the placeholder.
        showTabsUpTo(0);
    }

    /**
     * 当前级别的列表
     */
    public void setCities(List<? extends CityInterface> list) {
        // Items are copied, so later changes to the caller's list do not affect the picker. A null
        // list shows an empty list.
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    private void onCityClick(CityInterface city) {
        // The level is read before currentIndex moves, so the listener gets the level of the item
        // that was tapped.
        int level = currentIndex;
        tabs.get(level).setText(city.getCityName());
        // On the last level nothing advances: the tab shows the chosen name and stays active. For
        // example, with 3 levels, picking at level 0 fills tab 0, makes tab 1 active with the
        // placeholder, hides tab 2, and reports level 0.
        if (level + 1 < tabs.size()) {
            currentIndex = level + 1;
            showTabsUpTo(currentIndex);
        }
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, level);
        }
    }

    private void selectTab(Tab tab) {
        // Tapping the active tab changes nothing and only reports a reselect.
        if (tab.getIndex() == currentIndex) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        // Later tabs keep their text and stay visible when going back. They are hidden again only
        // when an item at this level is picked, through showTabsUpTo.
        currentIndex = tab.getIndex();
        updateTabColors();
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, tab);
        }
    }

    /**
     * 显示到第 index 级，第 index 级显示“请选择”，之后的级别隐藏
     */
    private void showTabsUpTo(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // Tabs after index are hidden and any tab up to index stays visible.
            tabs.get(i).setVisibility(i <= index ? VISIBLE : GONE);
        }
        // Resets the newly active level to the placeholder, even if it held an earlier choice.
        tabs.get(index).setText(TEXT_CHOOSE);
        updateTabColors();
    }

    private void updateTabColors() {
        for (Tab tab : tabs) {
            tab.setTextColor(tab.getIndex() == currentIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Shared styling for the tabs and list items: 15 sp text, vertically centred, with 12 dp
     * padding on every side converted to pixels.
     */
    private static TextView style(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, textView.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 级别标签
     */
    public static class Tab extends AppCompatTextView {
        /**
         * The tab's fixed level, set at creation and compared with currentIndex.
         */
        private final int index;

        Tab(Context context, int index) {
            super(context);
            this.index = index;
            style(this);
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * onTabSelected fires when another level's tab is tapped and currentIndex has already moved to
     * it. onTabReselected fires when the active tab is tapped.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }
}
