/*
 * Supplies a custom pull-down refresh header for the SmartRefreshLayout library. It inflates its
 * own layout, loads the header image with Glide and reports itself as the view the layout moves.
 * Only two callbacks do work: a new pull hides the finish tip, and the end of a refresh shows the
 * tip and holds the header open for a second. The other callbacks are empty, so the header has no
 * drag-progress animation and ignores horizontal drag.
 */
package com.selvezo.stackcardmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.stackcardmodule.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class SelvezoStackRefreshHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Finish tip, looked up once in init. Every constructor calls init, so this is set before any
     * refresh callback can run.
     */
    private SelvezoTextView tvTips;

    public SelvezoStackRefreshHeader(Context context) {
        super(context);
        init();
    }

    public SelvezoStackRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelvezoStackRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout directly to the header, so the
        // lookups below search the header's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.stack_refresh_header, this);
        SelvezoImageView header = view.findViewById(R.id.header_img);
        tvTips = view.findViewById(R.id.tv_refresh_finish);
        Glide.with(getContext()).load(R.drawable.icon_refresh_header).into(header);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Hides the tip left visible by the previous onFinish, so it shows only between the end of
        // one refresh and the start of the next pull.
        if (newState == RefreshState.PullDownToRefresh) tvTips.setVisibility(View.GONE);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        tvTips.setVisibility(View.VISIBLE);
        // The layout waits this many milliseconds, one second here, before retracting the header,
        // which is how long the tip stays visible; success is ignored, so a failed refresh shows
        // the same tip.
        return 1000;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
