/*
 * Shows one channel. The Card delivered through ARouter fills the header, and every initData call
 * fetches the channel's info and one page of card groups. Channel info sets the source text and
 * the follow button's state. Card groups are appended to cardList, restyled, and the whole list is
 * pushed back into CardGroupsAdapter. Refresh resets to page 1 and clears cardList; load-more
 * bumps page_no and sends the last group's id. The follow button updates card and its own look
 * through SelvezoAttentionUtils.
 */
package com.aldera.channelmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoRefreshLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.adapter.CardGroupsAdapter;
import com.selvezo.service_cms_module.base.SelvezoBaseViewType;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.channellist.params.ChannelCardListParams;
import com.selvezo.entity_module.cms.search.ChannelInfoEntity;
import com.selvezo.entity_module.cms.search.params.ChannelParams;
import com.selvezo.entity_module.hd.attention.AttentionEntity;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.channellist.service.SelvezoChannelCardListService;
import com.selvezo.service_cms_module.http.search.SelvezoChannelInfoService;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道页
 */
public class ChannelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ARouter inject from the "channelBean" extra; every request uses its channel id.
     */
    Card card;

    private ImageView ivBack;
    private SelvezoRoundImageView channelIcon;
    private SelvezoTextView channelTitle;
    private SelvezoTextView channelSource;
    private SelvezoTextView channelFollow;

    private SelvezoRefreshLayout refreshLayout;

    /**
     * Id of the last card group in the latest successful page, sent as last_id when a later page
     * is requested.
     */
    private String mLastId;

    /**
     * Set from the response's paged.more; load-more requests nothing while it is false.
     */
    private boolean hasMore;
    /**
     * Every group loaded since the last refresh; it is re-added to the adapter in full after each
     * page.
     */
    private List<SelvezoBaseViewType> cardList = new ArrayList<>();

    private ChannelCardListParams channelCardListParams;
    private CardGroupsAdapter cardGroupsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_channel);
        initView();
        // initView runs first but skips the image, title and list setup for a null card; listeners
        // and requests are then never set up, because the page closes.
        if (card == null) {
            finish();
            return;
        }
        initListener();
        initData();
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        channelFollow.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page_no is held as a string, e.g. "2" parses to 2 and "3" is stored before
                // initData sends it.
                if (hasMore) {
                    int page_no = Integer.parseInt(channelCardListParams.getPage_no());
                    page_no = page_no + 1;
                    channelCardListParams.setPage_no("" + page_no);
                    initData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.setHeaderMaxDragRate(2f);
                //刷新

                if (channelCardListParams == null) {
                    channelCardListParams = new ChannelCardListParams();
                }
                // Page "1" makes initData send an empty last_id, and clearing cardList keeps old
                // groups from being re-added after the new page.
                channelCardListParams.setPage_no("1");

                cardList.clear();
                initData();
            }
        });
    }

    private void initData() {
        ChannelParams channelParams = new ChannelParams();
        // An empty string is sent when there is no user or the uid is empty.
        channelParams.setUid((SelvezoUserInfo.getUserInfo() == null || com.alibaba.android.arouter.utils.TextUtils.isEmpty(SelvezoUserInfo.getUserInfo().getUid())) ? "" :
                SelvezoUserInfo.getUserInfo().getUid());
        channelParams.setChannelId(card.getChannelId());
        SelvezoChannelInfoService channelInfoService = new SelvezoChannelInfoService();
        // Both the channel info and the card list are requested on every initData call, including
        // each load-more.
        channelInfoService.execute(channelParams, channelInfoCallback);

        if (channelCardListParams == null) {
            channelCardListParams = new ChannelCardListParams();
        }
        channelCardListParams.setChannelId(card.getChannelId());
        // Any other page sends mLastId, e.g. page "2" sends the id of the last group of page 1.
        if (channelCardListParams.getPage_no().equals("1")) {//上啦刷新，刷新页面为1，lastid 设置为空
            channelCardListParams.setLast_id("");
        } else {
            channelCardListParams.setLast_id(mLastId);
        }

        SelvezoChannelCardListService cardListService = new SelvezoChannelCardListService();
        cardListService.execute(channelCardListParams, cardGroupCallback);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        channelIcon = findViewById(R.id.channel_icon);
        channelTitle = findViewById(R.id.channel_title);
        channelSource = findViewById(R.id.channel_source);
        channelFollow = findViewById(R.id.channel_follow);
        // Stops before the image, title, RecyclerView and refresh layout are set up; onCreate then
        // finishes the page.
        if (card == null) return;
        SelvezoImageLoader.builder(this).placeholder(0).error(0)
                .fallback(0).load(card.getChannelLogo()).into(channelIcon);
        // Falls back to the card's title when the channel name is empty.
        channelTitle.setText(TextUtils.isEmpty(card.getChannelname()) ? card.getTitle() : card.getChannelname());

        RecyclerView recyclerChannel = findViewById(R.id.recycler_channel);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerChannel.setLayoutManager(layoutManager);
        cardGroupsAdapter = new CardGroupsAdapter(this);
        recyclerChannel.setAdapter(cardGroupsAdapter);
        refreshLayout = findViewById(R.id.card_refresh_layout);
    }

    private SelvezoSimpleCallback<ChannelInfoEntity> channelInfoCallback = new SelvezoSimpleCallback<ChannelInfoEntity>() {
        @Override
        public void onSuccess(ChannelInfoEntity data) {
            super.onSuccess(data);
            SelvezoLogUtils.i("channels:" + JSONObject.toJSONString(data));
            if (data == null) return;
            // Only succeed == 1 with a non-null result updates the source text and follow state.
            if (data.getSucceed() == 1) {
                ChannelInfoEntity.ResultBean result = data.getResult();
                if (result == null) return;
                channelSource.setText(result.getBrief());

                // The server status replaces the card's follow state; values other than "0" and
                // "1" leave the button as it is.
                card.setIfConcrened(result.getStatus());
                //关注状态为0   未关注状态
                if ("0".equals(card.getIfConcrened())) {
                    channelFollow.setText(SelvezoResUtils.getString(com.selvezo.cardlistmodule.R.string.follow));
                    channelFollow.setTextColor(SelvezoResUtils.getColor(com.selvezo.cardlistmodule.R.color.color_E42417));
                    channelFollow.setBackgroundResource(com.selvezo.cardlistmodule.R.drawable.round_ffffff_12dp);
                }
                //关注状态为1 ， 已关注状态
                else if ("1".equals(card.getIfConcrened())) {
                    channelFollow.setText(SelvezoResUtils.getString(com.selvezo.cardlistmodule.R.string.followed));
                    channelFollow.setTextColor(SelvezoResUtils.getColor(com.selvezo.cardlistmodule.R.color.color_666666));
                    channelFollow.setBackgroundResource(com.selvezo.cardlistmodule.R.drawable.round_f5f5f5_12dp);
                }
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }
    };

    private SelvezoSimpleCallback<CardGroupEntity> cardGroupCallback = new SelvezoSimpleCallback<CardGroupEntity>() {
        @Override
        public void onSuccess(CardGroupEntity s) {
            super.onSuccess(s);
            SelvezoLogUtils.i("s:" + JSONObject.toJSONString(s));

            // An empty or null result stops here. The list is cleared only while the adapter is
            // still empty.
            if (s == null || s.getCardgroups() == null || s.getCardgroups().size() == 0) {
                if (cardGroupsAdapter.getItemCount() == 0) {
                    cardList.clear();
                }
                return;
            }

            if (1 == s.getSucceed()) {
                List<CardGroup> cardGroup = s.getCardgroups();
                // New groups are appended, and the style changes below act on the same group
                // objects, so they show up in cardList too.
                cardList.addAll(cardGroup);


                // Cleaning before addData(cardList) leaves the adapter with all pages once, e.g.
                // page 1 and page 2 groups after the second load.
                cardGroupsAdapter.clean();
                //频道页layout style：有图为300，无图为302
                for (int i = 0; i < cardGroup.size(); i++) {
                    List<Card> cards = cardGroup.get(i).getCards();
                    //关闭频道页跳转
                    cards.get(0).setCloseOpenChannelDetail(true);
                    if (TextUtils.isEmpty(cards.get(0).getChannelname())) {
                        cards.get(0).setChannelname(cards.get(0).getSource());
                    }
                    // A first card whose photo has a non-empty thumb gives the group style 300; no
                    // photo or an empty thumb gives 302.
                    if (cards.get(0).getPhoto() != null && !TextUtils.isEmpty(cards.get(0).getPhoto().getThumb())) {
                        cardGroup.get(i).setStyle(300);
                    } else {
                        cardGroup.get(i).setStyle(302);
                    }
                }
                cardGroupsAdapter.addData(cardList);
                cardGroupsAdapter.notifyDataSetChanged();

                // Taken from the last group of this response so the next page continues after it.
                mLastId = s.getCardgroups().get(s.getCardgroups().size() - 1).getId();

                // "1" re-enables pulling for more; any other value, including an absent one, marks
                // the list as finished.
                if ("1".equals(s.getPaged().getMore())) {
                    hasMore = true;
                    refreshLayout.setNoMoreData(false);//恢复上拉状态
                } else {
                    hasMore = false;
                    //将不会再次触发加载更多事件
                    refreshLayout.setNoMoreData(true);

                }
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Both the refresh header and the load-more footer are closed, whichever gesture
            // started the request.
            refreshLayout.finishRefresh(true);//传入false表示刷新失败
            refreshLayout.finishLoadMore();
        }
    };

    @Override
    public void onClick(View v) {
        // Back closes the page. The follow button goes through SelvezoAttentionUtils with the
        // current card.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.channel_follow) {
            SelvezoAttentionUtils selvezoAttentionUtils = new SelvezoAttentionUtils();
            selvezoAttentionUtils.checkAttention(this, card);
            selvezoAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
                @Override
                public void attentionSucceed() {
                    // Success stores "1" on the card and shows the followed look, the same as a
                    // status of "1" from channelInfoCallback.
                    card.setIfConcrened("1");
                    channelFollow.setText(SelvezoResUtils.getString(com.selvezo.cardlistmodule.R.string.followed));
                    channelFollow.setTextColor(SelvezoResUtils.getColor(com.selvezo.cardlistmodule.R.color.color_666666));
                    channelFollow.setBackgroundResource(com.selvezo.cardlistmodule.R.drawable.round_f5f5f5_12dp);

                }

                @Override
                public void cancelSucceed() {
                    card.setIfConcrened("0");
                    channelFollow.setText(SelvezoResUtils.getString(com.selvezo.cardlistmodule.R.string.follow));
                    channelFollow.setTextColor(SelvezoResUtils.getColor(com.selvezo.cardlistmodule.R.color.color_E42417));
                    channelFollow.setBackgroundResource(com.selvezo.cardlistmodule.R.drawable.round_ffffff_12dp);
                }

                // Left empty, so a login during the follow flow changes nothing on this page.
                @Override
                public void loginSucceedRefresh() {

                }
            });

        }
    }

    private SelvezoHDSimpleCallback<AttentionEntity> selvezoHDSimpleCallback = new SelvezoHDSimpleCallback<AttentionEntity>() {
        @Override
        public void onSuccess(AttentionEntity data) {
            super.onSuccess(data);
            if ("1".equals(data.getSucceed())) {
                // The button flips according to the card's current state, but the card's state
                // itself is not changed here.
                if (card.getIfConcrened().equals("0")) {//未订阅点击后变已订阅
                    channelFollow.setText(SelvezoResUtils.getString(com.selvezo.cardlistmodule.R.string.followed));
                    channelFollow.setTextColor(SelvezoResUtils.getColor(com.selvezo.cardlistmodule.R.color.color_666666));
                    channelFollow.setBackgroundResource(com.selvezo.cardlistmodule.R.drawable.round_f5f5f5_12dp);
                } else if (card.getIfConcrened().equals("1")) {//已订阅点击后变订阅
                    channelFollow.setText(SelvezoResUtils.getString(com.selvezo.cardlistmodule.R.string.follow));
                    channelFollow.setTextColor(SelvezoResUtils.getColor(com.selvezo.cardlistmodule.R.color.color_E42417));
                    channelFollow.setBackgroundResource(com.selvezo.cardlistmodule.R.drawable.round_ffffff_12dp);
                }
            }

        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);
        }
    };
}
