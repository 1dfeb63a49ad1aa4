/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a Glide-loaded image and a tips text.
 * The tips appear when a refresh finishes and stay on screen for the 1000 ms delay that onFinish
 * returns. They are hidden again when the next pull starts, so each pull begins without the last
 * message. The other RefreshHeader callbacks are empty.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class SelvezoRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * This is kept as a field because onFinish, onStateChanged and the color setter use it after
     * init; the image is needed only once, so it stays local.
     */
    private SelvezoTextView tvTips;

    public SelvezoRefreshHeader(Context context) {
        super(context);
        init();
    }

    public SelvezoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelvezoRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.us_basemodule_refresh_header,this);
        // The layout must declare header_img as a SelvezoImageView and tv_refresh_finish as a
        // SelvezoTextView; other view types fail on assignment.
        SelvezoImageView headerImg = view.findViewById(R.id.header_img);
        tvTips = view.findViewById(R.id.tv_refresh_finish);
        Glide.with(getContext()).load(R.drawable.icon_refresh_header).into(headerImg);
    }

    public void setTvTipsBackgroundColor(@ColorInt int color){
        // This is null only if the layout lacks tv_refresh_finish; onFinish and onStateChanged do
        // not check for null and need the view to be present.
        if (tvTips != null) {
            tvTips.setBackgroundColor(color);
        }
    }

    //<editor-fold desc="RefreshHeader">
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header with the content instead of leaving it fixed behind the
        // content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        tvTips.setVisibility(VISIBLE);
        // The header stays open 1000 ms after finishing so the tips text can be read, whether or
        // not the refresh succeeded.
        return 1000;
    }

    /**
     * Other state changes leave the tips as they are, so they stay visible from onFinish until the
     * next pull.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if(newState == RefreshState.PullDownToRefresh){  //下拉过程，隐藏提示信息
            tvTips.setVisibility(GONE);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
    //</editor-fold>
}
