/*
 * Shows a horizontal list of channels under either a my-follows header or a recommended-follows
 * header, chosen from the group's link. Each setData call fetches the channel list for the current
 * user. The success callback splits the results by follow flag and then does one of three things:
 * fills the RecyclerView and sets the header, shows an empty-state page, or hides the content
 * group. The holder is also the adapter's click listener, and itemClick toggles a channel's follow
 * state through SelvezoAttentionUtils and refreshes the adapter when the change succeeds.
 */
package com.selvezo.cardlistmodule.local;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card1717Adapter;
import com.selvezo.cardlistmodule.util.BingTuanHaoDataUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.channellist.ChannelListEntity;
import com.selvezo.entity_module.cms.channellist.params.ChannelListParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.channellist.service.SelvezoChannelListService;

import java.util.ArrayList;
import java.util.List;

public class Card1717 extends SelvezoBaseViewHolder<CardGroup> implements Card1717Adapter.Card1717ClickListener {

    private SelvezoConstraintLayout cl_card1717;
    private TextView tv_card1717;
    private ImageView ivTag;
    /**
     * True in my-follows mode; it keeps its last value when the link matches neither mode, and a
     * new holder starts with false.
     */
    private boolean isMyAttention;
    private RecyclerView rv_card1717;
    private Card1717Adapter adapter;
    /**
     * Both lists are cleared and refilled in place on every successful response, and one of them
     * is handed to the adapter.
     */
    private List<ChannelListEntity.ResultBean> myAttentionList = new ArrayList<>();
    private List<ChannelListEntity.ResultBean> recommendAttentionList = new ArrayList<>();
    /**
     * Created lazily on the first list display and then reused across binds, as is the adapter.
     */
    private LinearLayoutManager layoutManager;
    private PageStateView pageState;
    private Group group;
    private Context mContext;

