/*
 * Load-more footer for SmartRefreshLayout, built from an inflated layout that holds an image and a
 * tips text. The image shows a Glide-loaded drawable while more data can still load, and
 * setNoMoreData swaps it for the tips text once loading has ended. Most RefreshFooter callbacks
 * are left empty, so pull progress and finishing do not change the view.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class SelvezoRefreshFooter extends RelativeLayout implements RefreshFooter {

    private ImageView footerImg;
    private TextView footerTips;

    public SelvezoRefreshFooter(Context context) {
        super(context);
        init();
    }

    public SelvezoRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelvezoRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this as the root adds the children to this layout, which lets the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.us_basemodule_refresh_footer,this);
        footerImg = findViewById(R.id.footer_img);
        footerTips = findViewById(R.id.footer_tips);
        Glide.with(getContext()).load(R.drawable.icon_refresh_header).into(footerImg);
    }

    /**
     * This starts false, so until a call passes true, the image and the text keep the visibility
     * set in the layout XML.
     */
    private boolean mNoMoreData = false;
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a change of state touches the views; repeating the same value, or passing false
        // first, does nothing.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            System.out.println(noMoreData+"");
            if(noMoreData) {
                footerTips.setVisibility(VISIBLE);
                footerImg.setVisibility(GONE);
            }else {
                footerTips.setVisibility(GONE);
                footerImg.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    //<editor-fold desc="RefreshFooter">
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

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

        // The result is the delay in milliseconds before the layout closes the footer; 0 closes it
        // at once.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
    //</editor-fold>
}
