/*
 * Shows short-video cards in a ViewPager2. The cards come from a card-list service keyed by page
 * ID, or from a search service when a keyword was passed in. Both callbacks turn their response
 * into Card lists. filtrateData keeps the video links, appends them to pagerList and calls
 * initViewPager, which creates or refreshes the adapter and, once only, jumps to the card matching
 * the launch link. Selecting a page updates the shared player manager, preloads around the new
 * position on Wi-Fi and pages further through loadMore. hasMore guards loadMore so that only one
 * page request is pending at a time. ARouter injection in onCreate must come before initData,
 * because the first request is built from keyWord, pageID and videoPosition.
 */
package com.selvezo.shortvideomodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.card.SelvezoHeadView;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.cms.search.SearchPageInnerlEntity;
import com.selvezo.entity_module.cms.search.SearchRowEntity;
import com.selvezo.entity_module.cms.search.params.SearchPageInnerParams;
import com.selvezo.player_module.utils.DeviceUtils;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.selvezo.service_cms_module.http.search.service.SelvezoSearchPageInnerService;
import com.selvezo.shortvideomodule.R;
import com.selvezo.shortvideomodule.adapter.ShortVideoPagerAdapter;
import com.selvezo.shortvideomodule.fragment.ShortVideoPagerFragment;
import com.selvezo.shortvideomodule.player.SELVEZOShortVideoManager;
import com.selvezo.shortvideomodule.player.ShortVideoPreloader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频
 */
public class ShortVideoPagerActivity extends BaseActivity {

    public ViewPager2 mViewPager;
    private ShortVideoPagerAdapter adapter;
    private List<Card> pagerList = new ArrayList<>();
    private RelativeLayout headView;
    /**
     * Injected link of the video to open at; filtrateData compares it against each returned card's
     * link.
     */
    String link;
    String pageID;
    boolean isResume;
    /**
     * Injected index of the video in the caller's list. It sets the size of the first request so
     * that the response reaches that item, and the page number that follows it.
     */
    int videoPosition;
    String keyWord;
    /**
     * Stays true until the first successful non-empty response. Until then, failures show state
     * views instead of rolling back the page number.
     */
    private boolean isFirstLoad = true;
    private PageStateView pageStateView;
    private CardListParams cardListParams;
    private SearchPageInnerParams searchParams;

    /**
     * Index in pagerList to open at, set by filtrateData when a card matches link; 0 if nothing
     * matches.
     */
    private int currentPosition = 0;
    /**
     * Set after the first initViewPager, so later pages neither move the pager nor search for link
     * again.
     */
    private boolean hadSetPosition = false;
    private RelativeLayout mIvLikeAnim;
    /**
     * Id of the last card group received, sent as lastId on card-list requests; reset when the
     * page number is "1".
     */
    private String mCardLastId;
    private boolean hasMore;
    private View statueBar;
    private ShortVideoPreloader shortVideoPreloader;
    /**
     * Center and time of the last preload, used to skip repeats of the same center within
     * PRELOAD_THROTTLE_MS.
     */
    private int lastPreloadCenter = -1;
    private long lastPreloadAtMs = 0L;

