/*
 * Activity base class that hands its swipe-back behaviour to a SwipeBackActivityHelper created in
 * onCreate and gets the gesture layout from that helper. Every SwipeBackActivityBase method works
 * on the helper's SwipeBackLayout. The helper exists only after onCreate, so these methods and
 * onPostCreate depend on that order.
 */
package com.selvezo.us_swipeback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvezo.us_swipeback.base.SwipeBackActivityBase;
import com.selvezo.us_swipeback.base.SwipeBackLayout;
import com.selvezo.us_swipeback.helper.SwipeBackActivityHelper;
import com.selvezo.us_swipeback.utils.Utils;

/**
 * <p>满足滑动返回需求的Activity基类</p>
 */
public class SelvezoSwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created after super.onCreate so that it receives an activity that is
        // already initialized.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean b) {
        getSwipeBackLayout().setEnableGesture(b);
    }

    @Override
    public void scrollToFinishActivity() {
        // The activity is converted first and only then scrolled out through the layout.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * 返回栈中的fragment不超过一个时返回true
     */
    public boolean swipeBackPriority() {
        // Returns true for a back stack of 0 or 1 entries and false for 2 or more.
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }
}
