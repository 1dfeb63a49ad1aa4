/*
 * PagerSnapHelper whose snap animation overshoots with a spring when the snap distance dy is
 * positive and decelerates otherwise. Durations are capped at 100 ms, and tripled for the spring.
 * Flings are reported to an optional listener before the pager logic handles them.
 * attachToRecyclerView must run first, since the scroller and the fling handling read the stored
 * RecyclerView.
 */
package com.selvezo.stackcardmodule.transform;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.stackcardmodule.listener.OnStartFlingListener;

public class SpringPagerSnapHelper extends PagerSnapHelper {

    private final static int MAX_SCROLL_ON_FLING_DURATION = 100; // ms

    private RecyclerView mRecyclerView;
    private OnStartFlingListener mOnFlingListener;

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        // Without a scroll vector the helper cannot aim, so no snap scroller is made.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }

        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            // Holds the last snap dy. It is set before calculateTimeForDeceleration, which goes
            // through calculateTimeForScrolling, so the longer spring time gets picked.
            int direct = 0;
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                direct = dy;
                final int time = calculateTimeForDeceleration(
                        Math.max(Math.abs(dx), Math.abs(dy)));

                // Zero time means there is nothing to travel, so the action is left unchanged.
                if (time > 0) {
                    if (dy > 0) {
                        action.update(dx, dy, time, new SpringInterpolator(0.4f));
                    } else {
                        action.update(dx, dy, time, mDecelerateInterpolator);
                    }
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch: at 400 dpi that is 0.25 ms per pixel, so 1000 px needs 250 ms
                // before the cap.
                return 100f / displayMetrics.densityDpi;
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                if (direct > 0) {
                    // With that 250 ms, the cap gives 100 ms, or 300 ms when springing.
                    return Math.min(MAX_SCROLL_ON_FLING_DURATION, super.calculateTimeForScrolling(dx)) * 3;
                } else {
                    return Math.min(MAX_SCROLL_ON_FLING_DURATION, super.calculateTimeForScrolling(dx));
                }
            }
        };
    }


    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    public void setOnStartFlingListener(OnStartFlingListener onFlingListener) {
        mOnFlingListener = onFlingListener;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        final RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        // Called even when the pager logic then declines the fling.
        if (mOnFlingListener != null) {
            mOnFlingListener.onFling(velocityX, velocityY);
        }
        return super.onFling(velocityX, velocityY);
    }
}
