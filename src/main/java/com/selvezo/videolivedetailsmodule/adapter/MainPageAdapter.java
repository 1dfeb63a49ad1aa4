/*
 * Supplies the pager with a caller-owned list of page fragments, one page per entry. Only the page
 * on screen is moved to the resumed state; the others stop at started.
 */
package com.selvezo.videolivedetailsmodule.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * <p>描述：直播间下方的页面（简介、评论、图文直播），每个Fragment一页</p>
 */
public class MainPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public MainPageAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position comes from the pager and is always below getCount(). The list reference is
        // kept as given, so later changes to it show only after notifyDataSetChanged.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reads as zero pages, so the pager never asks getItem for a page from it.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
