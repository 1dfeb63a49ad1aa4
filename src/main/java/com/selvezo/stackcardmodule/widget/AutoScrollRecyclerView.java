/*
 * Horizontal paging list that, in auto-scroll mode, moves one page forward 3.5 s after it last
 * settled. A handler step calls smoothScrollToPosition. When scrolling goes idle, the snapped page
 * is recorded, the next step is queued and the idle listener is told, which keeps the loop going.
 * Touching pauses it until the finger lifts, and lifecycle stop and start pause and resume it.
 */
package com.selvezo.stackcardmodule.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class AutoScrollRecyclerView extends RecyclerView implements LifecycleEventObserver {


    public interface OnScrollIdleListener {
        void onScrollIdle(RecyclerView recyclerView, int pos);
    }

    /**
     * Created without a looper, so steps run on the thread that built the view.
     */
    private Handler mHandler = new Handler();

    /**
     * -1 means no page yet; scrollStart turns it into 0, so the first step goes to page 1.
     */
    private int mCurPosition = -1;

    private boolean mScrollable = false;

    private OnScrollIdleListener mOnScrollIdleListener;

    public AutoScrollRecyclerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(AutoScrollRecyclerView.this);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // NO_POSITION is -1, so when no snap view is found the next step again targets
                    // page 1.
                    mCurPosition = getSnapPosition(recyclerView, snapHelper);
                    scrollStart();
                    if (mOnScrollIdleListener != null) {
                        mOnScrollIdleListener.onScrollIdle(recyclerView, mCurPosition);
                    }
                }
            }
        });
    }

    private int getSnapPosition(RecyclerView recyclerView, SnapHelper snapHelper) {
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return RecyclerView.NO_POSITION;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return RecyclerView.NO_POSITION;
        }

        return layoutManager.getPosition(snapView);
    }

    /**
     * 自动滑动模式
     */
    public void openScrollMode(boolean scrollAble) {
        // Turning the mode off still cancels any pending step, since scrollStart removes it first.
        mScrollable = scrollAble;
        scrollStart();
    }

    public void setLifecycle(Lifecycle lifecycle) {
        // Needed for the pause and resume on stop and start.
        lifecycle.addObserver(this);
    }

    private void scrollStart() {
        // Cancelling first keeps at most one step queued, however often this runs.
        mHandler.removeCallbacks(scrollRunnable);
        if (mScrollable) {
            if (-1 == mCurPosition) {
                mCurPosition = 0;
            }
            mHandler.postDelayed(scrollRunnable, 3500);
        }
    }

    private void scrollStop() {
        mHandler.removeCallbacks(scrollRunnable);

    }

    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads mCurPosition when it runs, so a scroll or snap in between changes the target.
            smoothScrollToPosition(mCurPosition + 1);
        }
    };

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        // Records the target right away, before the animation ends.
        mCurPosition = position;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        mCurPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any other action, such as down or move, cancels the pending step.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            scrollStart();
        } else {
            scrollStop();
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollIdleListener(OnScrollIdleListener onScrollIdleListener) {
        mOnScrollIdleListener = onScrollIdleListener;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // With the mode off nothing is queued, so lifecycle events are ignored.
        if(!mScrollable) return;
        if(event == Lifecycle.Event.ON_START) {
            scrollStart();
        } else if(event == Lifecycle.Event.ON_STOP) {
            scrollStop();
        }
    }
}
