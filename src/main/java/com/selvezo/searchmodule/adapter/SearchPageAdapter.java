/*
 * ViewPager adapter for search results, backed by a list of fragments. setData copies the list and
 * notifies the pager, and because getItemPosition returns POSITION_NONE, every existing page is
 * dropped and rebuilt from the new list.
 */
package com.selvezo.searchmodule.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：搜索结果页 ViewPager 适配器。重新搜索时 setData 传入新的一组 Fragment，旧页面全部替换</p>
 */
public class SearchPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public SearchPageAdapter(FragmentManager fm) {
        // Only the visible fragment reaches RESUMED; neighbouring pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<Fragment> list) {
        // Because the list is copied, later edits to the caller's list do not reach the pager
        // until setData runs again.
        fragments = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 每次 setData 都是新的 Fragment，旧的一律重建
        return POSITION_NONE;
    }
}
