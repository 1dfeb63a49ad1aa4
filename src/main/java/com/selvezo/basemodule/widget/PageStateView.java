/*
 * A full-page placeholder that switches between loading, no-data and no-network states. All of
 * them use one inflated layout holding an image, a tip text and a button. Each state method sets
 * the visibility of all three children, so a later call fully replaces the earlier state.
 * LoadingView and the no-argument noDataView load their drawable through Glide. The other states
 * first clear Glide's request on the image, so an in-flight load cannot replace the resource they
 * set. Retry-style states wire the button to an OnReqDataListener the caller supplies.
 */
package com.selvezo.basemodule.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.R;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_utils.device.SelvezoDensityUtils;

public class PageStateView extends SelvezoLinearLayout {

    private View mRootView;

    private SelvezoImageView mStateImg;
    private SelvezoTextView mStateTitleTips;
    private SelvezoTextView mStateBtn;

    public PageStateView(Context context) {
        this(context, null);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);

        // Inflated with a null parent, so the root XML's layout params are ignored and addView
        // below applies this layout's defaults.
        mRootView = View.inflate(context, R.layout.us_basemodule_page_state_view, null);

        // Must run after inflation because every lookup goes through mRootView.
        initView();

        addView(mRootView);
    }

    private void initView() {
        mStateImg = mRootView.findViewById(R.id.state_img);
        // FIT_CENTER scales the image to fit the view while keeping its aspect ratio.
        mStateImg.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mStateTitleTips = mRootView.findViewById(R.id.state_title_tips);
        mStateBtn = mRootView.findViewById(R.id.state_btn);
    }

    /**
     * 显示加载中状态
     */
    public void LoadingView() {
        mStateImg.setVisibility(VISIBLE);
        // Glide.with on the view's context ties the request to that context's lifecycle.
        Glide.with(getContext()).load(R.drawable.icon_loading).into(mStateImg);

        mStateTitleTips.setVisibility(GONE);

        mStateBtn.setVisibility(GONE);
    }

    /**
     * 无数据状态
     */
    public void noDataView() {
        // The whole update is skipped while the hosting activity is finishing. This means no Glide
        // request is started for a closing screen.
        if (!((Activity)getContext()).isFinishing()) {
            mStateImg.setVisibility(VISIBLE);
            Glide.with(getContext()).load(R.drawable.us_basemodule_state_no_data).into(mStateImg);

            mStateTitleTips.setVisibility(VISIBLE);
            mStateTitleTips.setText(R.string.us_base_module_no_data_tips);

            mStateBtn.setVisibility(GONE);
        }
    }

    /**
     * 无数据状态
     */
    public void noDataView(int noDataRes, String noDataTips) {
        mStateImg.setVisibility(VISIBLE);
        // Clearing first cancels any pending Glide load, such as the loading image, which could
        // otherwise overwrite the resource set next.
        Glide.with(getContext().getApplicationContext()).clear(mStateImg);
        mStateImg.setImageResource(noDataRes);

        mStateTitleTips.setVisibility(VISIBLE);
        mStateTitleTips.setText(noDataTips);

        mStateBtn.setVisibility(GONE);
    }

    /**
     * 设置暂无数据时显示图片的尺寸
     */
    public void setNoDataImgSize(int width, int height) {
        // Arguments are in dp and are converted through dpToPx before being applied.
        if (mStateImg != null) {
            mStateImg.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = mStateImg.getLayoutParams();
            layoutParams.width = SelvezoDensityUtils.dpToPx(width);
            layoutParams.height = SelvezoDensityUtils.dpToPx(height);
            // Reassigning the params requests a new layout; mutating them alone would not resize
            // the view.
            mStateImg.setLayoutParams(layoutParams);
        }
    }

    /**
     * 无网络状态
     */
    public void noNetWorkView(OnReqDataListener listener) {
        mStateImg.setVisibility(VISIBLE);
        Glide.with(getContext().getApplicationContext()).clear(mStateImg);
        mStateImg.setImageResource(R.drawable.us_basemodule_no_network);

        mStateTitleTips.setVisibility(VISIBLE);
        mStateTitleTips.setText(R.string.us_base_module_no_network_tips);

        // The button text is not set here. It keeps the layout's text or whatever the
        // four-argument noDataView last assigned.
        mStateBtn.setVisibility(VISIBLE);
        // Each call replaces the previous click listener, so only the most recent listener
        // receives retry clicks.
        mStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReqData();
            }
        });
    }

    /**
     * 无网络状态
     */
    public void noNetWorkView(int noNetworkRes, String noNetworkTips, OnReqDataListener listener) {
        mStateImg.setVisibility(VISIBLE);
        Glide.with(getContext().getApplicationContext()).clear(mStateImg);
        mStateImg.setImageResource(noNetworkRes);

        mStateTitleTips.setVisibility(VISIBLE);
        mStateTitleTips.setText(noNetworkTips);

        mStateBtn.setVisibility(VISIBLE);
        mStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReqData();
            }
        });
    }

    /**
     * 无数据状态
     */
    public void noDataView(int noDataRes, String noDataTips, String noDataBtnTips, OnReqDataListener listener) {
        mStateImg.setVisibility(VISIBLE);
        Glide.with(getContext().getApplicationContext()).clear(mStateImg);
        mStateImg.setImageResource(noDataRes);

        mStateTitleTips.setVisibility(VISIBLE);
        mStateTitleTips.setText(noDataTips);

        mStateBtn.setVisibility(VISIBLE);
        // This text stays on the button for later states that show it without setting their own
        // text.
        mStateBtn.setText(noDataBtnTips);
        mStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReqData();
            }
        });
    }

    /**
     * Called when the user taps the state button to ask the page to load its data again.
     */
    public interface OnReqDataListener {
        void onReqData();
    }
}
