/*
 * A bottom bar that inflates a layout holding a TabLayout and fills three parallel lists at
 * construction: titles, normal icons and selected icons, kept in the same order. addDefaultTabs
 * rebuilds one custom tab view per title and selects a starting tab. setTabSelect then recolors a
 * tab's title and swaps its icon from the list for its state, looked up by the tab's position.
 * getCurTitle maps the selected position back to a title, so the lists and the tab order must stay
 * aligned.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigation extends LinearLayout {

    private TabLayout bottomTab;
    /**
     * Index i of this list, iconList and iconSelectedList all describe the same tab, so the three
     * must keep equal length and order.
     */
    private List<String> tabTitleList = new ArrayList<>();//显示在按钮下面的文字
    /**
     * Held as Object so an entry may be a drawable resource id (Integer) or a Drawable;
     * setTabSelect handles both, addDefaultTabs only Integer.
     */
    private List<Object> iconList = new ArrayList<>();//默认图标icon列表
    private List<Object> iconSelectedList = new ArrayList<>();//选中的图标icon列表

    public BottomNavigation(Context context) {
        super(context);
        init();
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflation must come before findViews, since bottomTab is looked up inside the inflated
     * content.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ywy_3, this);
        findViews();
        initDefaultTitles();
    }

    public TabLayout getBottomTab() {
        return bottomTab;
    }

    private void initDefaultTitles() {
        tabTitleList.add(SelvezoResUtils.getString(R.string.button_nav_index));
        tabTitleList.add(SelvezoResUtils.getString(R.string.button_nav_video));
        tabTitleList.add(SelvezoResUtils.getString(R.string.button_nav_wen_zheng));
        tabTitleList.add(SelvezoResUtils.getString(R.string.button_nav_live));
        tabTitleList.add(SelvezoResUtils.getString(R.string.button_nav_my));

        iconList.add(R.drawable.home_nor);
        iconList.add(R.drawable.video_nor);
        iconList.add(R.drawable.wen_zheng);
        iconList.add(R.drawable.live_nor);
        iconList.add(R.drawable.my_nor);

        iconSelectedList.add(R.drawable.home_selected);
        iconSelectedList.add(R.drawable.video_selected);
        iconSelectedList.add(R.drawable.wen_zheng);
        iconSelectedList.add(R.drawable.live_selected);
        iconSelectedList.add(R.drawable.my_selected);
    }

    /**
     * 添加默认的TabIndex
     *
     * @param tabIndex 选中索引
     */
    public void addDefaultTabs(int tabIndex) {
        // Clears earlier tabs so repeated calls rebuild the bar instead of appending a second set.
        bottomTab.removeAllTabs();
        for (int index = 0; index < tabTitleList.size(); index++) {
            // A fresh view per tab means the size scaling below starts from the layout's own
            // params each time and never compounds across calls.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_ywy_3, null);
            final TextView title = view.findViewById(R.id.title);
            ImageView mImageCollection = view.findViewById(R.id.icon);
            if (SelvezoResUtils.getString(R.string.button_nav_anniversary).equals(tabTitleList.get(index))) {//周年庆Tab特殊处理
                title.setVisibility(GONE);
                // Enlarges the icon by half, e.g. a 40 px width becomes 60 px; the int cast drops
                // any fraction.
                mImageCollection.getLayoutParams().width = (int) (mImageCollection.getLayoutParams().width * 1.5);
                mImageCollection.getLayoutParams().height = (int) (mImageCollection.getLayoutParams().height * 1.5);
            }
            title.setText(tabTitleList.get(index));
            if (SelvezoResUtils.getString(R.string.button_nav_wen_zheng).equals(title.getText().toString())) {
                // A 5% enlargement, e.g. 40 px becomes 42 px.
                mImageCollection.getLayoutParams().width = (int) (mImageCollection.getLayoutParams().width * 1.05);
                mImageCollection.getLayoutParams().height = (int) (mImageCollection.getLayoutParams().height * 1.05);
            }
            Object icon = iconList.get(index);
            // Only resource ids are applied here; a Drawable entry leaves the icon unset until
            // setTabSelect sets it.
            if (icon instanceof Integer) {
                mImageCollection.setImageResource((int) icon);
            }
            TabLayout.Tab tab = bottomTab.newTab();
            tab.setCustomView(view);
            bottomTab.addTab(tab);
        }
        // tabIndex must lie from 0 to the tab count minus one; getTabAt returns null otherwise and
        // select would throw.
        bottomTab.getTabAt(tabIndex).select();
    }

    /**
     * 获取当前选择的tab的名称
     *
     * @return
     */
    public String getCurTitle() {
        // getSelectedTabPosition gives -1 when no tab is selected, which would make get throw, so
        // call this after addDefaultTabs.
        int position = bottomTab.getSelectedTabPosition();
        String title = tabTitleList.get(position);
        return title;
    }

    /**
     * 设置Tab选中状态
     *
     * @param tab        现在的Tab
     * @param isSelected 是否Tab选中状态
     */
    public void setTabSelect(TabLayout.Tab tab, boolean isSelected) {
        View tabView = tab.getCustomView();
        int colorId = isSelected ? R.color.color_E42417 : R.color.color_414141;//选中红色 不选中黑色
        TextView title = tabView.findViewById(R.id.title);
        if (title != null) {
            title.setTextColor(getContext().getResources().getColor(colorId));
        }
        ImageView mImageCollection = tabView.findViewById(R.id.icon);

        // Indexes by tab position, so the tab must come from bottomTab as built by addDefaultTabs.
        List<Object> list = isSelected ? iconSelectedList : iconList;
        Object o = list.get(tab.getPosition());
        if (o instanceof Integer) {
            mImageCollection.setImageResource((int) o);
        } else if (o instanceof Drawable) {
            mImageCollection.setImageDrawable((Drawable) o);
        }

        if (isSelected){
            //选中时若图标为动画则播放
            Drawable drawable = mImageCollection.getDrawable();
            if (drawable instanceof AnimationDrawable)
                ((AnimationDrawable) drawable).start();
        }
    }

    private void findViews() {
        bottomTab = findViewById(R.id.bottom_layout);
    }
}
