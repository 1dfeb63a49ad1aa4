/*
 * Pairs a channel link with the Fragment shown for it. MainPageAdapter hands out this same
 * Fragment object as the page.
 */
package com.selvezo.cardlistmodule.entity;

import androidx.fragment.app.Fragment;

/**
 * <p>描述：顶部导航的一页：频道链接（卡片组id或网址）和它的页面Fragment</p>
 */
public class NavEntity {
    private String link;
    private Fragment fragment;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
