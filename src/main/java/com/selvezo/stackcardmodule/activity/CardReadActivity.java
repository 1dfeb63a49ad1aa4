/*
 * Shows a vertically paged stack of cards that are loaded a page at a time from a card-list
 * service, with pull-to-refresh, load-more and a retry view. onCreate sets up the window and calls
 * findViews, which builds the list and refresh layout before firing the first request. reqData
 * resets paging state and then getData sends the request. The shared callback replaces or appends
 * adapter data, advances mPageNO and sets or clears mRequesting. Both scrolling near the end and
 * the footer's load-more call reqMore, which returns early while mRequesting is set.
 */
package com.selvezo.stackcardmodule.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.entity_module.cms.cardread.ReadDataEntity;
import com.selvezo.entity_module.cms.cardread.params.ReadCardListParams;
import com.selvezo.player_module.CCTVVideoManager;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardread.service.SelvezoReadCardListService;
import com.selvezo.stackcardmodule.R;
import com.selvezo.stackcardmodule.adapter.StackCardGroupsAdapter;
import com.selvezo.stackcardmodule.listener.OnStartFlingListener;
import com.selvezo.stackcardmodule.transform.EasyReadScrolardlTransformer;
import com.selvezo.stackcardmodule.transform.OffscreenLimitLinearLayoutManager;
import com.selvezo.stackcardmodule.transform.SpringPagerSnapHelper;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class CardReadActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private StackCardGroupsAdapter mAdapter;
    private SelvezoRefreshLayout mRefreshLayout;
    private SelvezoTextView mTitleView;
    private SelvezoImageView mHomeView;
    private View mRetryView;
    private SelvezoImageView mImgView;
    /**
     * Adapter position of the card the list last settled on; it is -1 until a scroll comes to rest
     * and is reset to -1 by reqData.
     */
    private int mCurPosition = -1;
    private String mCardGroups = "";
    /**
     * Next page to request; it starts at 1, reqData sets it back to 1, and it only goes up after a
     * successful response with code "0".
     */
    private int mPageNO=1;
    private String mLastId="";
    /**
     * True from the callback's onStart until onComplete or onError; reqMore and the retry click
     * return early while it is set.
     */
    private boolean mRequesting = false;
    private String mMore = "1";
    private ReadCardListParams cardListParams;
    private String mCardLastId;
    private ReadDataEntity mData;
    /**
     * Sent as the cardgroups value on every request.
     */
    private String mCardgroupId=SelvezoConstants.StationaryPageID.SHORT_VIDEO;

    String targetLink;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stack_card);
        setStatusBarLightMode(false);
        // Field injection from the router runs before the views are looked up.
        ARouter.getInstance().inject(this);
        ThemeUtils.setMournColorStyle(this,null);
        findViews();
    }
    private void findViews() {
        View statusRoom = findViewById(R.id.status_bar_room);
        // Sizes the spacer to the status bar height so the title sits below it.
        statusRoom.getLayoutParams().height= SelvezoScreenUtils.getStatusBarHeight();
        mTitleView = findViewById(R.id.stack_card_title);
        mHomeView = findViewById(R.id.stack_card_home);
        mRetryView = findViewById(R.id.stack_card_retry);
        mImgView=findViewById(R.id.stack_card_menu);
        mHomeView.setOnClickListener((View v) -> ARouter.getInstance().build("/main_module/main_activity").navigation());
        mRetryView.setOnClickListener((View v)->{
            if (mRequesting) return;
            // Retry works only when the refresh layout is idle; autoRefresh fires the refresh
            // listener, which calls reqData and so restarts from page 1.
            if (mRefreshLayout.getState() == RefreshState.None) {
                mRetryView.setVisibility(View.GONE);
                mRefreshLayout.autoRefresh();
            }
        });


        // The list and refresh layout must exist before reqData, because reqData calls
        // mRefreshLayout.setNoMoreData and the callback fills mAdapter.
        initRecyclerView();
        initRefreshLayout();
        reqData();
    }
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.read_list_recycler_view);
        final SpringPagerSnapHelper springPagerSnapHelper = new SpringPagerSnapHelper();
        springPagerSnapHelper.attachToRecyclerView(mRecyclerView);
        OffscreenLimitLinearLayoutManager layoutManager = new OffscreenLimitLinearLayoutManager(this,RecyclerView.VERTICAL,false,2);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new StackCardGroupsAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EasyReadScrolardlTransformer());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The snapped card is read only once scrolling has come to rest, not on every
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final View view = springPagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                    //获得滚动到的View
                    if (view == null) {
                        return;
                    }
                    int pos = recyclerView.getChildAdapterPosition(view);
                    // Skips a view with no adapter position (-1) or one beyond the current data.
                    if (pos < 0 || pos >= mAdapter.getDataList().size()) {
                        return;
                    }
                    // With getItemCount at 10, settling on position 7, 8 or 9 asks for the next
                    // page before the user reaches the last card.
                    if (pos >= (mAdapter.getItemCount() - 3)){
                       reqMore();
                    }
                    mCurPosition = pos;

                }
            }
        });
        springPagerSnapHelper.setOnStartFlingListener(new OnStartFlingListener() {
            @Override
            public void onFling(int velocityX, int velocityY) {
                RecyclerView.LayoutManager layoutManager1 = mRecyclerView.getLayoutManager();
                // Converts the fling velocity into the position the snap helper will settle on.
                int position = springPagerSnapHelper.findTargetSnapPosition(layoutManager1, velocityX, velocityY);
                if (position >= 0) {
                    mAdapter.getDataList().size();
                }
            }
        });

        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener on its first call means the padding is worked out once,
                // from the first measured height.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int topOffset = SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_10);
                int bottomOffset = SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_480_5) + topOffset;
                int paddingBottom = SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_50_5);
                int cardGroupTitleHeight = SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_36);
                // For example, with a height of 1600 px, a title of 100 px, a bottomOffset of 1000
                // px and a paddingBottom of 100 px, the result is 400 px. It becomes the bottom
                // padding, and the title height becomes the top padding.
                int paddingTop = mRecyclerView.getHeight() - cardGroupTitleHeight - bottomOffset - paddingBottom;
                mRecyclerView.setPadding(0, cardGroupTitleHeight, 0, paddingTop);
                // Without clipping, cards can draw into the padded areas, so the cards next to the
                // current one stay visible.
                mRecyclerView.setClipToPadding(false);
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout =  findViewById(R.id.content_container);
        //设置 Footer 是否随着内容一起滚动
        mRefreshLayout.setEnableFooterTranslationContent(false);
        // Pull-to-refresh always starts over from page 1.
        mRefreshLayout.setOnRefreshListener(v->{
            reqData();
        });
        // Load-more requests whatever page mPageNO currently holds.
        mRefreshLayout.setOnLoadMoreListener(v->{
            reqMore();
        });
    }


    public long currentTime;

    private void reqData(){
        mCurPosition = -1;
        mPageNO = 1;
        mLastId = "";
        // getData does not check mRequesting itself, so a refresh is sent even if an earlier
        // request is still running.
        mRequesting = false;
        mRefreshLayout.setNoMoreData(false);
        getData();
    }

    private void getData(){
        // One params object is created on first use and reused, with its fields overwritten on
        // each request.
        if (cardListParams == null) {
            cardListParams = new ReadCardListParams();
        }
        if (SelvezoUserInfo.isLogin()) {
            cardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        cardListParams.setCardgroups(mCardgroupId);
        // The page number is sent as a string, and the page size is fixed at "10".
        cardListParams.setPageNo(""+mPageNO);
        cardListParams.setPageSize("10");
        new SelvezoReadCardListService().execute(cardListParams,cardListCallback);
    }

    private void reqMore(){
        if (mRequesting) return;
        getData();
    }

    private SelvezoSimpleCallback<ReadDataEntity> cardListCallback =new SelvezoSimpleCallback<ReadDataEntity>(){
        @Override
        public void onStart() {
            mRequesting = true;
            mRetryView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(ReadDataEntity entity) {
            JSONObject.toJSONString(entity);
            // A null entity or any code other than "0" is treated as having no data.
            if (entity == null || !"0".equals(entity.getCode())) {
                noData();
            } else {
                mData = entity.getData();
                int total = mData.getTotal();//总共
                // Integer.parseInt throws NumberFormatException if size or current is empty or not
                // numeric.
                int size = Integer.parseInt(mData.getSize());//当前内容条数
                int current = Integer.parseInt(mData.getCurrent());//当前页数
                // With total 25 and size 10: at current 2, 25 <= 20 is false, so more can load; at
                // current 3, 25 <= 30 is true, so no more data is shown.
                mRefreshLayout.setNoMoreData((total <= current * size));
                List result = mData.getPage();

                // Page "1" replaces all cards and jumps to the top. The one-pixel smooth scroll
                // that follows makes the scroll listeners, including the transformer, run on the
                // new items.
                if ("1".equals(mData.getCurrent())) {
                    mAdapter.clean();
                    mAdapter.addData(new ArrayList(result));
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(0);
                    mRecyclerView.smoothScrollBy(0, 1);
                } else if (!TextUtils.isEmpty(mData.getCurrent())) {
                    mAdapter.addData(new ArrayList(result));
                    mAdapter.getDataList();
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.smoothScrollBy(0, 1);
                }
                // The page counter advances after either branch, and also when current is empty
                // and nothing was added.
                mPageNO++;
            }
        }
        private void noData(){
            // The retry view appears only when there are no cards to show; existing cards stay in
            // place after a failed load-more.
            if(mAdapter == null || mAdapter.getDataList().size() == 0){
                if (mAdapter != null){
                    mAdapter.clean();
                    mAdapter.notifyDataSetChanged();
                }
                mRetryView.setVisibility(View.VISIBLE);
            }
        }



        @Override
        public void onComplete() {
            super.onComplete();
            // Both the refresh and load-more indicators are finished, because the same callback
            // serves pull-to-refresh, the footer and scroll-triggered loads.
            mRequesting = false;
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
            // Errors clear the flag and end the indicators just as onComplete does, then fall back
            // to noData so an empty list shows the retry view.
            mRequesting = false;
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            noData();
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops on pause and resumes in onResume.
        CCTVVideoManager.getInstance().onStop(this);

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the playback that onPause stopped.
        CCTVVideoManager.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
