/*
 * ViewPager2 adapter that creates one ShortVideoPagerFragment per card, giving each the whole list
 * and its position. It keeps created fragments in a SparseArray keyed by position, so callers can
 * reach a page through getFragment.
 */
package com.selvezo.shortvideomodule.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.shortvideomodule.fragment.ShortVideoPagerFragment;

import java.util.List;

/**
 * <p>描述：短视频竖向翻页，每个视频一页</p>
 */
public class ShortVideoPagerAdapter extends FragmentStateAdapter {
    private List<Card> mList;
    private final SparseArray<ShortVideoPagerFragment> mFragments = new SparseArray<>();

    public ShortVideoPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Card> list) {
        super(fragmentManager, lifecycle);
        mList = list;
    }

    public void setData(List<Card> list) {
        // No change notification is sent here; the pager sees the new count only when it next asks
        // getItemCount.
        mList = list;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ShortVideoPagerFragment fragment = ShortVideoPagerFragment.getInstance(mList, position);
        // A later creation for the same position replaces the stored entry; this adapter never
        // removes entries.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 该位置已创建的页面，没有时为null
     */
    public ShortVideoPagerFragment getFragment(int position) {
        return mFragments.get(position);
    }
}
