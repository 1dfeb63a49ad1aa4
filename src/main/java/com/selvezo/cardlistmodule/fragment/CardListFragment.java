/*
 * Loads paged card groups from a card list service into a vertical RecyclerView with
 * pull-to-refresh and load-more. When scrolling settles, it picks a card of style 341 to autoplay.
 * The factory methods pack settings into arguments that onCreate reads. onCreateView inflates once
 * and wires the layout manager, adapter, scroll listener and refresh listener, and the first
 * onResume starts the first request. reqData sends the params to cardListCallback, which adds each
 * page to cardList, turns style 1666 cards into floating-card events, refills the adapter, and
 * keeps the last id and hasMore for the next page. Autoplay goes out as an AutoPlayEvent from a
 * 500 ms main-thread handler, and video and live players are paused through their singleton
 * managers when loading starts or the playing card scrolls out of view.
 */
package com.selvezo.cardlistmodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.cardlistmodule.entity.RvChangeEntity;
import com.selvezo.cardlistmodule.entity.ShowFloatingEvent;
import com.selvezo.cardlistmodule.listener.OnCreateViewListener;
import com.selvezo.cardlistmodule.util.BingTuanHaoDataUtils;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.autoplay.AutoPlayEvent;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; if one side is renamed alone, onCreate
     * silently falls back to its defaults.
     */
    private static final String REQ_PARAMS_KEY = "REQ_PARAMS_KEY";
    private static final String REFRESH_ENABLE_KEY = "REFRESH_ENABLE_KEY";
    private static final String LOADMORE_ENABLE_KEY = "LOADMORE_ENABLE_KEY";
    private static final String NEED_SCROLL_STOP_PLAY_KEY = "NEED_SCROLL_STOP_PLAY_KEY";
    private static final String REFRESH_RESUME_PLAYER_KEY = "REFRESH_RESUME_PLAYER_KEY";
    private static final String AUTO_TAG = "AUTO_TAG";

    /**
     * Kept once inflated, so a second onCreateView returns the same hierarchy and skips findViews,
     * setListener and the create-view callback.
     */
    private View mRootView;

    /* 数据展示 */
    private SelvezoRefreshLayout cardRefreshLayout;
    private RecyclerView cardRv;
    private SelvezoLinearLayout cardTopParent;
    private SelvezoLinearLayout cardBottomParent;
    private RelativeLayout mIvLikeAnim;     /* 点赞爱心动画容器 */

    /* 页面状态管理 */
    private PageStateView pageStateView;

    /* 配置 */
    private boolean refreshResumePlayer;    /* 为true时停止播放不暂停直播播放 */
    private boolean refreshEnable;
    private boolean loadMoreEnable;
    private boolean needScrollStopPlay;     /* 滑动过程中 播放 --> 暂停 */
    /**
     * Stays true until the first request's onStart, so onResume requests data and the loading view
     * is shown only until a request has started.
     */
    private boolean isFirstLoad = true;
    /**
     * Milliseconds handed to finishRefresh in onComplete: 1000 after an animated refresh, 0 after
     * a plain one.
     */
    private int mFinishRefreshDelayed;      /* 下拉刷新完成，刷新动画延时行为 */
    /**
     * Set by toRefresh(true) just before autoRefresh; the plain toRefresh that follows sees it,
     * keeps the 1000 ms delay and drag rate 1, then clears it.
     */
    private boolean mAnimRefreshPending;

    /* 播放相关 */
    private int playIndex = -1;
    /**
     * Both indexes are snapshots of the managers' player positions taken at each scroll state
     * change; endPlay checks each one once and resets it to -1.
     */
    private int playLiveIndex = -1;
    /* 滑动播放 */
    private String autoTag;                         /* 自动播放标识 */
    /**
     * Only cards whose getStyle equals this value are candidates for autoplay.
     */
    private final int autoPlayCardStyle = 341;      /* 滑动播放的类型 */
    /**
     * True from onStart to onComplete of a request; while it is set, scrolling to idle does not
     * trigger autoplay.
     */
    private boolean isLoadingData;                  /* 是否正在加载数据 */
    private final int AUTO_PLAY_DELAY_MESSAGE = 1;  /* HANDLE 滑动播放延时消息 */
    /**
     * Accumulated vertical scroll offset, reset to 0 by toRefresh and posted as RvChangeEntity
     * only for the main activity page type.
     */
    private int tempY = 0;
    /* 数据加载 */
    private CardListParams cardListParams;
    /**
     * Card group id taken from the params in onCreate and written back before every request, so
     * each page asks for the same groups.
     */
    private String mInitVal;
    /**
     * Id of the last card in the previous response, sent as lastId for paging; emptied whenever a
     * request asks for page "1".
     */
    private String mCardLastId;
    /**
     * Mirrors the response's paged more flag; onLoadMore requests the next page only while this is
     * true.
     */
    private boolean hasMore;

    private CardGroupsAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Every page received since the last refresh, minus floating cards; the adapter is emptied and
     * refilled from this whole list after each success.
     */
    private List<SelvezoBaseViewType> cardList = new ArrayList<>();

    /* 外部处理的回调 */
    private OnCreateViewListener mOnCreateViewListener;

    /**
     * Does not store the scroll-stop and refresh-resume flags, so onCreate defaults them to true
     * and false.
     */
    public static CardListFragment newInstance(CardListParams params, boolean refreshEnable, boolean loadMoreEnable, String autoTag) {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        args.putSerializable(REQ_PARAMS_KEY, params);
        args.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        args.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        args.putString(AUTO_TAG,autoTag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does not store an auto tag, so onCreate sets autoTag to an empty string.
     */
    public static CardListFragment newInstance(CardListParams params, boolean refreshEnable, boolean loadMoreEnable,
                                               boolean needScrollStopPlay, boolean refreshResumePlayer) {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        args.putSerializable(REQ_PARAMS_KEY, params);
        args.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        args.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        args.putBoolean(NEED_SCROLL_STOP_PLAY_KEY, needScrollStopPlay);
        args.putBoolean(REFRESH_RESUME_PLAYER_KEY, refreshResumePlayer);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the params and the two enable flags; every other setting takes onCreate's
     * default.
     */
    public static CardListFragment newInstance(CardListParams params, boolean refreshEnable, boolean loadMoreEnable,
                                               View headerView, View footerView) {
        CardListFragment fragment = new CardListFragment();
        Bundle args = new Bundle();
        args.putSerializable(REQ_PARAMS_KEY, params);
        args.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        args.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            cardListParams = (CardListParams) getArguments().getSerializable(REQ_PARAMS_KEY);
            // Defaults for missing keys: refresh, load-more and scroll-stop on, refresh-resume
            // off, auto tag empty.
            refreshEnable = getArguments().getBoolean(REFRESH_ENABLE_KEY, true);
            loadMoreEnable = getArguments().getBoolean(LOADMORE_ENABLE_KEY, true);
            needScrollStopPlay = getArguments().getBoolean(NEED_SCROLL_STOP_PLAY_KEY, true);
            refreshResumePlayer = getArguments().getBoolean(REFRESH_RESUME_PLAYER_KEY, false);
            autoTag = getArguments().getString(AUTO_TAG, "");

            /* 栏目ID */
            if (cardListParams != null) {
                // Saved apart from the params object, which paging and toRefresh change or may
                // replace.
                mInitVal = cardListParams.getCardgroups();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // Inflated without a parent because the fragment attaches the returned view itself.
            mRootView = inflater.inflate(R.layout.fragment_card_list, null, false);
            findViews();
            // Must follow findViews because it uses cardRv and cardRefreshLayout, and it reads
            // cardListParams.getCardgroups(), so params must be present by now.
            setListener();

            // Runs only on the first inflation, so a listener set after that never sees the root
            // view.
            if (mOnCreateViewListener != null) {
                mOnCreateViewListener.onCreateView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SelvezoLogUtils.i("autoPlay onResume");

        // After the first request's onStart clears isFirstLoad, later resumes keep the loaded list
        // instead of reloading.
        if (isFirstLoad) {
            reqData();
        }

        if (cardListParams != null) {
            RvChangeEntity rvChangeEntity = new RvChangeEntity();
            // The main activity page replays the offset accumulated so far; any other page reports
            // 0.
            if ("/main_module/main_activity".equals(cardListParams.getPageType())) {
                rvChangeEntity.setTempY(tempY);
            } else {
                rvChangeEntity.setTempY(0);
            }
            EventBus.getDefault().post(rvChangeEntity);
        }

        /* 页面回到前台时尝试自动播放 */
        autoPlayCardListener(cardRv);
    }

    private void findViews() {
        cardRv = mRootView.findViewById(R.id.card_rv);
        cardTopParent = mRootView.findViewById(R.id.card_top_parent);
        cardBottomParent = mRootView.findViewById(R.id.card_bottom_parent);
        cardRefreshLayout = mRootView.findViewById(R.id.card_refresh_layout);
        pageStateView = mRootView.findViewById(R.id.page_state);
        mIvLikeAnim = mRootView.findViewById(R.id.iv_like_anim);
    }

    private void setListener() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        cardRv.setLayoutManager(mLinearLayoutManager);
        // The adapter receives the auto tag and card group id, the same tag that AutoPlayEvent
        // carries.
        adapter = new CardGroupsAdapter(getContext(), autoTag, cardListParams.getCardgroups());
        cardRv.setAdapter(adapter);
        cardRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Taken on every state change so that onScrolled's endPlay can test whether these
                // positions are still on screen.
                playIndex = CCTVListVideoManager.getInstance().getPlayerPosition();
                playLiveIndex = CCTVListLiveManager.getInstance().getPlayerPosition();

                SelvezoLogUtils.i("autoPlay newState = " + newState);

                // Autoplay is considered only when scrolling stops; during a load, onComplete
                // schedules it instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingData) {   /* 滚动停止且没有在加载数据 */
                    autoPlayCardListener(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /* 累计滑动距离 */
                if (cardListParams != null && "/main_module/main_activity".equals(cardListParams.getPageType())) {
                    // Running sum of dy since the view was created or last refreshed, never reset here. For example,
                    // scrolling down 300 and up 100 gives 200.
                    tempY += dy;
                    // Posted on every scroll callback, so receivers follow the offset as it
                    // changes.
                    RvChangeEntity rvChangeEntity = new RvChangeEntity();
                    rvChangeEntity.setTempY(tempY);
                    EventBus.getDefault().post(rvChangeEntity);
                }

                /* 此处处理RV 在滑动过程中暂停播放 ----> 播放--->暂停 */
                if (needScrollStopPlay) {
                    // Runs on every scroll step, pausing players whose cards have left the visible
                    // range.
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    endPlay(manager);
                }
            }
        });

        cardRefreshLayout.setEnableRefresh(refreshEnable);
        cardRefreshLayout.setEnableLoadMore(loadMoreEnable);
        cardRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Page numbers are numeric strings incremented here, e.g. "1" becomes 2 and is
                // stored as "2"; a non-numeric value throws NumberFormatException.
                if (hasMore) {
                    int pageNo = Integer.parseInt(cardListParams.getPageNo()) + 1;
                    cardListParams.setPageNo(pageNo + "");
                    reqData();
                } else {
                    // With no more pages, the footer is closed right away so it does not keep
                    // spinning.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull goes through the plain toRefresh, which resets to page 1 and reloads.
                toRefresh();
            }
        });
    }

    /**
     * 判断可以自动播放的卡片，第一个完全进入屏幕的卡片开始自动播放。
     * 同时对嵌套的fragment需要判断父容器是否中断，不需要播放
     *
     * @param cardRv
     */
    private void autoPlayCardListener(RecyclerView cardRv) {
        // The handler can fire with a null cardRv if the view has not been created yet.
        if (cardRv == null) return;

        SelvezoLogUtils.i("autoPlay CCTVListVideo tag = " + CCTVListVideoManager.getInstance().getAutoFragmentTab());
        /* 当前页面不能自动播放 或者 有不在同一个tab上的在播 页面都放弃 */
        if (getParentFragment() == null || TextUtils.isEmpty(CCTVListVideoManager.getInstance().getAutoFragmentTab()) ||
                !CCTVListVideoManager.getInstance().getAutoFragmentTab().equals(getParentFragment().getTag())) {
            // Gives up unless a parent fragment exists and its tag equals the manager's auto
            // fragment tab, so nested lists in other tabs never start autoplay.
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) cardRv.getLayoutManager();
        if (layoutManager != null) {
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

            SelvezoLogUtils.i("autoPlayCardListener firstCompletelyVisibleItemPosition = " + firstCompletelyVisibleItemPosition +
                    "; lastCompletelyVisibleItemPosition = " + lastCompletelyVisibleItemPosition);
            // Needs at least two fully visible cards; e.g. first 2 and last 5 scans 2, 3, 4 and 5
            // inclusive and stops at the first style 341 card.
            if (firstCompletelyVisibleItemPosition != -1 && lastCompletelyVisibleItemPosition != -1
                    && lastCompletelyVisibleItemPosition > firstCompletelyVisibleItemPosition) {
                /* 在完全展示的卡片中取第一个自动播放类型的卡片 */
                for (int i = firstCompletelyVisibleItemPosition; i < lastCompletelyVisibleItemPosition + 1; i++) {
                    // Positions beyond cardList are skipped, and every item is treated as a
                    // CardGroup.
                    if (cardList.size() > i && ((CardGroup) cardList.get(i)).getStyle() == autoPlayCardStyle) {
                        /* 如果自动播放的卡片展示了，需要进行自动播放
                         * 避免又滚动到自己又播放一次
                         * */
                        if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() != i) {
                            sendAutoPlayEventBus(i);
                        }
                        return;
                    }
                }
            }

            // Reached when only one card is fully visible or the scan found nothing; then only the
            // first fully visible card is tested.
            if (firstCompletelyVisibleItemPosition != -1) {
                if (cardList != null && cardList.size() > firstCompletelyVisibleItemPosition
                        && cardList.get(firstCompletelyVisibleItemPosition) != null) {
                    CardGroup firstVisibleGroup = (CardGroup) cardList.get(firstCompletelyVisibleItemPosition);
                    if (firstVisibleGroup != null && firstVisibleGroup.getStyle() == autoPlayCardStyle) {
                        if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() != firstCompletelyVisibleItemPosition) {
                            sendAutoPlayEventBus(firstCompletelyVisibleItemPosition);
                        }
                    }
                }
            }

        }
    }

    /**
     * Stops all players first, then posts the position with this fragment's auto tag so receivers
     * can tell which list it came from.
     */
    private void sendAutoPlayEventBus(int firstCompletelyVisibleItemPosition) {
        /* 先停掉所有 可能在播放的视频*/
        stopAutoPlay();
        SelvezoLogUtils.i("autoPlayCardListener autoPlayCardStyle的第" + firstCompletelyVisibleItemPosition + "个卡片自动播放吧！");

        AutoPlayEvent autoPlayEvent = new AutoPlayEvent();
        autoPlayEvent.setPosition(firstCompletelyVisibleItemPosition);
        autoPlayEvent.setAutoTag(autoTag);
        EventBus.getDefault().post(autoPlayEvent);
    }

    /**
     * 视频停止播放统一入口
     */
    private void stopAutoPlay() {
        SelvezoLogUtils.i("autoPlay endPlay 停止播放");
        /* 视频不管有没有播放都停掉 */
        CCTVListVideoManager.getInstance().pauseAll();

        /* 当下拉刷新时 不暂停直播播放 */
        if (!refreshResumePlayer) {
            // With refreshResumePlayer set, live players keep running and only video players are
            // paused.
            CCTVListLiveManager.getInstance().pauseAll();
        }
    }

    /**
     * 下拉刷新 即刻触发
     */
    public void toRefresh() {
        // Refreshes at once without the header animation.
        toRefresh(false);
    }

    /**
     * 下拉刷新
     *
     * @param anim true 默认刷新时触发下拉刷新动画 false 直接刷新，无动画
     */
    public void toRefresh(boolean anim) {
        // Does nothing before onCreateView, since the layout manager is created in setListener.
        if (mLinearLayoutManager == null) {
            return;
        }
        // Scrolls back to the top and zeroes tempY so the reported offset matches the new
        // position.
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        tempY = 0;
        // autoRefresh shows the header and, through the refresh listener, comes back into
        // toRefresh(false), where the pending flag keeps this delay and drag rate.
        if (anim) {
            mFinishRefreshDelayed = 1000;
            mAnimRefreshPending = true;
            /* 限制下拉最大高度为单倍 */
            cardRefreshLayout.setHeaderMaxDragRate(1);
            cardRefreshLayout.autoRefresh();
        } else {
            // A plain refresh with no animation pending restores drag rate 2 and finishes with no
            // delay.
            if (!mAnimRefreshPending) {
                cardRefreshLayout.setHeaderMaxDragRate(2);
                mFinishRefreshDelayed = 0;
            }
            mAnimRefreshPending = false;
            if (cardListParams == null) {
                cardListParams = new CardListParams();
            }
            // Page 1 uses the current user id, or an empty string when there is no user info;
            // cardList is cleared so the response replaces it instead of appending.
            cardListParams.setPageNo("1");
            cardListParams.setUserid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
            cardList.clear();
            reqData();
        }
    }

    /**
     * Shared by the first load, load-more and refresh; the caller sets pageNo beforehand.
     */
    public void reqData() {
        if (cardListParams == null) {
            cardListParams = new CardListParams();
        }

        cardListParams.setCardgroups(mInitVal);
        if ("1".equals(cardListParams.getPageNo())) {
            mCardLastId = "";
        }
        cardListParams.setLastId(mCardLastId);
        // Runs through SelvezoCardListService, and the response is handled in cardListCallback.
        new SelvezoCardListService().execute(cardListParams, cardListCallback);
    }

    /**
     * Receives the service's results; it ties loading state, player pausing, list contents and
     * scheduling of autoplay to each request.
     */
    private SelvezoSimpleCallback<CardGroupEntity> cardListCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            isLoadingData = true;
            /* 清除待处理的自动播放消息 */
            cancelHandler();

            SelvezoLogUtils.i("autoPlay onStart---------");
            // Every request pauses the players, since positions may point at other cards once the
            // list is rebuilt.
            stopAutoPlay();
            if (isFirstLoad) {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
                isFirstLoad = false;
            }
        }

        @Override
        public void onSuccess(CardGroupEntity cardGroupEntity) {
            super.onSuccess(cardGroupEntity);
            // Logs the whole response as JSON.
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(cardGroupEntity));

            // The empty view is shown only when nothing is displayed yet; if items are already
            // shown, an empty page goes on to the checks below.
            if (adapter.getItemCount() == 0 && (cardGroupEntity == null || cardGroupEntity.getCardgroups() == null
                    || cardGroupEntity.getCardgroups().size() == 0)) {
                pageStateView.noDataView();
                cardList.clear();
                return;
            }


            // A succeed value other than 1 shows the no-data view and leaves the list and paging
            // state unchanged.
            if (1 == cardGroupEntity.getSucceed()) {
                List<CardGroup> cardgroups = cardGroupEntity.getCardgroups();

                /* 兵团号页面需重组数据 */
                if (BingTuanHaoDataUtils.isBingTuanHao(cardListParams)) {
                    // The list is rebuilt by BingTuanHaoDataUtils.setData when isBingTuanHao
                    // matches these params.
                    cardgroups = BingTuanHaoDataUtils.setData(cardgroups);
                }

                // Appends to the accumulated pages; after a refresh cardList was cleared, so it
                // holds only page 1.
                cardList.addAll(cardgroups);

                /* 将浮标卡片从列表中删除，浮标卡片另行处理*/
                ArrayList<Integer> needRemoveIndex = new ArrayList<>();
                // Scans the whole accumulated list; earlier pages already lost their style 1666
                // cards, so only new ones post a ShowFloatingEvent with the page id and title.
                for (int i = 0; i < cardList.size(); i++) {
                    CardGroup cardGroup = (CardGroup) cardList.get(i);
                    if (1666 == cardGroup.getStyle()) {
                        String pageId = cardListParams.getCardgroups();
                        String fragmentTitle = cardListParams.getTitle();
                        ShowFloatingEvent showFloatingEvent = new ShowFloatingEvent();
                        showFloatingEvent.setCardGroup(cardGroup);
                        showFloatingEvent.setPageId(pageId);
                        showFloatingEvent.setTitle(fragmentTitle);
                        EventBus.getDefault().post(showFloatingEvent);
                        needRemoveIndex.add(i);
                    }
                }
                /* 从后往前删除，避免下标偏移 */
                for (int j = needRemoveIndex.size() - 1; j >= 0; j--) {
                    // Removes from the highest index down, e.g. indexes [1, 4] remove 4 then 1,
                    // because removing 1 first would shift the old 4 to 3; the int cast selects
                    // remove by index, not by object.
                    cardList.remove((int) needRemoveIndex.get(j));
                }

                // Rebuilds the adapter from the full list and redraws every row, not only the new
                // page.
                adapter.clean();
                adapter.addData(cardList);
                adapter.notifyDataSetChanged();
                pageStateView.setVisibility(View.GONE);

                if (!cardGroupEntity.getCardgroups().isEmpty()) {
                    // Taken from the response's own list rather than cardList, so the removal of
                    // floating cards above does not change it.
                    mCardLastId = cardGroupEntity.getCardgroups().get(cardGroupEntity.getCardgroups().size() - 1).getId();
                }
                // Only the string "1" means more pages; otherwise the footer shows no more data
                // and onLoadMore stops requesting.
                if ("1".equals(cardGroupEntity.getPaged().getMore())) {
                    hasMore = true;
                    cardRefreshLayout.setNoMoreData(false);
                } else {
                    hasMore = false;
                    cardRefreshLayout.setNoMoreData(true);
                }

                SelvezoLogUtils.i("autoPlay onSuccess---------");
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onError(int errorNo, String strMsg) {
            super.onError(errorNo, strMsg);
            // The retry view appears only when offline and nothing is shown; every other error
            // shows the no-data view, even over a filled list.
            if (!SelvezoNetUtils.isNetworkAvailable() && adapter.getItemCount() == 0) {
                pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                    @Override
                    public void onReqData() {
                        toRefresh(false);
                    }
                });
            } else {
                pageStateView.noDataView();
            }
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Clears the loading flag, closes both header and footer, and schedules autoplay 500
            // ms later.
            isLoadingData = false;
            cardRefreshLayout.finishRefresh(mFinishRefreshDelayed);
            cardRefreshLayout.finishLoadMore();

            /* 完成数据加载 */
            autoPlayDelay();
        }
    };

    /**
     * Must be set before the first onCreateView, the only time it is called.
     */
    public void setOnCreateViewListener(OnCreateViewListener l) {
        mOnCreateViewListener = l;
    }

    /**
     * 统一处理播放 ---> 暂停
     * 滑动时播放位置移出可见范围则暂停播放
     * “-1” 为重置值
     *
     * @param manager
     */
    private void endPlay(LinearLayoutManager manager) {
        // Manual players are checked against the partly visible range; e.g. playIndex 3 with cards
        // 5 to 9 showing pauses all video and resets playIndex to -1.
        int show_start = manager.findFirstVisibleItemPosition();
        int show_end = manager.findLastVisibleItemPosition();

        if (playIndex > -1) {
            boolean contain = playIndex >= show_start && playIndex <= show_end;
            if (!contain) {
                /* 视频不管有没有播放都停掉 */
                CCTVListVideoManager.getInstance().pauseAll();
            }
            // Reset after one check, so the next scroll steps skip it until another state change
            // takes a new snapshot.
            playIndex = -1;
        }

        if (playLiveIndex > -1) {
            boolean contain = playLiveIndex >= show_start && playLiveIndex <= show_end;
            if (!contain) {
                CCTVListLiveManager.getInstance().pauseAll();
            }
            playLiveIndex = -1;
        }

        /* 自动播放的卡片不再完全可见时停止播放 */
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        SelvezoLogUtils.i("autoPlay endPlay first = " + first + "; last = " + last + "; playing = " + CCTVListVideoManager.getInstance().getAutoPlayerPosition());
        // The autoplaying card must be fully visible; if no card is fully visible, first and last
        // are -1 and any playing position stops playback.
        if (CCTVListVideoManager.getInstance().getAutoPlayerPosition() != -1
                && (CCTVListVideoManager.getInstance().getAutoPlayerPosition() < first || CCTVListVideoManager.getInstance().getAutoPlayerPosition() > last)) {
            stopAutoPlay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only turning visible schedules autoplay; hiding does not pause anything here.
        super.onHiddenChanged(hidden);
        /* 设置false 时可见 */
        if (!hidden) {
            /* 延迟500ms 处理滑动播放逻辑 */
            autoPlayDelay();
        }

        SelvezoLogUtils.i("autoPlay onHiddenChanged hidden = " + hidden);
    }

    private void autoPlayDelay() {
        // Each call queues another message after 500 ms; repeated runs do not post again while the
        // auto player position is unchanged.
        handler.sendEmptyMessageDelayed(AUTO_PLAY_DELAY_MESSAGE, 500);
    }

    private void cancelHandler() {
        /* 清除待处理的自动播放消息 */
        if (handler != null) {
            // A null token removes every queued message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /* 处理滑动播放逻辑 */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so autoPlayCardListener always runs on the UI thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_PLAY_DELAY_MESSAGE) {
                autoPlayCardListener(cardRv);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only when the manager's sub page type equals this fragment's string form.
        if (toString().equals(CCTVListVideoManager.getInstance().getSubPageType())) {
            CCTVListVideoManager.getInstance().pauseAll();
        }

        if (toString().equals(CCTVListLiveManager.getInstance().getSubPageType())) {
            CCTVListLiveManager.getInstance().pauseAll();
        }

        if (cardRv != null) {
            // Stops any fling so no further scroll callbacks run while the fragment is paused.
            cardRv.stopScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued autoplay messages so none run after destruction, then ends the EventBus
        // registration made in onCreate.
        cancelHandler();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 列表点赞事件
     *
     * @param likeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent likeEvent) {
        // Called on the main thread for each LikeEvent; it only writes a log line and leaves the
        // list untouched.
        SelvezoLogUtils.i("LikeEvent --- ");
    }
}
