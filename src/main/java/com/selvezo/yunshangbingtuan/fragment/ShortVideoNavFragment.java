/*
 * Fetches a list of top navigation entries from the nav service and turns each entry into a tab
 * backed by its own StaggeredListFragment, shown in a ViewPager linked to the TopNavigationView's
 * TabLayout. mNavList and mTitleList are rebuilt together and kept parallel, so a tab or page
 * position indexes both lists. That position is how refreshes, tab callbacks and hide/show changes
 * find the current page's fragment. EventBus handlers, registered in onCreateView and removed in
 * onDestroy, let other components select a tab, report a scroll offset or hand over a
 * floating-card event.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.cardlistmodule.adapter.MainPageAdapter;
import com.selvezo.cardlistmodule.entity.NavEntity;
import com.selvezo.cardlistmodule.entity.RvChangeEntity;
import com.selvezo.cardlistmodule.entity.ShowFloatingEvent;
import com.selvezo.cardlistmodule.entity.TopChangeEvent;
import com.selvezo.cardlistmodule.entity.TopNavEvent;
import com.selvezo.cardlistmodule.fragment.StaggeredListFragment;
import com.selvezo.cardlistmodule.local.TopNavigationView;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.cms.nav.NavData;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.selvezo.entity_module.cms.nav.Subnav;
import com.selvezo.entity_module.cms.nav.params.NavParams;
import com.selvezo.entity_module.cms.search.HotWordEntity;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.nav.service.SelvezoNavService;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.utils.NavUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoNavFragment extends Fragment {
    private static boolean isAgree = false;
    private View mRootView;
    private TopNavigationView mTopNavView;
    private ViewPager mViewPager;
    /**
     * Parallel to mTitleList: entry i holds the link and page fragment for tab i, so both lists
     * must be cleared and filled together.
     */
    private List<NavEntity> mNavList = new ArrayList<>();
    private List<String> mTitleList = new ArrayList<>();
    private RelativeLayout mIvLikeAnim;
    private ImageView mIvTopBg;
    private PageStateView mPageStateView;
    private LinearLayout linear_index_view;
    private String mParams;
    private CardGroup mFloatingCardGroupData;
    private List<HotWordEntity.Hotword> mHotWordsList;
    private CardGroupsAdapter mRvTopAdapter;
    private RecyclerView mRvTopTabList;
    private LinearLayoutManager mRlTopTabLayoutManager;
    private ShowFloatingEvent mShowFloatingEvent;

    private String mBottomNavName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the view is cached, so this may run again before onDestroy
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the first call inflates and binds views; later calls return the same root, so the
        // tabs and child pages built earlier survive a view re-creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_short_video_nav, container, false);
            findView();
            initData();
        }

        return mRootView;
    }

    private void findView() {
        mTopNavView = mRootView.findViewById(R.id.top_nav);
        linear_index_view = mRootView.findViewById(R.id.linear_index_view);
        mViewPager = mRootView.findViewById(R.id.view_pager);
        // Keeps up to 10 pages on each side of the current one alive, so list fragments inside
        // that range keep their state while the user swipes between tabs.
        mViewPager.setOffscreenPageLimit(10);
        mPageStateView = mRootView.findViewById(R.id.state_page);
    }


    public void setBottomNavName(String title) {
        mBottomNavName = title;
    }

    private void setViewPage(List<NavEntity> list) {
        // The adapter uses the child fragment manager, so the page fragments belong to this
        // fragment; setupWithViewPager then fills the TabLayout from the adapter's pages.
        mViewPager.setAdapter(new MainPageAdapter(getChildFragmentManager(), list));
        mTopNavView.getTablayout().setupWithViewPager(mViewPager);
    }

    /**
     * Does nothing until tabs exist; otherwise it refreshes only the page currently shown, passing
     * isClick through (tab reselection passes true).
     */
    public void refreshData(boolean isClick) {
        if (mNavList == null || mNavList.isEmpty()) {
            return;
        }
        NavEntity navEntity = mNavList.get(mViewPager.getCurrentItem());
        Fragment fragment = navEntity.getFragment();
        String link = navEntity.getLink();
        if (fragment != null && fragment instanceof StaggeredListFragment) {
            ((StaggeredListFragment) fragment).toRefresh(isClick);
        }
    }

    /**
     * 获取上方的分组的Navigation数据
     */
    public void reqTopNavData(final String params, boolean isMustReq) {
        // An empty type is ignored and mParams keeps its previous value.
        if (TextUtils.isEmpty(params)) return;
        mParams = params;
        // With no tabs loaded yet the request is always forced, so the first load cannot be
        // skipped by the checks below.
        if (mNavList == null || mNavList.isEmpty()) {
            isMustReq = true;
        }
        // getChildFragmentManager throws on a fragment that is not attached, so an unforced call
        // returns early before reaching it.
        if (!isMustReq && !isAdded()) {
            return;
        }
        // An unforced call also stops when child page fragments already exist, so tabs that are
        // already built are not rebuilt.
        if (!isMustReq) {
            List<Fragment> childList = getChildFragmentManager().getFragments();
            if (childList != null && !childList.isEmpty()) {
                SelvezoLogUtils.i("已经添加过Fragment了");
                return;
            }
        }
        NavParams navParams = new NavParams();
        navParams.setType(mParams);
        navParams.setId("");
        navParams.setCacheMode("FIRST_REMOTE");
        SelvezoNavService navService = new SelvezoNavService();
        navService.execute(navParams, new SelvezoSimpleCallback<NavigationEntity>() {
            @Override
            public void onStart() {
                mPageStateView.setVisibility(View.VISIBLE);
                mPageStateView.LoadingView();
            }

            @Override
            public void onSuccess(NavigationEntity data) {
                if (data != null) {
                    int succeed = data.getSucceed();
                    if (succeed == 1) {
                        List<NavData> nav = data.getNav();
                        if (nav == null || nav.isEmpty()) {
                            mPageStateView.noDataView();
                        } else {
                            mPageStateView.setVisibility(View.GONE);
                            // Each top-level NavData is copied into a Subnav with ifhot forced to
                            // 1 and no children, and all of them are wrapped in one NavData that
                            // replaces data's nav list. For example, 3 returned entries become a
                            // single group holding 3 subnavs, which is what TopNavigationView
                            // receives.
                            List<Subnav> subnavList = new ArrayList<>();
                            for (NavData navData : nav) {
                                Subnav subnav = new Subnav();
                                subnav.setId(navData.getId());
                                subnav.setIfcut(navData.getIfcut());
                                subnav.setOrder(navData.getOrder());
                                subnav.setStyle(navData.getStyle());
                                subnav.setTitle(navData.getTitle());
                                subnav.setUniqueId(navData.getUniqueId());
                                subnav.setIfhot(1);
                                subnav.setChildren(null);
                                subnavList.add(subnav);
                            }
                            List<NavData> subList = new ArrayList<>();
                            NavData navData = new NavData();
                            navData.setSubnav(subnavList);
                            navData.setSubscribeNav(new ArrayList<>());
                            subList.add(navData);
                            data.setNav(subList);
                            mTopNavView.setNavigationEntity(data);
                            List<Subnav> all = new ArrayList<>();
                            all.addAll(navData.getSubnav());
                            // The subscribe list is always empty here, so the tab list is the
                            // flattened subnavs followed by whatever NavUtils.ShortVideoNavList
                            // returns for an empty input.
                            List<Subnav> subscribeNavList = new ArrayList<>();
                            subscribeNavList.addAll(navData.getSubscribeNav());
                            List<Subnav> lianHeList = new ArrayList<>();
                            lianHeList.addAll(NavUtils.ShortVideoNavList(subscribeNavList));
                            all.addAll(lianHeList);
                            if (nav.isEmpty() || succeed != 1) {
                                return;
                            }
                            // Only applied when hosted by a BaseActivity; other hosts are left
                            // unchanged.
                            if (getContext() instanceof BaseActivity) {
                                ((BaseActivity) getContext()).setStatusBarLightMode(false);
                            }
                            upDataTopNav(all);
                        }
                    } else {
                        mPageStateView.noDataView();
                    }
                } else {
                    mPageStateView.noDataView();
                }
            }

            @Override
            public void onError(int error, String ex) {
                super.onError(error, ex);
                // On error a retry view is shown. Its retry uses the fixed type "duanshipinnav"
                // and isMustReq false, so the request is only sent again while no tabs are loaded
                // or no child fragments exist.
                mPageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        reqTopNavData("duanshipinnav", false);
                    }
                });
            }
        });
    }

    /**
     * Tab selection pauses all list videos, and any exception from that is logged so the tab
     * switch still completes. Reselecting a tab refreshes its page as a click.
     */
    private TopNavigationView.OnTabSelectCallback mOnTabSelectCallback = new TopNavigationView.OnTabSelectCallback() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // The position is used directly as an index into both parallel lists.
            String title = mTitleList.get(position);
            NavEntity navEntity = mNavList.get(position);
            String link = navEntity.getLink();
            try {
                CCTVListVideoManager.getInstance().pauseAll();
            } catch (Exception e) {
                SelvezoLogUtils.e(e);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            refreshData(true);
        }
    };

    /**
     * Rebuilds both parallel lists from scratch. Each subnav id becomes the entry's link and the
     * card-group id of its page, and each title must be non-null because it is trimmed.
     */
    private void upDataTopNav(List<Subnav> subnavList) {
        mTitleList.clear();
        mNavList.clear();
        //Navigation分组对象转换成NavEntity 并获得分组title
        for (Subnav subnav : subnavList) {
            NavEntity navEntity = new NavEntity();
            //获取分组的二级标题的链接相当于cgid
            navEntity.setLink(subnav.getId());
            navEntity.setFragment(createCardListFragment(subnav.getId(), subnav.getTitle()));
            //添加标题
            mTitleList.add(subnav.getTitle().trim());
            mNavList.add(navEntity);
        }
        // defaultTitle starts empty, so the first title is always chosen when any exist, e.g.
        // titles ["A", "B"] give "A".
        String defaultTitle = "";
        if (TextUtils.isEmpty(defaultTitle) && !mTitleList.isEmpty()) {
            defaultTitle = mTitleList.get(0);
        }
        // The adapter is attached and the tabs are created from it before the titles and callback
        // are handed to the nav view.
        setViewPage(mNavList);
        mTopNavView.setData(mTitleList, defaultTitle, mOnTabSelectCallback);
    }

    /**
     * Builds a page for one card group: it uses FIRST_REMOTE caching, adds the user id only when a
     * user is logged in, and passes this fragment's tag to the new page.
     */
    public StaggeredListFragment createCardListFragment(String cgid, String title) {
        CardListParams params = new CardListParams();
        params.setCacheMode("FIRST_REMOTE");
        params.setCardgroups(cgid);
        params.setTitle(title);
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        StaggeredListFragment itemListFragment = StaggeredListFragment.newInstance(params, true, true, getTag());
        return itemListFragment;
    }

    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoBrowserStatus(TopNavEvent topNavEvent) {
    }

    int getTopDataCount = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopChangeNav(TopChangeEvent topChangeEvent) {
        if (topChangeEvent == null) {
            return;
        }
        // The event's position must be a valid tab index, since getTabAt returns null outside that
        // range.
        TabLayout.Tab tab = mTopNavView.getTablayout().getTabAt(topChangeEvent.getPosition());
        tab.select();
    }

    private int tempY = 0;
    /**
     * The scroll distance in pixels (250dp) over which the header colors blend from the start set
     * to the end set.
     */
    private float duration = SelvezoDensityUtils.dpToPx(250);
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRvChange(RvChangeEntity rvChangeEntity) {
        if (rvChangeEntity == null) {
            return;
        }
        // A negative offset picks the start colors and one beyond duration picks the end colors.
        // Anything between is blended by tempY / duration; with duration 750px (250dp at density
        // 3), tempY 375 gives 0.5, a halfway blend.
        tempY = rvChangeEntity.getTempY();
        int topBg0 = Color.parseColor("#E42417");
        int topBg1 = Color.parseColor("#E42417");
        int topBg2 = Color.parseColor("#E42417");
        if (tempY < 0) {
            topBg0 = Color.parseColor("#E42417");
            topBg1 = Color.parseColor("#FEBEBB");
            topBg2 = Color.parseColor("#FFFFFF");
        } else if (tempY > duration) {
            topBg0 = Color.parseColor("#FFFFFF");
            topBg1 = Color.parseColor("#969696");
            topBg2 = Color.parseColor("#000000");
        } else {
            topBg0 = (Integer) evaluator.evaluate(tempY / duration, Color.parseColor("#E42417"), Color.parseColor("#FFFFFF"));
            topBg1 = (Integer) evaluator.evaluate(tempY / duration, Color.parseColor("#FEBEBB"), Color.parseColor("#969696"));
            topBg2 = (Integer) evaluator.evaluate(tempY / duration, Color.parseColor("#FFFFFF"), Color.parseColor("#000000"));
        }
        // The nav view receives the same fixed white, red and gray colors on every scroll event.
        mTopNavView.setNoBackground(Color.parseColor("#FFFFFF"), Color.parseColor("#E22416"), Color.parseColor("#969696"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFloating(ShowFloatingEvent showFloatingEvent) {
        if (showFloatingEvent == null) {
            return;
        }
        // Only the latest event is kept; each new one overwrites the previous.
        mShowFloatingEvent = showFloatingEvent;
    }

    /**
     * Only the page currently shown in the ViewPager is told about the hidden change; the other
     * pages are not notified.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mNavList != null && mNavList.size() > 0) {
            NavEntity navEntity = mNavList.get(mViewPager.getCurrentItem());
            Fragment fragment = navEntity.getFragment();
            if (fragment instanceof StaggeredListFragment) {
                ((StaggeredListFragment) fragment).onHiddenChanged(hidden);
            }
        }
        SelvezoLogUtils.i("autoPlay indexF onHiddenChanged hidden = " + hidden);
    }

}
