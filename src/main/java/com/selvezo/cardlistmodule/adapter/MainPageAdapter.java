/*
 * Gives a ViewPager one page per NavEntity, returning each entry's prebuilt Fragment. The
 * resume-only-current behavior keeps off-screen pages below RESUMED.
 */
package com.selvezo.cardlistmodule.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selvezo.cardlistmodule.entity.NavEntity;

import java.util.List;

/**
 * <p>描述：顶部导航的页面适配器，每个频道一页，页面就是 NavEntity 里的 Fragment</p>
 * 只有当前页走到 onResume，列表页在 onResume 里首次请求数据，所以频道数据随切换加载。
 */
public class MainPageAdapter extends FragmentStatePagerAdapter {
    private List<NavEntity> mNavList;

    public MainPageAdapter(@NonNull FragmentManager fm, List<NavEntity> navList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNavList = navList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Reads mNavList directly, unlike getCount, so it relies on the list being non-null.
        return mNavList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mNavList == null ? 0 : mNavList.size();
    }
}
