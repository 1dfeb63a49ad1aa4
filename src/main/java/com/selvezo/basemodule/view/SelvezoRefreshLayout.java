/*
 * SmartRefreshLayout with fixed load-more and overscroll defaults, applied by both constructors.
 */
package com.selvezo.basemodule.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelvezoRefreshLayout extends SmartRefreshLayout {

    public SelvezoRefreshLayout(Context context) {
        super(context);
        useDefaultSettings();
    }

    public SelvezoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        useDefaultSettings();
    }

    /**
     * This is called after super, so these five options replace any values the parent set up,
     * including values from XML attributes.
     */
    private void useDefaultSettings(){
        setEnableAutoLoadMore(true);  //是否在列表滚动到底部时自动加载更多
        setEnableFooterFollowWhenNoMoreData(true);  //是否在全部加载结束之后Footer跟随内容
        setEnableOverScrollDrag(false);   //是否启用越界拖动
        setEnableOverScrollBounce(false);  //是否启用越界回弹
        setEnableLoadMoreWhenContentNotFull(false);  //内容不满一页时是否可以上拉加载更多
    }

}
