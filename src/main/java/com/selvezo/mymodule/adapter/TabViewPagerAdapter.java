/*
 * Pager adapter that hands out pages from a fragment list given to the constructor, one page per
 * entry.
 */
package com.selvezo.mymodule.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvezo.basemodule.base.BaseFragment;

import java.util.List;

/**
 * <p>描述：标签页 ViewPager 适配器，一个标签一个 BaseFragment（标题由指示器单独设置）</p>
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public TabViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // With this behavior only the shown page reaches RESUMED and the others stop at STARTED,
        // so per-tab work that should run only while visible belongs in onResume.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; position stays below getCount, so get stays in range.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