    public Card1717(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_1717);
        this.mContext = context;
    }

    @Override
    public void findView(View view) {
        cl_card1717 = view.findViewById(R.id.cl_card1717);
        tv_card1717 = view.findViewById(R.id.tv_card1717);
        ivTag = view.findViewById(R.id.iv_card1717_tag);
        rv_card1717 = view.findViewById(R.id.rv_card1717);
        pageState = view.findViewById(R.id.page_state_card1717);
        group = view.findViewById(R.id.group_card1717);
    }

    @Override
    public void setData(CardGroup entity) {
        if (entity == null) {
            return;
        }

        // The mode is decided before the request so the callback can read it; a link matching
        // neither check leaves the previous mode in place.
        if (BingTuanHaoDataUtils.isMyAttention(entity.getLink())) {
            isMyAttention = true;
        } else if (BingTuanHaoDataUtils.isRecommendAttention(entity.getLink())) {
            isMyAttention = false;
        }

        ChannelListParams params = new ChannelListParams();
        if (SelvezoUserInfo.isLogin()) {
            // Login state is read twice, once for the uid and once for the flag passed to getData,
            // which decides how the results are partitioned.
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        } else {
            params.setUid("");
        }
        // Every bind starts a new network request; the views change only when its response
        // arrives.
        getData(params, SelvezoUserInfo.isLogin());
    }

    private void setTag() {
        if (isMyAttention) {
            isMyAttention = true;
            SelvezoImageLoader.builder(mContext)
                    .placeholder(0)
                    .error(0)
                    .fallback(0)
                    .override((int) SelvezoResUtils.getDimension(R.dimen.dp_15_5), (int) SelvezoResUtils.getDimension(R.dimen.dp_15))
                    .load(R.drawable.icon_wdgz)
                    .into(ivTag);
            tv_card1717.setText("我的关注");
        } else {
            SelvezoImageLoader.builder(mContext)
                    .placeholder(0)
                    .error(0)
                    .fallback(0)
                    .override((int) SelvezoResUtils.getDimension(R.dimen.dp_13_5), (int) SelvezoResUtils.getDimension(R.dimen.dp_15))
                    .load(R.drawable.icon_recommend_attention)
                    .into(ivTag);
            tv_card1717.setText("推荐关注");
        }
    }

    private void getData(ChannelListParams params, boolean isLogin) {
        SelvezoChannelListService service = new SelvezoChannelListService();
        service.execute(params, new SelvezoSimpleCallback<ChannelListEntity>() {
            @Override
            public void onSuccess(ChannelListEntity entity) {
                super.onSuccess(entity);
                if (entity == null) {
                    return;
                }

                // Only a response with succeed equal to 1 and a non-null result changes the views;
                // errors and other codes leave the views as they were.
                if (entity.getSucceed() == 1) {
                    List<ChannelListEntity.ResultBean> result = entity.getResult();
                    if (result != null) {
                        pageState.setVisibility(View.GONE);
                        myAttentionList.clear();
                        recommendAttentionList.clear();
                        //登录了
                        if (isLogin) {
                            //我的关注
                            for (int i = 0; i < result.size(); i++) {
                                // Putting the constant on the left tolerates a null flag, which
                                // then falls into the recommended list.
                                if ("1".equals(result.get(i).getIfConcrened())) {
                                    //1表示我的关注
                                    myAttentionList.add(result.get(i));
                                } else {
                                    recommendAttentionList.add(result.get(i));
                                }
                            }

                            // Logged-in my-follows mode: followed channels fill the list, or the
                            // empty-state page replaces it when there are none.
                            if (isMyAttention) {
                                //我的关注标题
                                if (myAttentionList.size() > 0) {
                                    //有数据
                                    setDataToRV(myAttentionList);
                                    setTag();
                                } else {
                                    //没有数据
                                    setNoData();
                                }
                            } else {
                                //推荐关注标题
                                if (recommendAttentionList.size() > 0) {
                                    //有数据
                                    setDataToRV(recommendAttentionList);
                                    setTag();
                                } else {
                                    // Logged-in recommended mode with no unfollowed channels hides
                                    // the group without showing the empty-state page, which was
                                    // already hidden above.
                                    group.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //没有登录
                            if (isMyAttention) {
                                setNoData();
                            } else {
                                //推荐关注标题
                                setDataToRV(result);
                                setTag();
                            }
                        }

                        SelvezoToast.makeNormal(entity.getError_desc());
                    }
                }

            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * Hides the content group and shows the page-state view with the no-follows image and message,
     * with the image sized 50 by 50.
     */
    private void setNoData() {
        //没有数据
        group.setVisibility(View.GONE);
        pageState.setVisibility(View.VISIBLE);
        pageState.findViewById(R.id.state_img);
        pageState.noDataView(R.drawable.pic_wuguanzhu, SelvezoResUtils.getString(R.string.no_data_follow_num));
        pageState.setNoDataImgSize(50, 50);
    }

    private void setDataToRV(List<ChannelListEntity.ResultBean> list) {
        group.setVisibility(View.VISIBLE);
        // The layout manager and adapter are built on first use; later calls only swap the data,
        // so the click listener is set once.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rv_card1717.setLayoutManager(layoutManager);
        }

        if (adapter == null) {
            adapter = new Card1717Adapter(mContext, list);
            rv_card1717.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void itemClick(ChannelListEntity.ResultBean bean) {
        // A throwaway Card carries only the follow flag and the channel id taken from the bean's
        // uuid, and that card is what checkAttention receives here.
        Card card = new Card();
        card.setIfConcrened(bean.getIfConcrened());
        card.setChannelId(bean.getUuid());
        SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        attentionUtils.checkAttention(mContext, card);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                // The bean in the adapter's data is updated and the whole list is redrawn, so the
                // tapped item's button reflects the new state.
                bean.setIfConcrened("1");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void cancelSucceed() {
                bean.setIfConcrened("0");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void loginSucceedRefresh() {

            }
        });
    }
}
