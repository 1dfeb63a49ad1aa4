/*
 * Shows search results for one keyword as a two-column staggered grid, loaded page by page from
 * the search page service. onCreateView reads the arguments, builds the grid and the
 * pull-to-refresh and load-more listener, then sends the first request. Every request goes through
 * initData with the shared searchParams: refresh resets its page number to 1, and load-more
 * increments it while hasMore is true. The shared callback turns each returned row into a one-card
 * CardGroup, appends these to the adapter, updates hasMore from the response's more flag, and
 * switches the page state view between loading, no-data and retry.
 */
package com.selvezo.searchmodule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.adapter.StaggeredCardListAdapter;
import com.selvezo.cardlistmodule.listener.OnStaggeredLikeListener;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.cardlist.Video;
import com.selvezo.entity_module.cms.search.SearchPageInnerlEntity;
import com.selvezo.entity_module.cms.search.SearchRowEntity;
import com.selvezo.entity_module.cms.search.params.ChannelParams;
import com.selvezo.entity_module.cms.search.params.SearchPageInnerParams;
import com.selvezo.searchmodule.R;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.search.service.SelvezoSearchPageInnerService;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchShotVideoFragment extends Fragment implements OnStaggeredLikeListener {
    private String searchType;
    /**
     * Handed to the adapter at construction; this class changes the shown items only through
     * adapter calls (addData, clean), never through this list.
     */
    private List<CardGroup> cardList = new ArrayList<>();
    private StaggeredCardListAdapter cardGroupsAdapter;
    private RecyclerView mRecyclerView;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private SelvezoRefreshLayout refreshLayout;
    /**
     * pageID and keyWord are read from the arguments in initView and copied into searchParams
     * before every request.
     */
    private String pageID;
    private String keyWord;

    /**
     * Arguments go into a Bundle so the fragment can be recreated with them; initView reads them
     * back with "" as the default, so a missing or null value arrives as an empty string.
     */
    public static SearchShotVideoFragment newInstance(String searchType, String keyWord, String pageID) {
        SearchShotVideoFragment fragment = new SearchShotVideoFragment();
        Bundle args = new Bundle();
        args.putString("searchType", searchType);
        args.putString("pageID", pageID);
        args.putString("keyWord", keyWord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initView assigns refreshLayout and pageStateView, which initListener
        // and the callback's onStart use, so initData must come last.
        View view = inflater.inflate(R.layout.fragment_search_shotvideo, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }

    private void initView(View view) {
        // Non-null only when the fragment was built through newInstance; any other construction
        // fails on the next line.
        Bundle bundle = this.getArguments();
        searchType = bundle.getString("searchType", "");
        keyWord = bundle.getString("keyWord", "");
        pageID = bundle.getString("pageID", "");
        mRecyclerView = view.findViewById(R.id.search_shotvideo_recycler_view);
        // Two vertical columns; gap strategy 0 is GAP_HANDLING_NONE, so the layout manager does
        // not move items by itself to close gaps between columns.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(0);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        //设置adapter
        cardGroupsAdapter = new StaggeredCardListAdapter(getContext(), cardList, pageID);
        cardGroupsAdapter.setStaggeredListener(this);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.setPadding(0, 0, 0, 0);
        // With no item animator, change notifications rebind items in place without fade or move
        // animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(cardGroupsAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Because gap handling is off, span assignments are recomputed on every scroll
                // state change so the items are laid out into columns again.
                mStaggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout = view.findViewById(R.id.search_shotvideo_refresh_layout);
        pageStateView = view.findViewById(R.id.state_view);

    }

    private PageStateView pageStateView;

    private void initListener() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // hasMore stays false until a successful response carries more == 1, so a
                // load-more before that only closes the footer.
                if (hasMore) {
                    // searchParams is non-null here because initData created it during
                    // onCreateView; for example, page 2 becomes page 3 before the request is sent.
                    int pageNo = searchParams.getPageNo() + 1;
                    searchParams.setPageNo(pageNo);
                    initData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setHeaderMaxDragRate(2);
                if (searchParams == null) {
                    searchParams = new SearchPageInnerParams();
                }
                // The page is reset to 1 and the adapter cleared before the request, so the
                // refreshed rows replace the old ones instead of being appended to them.
                searchParams.setPageNo(1);
                if (cardGroupsAdapter != null) {
                    cardGroupsAdapter.clean();
                }

                initData();
            }
        });
    }

    private SearchPageInnerParams searchParams;//查询参数
    private ChannelParams channelParams;//频道参数
    private boolean hasMore;

    private void initData() {
        if (searchParams == null) {
            searchParams = new SearchPageInnerParams();
        }
        // Only the page id and keyword are rewritten here; the page number stays as the listeners
        // left it, so a retry from the no-network view requests the same page again.
        searchParams.setPageId(pageID);
        searchParams.setTitle(keyWord);
        // A new service object is made per request, but all of them report to the one shared
        // callback below.
        SelvezoSearchPageInnerService searchPageInnerService = new SelvezoSearchPageInnerService();
        searchPageInnerService.execute(searchParams, selvezoSimpleCallback);
    }

    private SelvezoSimpleCallback<SearchPageInnerlEntity> selvezoSimpleCallback = new SelvezoSimpleCallback<SearchPageInnerlEntity>() {
        @Override
        public void onStart() {
            super.onStart();
            // The loading state is shown for every request, load-more included, and is hidden
            // again only on the success path.
            pageStateView.setVisibility(View.VISIBLE);
            pageStateView.LoadingView();
        }

        @Override
        public void onSuccess(SearchPageInnerlEntity searchPageInnerlEntity) {
            super.onSuccess(searchPageInnerlEntity);
            SelvezoLogUtils.i("SearchPageInner s:" + JSONObject.toJSONString(searchPageInnerlEntity));
            // The empty-result view appears only when nothing is shown yet and the response has no
            // rows; for example, a first page with 0 rows shows it, while page 3 with 0 rows after
            // 20 shown items falls to the else branch and just updates hasMore.
            if (cardGroupsAdapter.getItemCount() == 0 &&
                    (searchPageInnerlEntity == null || searchPageInnerlEntity.getData() == null || searchPageInnerlEntity.getData().getRow() == null || searchPageInnerlEntity.getData().getRow().size() == 0)) {
                pageStateView.noDataView(R.drawable.no_info, SelvezoResUtils.getString(R.string.no_data_hint));
                cardGroupsAdapter.clean();
            } else {
                // Appending requires succeed == 1 as well as non-null data and rows; anything else
                // shows the plain no-data view.
                if (searchPageInnerlEntity != null && searchPageInnerlEntity.getData() != null
                        && searchPageInnerlEntity.getData().getRow() != null
                        && 1 == searchPageInnerlEntity.getSucceed()) {
                    pageStateView.setVisibility(View.GONE);
                    SearchPageInnerlEntity.DataEntity dataEntity = searchPageInnerlEntity.getData();
                    List<SearchRowEntity> rows = dataEntity.getRow();
                    List<CardGroup> cardGroupList = new ArrayList<>();
                    for (SearchRowEntity entity : rows) {
                        // Each row becomes its own CardGroup holding exactly one card, tagged with
                        // the keyword that was sent in the request.
                        CardGroup group = new CardGroup();
                        group.setKeyWord(searchParams.getTitle());
                        group.setStyle(entity.getStyle());
                        List<Card> lists = new ArrayList<>();
                        Card card = new Card();
                        card.setChannelname(entity.getChannelName());
                        card.setChannelId(entity.getChannelId());
                        card.setChannelLogo(entity.getChannelLogo());
                        card.setId(entity.getId());
                        card.setLink(entity.getLink());
                        card.setTitle(entity.getTitle());
                        card.setSource(entity.getSource());
                        card.setDate(entity.getPublishDate());
                        card.setStyle(entity.getStyle());
                        //设置图片
                        Photo photo = new Photo();
                        photo.setThumb(entity.getThumb());
                        card.setPhoto(photo);
                        //设置短视频
                        Video video = new Video();
                        // The row's content field is used as all three video URLs.
                        video.setUrl(entity.getContent());
                        video.setUrl_cd(entity.getContent());
                        video.setUrl_hd(entity.getContent());
                        card.setVideo(video);
                        lists.add(card);
                        group.setCards(lists);
                        cardGroupList.add(group);
                    }
                    cardGroupsAdapter.addData(cardGroupList);
                    // Marks every position from 0 to the new item count as changed, old items as
                    // well as the ones just added.
                    cardGroupsAdapter.notifyItemRangeChanged(0, cardGroupsAdapter.getItemCount());
                    pageStateView.setVisibility(View.GONE);
                    // Only more == 1 allows another page; any other value sets no-more-data so the
                    // footer shows the end of the list.
                    if (1 == dataEntity.getMore()) {
                        hasMore = true;
                        refreshLayout.setNoMoreData(false);
                    } else {
                        hasMore = false;
                        refreshLayout.setNoMoreData(true);
                    }

                } else {//没有数据的界面
                    // Reached when items are already shown but the response failed or lacks rows;
                    // this state offers no retry.
                    pageStateView.noDataView();
                }
            }

        }

        @Override
        public void onError(int i, String errString) {
            super.onError(i, errString);
            // The retry calls initData with searchParams unchanged, so the page that failed is
            // requested again.
            pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                @Override
                public void onReqData() {//请求页面数据
                    initData();
                }
            });
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Both indicators are closed whichever gesture started the request, since one callback
            // serves refresh and load-more alike.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore();
        }
    };

    @Override
    public void onLike() {

    }

    @Override
    public void onLoginSuccess() {

    }

}
