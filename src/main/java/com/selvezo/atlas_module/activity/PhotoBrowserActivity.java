/*
 * Full-screen photo browser with two ways to load. With a link it turns the link into a card-group
 * id, fetches one group through SelvezoCardListService, and fills the ViewPager, channel header,
 * caption, comment input and follow button from the first card. Without a link it builds a bare
 * gallery from an "imageList" JSON array inside custom and hides the atlas header, input, back and
 * more views. Both paths assign photoList before attaching the adapter, and the page listener
 * reads captions and counters from that list. Follow taps write the new state back into card, and
 * a LikeEvent received while registered plays a like animation.
 */
package com.selvezo.atlas_module.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.selvezo.atlas_module.R;
import com.selvezo.atlas_module.adapter.PhotoBorwserAdapter;
import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.service.AddHistoryService;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LikeEvent;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.basemodule.widget.PageStateView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoNetUtils;
import com.selvezo.commentmodule.card.SelvezoCommentInputView;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.selvezo.entity_module.cms.cardlist.CardGroupEntity;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.cardlist.params.CardListParams;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.cardlist.service.SelvezoCardListService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoBrowserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity itself; used for image loading, the adapter and drawable lookups.
     */
    private Context context;
    private SelvezoImageView mBackView;
    private SelvezoTextView articlePhotoNumber;
    private ViewPager mViewPager;
    private SelvezoRelativeLayout mAtlasLayout;
    private SelvezoRelativeLayout mTopLayout;
    private SelvezoTextView mPhotoOrderTv;
    private SelvezoTextView mPhotoOrderTv2;
    private SelvezoTextView mPhotoOrderTv3;
    private SelvezoRoundImageView mChangeLogo;
    private SelvezoTextView mChangeName;
    private SelvezoTextView mChangeBtn;
    private SelvezoTextView mIntroduction;
    private SelvezoImageView mMoreView;
    private CardGroup cardGroup;
    /**
     * card is set only after a successful fetch; the more-icon and follow handlers pass it along
     * as it is at tap time.
     */
    private Card card;
    private String curImageUrl;

    /**
     * Indexed by onPageSelected, so it must match the adapter's pages; both load paths build the
     * adapter from this same list.
     */
    private List<Photo> photoList;
    private PhotoBorwserAdapter adapter;
    private Boolean isShow = false;

    private SelvezoRelativeLayout mChangeLayout;
    private PageStateView pageStateView;
    private SelvezoCommentInputView mInputView;

    private RelativeLayout mIvLikeAnim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Must run before link, title, custom or showCommentDialog are read; without it they keep
        // their Java defaults.
        ARouter.getInstance().inject(this);

        // The guard avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Hides the navigation bar for the full-screen view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_photo_browsers);
        setActivityType("/atlas_module/details");
        initView();
        setListener();
        setStatusBarLightMode(false);
        // A non-empty link takes precedence; custom is only consulted when link is empty.
        if (!TextUtils.isEmpty(link)) {
            initData(SelvezoCardGroups.linkToId(link));
        } else {
            // With neither a link nor custom, nothing is loaded and the layout stays as inflated.
            if (null == custom) return;
            // custom must be a Map whose "imageList" value is a fastjson JSONArray of strings;
            // each string becomes a Photo with only its thumb set. Any other type fails the cast.
            Map map = (Map) custom;
            photoList = new ArrayList<>();
            JSONArray imgJson = (JSONArray) map.get("imageList");
            if (null != imgJson) {
                for (int i = 0; i < imgJson.size(); i++) {
                    Photo photo = new Photo();
                    photo.setThumb((String) imgJson.get(i));
                    photoList.add(photo);
                }

                adapter = new PhotoBorwserAdapter(context, photoList);
                mViewPager.setAdapter(adapter);
                adapter.setAtlasLayout(mAtlasLayout);
                adapter.setTopView(mTopLayout);
                adapter.setViewPager(mViewPager);
            }
            // In this mode only the pager and the count label remain. If imageList is missing,
            // photoList stays empty and the label reads "1/0".
            mAtlasLayout.setVisibility(View.GONE);
            mInputView.setVisibility(View.GONE);
            mBackView.setVisibility(View.GONE);
            mMoreView.setVisibility(View.GONE);
            // Initial count before any swipe. For example, five images give "1/5".
            articlePhotoNumber.setText("1/" + photoList.size());
            articlePhotoNumber.setVisibility(View.VISIBLE);
        }


    }

    private void initView() {
        mBackView = findViewById(R.id.back);
        mMoreView = findViewById(R.id.right_icon);
        articlePhotoNumber = findViewById(R.id.article_photo);
        mViewPager = findViewById(R.id.pager);
        mAtlasLayout = findViewById(R.id.atlas_layout);
        mTopLayout = findViewById(R.id.top_view);
        mPhotoOrderTv = findViewById(R.id.photo_order_tv);
        mPhotoOrderTv2 = findViewById(R.id.photo_order_tv2);
        mPhotoOrderTv3 = findViewById(R.id.photo_order_tv3);
        mChangeLayout = findViewById(R.id.change_layout);
        mChangeLogo = findViewById(R.id.change_logo);
        mChangeName = findViewById(R.id.change_name);
        mChangeBtn = findViewById(R.id.change_btn);
        mIntroduction = findViewById(R.id.introduction);
        mInputView = findViewById(R.id.input_view);
        pageStateView = findViewById(R.id.pager_state);
        mIvLikeAnim = findViewById(R.id.iv_like_anim);
    }

    private void setListener() {
        mBackView.setOnClickListener(this);
        mMoreView.setOnClickListener(this);
        mChangeBtn.setOnClickListener(this);
        // Registered before any adapter exists; callbacks only fire once an adapter is set, and by
        // then photoList has been assigned.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based and the display adds one. For example, position 2 of 7
                // photos shows "3" and "3/7".
                mIntroduction.setText(photoList.get(position).getContent());
                mPhotoOrderTv.setText((position + 1) + "");
                articlePhotoNumber.setText((position + 1) + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.right_icon) {
            // Passes card with the atlas collect type; card is still null if the fetch has not
            // succeeded.
            new TopRightDialog(this, card, SelvezoConstants.CollectParams.COLLECT_TYPE_ARTICLE_ATLAS).showDialog(false);
        } else if (v.getId() == R.id.change_btn) {
            setAttentionListener();
        }

    }

    String link;

    String title;

    Object custom;

    boolean showCommentDialog;

    private void initData(final String id) {
        // An empty id skips the request, so neither the loading view nor the bonus call runs.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        CardListParams cardListParams = new CardListParams();
        cardListParams.setCardgroups(id);
        // Requests only the first page with one group; an empty lastId marks a first-page request.
        cardListParams.setPageSize("1");
        cardListParams.setPageNo("1");
        cardListParams.setLastId("");
        // The user id is attached only when a user is logged in.
        if (SelvezoUserInfo.getUserInfo() != null) {
            cardListParams.setUserid(SelvezoUserInfo.getUserInfo().getUid());
        }
        new SelvezoCardListService().execute(cardListParams, new SelvezoSimpleCallback<CardGroupEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows the loading state until a success or error branch replaces or hides it.
                pageStateView.setVisibility(View.VISIBLE);
                pageStateView.LoadingView();
            }

            @Override
            public void onSuccess(CardGroupEntity cardGroupEntity) {
                // A null entity returns here and leaves the loading view showing.
                if (cardGroupEntity == null) {
                    return;
                }
                if (cardGroupEntity.getCardgroups() == null || cardGroupEntity.getCardgroups().size() == 0) {
                    pageStateView.noDataView();
                    return;
                }
                CardGroup firstGroup = cardGroupEntity.getCardgroups().get(0);
                // Requires at least one card with at least one photo; this guarantees
                // photoList.get(0) below has an element.
                if (firstGroup.getCards() == null || firstGroup.getCards().size() == 0
                        || firstGroup.getCards().get(0).getPhotoList() == null
                        || firstGroup.getCards().get(0).getPhotoList().size() == 0) {
                    pageStateView.noDataView();
                    return;
                }
                // Hidden only once the data is known to be usable.
                pageStateView.setVisibility(View.GONE);
                // Same object as firstGroup; stored so the card and its group remain available to
                // later handlers.
                cardGroup = cardGroupEntity.getCardgroups().get(0);
                card = cardGroup.getCards().get(0);
                SelvezoImageLoader.builder(context).placeholder(R.drawable.default_round_img).error(R.drawable.default_round_img).fallback(R.drawable.default_round_img).load(card.getChannelLogo()).into(mChangeLogo);
                mChangeName.setText(card.getChannelname());
                photoList = card.getPhotoList();
                mIntroduction.setText(photoList.get(0).getContent());
                // Total photo count. mPhotoOrderTv is written only by onPageSelected.
                mPhotoOrderTv3.setText(photoList.size() + "");
                adapter = new PhotoBorwserAdapter(context, photoList);
                mViewPager.setAdapter(adapter);
                adapter.setAtlasLayout(mAtlasLayout);
                adapter.setTopView(mTopLayout);
                adapter.setViewPager(mViewPager);
                // Only this link path passes the link to the adapter; the custom path never calls
                // setLink.
                adapter.setLink(link);
                // The comment input receives the card and the injected showCommentDialog flag,
                // with input type 3.
                mInputView.setData(card, showCommentDialog);
                mInputView.setType(3);
                // After the view is filled: record history for the card id, apply the follow
                // state, then post an exposure event with the injected title and link.
                new AddHistoryService().addHistory(card.getId());
                initUserPreference();
                DataCollectionUtils.postExposureEvent(DataCollectionUtils.EXPOSURE_TYPE_PHOTO, title, link, card.getId(), card.getTag());
            }

            @Override
            public void onError(int errorCode, String msg) {
                // With no network, a retry view re-runs initData with the same id. Any other error
                // shows the no-data view.
                if (!SelvezoNetUtils.isNetworkAvailable()) {
                    pageStateView.noNetWorkView(new PageStateView.OnReqDataListener() {
                        @Override
                        public void onReqData() {
                            initData(id);
                        }
                    });
                } else {
                    pageStateView.noDataView();
                }
            }
        });
        // Called on every initData run with a non-empty id, right after the request is started and
        // regardless of its outcome, so each retry calls it again.
        new AddBonusService().addBonus(HDConstants.BonusParamsType.READ_ARTICLE);
    }

    /**
     * 判断是否已关注
     */
    private void initUserPreference() {
        // "0" means not followed and "1" means followed. Null or any other value leaves the button
        // as inflated.
        if (card.getIfConcrened() == null) {
            return;
        }
        if (card.getIfConcrened().equals("0")) {
            setAttentionStatus(false);
        } else if (card.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }
    }

    /**
     * 设置关注状态
     */
    private void setAttentionStatus(boolean isStatus) {
        // true shows the gray "已关注" label with live_icon_no_follow; false shows the red "关注" label
        // with live_icon_follow.
        if (isStatus) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_icon_no_follow);
            // setCompoundDrawables uses the drawable's own bounds, so bounds must be set first or
            // the icon is not drawn at a visible size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mChangeBtn.setCompoundDrawables(drawable, null, null, null);
            mChangeBtn.setText("已关注");
            mChangeBtn.setTextColor(SelvezoResUtils.getColor(R.color.color_999999));
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_icon_follow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mChangeBtn.setCompoundDrawables(drawable, null, null, null);
            mChangeBtn.setText("关注");
            mChangeBtn.setTextColor(SelvezoResUtils.getColor(R.color.color_E42417));
        }
    }

    private void setAttentionListener() {
        // The listener is attached after checkAttention is called. Its callbacks store "0" or "1"
        // in card so that card and the button stay in step with initUserPreference's encoding.
        SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        attentionUtils.checkAttention(context, card);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void cancelSucceed() {
                card.setIfConcrened("0");
                setAttentionStatus(false);
            }

            @Override
            public void attentionSucceed() {
                card.setIfConcrened("1");
                setAttentionStatus(true);
            }

            @Override
            public void loginSucceedRefresh() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to EasyPermissions with this activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate so a second unregister is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it animates views. Every LikeEvent posted while
     * registered triggers the animation, whichever card it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LikeEvent event) {
        SelvezoLogUtils.i("LikeEvent --- ");
        SelvezoLikeUtils.showLikeAnima(this, mIvLikeAnim);
    }
}
