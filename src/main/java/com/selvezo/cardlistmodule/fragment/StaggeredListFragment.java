/*
 * Shows card groups in a two-column staggered grid, fetched page by page from the card list
 * service, with pull-to-refresh and load-more. onCreate reads the arguments into cardListParams
 * and flags. onCreateView builds the views once and wires the listeners. onResume starts the first
 * request. Each request mutates the shared cardListParams (page number, user id, lastId, card
 * groups) and runs through cardListCallback, whose onStart cancels pending auto-play and whose
 * onComplete schedules it again on the main-looper handler. For the main activity page type, the
 * accumulated scroll offset is broadcast over EventBus as an RvChangeEntity.
 */
package com.selvezo.cardlistmodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.StaggeredCardListAdapter;
import com.selvezo.cardlistmodule.entity.RvChangeEntity;
import com.selvezo.cardlistmodule.listener.OnCreateViewListener;
import com.selvezo.cardlistmodule.listener.OnStaggeredLikeListener;
import com.selvezo.cardlistmodule.util.BingTuanHaoDataUtils;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.player_module.CCTVListLiveManager;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StaggeredListFragment extends Fragment implements OnStaggeredLikeListener {

    /**
     * Bundle keys shared by the newInstance factories and onCreate; each factory writes only some
     * of them, and onCreate falls back to defaults for the missing ones.
     */
    private static final String REQ_PARAMS_KEY = "REQ_PARAMS_KEY";
    private static final String REFRESH_ENABLE_KEY = "REFRESH_ENABLE_KEY";
    private static final String LOADMORE_ENABLE_KEY = "LOADMORE_ENABLE_KEY";
    private static final String NEED_SCROLL_STOP_PLAY_KEY = "NEED_SCROLL_STOP_PLAY_KEY";
    private static final String REFRESH_RESUME_PLAYER_KEY = "REFRESH_RESUME_PLAYER_KEY";
    private static final String AUTO_TAG = "AUTO_TAG";

    private View mRootView;
    private RecyclerView cardRv;
    private SelvezoLinearLayout cardTopParent, cardBottomParent;
    private SelvezoRefreshLayout cardRefreshLayout;
    private PageStateView pageStateView;
    private CardListParams cardListParams;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private StaggeredCardListAdapter adapter;
    private OnCreateViewListener mOnCreateViewListener;
    private boolean refreshEnable;
    private boolean loadMoreEnable;
    private boolean needScrollStopPlay;
    private boolean refreshResumePlayer;

    /**
     * Stays true until the first request's onStart, which shows the loading page once and clears
     * it; onResume only issues a request while it is still true.
     */
    private boolean isFirstLoad = true;
    /**
     * The card groups value from the arguments, written back into cardListParams on every reqData
     * so later pages keep the same card group selection.
     */
    private String mInitVal;

    /**
     * Taken from the response's paged "more" flag; load-more only advances the page while this is
     * true.
     */
    private boolean hasMore;
    /**
     * Id of the last card group in the most recent successful page, sent as lastId; reset to ""
     * whenever the page number is "1".
     */
    private String mCardLastId;
    /**
     * Delay in milliseconds passed to finishRefresh in onComplete: 1000 after an animated refresh,
     * 0 after a plain one.
     */
    private int mFinishRefreshDelayed;
    /**
     * Set by toRefresh(true). autoRefresh then reaches toRefresh(false) through onRefresh, where
     * this flag keeps the 1000 ms delay and the 1f drag rate instead of resetting them, and is
     * then cleared.
     */
    private boolean mAnimRefreshPending;

    /**
     * Both indices are re-read from the video and live list managers on each scroll state change.
     */
    private int playIndex = -1;
    private int playLiveIndex = -1;
    private List<CardGroup> cardList = new ArrayList<>();
    /**
     * Running vertical scroll offset in pixels, summed from dy only for the main activity page
     * type; scrolling down 120 then up 30 leaves 90.
     */
    private int tempY = 0;
    private final int autoPlayCardStyle = 341;
    private String autoTag;
    /**
     * True from the callback's onStart until onComplete; while true, reaching scroll idle does not
     * start auto-play.
     */
    private boolean isLoadingData = false;
    private RelativeLayout mIvLikeAnim;
    private final int AUTO_PLAY_DELAY_MESSAGE = 1;
    /**
     * Runs on the main looper; the only message it handles runs the auto-play hook against cardRv,
     * and cancelHandler drops every pending message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == AUTO_PLAY_DELAY_MESSAGE) {
                autoPlayCardListener(cardRv);
            }
        }
    };
    private int mLastX = 0;
    private int mLastY = 0;
    private int x = 0;
    private int y = 0;

    /**
     * Stores the params, both flags and the auto tag; needScrollStopPlay and refreshResumePlayer
     * are left out, so onCreate defaults them to true and false.
     */
    public static StaggeredListFragment newInstance(CardListParams cardListParams, boolean refreshEnable, boolean loadMoreEnable, String autoTag) {
        StaggeredListFragment fragment = new StaggeredListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REQ_PARAMS_KEY, cardListParams);
        bundle.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        bundle.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        bundle.putString(AUTO_TAG, autoTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * No AUTO_TAG is stored here, so onCreate sets autoTag to "".
     */
    public static StaggeredListFragment newInstance(CardListParams cardListParams, boolean refreshEnable, boolean loadMoreEnable,
                                                    boolean needScrollStopPlay, boolean refreshResumePlayer) {
        StaggeredListFragment fragment = new StaggeredListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REQ_PARAMS_KEY, cardListParams);
        bundle.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        bundle.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        bundle.putBoolean(NEED_SCROLL_STOP_PLAY_KEY, needScrollStopPlay);
        bundle.putBoolean(REFRESH_RESUME_PLAYER_KEY, refreshResumePlayer);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Stores only the params and the refresh and load-more flags, so every other setting takes
     * onCreate's defaults.
     */
    public static StaggeredListFragment newInstance(CardListParams cardListParams, boolean refreshEnable, boolean loadMoreEnable, View topParent, View bottomParent) {
        StaggeredListFragment fragment = new StaggeredListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(REQ_PARAMS_KEY, cardListParams);
        bundle.putBoolean(REFRESH_ENABLE_KEY, refreshEnable);
        bundle.putBoolean(LOADMORE_ENABLE_KEY, loadMoreEnable);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Android recreates fragments through this no-argument constructor, which is why all state
     * travels in the arguments bundle.
     */
    public StaggeredListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cardListParams = (CardListParams) getArguments().getSerializable(REQ_PARAMS_KEY);
            // Missing flags default to refresh, load-more and scroll-stop-play enabled, and
            // resume-player disabled.
            refreshEnable = getArguments().getBoolean(REFRESH_ENABLE_KEY, true);
            loadMoreEnable = getArguments().getBoolean(LOADMORE_ENABLE_KEY, true);
            needScrollStopPlay = getArguments().getBoolean(NEED_SCROLL_STOP_PLAY_KEY, true);
            refreshResumePlayer = getArguments().getBoolean(REFRESH_RESUME_PLAYER_KEY, false);
            autoTag = getArguments().getString(AUTO_TAG, "");
            if (cardListParams != null) {
                mInitVal = cardListParams.getCardgroups();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so findViews, setListener and the creation callback run once
        // per fragment instance; a later onCreateView returns the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_staggered_list, null, false);
            findViews();
            setListener();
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
        // Only the first resume before any request has started loads data; later resumes keep the
        // current list.
        if (isFirstLoad) {
            reqData();
        }
        // Rebroadcasts the offset on resume: the main activity page sends its accumulated tempY,
        // and any other page sends 0.
        if (cardListParams != null) {
            RvChangeEntity rvChangeEntity = new RvChangeEntity();
            if ("/main_module/main_activity".equals(cardListParams.getPageType())) {
                rvChangeEntity.setTempY(tempY);
            } else {
                rvChangeEntity.setTempY(0);
            }
            EventBus.getDefault().post(rvChangeEntity);
        }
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
        // Two vertical columns. GAP_HANDLING_NONE stops the manager from moving items between
        // spans on its own to fill gaps.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        cardRv.setLayoutManager(mStaggeredGridLayoutManager);
        // The adapter is given cardList and the card groups string; cardListParams must be
        // non-null here because it is dereferenced directly.
        adapter = new StaggeredCardListAdapter(getContext(), cardList, cardListParams.getCardgroups());
        adapter.setStaggeredListener(this);
        ((DefaultItemAnimator) cardRv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) cardRv.getItemAnimator()).setSupportsChangeAnimations(false);
        cardRv.setPadding(0, 0, 0, 0);
        cardRv.setItemAnimator(null);
        cardRv.setAdapter(adapter);
        cardRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mStaggeredGridLayoutManager.invalidateSpanAssignments();// 解决瀑布流刷新位置错乱问题
                playIndex = CCTVListVideoManager.getInstance().getPlayerPosition();
                playLiveIndex = CCTVListLiveManager.getInstance().getPlayerPosition();
                SelvezoLogUtils.i("autoPlay newState = " + newState);
                // 如果停止滑动且不在请求接口,则自动播放
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoadingData) {
                    autoPlayCardListener(recyclerView);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (cardListParams != null) {
                    if ("/main_module/main_activity".equals(cardListParams.getPageType())) {
                        // Each scroll delta is added and posted at once, so listeners always hold
                        // the current total.
                        tempY += dy;
                        RvChangeEntity rvChangeEntity = new RvChangeEntity();
                        rvChangeEntity.setTempY(tempY);
                        EventBus.getDefault().post(rvChangeEntity);
                    }
                }
                // Runs on every scroll event while the flag is set, which is the default.
                if (needScrollStopPlay) {
                    endPlay((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
                }
            }
        });
        cardRefreshLayout.setEnableRefresh(refreshEnable);
        cardRefreshLayout.setEnableLoadMore(loadMoreEnable);
        cardRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    // The page number is parsed as an integer and written back as a string, so "2"
                    // becomes "3"; pageNo must hold a numeric string.
                    int pageNo = Integer.parseInt(cardListParams.getPageNo()) + 1;
                    cardListParams.setPageNo(pageNo + "");
                    reqData();
                } else {
                    // With no more pages the footer is closed at once and no request is sent.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                toRefresh();
            }
        });
    }

    public void toRefresh() {
        toRefresh(false);
    }

    public void toRefresh(boolean showRefreshAnim) {
        // Does nothing before setListener has run, since the layout manager, adapter and refresh
        // layout are created there.
        if (mStaggeredGridLayoutManager == null) return;
        if (showRefreshAnim) { // 显示下拉刷新动画并自动刷新
            mFinishRefreshDelayed = 1000;
            mAnimRefreshPending = true;
            // A drag rate of 2f restores normal pull-down behaviour for refreshes without the
            // animation.
            cardRefreshLayout.setHeaderMaxDragRate(1f); //将此设置为1f，只显示缓出动画，不显示回弹动画，否则回弹转圈会显示全.
            cardRefreshLayout.autoRefresh();
        } else { // 不需要下拉刷新动画,直接加载数据
            if (!mAnimRefreshPending) {
                cardRefreshLayout.setHeaderMaxDragRate(2f);
                mFinishRefreshDelayed = 0;
            }
            mAnimRefreshPending = false;
            // Resets paging to the first page and sets the current user's id, or "" when nobody is
            // logged in.
            if (cardListParams == null) cardListParams = new CardListParams();
            cardListParams.setPageNo("1");
            // 刷新时使用当前登录用户的userId
            cardListParams.setUserid(SelvezoUserInfo.getUserInfo() != null ? SelvezoUserInfo.getUserInfo().getUid() : "");
            // Clears the adapter before the request, so onSuccess's zero-item check can show the
            // empty page if the new first page has no groups.
            adapter.clean();
            reqData();
        }
    }

    /**
     * Rebuilds paging state before each request: page "1" sends an empty lastId, and any later
     * page sends the id of the previous page's last group.
     */
    public void reqData() {
        if (cardListParams == null) cardListParams = new CardListParams();
        cardListParams.setCardgroups(mInitVal);
        if ("1".equals(cardListParams.getPageNo())) mCardLastId = "";
        cardListParams.setLastId(mCardLastId);
        new SelvezoCardListService().execute(cardListParams, cardListCallback);
    }

    /**
     * A single callback shared by every request. onStart marks loading, onSuccess or onError
     * updates the list or page state, and onComplete clears loading, closes both refresh
     * indicators and schedules auto-play.
     */
    private SelvezoSimpleCallback<CardGroupEntity> cardListCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            isLoadingData = true;
            // Pending auto-play is cancelled so it cannot start while the list is being replaced.
            cancelHandler();
            SelvezoLogUtils.i("autoPlay onStart---------");
            stopAutoPlay();
            if (isFirstLoad) {
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
                isFirstLoad = false;
            }
        }

        @Override
        public void onSuccess(CardGroupEntity entity) {
            super.onSuccess(entity);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(entity));
            // Shows the empty page only when nothing is displayed yet and the response carries no
            // groups; an empty later page leaves the current items in place.
            if (adapter.getItemCount() == 0 &&
                    (entity == null || entity.getCardgroups() == null || entity.getCardgroups().size() == 0)) {
                pageStateView.noDataView();
                adapter.clean();
            } else {
                // A succeed value of 1 is required; any other value shows the empty page even when
                // items are already shown.
                if (entity != null && 1 == entity.getSucceed()) {
                    List<CardGroup> entityCardGroups = entity.getCardgroups();

                    // 兵团号数据重组
                    if (BingTuanHaoDataUtils.isBingTuanHao(cardListParams)) {
                        // The list to show is rebuilt for this params type before it is appended.
                        entityCardGroups = BingTuanHaoDataUtils.setData(entityCardGroups);
                    }

                    // Appends the page, then marks every item as changed rather than only the
                    // newly inserted range.
                    adapter.addData(entityCardGroups);
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    pageStateView.setVisibility(View.GONE);
                    if (entity.getCardgroups() != null && entity.getCardgroups().size() > 0) {
                        // Reads the last id from the response's own groups, not from the rebuilt
                        // list.
                        mCardLastId = entity.getCardgroups().get(entity.getCardgroups().size() - 1).getId();
                    }
                    // Only "1" keeps paging on; any other value sets hasMore to false and shows
                    // the no-more-data footer. getPaged() is dereferenced directly.
                    if ("1".equals(entity.getPaged().getMore())) {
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
        }

        @Override
        public void onError(int errorCode, String errorString) {
            super.onError(errorCode, errorString);
            // Shows the offline page with retry only when the device is offline and the list is
            // empty; retrying restarts from page 1 through toRefresh(false).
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
            isLoadingData = false;
            // Uses the delay chosen in toRefresh, so an animated refresh closes its header after
            // 1000 ms.
            cardRefreshLayout.finishRefresh(mFinishRefreshDelayed);
            cardRefreshLayout.finishLoadMore();
            autoPlayDelay();
        }
    };


    public void setOnCreateViewListener(OnCreateViewListener listener) {
        this.mOnCreateViewListener = listener;
    }

    /**
     * 延迟开启自动播放
     */
    private void autoPlayDelay() {
        // Waits 500 ms before running the auto-play hook through the handler.
        handler.sendEmptyMessageDelayed(AUTO_PLAY_DELAY_MESSAGE, 500);
    }

    /**
     * 取消自动播放定时器
     */
    private void cancelHandler() {
        if (handler != null) {
            // A null token removes every pending message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Players are paused only when the manager's sub-page type equals this fragment's
        // toString(), meaning they were started for this instance.
        if (toString().equals(CCTVListVideoManager.getInstance().getSubPageType())) {
            CCTVListVideoManager.getInstance().pauseAll();
        }
        if (toString().equals(CCTVListLiveManager.getInstance().getSubPageType())) {
            CCTVListLiveManager.getInstance().pauseAll();
        }
        if (cardRv != null) {
            // Halts any fling still in progress so scrolling does not continue while paused.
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
        // Drops any pending auto-play message so it does not fire after destruction.
        cancelHandler();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, auto-play is scheduled after the usual 500 ms.
        if (!hidden) {
            autoPlayDelay();
        }
        SelvezoLogUtils.i("autoPlay onHiddenChanged hidden = " + hidden);
    }


    private void stopAutoPlay() {
    }

    private void sendAutoPlayEventBus(int type) {
    }

    private void autoPlayCardListener(RecyclerView recyclerView) {
    }

    private void endPlay(StaggeredGridLayoutManager manager) {
    }

    @Override
    public void onLike() {
        // Plays the like animation inside the overlay layout, once that layout has been found.
        if (mIvLikeAnim != null)
            SelvezoLikeUtils.showLikeAnima(getContext(), mIvLikeAnim);
    }

    @Override
    public void onLoginSuccess() {
        // Requests again with the current params; the page number and user id are not reset here,
        // unlike toRefresh.
        reqData();
    }
}