    private static final long PRELOAD_THROTTLE_MS = 250L;
    private static final int PRELOAD_RADIUS = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        // EventBus throws if an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//加入订阅者
        }
        //设置状态栏颜色
        setStatusBarLightMode(false);
        // Must run before initView and initData, because initData picks the service from keyWord,
        // and both requests use pageID and videoPosition.
        ARouter.getInstance().inject(this);
        initView();
        initData();
        setListener();
    }


    /**
     * 控件初始化
     */
    private void initView() {

        statueBar = findViewById(R.id.view_status_bar_short_video);
        headView = findViewById(R.id.head_short_video);
        mViewPager = findViewById(R.id.vp_short_video);
        // 离屏页数：仅保持当前页±1
        mViewPager.setOffscreenPageLimit(1);
        shortVideoPreloader = new ShortVideoPreloader();
        pageStateView = findViewById(R.id.psv_short_video);
        mIvLikeAnim = findViewById(R.id.iv_like_anim);
        addHeadView();
    }

    private void initData() {
        pageStateView.setVisibility(View.VISIBLE);
        pageStateView.LoadingView();
        // A non-empty keyword selects the search service; otherwise cards load by page ID.
        if (!TextUtils.isEmpty(keyWord)) {
            getSearchData(true);
        } else {
            getData(true);
        }
    }

    /**
     * 事件监听
     */
    private void setListener() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                SelvezoLogUtils.i("registerOnPageChangeCallback  position= " + position);
                // The manager's current position must track the selected page, whatever the
                // network type.
                SELVEZOShortVideoManager.getInstance().setCurrentPosition(position);
                // schedulePreloadAround does its own Wi-Fi check; preparing neighbor fragments is
                // gated here separately.
                schedulePreloadAround(position);
                if (allowShortVideoPreload()) {
                    prepareAdjacentFragmentPlayers(position);
                }
                // Paging starts when the user is within the last four items. For example, with 10
                // items, positions 6 to 9 call loadMore; hasMore then stops repeated calls until
                // the response arrives.
                if (pagerList != null && pagerList.size() > 0 && position >= (pagerList.size() - 4)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * Handles card-list responses for both the first load and later pages. All results append to
     * pagerList through filtrateData.
     */
    private SelvezoSimpleCallback<CardGroupEntity> cardListCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(CardGroupEntity s) {
            super.onSuccess(s);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(s));
            // An empty or null result returns without touching hasMore; on the first load it shows
            // the empty view.
            if (s == null || s.getCardgroups() == null || s.getCardgroups().size() == 0) {
                if (isFirstLoad) {
                    pageStateView.noDataView();
                }
                return;
            }
            if (1 == s.getSucceed()) {
                List<CardGroup> cardgroups = s.getCardgroups();
                //过滤脏数据
                filtrateData(cardgroups);
                SelvezoLogUtils.i("pagerList.size() = " + pagerList.size());
                // Taken from the unfiltered groups, so lastId follows the server's order even when
                // the last group held no video.
                mCardLastId = s.getCardgroups().get(s.getCardgroups().size() - 1).getId();
                if (isFirstLoad) {
                    pageStateView.setVisibility(View.GONE);
                    isFirstLoad = false;
                    // The first request was enlarged to cover videoPosition, so the page number
                    // jumps to the last page that request covered. Example: videoPosition 25 gives
                    // a first size of 30 and pageNo "3". loadMore then asks for page 4 with size
                    // 10.
                    if (videoPosition >= 10) {
                        cardListParams.setPageNo(String.valueOf(videoPosition / 10 + 1));
                    }
                }
                // hasMore is also what unlocks loadMore after a response; "1" means the server has
                // more.
                if ("1".equals(s.getPaged().getMore())) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
            } else {
                if (isFirstLoad) {
                    pageStateView.noDataView();
                }
            }
        }

        @Override
        public void onError(int code, String errorMsg) {
            super.onError(code, errorMsg);
            if (isFirstLoad) {
                // The retry passes true, so it requests the same enlarged first page again.
                if (!SelvezoNetUtils.isNetworkAvailable() && (adapter == null || adapter.getItemCount() == 0)) {
                    pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                        @Override
                        public void onReqData() {
                            if (!TextUtils.isEmpty(keyWord)) {
                                getSearchData(true);
                            } else {
                                getData(true);
                            }
                        }
                    });
                } else {
                    pageStateView.noDataView();
                }
            } else {
                // A later page failed, so the page number steps back and hasMore is re-armed. The
                // next selection near the end retries the same page.
                cardListParams.setPageNo(String.valueOf(Integer.parseInt(cardListParams.getPageNo()) - 1));
                hasMore = true;
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    };

    /**
     * 标题任务栏的处理
     */
    public void addHeadView() {
        (statueBar.getLayoutParams()).height = ScreenUtils.getStatusBarHeight(this);
        SelvezoHeadView selvezoHeadView = new SelvezoHeadView(this);
        selvezoHeadView.initBack().setOnClickListener(v -> finish());
        selvezoHeadView.setLine(8);
        selvezoHeadView.setRightImage(R.drawable.more_sv, v -> {
            //更多操作弹窗
            if (pagerList != null && mViewPager != null && mViewPager.getCurrentItem() < pagerList.size()) {
                TopRightDialog dialog = new TopRightDialog(this,
                        pagerList.get(mViewPager.getCurrentItem()),
                        SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO);
                dialog.showDialog(true,true);
            }
        });
        selvezoHeadView.setBlackThemeColor();
        selvezoHeadView.setBackGround(R.color.transparent);
        headView.addView(selvezoHeadView);
    }

    public void removeHeadView() {
        if (headView != null) {
            headView.removeAllViews();
        }
    }

    /**
     * Runs the same preloading as a page selection, but returns early when not on Wi-Fi. It uses
     * behindPosition as the center.
     */
    public void preloadNextShortVideo(int behindPosition) {
        if (!allowShortVideoPreload()) {
            return;
        }
        schedulePreloadAround(behindPosition);
        prepareAdjacentFragmentPlayers(behindPosition);
    }

    /**
     * 让相邻页的 Fragment 预先准备播放器
     */
    private void prepareAdjacentFragmentPlayers(int centerIndex) {
        // The forward neighbor is always tried and bounds-checked later. The backward one is tried
        // only above index 0.
        int forward = centerIndex + 1;
        prepareNeighborFragmentPlayer(forward);
        if (centerIndex > 0) {
            prepareNeighborFragmentPlayer(centerIndex - 1);
        }
    }

    private void schedulePreloadAround(int center) {
        if (!allowShortVideoPreload() || shortVideoPreloader == null || pagerList == null || center < 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: selecting position 5 twice within 250 ms preloads once; selecting 6 right after
        // 5 preloads again, because the center changed.
        if (center == lastPreloadCenter && (now - lastPreloadAtMs) < PRELOAD_THROTTLE_MS) {
            return;
        }
        lastPreloadCenter = center;
        lastPreloadAtMs = now;
        shortVideoPreloader.preloadAround(pagerList, center, PRELOAD_RADIUS);
    }

    private boolean allowShortVideoPreload() {
        // Wi-Fi is the only condition for preloading and for preparing neighbor players.
        return DeviceUtils.isWifi(this);
    }

    private void prepareNeighborFragmentPlayer(int position) {
        if (adapter == null || pagerList == null || position < 0 || position >= pagerList.size()) {
            return;
        }
        // The adapter may not have created the fragment yet. In that case the lookup is retried
        // once after the pager's pending work is posted.
        ShortVideoPagerFragment frag = adapter.getFragment(position);
        if (frag != null) {
            frag.preparePlayerAsAdjacentSlide();
            return;
        }
        if (mViewPager != null) {
            mViewPager.post(() -> {
                // Checked again because the adapter or list may have changed before the posted
                // runnable runs.
                if (adapter == null || position < 0 || pagerList == null || position >= pagerList.size()) {
                    return;
                }
                ShortVideoPagerFragment f = adapter.getFragment(position);
                if (f != null) {
                    f.preparePlayerAsAdjacentSlide();
                }
            });
        }
    }

    /**
     * ViewPager 初始化
     */
    private void initViewPager() {
        // On the first call the adapter is built over pagerList, after resetting the manager's
        // resume position to -1 and clearing isResume.
        if (adapter == null) {
            SELVEZOShortVideoManager.getInstance().setResumePosition(-1);
            if (isResume) {
                isResume = false;
            }
            adapter = new ShortVideoPagerAdapter(getSupportFragmentManager(), getLifecycle(), pagerList);
            mViewPager.setAdapter(adapter);
        } else {
            // Later calls hand the grown list to the adapter and refresh it. They then preload
            // around the page the user is on.
            adapter.setData(pagerList);
            adapter.notifyDataSetChanged();
            if (mViewPager != null) {
                schedulePreloadAround(mViewPager.getCurrentItem());
            }
        }
        // 第一次进入
        SelvezoLogUtils.i("currentPosition = " + currentPosition + " ;link" + link);
        // Done once, on the first batch. The jump is posted so that it runs after the adapter has
        // been attached.
        if (!hadSetPosition) {
            SELVEZOShortVideoManager.getInstance().setSwitchPosition(currentPosition);
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    // If link matched nothing, currentPosition is 0. The check still holds off the
                    // jump on an empty list.
                    if (mViewPager != null && currentPosition < pagerList.size()) {
                        // Jumps without animation. If currentPosition is near the end, the next
                        // page starts loading at once; for example, with 10 items, positions 7 to
                        // 9 call loadMore.
                        mViewPager.setCurrentItem(currentPosition, false);
                        schedulePreloadAround(currentPosition);
                        if (pagerList != null && currentPosition > pagerList.size() - 4) {
                            loadMore();
                        }
                    }
                }
            });

            // Set right away, not inside the runnable, so that a response arriving before the post
            // runs cannot schedule a second jump.
            hadSetPosition = true;
        }

    }

    /**
     * 获取数据
     *
     * @param isClear 是否首次加载，首次加载按 videoPosition 计算页大小
     */
    private void getData(boolean isClear) {
        if (cardListParams == null) {
            cardListParams = new CardListParams();
        }
        cardListParams.setCacheMode("FIRST_REMOTE");
        // The page ID is sent as the card-group selector.
        cardListParams.setCardgroups(pageID);
        SelvezoLogUtils.i("pageId = " + pageID);
        if (SelvezoUserInfo.getUserInfo() != null) {
            cardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        SelvezoLogUtils.i("videoPosition = " + videoPosition);
        if (isClear) {
            // Example: videoPosition 25 gives (25/10+1)*10 = 30; any videoPosition below 10 gives
            // 10.
            cardListParams.setPageSize(String.valueOf(videoPosition >= 10 ? (videoPosition / 10 + 1) * 10 : 10));
        } else {
            cardListParams.setPageSize("10");
        }

        // A request for page "1" starts from the top, so the last-id cursor is cleared.
        if ("1".equals(cardListParams.getPageNo())) {
            mCardLastId = "";
        }
        cardListParams.setLastId(mCardLastId);
        SelvezoCardListService cardListService = new SelvezoCardListService();
        cardListService.execute(cardListParams, cardListCallback);
    }

    private void loadMore() {
        SelvezoLogUtils.i("loadMore");
        // hasMore starts false, is set by a successful response and is cleared while a page is
        // pending, so nothing pages before the first load or during a pending request.
        if (!hasMore)
            return;
        // Cleared before the request so that further page selections cannot start another one. A
        // response or an error sets it again.
        hasMore = false;
        if (!TextUtils.isEmpty(keyWord)) {
            // Search parameters keep the page number as an int; card-list parameters keep it as a
            // string.
            int pageNo = searchParams.getPageNo();
            ++pageNo;
            searchParams.setPageNo(pageNo);
            getSearchData(false);
        } else {
            int pageNo = Integer.parseInt(cardListParams.getPageNo());
            ++pageNo;
            cardListParams.setPageNo(pageNo + "");
            getData(false);
        }

    }

    /**
     * Same paging sizes as getData, but the search request carries the title keyword instead of a
     * user id and last-id cursor.
     */
    private void getSearchData(boolean isClear) {
        if (searchParams == null) {
            searchParams = new SearchPageInnerParams();
        }
        searchParams.setCacheMode("FIRST_REMOTE");
        searchParams.setPageId(pageID);
        searchParams.setTitle(keyWord);
        SelvezoLogUtils.i("pageId = " + pageID);
        SelvezoLogUtils.i("videoPosition = " + videoPosition);
        if (isClear) {
            searchParams.setPageSize(videoPosition >= 10 ? (videoPosition / 10 + 1) * 10 : 10);
        } else {
            searchParams.setPageSize(10);
        }
        SelvezoSearchPageInnerService service = new SelvezoSearchPageInnerService();
        service.execute(searchParams, searchShotVideoCallback);
    }

    private SelvezoSimpleCallback<SearchPageInnerlEntity> searchShotVideoCallback = new SelvezoSimpleCallback<SearchPageInnerlEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // Shows the loading view on first-load search requests only; a successful non-empty
            // result hides it.
            if (isFirstLoad) {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }
        }

        @Override
        public void onSuccess(SearchPageInnerlEntity s) {
            super.onSuccess(s);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(s));
            if (s == null || s.getData() == null || s.getData().getRow() == null || s.getData().getRow().size() == 0) {
                if (isFirstLoad) {
                    pageStateView.noDataView();
                }
                return;
            }
            if (1 == s.getSucceed()) {
                // Any successful non-empty search response hides the state view, not only the
                // first one.
                pageStateView.setVisibility(View.GONE);
                List<SearchRowEntity> row = s.getData().getRow();
                List<CardGroup> cardgroups = new ArrayList<>();
                // Each search row becomes a one-card group, so filtrateData can treat both sources
                // the same way.
                for (SearchRowEntity searchRowEntity : row) {
                    CardGroup cardGroup = new CardGroup();
                    List<Card> cardList = new ArrayList<>();
                    Card card = new Card();
                    //	频道id、名称及logo
                    card.setChannelname(searchRowEntity.getChannelName());
                    card.setChannelId(searchRowEntity.getChannelId());
                    card.setChannelLogo(searchRowEntity.getChannelLogo());
//              稿件id
                    card.setId(searchRowEntity.getId());
//	链接地址
                    card.setLink(searchRowEntity.getLink());
//	标题
                    card.setTitle(searchRowEntity.getTitle());
//	信息来源
                    card.setSource(searchRowEntity.getSource());
//	发布时间
                    card.setDate(searchRowEntity.getPublishDate());
//	新闻样式
                    card.setStyle(searchRowEntity.getStyle());
//   图片
                    Photo photo = new Photo();
                    photo.setThumb(searchRowEntity.getThumb());
                    card.setPhoto(photo);
//    视频
                    Video video = new Video();
                    // The row's content is used as the URL for all three video qualities.
                    video.setUrl(searchRowEntity.getContent());
                    video.setUrl_cd(searchRowEntity.getContent());
                    video.setUrl_hd(searchRowEntity.getContent());
                    card.setVideo(video);
                    cardList.add(card);
                    cardGroup.setCards(cardList);
                    cardgroups.add(cardGroup);
                }
                //过滤脏数据
                filtrateData(cardgroups);
                SelvezoLogUtils.i("pagerList.size() = " + pagerList.size());
                mCardLastId = cardgroups.get(cardgroups.size() - 1).getId();
                if (isFirstLoad) {
                    pageStateView.setVisibility(View.GONE);
                    isFirstLoad = false;
                    if (videoPosition >= 10) {
                        // Same jump as the card-list path: videoPosition 25 gives page 3, so the
                        // next loadMore requests page 4.
                        searchParams.setPageNo((videoPosition / 10 + 1));
                    }
                }
                // The search response reports more pages as the integer 1, unlike the card-list
                // string "1".
                if (1 == s.getData().getMore()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

            } else {
                if (isFirstLoad) {
                    pageStateView.noDataView();
                }
            }
        }

        @Override
        public void onError(int code, String errorMsg) {
            super.onError(code, errorMsg);
            // A first-load search error shows the no-network view. The retry goes through initData,
            // which requests the enlarged first page again.
            if (isFirstLoad) {
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        initData();
                    }
                });
            } else {
                // Steps back the page number that loadMore advanced and re-arms paging, so the
                // same page is retried.
                searchParams.setPageNo(searchParams.getPageNo() - 1);
                hasMore = true;
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    };

    /**
     * 过滤脏数据
     *
     * @param cardgroups 卡片组列表
     */
    private void filtrateData(List<CardGroup> cardgroups) {
        // Collects the video cards of this batch, in order. It then appends them and refreshes the
        // pager; empty or null input still refreshes with the current list.
        List<Card> videoList = new ArrayList<>();
        if (cardgroups != null && cardgroups.size() > 0) {
            for (int i = 0; i < cardgroups.size(); i++) {
                List<Card> cards = cardgroups.get(i).getCards();
                if (cards != null && cards.size() > 0) {
                    for (int j = 0; j < cards.size(); j++) {
                        // Cards whose link lacks the prefix are dropped from paging but still
                        // reach the link check below.
                        if (cards.get(j).getLink().startsWith("app://VIDE")) {//只保留以视频链接开头的数据
                            videoList.add(cards.get(j));
                        }
                        // Only the first batch is searched, while pagerList is still empty, so the
                        // index within the batch equals the index in pagerList. The last kept
                        // video's index is used.
                        if (!hadSetPosition && currentPosition == 0) {
                            //传入的链接与返回的视频一致时，定位到该视频的位置
                            if (!TextUtils.isEmpty(link) && link.equals(cards.get(j).getLink())) {
                                currentPosition = videoList.size() - 1;
                            }
                        }
                    }
                }
            }
        }
        // Appends to the list the adapter was given, then refreshes the pager or creates it.
        pagerList.addAll(videoList);
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the preloader makes schedulePreloadAround return early for any calls that arrive
        // after destruction.
        if (shortVideoPreloader != null) {
            shortVideoPreloader.shutdown();
            shortVideoPreloader = null;
        }
        // Drops the saved playback progress of short videos when the activity ends.
        SELVEZOShortVideoManager.getInstance().clearShortVideoResumeProgressCache();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解绑
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent messageEvent) {
        SelvezoLogUtils.i("LikeEvent --- ");
        // Plays the like animation over the pager whenever a LikeEvent is posted, on the main
        // thread.
        SelvezoLikeUtils.showLikeAnima(this, mIvLikeAnim);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the fragment that the manager holds. Only when there is none does the
        // activity finish normally.
        ShortVideoPagerFragment shortVideoPagerFragment = SELVEZOShortVideoManager.getInstance().getFragment();
        if (shortVideoPagerFragment != null) {
            shortVideoPagerFragment.back();
        } else {
            super.onBackPressed();
        }
    }
}
