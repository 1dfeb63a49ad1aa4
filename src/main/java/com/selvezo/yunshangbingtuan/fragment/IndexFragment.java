/*
 * Hosts a home screen with a collapsing header, a top search bar and a tab strip over a pager of
 * channel pages. Each channel page is a card list or a web page. reqTopNavData loads the channel
 * list and also refreshes the header strip through setTopData; upDataTopNav then builds mNavList
 * and mTitleList in the same order. The tab callback, refreshData, onHiddenChanged and
 * onShowFloating all look up the current page in those lists by pager position. Bus events
 * delivered on the main thread can switch tabs, replace the channel list, recolor the nav bar,
 * show a floating shortcut button or play a like animation. The fragment listens to the bus from
 * its first view creation until onDestroy.
 */
package com.selvezo.yunshangbingtuan.fragment;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldera.weblibrary.NavWebViewFragment;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.MyFloatingActionButton;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.cardlistmodule.adapter.MainPageAdapter;
import com.selvezo.cardlistmodule.entity.NavEntity;
import com.selvezo.cardlistmodule.entity.RvChangeEntity;
import com.selvezo.cardlistmodule.entity.ShowFloatingEvent;
import com.selvezo.cardlistmodule.entity.TopChangeEvent;
import com.selvezo.cardlistmodule.entity.TopNavEvent;
import com.selvezo.cardlistmodule.fragment.CardListFragment;
import com.selvezo.cardlistmodule.local.TopNavigationView;
import com.selvezo.cardlistmodule.local.TopSearchView;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.cms.nav.NavData;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.selvezo.entity_module.cms.nav.Subnav;
import com.selvezo.entity_module.cms.nav.params.NavParams;
import com.selvezo.entity_module.cms.search.HotWordEntity;
import com.selvezo.entity_module.cms.search.params.HotWordParams;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.service_cms_module.http.nav.service.SelvezoNavService;
import com.selvezo.service_cms_module.http.search.service.SelvezoHotWordService;
import com.selvezo.yunshangbingtuan.R;
import com.selvezo.yunshangbingtuan.utils.NavUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends Fragment {
    /**
     * Last non-empty nav type passed to reqTopNavData; it is sent as the type of the nav request.
     */
    private String mParams;
    private View mRootView;
    private TopNavigationView mTopNavView;
    private LinearLayout linear_index_view;
    private ViewPager mViewPager;
    private TopSearchView mTopSearchView;
    private PageStateView mPageStateView;
    /**
     * One entry per channel, holding its fragment and link. Its index matches both the pager page
     * and mTitleList.
     */
    private List<NavEntity> mNavList = new ArrayList<>();
    /**
     * Tab titles at the same indices as mNavList. The tab callback reads both lists with one
     * position, so both are always rebuilt together in upDataTopNav.
     */
    private List<String> mTitleList = new ArrayList<>();
    private String mBottomNavName = "";
    private AppBarLayout mLayoutAppbar;
    private CardGroupsAdapter mRvTopAdapter;
    private RecyclerView mRvTopTabList;
    private LinearLayoutManager mRlTopTabLayoutManager;
    private ImageView mIvTopBg;

    public void setBottomNavName(String mBottomNavName) {
        this.mBottomNavName = mBottomNavName;
    }

    /**
     * Floating shortcut button. It is visible only while the current channel's link equals the
     * page id of the last floating event.
     */
    private MyFloatingActionButton card_1666_floating;
    /**
     * Card group from the last floating event. Its first card supplies the button's image and its
     * click target.
     */
    private CardGroup mFloatingCardGroupData;
    private ShowFloatingEvent mShowFloatingEvent;
    private RelativeLayout mIvLikeAnim;

    private static boolean isAgree = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration is checked first because the view may be created again while the fragment
        // is still registered, and registering twice would fail.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The inflated root is cached and reused on later onCreateView calls. Because of this,
        // findView and initData run only once for the fragment's lifetime, and the existing views,
        // listeners and pages survive view re-creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_index, container, false);
            findView();
            initData();
        }
        return mRootView;
    }

    private void findView() {
        mTopNavView = mRootView.findViewById(R.id.top_nav);
        linear_index_view = mRootView.findViewById(R.id.linear_index_view);
        mViewPager = mRootView.findViewById(R.id.view_pager);
        // Keeps up to ten pages on each side of the current one alive, so switching channels does
        // not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(10);
        mPageStateView = mRootView.findViewById(R.id.state_page);
        mLayoutAppbar = mRootView.findViewById(R.id.layout_app_bar);
        mTopSearchView = mRootView.findViewById(R.id.index_top_search_view);
        mRvTopTabList = mRootView.findViewById(R.id.rv_top_tab_list);
        mIvTopBg = mRootView.findViewById(R.id.iv_top_bg);
        card_1666_floating = mRootView.findViewById(R.id.card_1666_floating);
        // A click opens the link of the first card in the stored group. It does nothing until a
        // floating event has supplied a group, or when that group has no cards.
        card_1666_floating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFloatingCardGroupData != null) {
                    List<Card> cards = mFloatingCardGroupData.getCards();
                    if (!cards.isEmpty()) {
                        SelvezoCardGroups.navigation(cards.get(0).getLink(), cards.get(0).getTitle());
                    }
                }
            }
        });
        mIvLikeAnim = mRootView.findViewById(R.id.iv_like_anim);
    }


    public void initData() {
        // Recolors the search bar as the app bar collapses, driven by how far the header has
        // scrolled.
        mLayoutAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapse fraction from 0 (fully expanded) to 1 (fully collapsed). For example,
                // an offset of -60 with a total scroll range of 120 gives 0.5.
                float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                int colorStart = Color.parseColor("#E42417");
                int color_hot_start = Color.parseColor("#E42417");
                int color_remain_start = Color.parseColor("#E42417");
                int bgColor;
                int hotColor;
                int remainColor;
                if (percent < 0.0f) {
                    bgColor = Color.parseColor("#00000000");
                    hotColor = Color.parseColor("#FFFFFF");
                    remainColor = Color.parseColor("#80FFFFFF");
                } else if (percent >= 1.0f) {
                    bgColor = Color.parseColor("#FFFFFF");
                    hotColor = Color.parseColor("#969696");
                    remainColor = Color.parseColor("#000000");
                } else {
                    bgColor = (int) evaluator.evaluate(percent, Color.parseColor("#00000000"), Color.parseColor("#FFFFFF"));
                    hotColor = (int) evaluator.evaluate(percent, Color.parseColor("#80FFFFFF"), Color.parseColor("#969696"));
                    remainColor = (int) evaluator.evaluate(percent, Color.parseColor("#FFFFFF"), Color.parseColor("#000000"));
                }
                mTopSearchView.setNoBackground(bgColor, remainColor, hotColor);
                // Search bar alpha follows the same fraction, from transparent when expanded to
                // opaque when collapsed.
                mTopSearchView.setViewAlpha(percent);
                SelvezoLogUtils.i("onOffsetChanged percent = " + percent);
            }
        });
        SelvezoHotWordService hotWordService = new SelvezoHotWordService();

        HotWordParams hotWordParams = new HotWordParams();

        // Fetches hot words once, for the search bar hint. An empty or null response leaves the
        // bar unchanged.
        hotWordService.execute(hotWordParams, new SelvezoSimpleCallback<HotWordEntity>() {
            @Override
            public void onSuccess(HotWordEntity hotWordEntity) {
                super.onSuccess(hotWordEntity);

                if (hotWordEntity == null) {
                    return;
                }

                List<HotWordEntity.Hotword> hotword = hotWordEntity.getHotword();

                if (hotword == null || hotword.size() <= 0) {
                    return;
                }
                // Only the first hot word whose status is "1" is shown. The loop returns right
                // after setting it, so later matches are ignored.
                for (int i = 0; i < hotword.size(); i++) {
                    if (hotword.get(i).getStatus().equals("1")) {
                        mTopSearchView.setData(hotword.get(i).getHotword());
                        return;
                    }
                }
            }
        });


    }

    /**
     * Loads the header card groups into the top strip and header background. It is called on every
     * reqTopNavData, so each nav request also refreshes this data.
     */
    private void setTopData() {

        // The layout manager is created and attached only once; later calls reuse it and only
        // replace the adapter.
        if (mRlTopTabLayoutManager == null) {
            mRlTopTabLayoutManager = new LinearLayoutManager(getContext());
            if (mRvTopTabList != null) {
                mRvTopTabList.setLayoutManager(mRlTopTabLayoutManager);
            }
        }

        CardListParams params = new CardListParams();
        params.setCardgroups(SelvezoConstants.StationaryPageID.INDEX_PAGE_TOP);
        SelvezoCardListService cardListService = new SelvezoCardListService();
        cardListService.execute(params, new SelvezoSimpleCallback<CardGroupEntity>() {
            @Override
            public void onSuccess(CardGroupEntity cardGroupEntity) {
                super.onSuccess(cardGroupEntity);
                // A successful response resets the retry counter, so a later failure again gets
                // its full set of retries.
                getTopDataCount = 0;
                if (cardGroupEntity.getCardgroups() == null) {
                    return;
                }
                List<CardGroup> listData = new ArrayList<>();
                List<CardGroup> cardgroups = cardGroupEntity.getCardgroups();
                // Groups with style 600 become rows in the top strip. For style 602, the first
                // card's thumbnail is loaded into the header background image. Any other style is
                // skipped.
                for (CardGroup cardGroup : cardgroups) {
                    switch (cardGroup.getStyle()) {
                        case 600:
                            listData.add(cardGroup);
                            break;
                        case 602:
                            List<Card> cards = cardGroup.getCards();
                            if (cards != null && cards.size() > 0 && mIvTopBg != null) {
                                SelvezoImageLoader.builder(getContext())
                                        .load(cards.get(0).getPhoto().getThumb())
                                        .into(mIvTopBg);
                            }
                            break;
                    }

                }
                // A new adapter is created on each success, so the strip shows only the latest
                // response's rows rather than adding to earlier ones.
                mRvTopAdapter = new CardGroupsAdapter(getContext());
                if (mRvTopTabList != null) {
                    mRvTopTabList.setAdapter(mRvTopAdapter);
                }
                mRvTopAdapter.addData(new ArrayList<>(listData));
                mRvTopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Retries while the counter is below 3. A first failure at 0 leads to retries at
                // 1, 2 and 3, after which failures stop. That makes at most four requests until a
                // success resets the count.
                if (getTopDataCount < 3) {
                    Log.i("aaa", "onError: count = " + getTopDataCount);
                    getTopDataCount++;
                    setTopData();
                }
            }
        });
    }

    /**
     * Number of consecutive failed header loads; shared by setTopData and its callbacks.
     */
    int getTopDataCount = 0;


    /**
     * Replaces the pager adapter with one built from the given channel list. setupWithViewPager
     * then recreates the tabs from that adapter.
     */
    private void setViewPage(List<NavEntity> list) {
        MainPageAdapter mainPageAdapter = new MainPageAdapter(getChildFragmentManager(), list);
        mViewPager.setAdapter(mainPageAdapter);
        mTopNavView.getTablayout().setupWithViewPager((mViewPager));
    }

    /**
     * 刷新当前选中的顶部导航页面
     */
    public void refreshData(boolean refresh) {
        // Forwards a refresh to whichever channel page the pager currently shows. It does nothing
        // before any channels have loaded.
        if (mNavList == null || mNavList.isEmpty()) {
            return;
        }
        int currentItem = mViewPager.getCurrentItem();
        NavEntity tab = mNavList.get(currentItem);
        Fragment item = tab.getFragment();
        String link = tab.getLink();
        if (item instanceof CardListFragment) {
            ((CardListFragment) item).toRefresh(refresh);
        } else if (item instanceof NavWebViewFragment) {
            ((NavWebViewFragment) item).toRefresh(refresh);
        }
    }

    /**
     * 请求顶部导航数据
     */
    public void reqTopNavData(String params, boolean force) {
        // The header strip is reloaded even when params is empty. Only the channel request below
        // depends on params.
        setTopData();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        mParams = params;
        // With no channels loaded yet, the request is always forced, so an empty screen always
        // fetches.
        if (mNavList == null || mNavList.isEmpty()) {
            force = true;
        }
        if (!force && !isAdded()) {
            return;
        }
        // A non-forced call is skipped once child pages exist. This keeps already-built channels
        // from being rebuilt.
        if (!force) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                SelvezoLogUtils.i("已经添加过Fragment了");
                return;
            }
        }
        NavParams navParams = new NavParams();
        navParams.setType(mParams);
        navParams.setId("");
        navParams.setCacheMode("FIRST_REMOTE");
        new SelvezoNavService().execute(navParams, new SelvezoSimpleCallback<NavigationEntity>() {
            @Override
            public void onStart() {
                mPageStateView.setVisibility(View.VISIBLE);
                mPageStateView.LoadingView();
            }

            @Override
            public void onSuccess(NavigationEntity navigationEntity) {
                // A null response, or a succeed value other than 1, shows the no-data state
                // instead of the pager.
                if (navigationEntity == null || navigationEntity.getSucceed() != 1) {
                    mPageStateView.noDataView();
                    return;
                }
                mTopNavView.setNavigationEntity(navigationEntity);
                //得到nav数据
                List<NavData> navData = navigationEntity.getNav();
                if (navData == null || navData.isEmpty()) {
                    mPageStateView.noDataView();
                    return;
                }

                mPageStateView.setVisibility(View.GONE);
                // Only the first nav entry is used. Its subscribed channels are passed through
                // NavUtils.TopNavList and appended after its regular channels, so they appear as
                // later tabs.
                NavData navData1 = navData.get(0);
                List<Subnav> subnav = new ArrayList<>();
                subnav.addAll(navData1.getSubnav());
                List<Subnav> subscribeNav = new ArrayList<>();
                subscribeNav.addAll(navData1.getSubscribeNav());

                subnav.addAll(NavUtils.TopNavList(subscribeNav));
                if (subnav.isEmpty()) {
                    return;
                }
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).setStatusBarLightMode(false);
                }

                upDataTopNav(subnav);

            }

            @Override
            public void onError(int code, String error) {
                super.onError(code, error);
                // On failure, the state view offers a retry. The retry asks for the "nav" type,
                // not mParams, and is not forced. It still fetches if no channels exist yet,
                // because the empty list forces the request.
                mPageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        reqTopNavData("nav", false);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds every channel from the given list, clearing both lists first so their indices stay
     * aligned with the new pager pages.
     */
    private void upDataTopNav(List<Subnav> subnav) {
        mTitleList.clear();
        mNavList.clear();
        for (Subnav s : subnav) {
            // Ids starting with "http" are treated as web addresses and get a web page fragment.
            // Any other id is used as a card group id for a card list. Only card list titles are
            // trimmed.
            if (s.getId().startsWith("http")) {
                NavEntity navEntity = new NavEntity();
                navEntity.setLink(s.getId());
                navEntity.setFragment(createWebViewFragment(s.getId(), s.getTitle()));
                mNavList.add(navEntity);
                mTitleList.add(s.getTitle());
            } else {
                NavEntity navEntity = new NavEntity();
                navEntity.setLink(s.getId());
                navEntity.setFragment(createCardListFragment(s.getId(), s.getTitle()));
                mTitleList.add(s.getTitle().trim());
                mNavList.add(navEntity);
            }
        }

        // The default selected title is the first channel's title, or empty when there are no
        // channels.
        String defTitle = "";
        if (TextUtils.isEmpty("") && !mTitleList.isEmpty()) {
            defTitle = mTitleList.get(0);
        }
        setViewPage(mNavList);
        mTopNavView.setData(mTitleList, defTitle, mOnTabSelectCallback);
    }


    /**
     * 创建ListFragment
     *
     * @param cardGroupId 频道id
     * @param title       频道名称
     * @return ListFragment
     */
    public CardListFragment createCardListFragment(String cardGroupId, String title) {
        // Card list pages request the given card group, fresh data first. They include the user id
        // only when a user is logged in.
        CardListParams params = new CardListParams();
        params.setCacheMode("FIRST_REMOTE");
        params.setCardgroups(cardGroupId);
        params.setTitle(title);
        params.setPageType("/main_module/main_activity");
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        return CardListFragment.newInstance(params, true, true, title);
    }

    /**
     * 创建WebViewFragment
     *
     * @param cardGroupId 频道id
     * @param title       频道名称
     * @return WebViewFragment
     */
    public NavWebViewFragment createWebViewFragment(String cardGroupId, String title) {
        CardListParams params = new CardListParams();
        params.setCacheMode("FIRST_REMOTE");
        params.setCardgroups(cardGroupId);
        params.setTitle(title);
        params.setPageType("/main_module/main_activity");
        if (SelvezoUserInfo.getUserInfo() != null) {
            params.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        NavWebViewFragment fragment = NavWebViewFragment.newInstance(params, true, true, title);
        // Binds the host's app bar to the web page. createWebViewFragment must therefore run after
        // findView has set mLayoutAppbar.
        fragment.bindAppBarLayout(mLayoutAppbar);
        return fragment;
    }

    /**
     * Reacts to tab changes. The tab position indexes mTitleList and mNavList, which upDataTopNav
     * keeps aligned with the tabs.
     */
    private TopNavigationView.OnTabSelectCallback mOnTabSelectCallback =
            new TopNavigationView.OnTabSelectCallback() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    String navName = mTitleList.get(position);
                    NavEntity navEntity = mNavList.get(position);
                    String link = navEntity.getLink();
                    // The floating button is re-evaluated for the newly selected channel.
                    isShowFloating(link);
                    // All list videos are paused on every switch, so playback does not continue
                    // from a page that is no longer shown. A failure here is only logged, so the
                    // tab still switches.
                    try {
                        CCTVListVideoManager.getInstance().pauseAll();
                    } catch (Exception e) {
                        SelvezoLogUtils.e(e);
                    }
                    Fragment item = navEntity.getFragment();
                    if (item instanceof NavWebViewFragment) {
                        ((NavWebViewFragment) item).toRefresh(false);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // Tapping the already selected tab forces a refresh of the current page.
                    refreshData(true);
                }
            };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, rather than when the view is destroyed, keeps events flowing while
        // the cached root view is detached.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoBrowserStatus(TopNavEvent event) {

        if (event == null) return;
        // Replaces all channels with the list carried by the event. This rebuilds the pager and
        // tabs without a network request.
        upDataTopNav(event.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopChangeNav(TopChangeEvent event) {
        if (event == null) return;
        // Selecting the tab at the event's position also fires onTabSelected, so the floating
        // button and video pausing follow as if the user had tapped it.
        mTopNavView.getTablayout().getTabAt(event.getPosition()).select();
    }

    private int tempY = 0;
    /**
     * Scroll distance, 250 dp in pixels, over which the nav bar colors move from start to end.
     */
    private float duration = SelvezoDensityUtils.dpToPx(250);
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Receives the list scroll position from the pages and stores it in tempY.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRvChange(RvChangeEntity entity) {
        if (entity == null) return;
        tempY = entity.getTempY();
        int colorStart = Color.parseColor("#E42417");
        int color_hot_start = Color.parseColor("#E42417");
        int color_remain_start = Color.parseColor("#E42417");
        int bgColor;
        int hotColor;
        int remainColor;
        // Below zero, the start colors are used. Past duration, the end colors are used. In
        // between, each color is blended at tempY / duration; for example, with duration at 500
        // px, a tempY of 125 blends a quarter of the way.
        if (tempY < 0) {
            bgColor = Color.parseColor("#E42417");
            // 起始颜色
            hotColor = Color.parseColor("#FEBEBB");
            remainColor = Color.parseColor("#FFFFFF");
        } else if (tempY > duration) {
            bgColor = Color.parseColor("#FFFFFF");
            // 结束颜色
            hotColor = Color.parseColor("#969696");
            remainColor = Color.parseColor("#000000");
        } else {
            // 计算当前绘制的颜色
            bgColor = (int) evaluator.evaluate(1.0f * tempY / duration, Color.parseColor("#E42417"), Color.parseColor("#FFFFFF"));
            hotColor = (int) evaluator.evaluate(1.0f * tempY / duration, Color.parseColor("#FEBEBB"), Color.parseColor("#969696"));
            remainColor = (int) evaluator.evaluate(1.0f * tempY / duration, Color.parseColor("#FFFFFF"), Color.parseColor("#000000"));
        }
        // The nav bar is given these three fixed colors on every event.
        mTopNavView.setNoBackground(Color.parseColor("#FFFFFF"), Color.parseColor("#E22416"), Color.parseColor("#969696"));
    }

    /**
     * Stores the floating card group announced by a page, then decides visibility for the page
     * currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFloating(ShowFloatingEvent event) {

        if (event == null) {
            return;
        }
        mShowFloatingEvent = event;
        mFloatingCardGroupData = event.getCardGroup();
        if (mFloatingCardGroupData == null) {
            return;
        }
        // Looks up the current channel by pager position. This assumes channels have been loaded
        // into mNavList.
        NavEntity navEntity = mNavList.get(mViewPager.getCurrentItem());
        Fragment item = navEntity.getFragment();
        String link = navEntity.getLink();
        isShowFloating(link);
    }

    /**
     * Shows the floating button only when the link is non-null and equals the page id of the last
     * floating event; otherwise the button is hidden.
     */
    private void isShowFloating(String link) {
        if (link == null || mShowFloatingEvent == null || !link.equals(mShowFloatingEvent.getPageId())) {
            card_1666_floating.setVisibility(View.GONE);
        } else {
            List<Card> cards = mFloatingCardGroupData.getCards();
            // The first card's thumbnail is loaded, circle-cropped, as the button image. With no
            // cards, the button is shown without a new image.
            if (cards.size() > 0) {
                String thumb = cards.get(0).getPhoto().getThumb();
                SelvezoImageLoader.builder(getContext())
                        .circleCrop()
                        .load(thumb)
                        .into(card_1666_floating);
            }
            card_1666_floating.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Passes the host's show or hide change on to the current channel page only, so only that
        // page can pause or resume its content.
        if (mNavList != null && mNavList.size() > 0) {
            int currentItem = mViewPager.getCurrentItem();
            NavEntity navEntity = mNavList.get(currentItem);
            Fragment item = navEntity.getFragment();
            if (item instanceof CardListFragment) {
                ((CardListFragment) item).onHiddenChanged(hidden);
            }
            if (item instanceof NavWebViewFragment) {
                ((NavWebViewFragment) item).onHiddenChanged(hidden);
            }
        }
        SelvezoLogUtils.i("autoPlay indexF onHiddenChanged hidden = " + hidden);
    }

    /**
     * Plays the like animation in its container whenever a like event arrives. This overload is
     * picked by the bus from the event type, not by the refresh method above.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent event) {
        SelvezoLogUtils.i("LikeEvent --- ");
        if (mIvLikeAnim != null) {
            SelvezoLikeUtils.showLikeAnima(getContext(), mIvLikeAnim);
        }
    }
}
