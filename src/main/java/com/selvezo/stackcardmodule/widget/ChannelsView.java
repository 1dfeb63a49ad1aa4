/*
 * Full overlay listing channels in a two-column grid with a close button. show fades it in over
 * 350 ms, but when the adapter is empty it only starts a request and stays hidden, leaving the
 * caller to call show again after onDataChanged. The request merges the first nav group's channels
 * with the filtered saved top channels, puts a blank placeholder first and hands the list to the
 * adapter. Show, hide and data events go to the listener kept by the adapter. mRequesting blocks
 * show while a request runs.
 */
package com.selvezo.stackcardmodule.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.entity_module.cms.nav.NavData;
import com.selvezo.entity_module.cms.nav.NavigationEntity;
import com.selvezo.entity_module.cms.nav.Subnav;
import com.selvezo.entity_module.cms.nav.params.NavParams;
import com.selvezo.service_cms_module.callback.SelvezoSimpleCallback;
import com.selvezo.service_cms_module.http.nav.service.SelvezoNavService;
import com.selvezo.stackcardmodule.R;
import com.selvezo.stackcardmodule.adapter.ChannelsAdapter;
import com.selvezo.stackcardmodule.listener.OnStackCardChannelEventListener;
import com.selvezo.stackcardmodule.utils.NavUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelsView extends FrameLayout {
    /**
     * Holds both the channel list and the event listener.
     */
    private ChannelsAdapter mAdapter = new ChannelsAdapter();
    private RecyclerView mRecyclerView;
    private SelvezoImageView mCloseView;
    private final String CARDGROUPS = "FEIKANAV";
    /**
     * Set when a request starts and cleared on success, failure and error.
     */
    private boolean mRequesting;
    private String mParams;

    public ChannelsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ChannelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChannelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ARouter.getInstance().inject(this);
        View view = LayoutInflater.from(context).inflate(R.layout.view_channels, this, true);
        mCloseView = view.findViewById(R.id.close);
        mCloseView.setOnClickListener((v) -> {
            hide();
        });

        mRecyclerView = view.findViewById(R.id.card_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(context,2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void show() {
        if(mRequesting) return;
        // Empty adapter means load first; the panel stays hidden until show is called again.
        if(mAdapter.getItemCount() == 0) {
            reqData();
            return;
        }
        setVisibility(VISIBLE);
        // Start from transparent so the fade always runs the full range.
        setAlpha(0);
        animate().alpha(1f).setDuration(350).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // onShow fires as the fade begins, and onHide after the hide fade ends.
                if(mAdapter.getOnFlyCardChannelEventListener() != null) {
                    mAdapter.getOnFlyCardChannelEventListener().onShow();
                }
            }
        }).start();
    }

    public void hide() {
        animate().alpha(0f).setDuration(350).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Set to GONE after the fade, so the hidden panel takes no layout space and gets
                // no touches.
                setVisibility(GONE);
                if(mAdapter.getOnFlyCardChannelEventListener() != null) {
                    mAdapter.getOnFlyCardChannelEventListener().onHide();
                }
            }
        }).start();
    }


    public void reqData() {
        // Default request: type nav.
        reqTopNavData("nav",false);
    }

    public void reqTopNavData(String params, boolean isRequestPrimaryIndex) {
        // Empty params: nothing is sent and mRequesting is left unchanged, so show stays usable.
        if(TextUtils.isEmpty(params)) return;
        mParams = params;
        mRequesting = true;
        NavParams navParams = new NavParams();
        navParams.setType(mParams);
        navParams.setId("");
        navParams.setCacheMode("FIRST_REMOTE");
        new SelvezoNavService().execute(navParams, new SelvezoSimpleCallback<NavigationEntity>() {
            @Override
            public void onSuccess(NavigationEntity data) {
                mRequesting = false;
                // Any succeed value other than 1 counts as no data.
                if (data == null || data.getSucceed() != 1) {
                    mRequesting = false;
                    noData();
                    return;
                }
                List<NavData> dataList = data.getNav();
                if (dataList == null || dataList.isEmpty()) {
                    mRequesting = false;
                    noData();
                    return;
                }

                // Only the first nav group is used.
                NavData navBean = dataList.get(0);
                List<Subnav> mSubNavList = new ArrayList<>();
                mSubNavList.addAll(navBean.getSubnav());
                List<Subnav> subnavList = new ArrayList<>();
                subnavList.addAll(navBean.getSubscribeNav());
                List<Subnav> myList = new ArrayList<>();
                myList.addAll(NavUtils.TopNavList(subnavList));
                // Order: the group's subnav entries, then the saved top channels still subscribed.
                // With 3 and 2 entries plus the placeholder, the grid gets 6 items.
                mSubNavList.addAll(myList);

                // 首位占位项
                mSubNavList.add(0, new Subnav());

                if (mSubNavList.isEmpty()) {
                    return;
                }
                // When hosted by a BaseActivity, status bar light mode is switched off before the
                // list appears.
                if(getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).setStatusBarLightMode(false);
                }
                mAdapter.setData(mSubNavList);
                // Whole-list refresh, since the list is replaced.
                mAdapter.notifyDataSetChanged();
                mRequesting = false;
                if(mAdapter.getOnFlyCardChannelEventListener() != null) {
                    // The listener gets the adapter's list after the refresh.
                    mAdapter.getOnFlyCardChannelEventListener().onDataChanged(mAdapter.getDataList());
                }
            }

            private void noData() {
                if(mAdapter.getOnFlyCardChannelEventListener() != null) {
                    mAdapter.getOnFlyCardChannelEventListener().onNoData();
                }
            }

            @Override
            public void onError(int code,String message) {
                super.onError(code,message);
                // A failed request is reported as no data, like an empty answer.
                noData();
                mRequesting = false;
            }


            @Override
            public void onStart() {
            }


        });
    }


    /**
     * Stored on the adapter, which this view asks for the listener on every event.
     */
    public void setChannelEventListener(OnStackCardChannelEventListener listener) {
        if(mAdapter != null) {
            mAdapter.setOnFlyCardChannelEventListener(listener);
        }
    }

    /**
     * True once the adapter has items; show then fades in instead of requesting.
     */
    public boolean ifDataReady() {
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }

    public boolean selectSubject(String id) {
        if(mAdapter != null && mAdapter.getDataList() != null) {
            for(int i = 0;i< mAdapter.getItemCount();i++) {
                Subnav subItem = (Subnav) mAdapter.getDataList().get(i);
            }
        }
        return false;
    }

}
