/*
 * LinearLayoutManager that, once given a page limit, lays out that many extra pages beyond each
 * edge so nearby off-screen items are already bound. A page is the RecyclerView's inner width or
 * height, depending on orientation. The view is captured on attach. Before that, or with the -1
 * default, the base extra-space rule applies.
 */
package com.selvezo.stackcardmodule.transform;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class OffscreenLimitLinearLayoutManager extends LinearLayoutManager {

    public static final int OFFSCREEN_PAGE_LIMIT_DEFAULT = -1;
    private int mOffscreenPageLimit = OFFSCREEN_PAGE_LIMIT_DEFAULT;

    private RecyclerView mRecyclerView;

    public OffscreenLimitLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public OffscreenLimitLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int offscreenPageLimit) {
        this(context, orientation, reverseLayout);
        setOffscreenPageLimit(offscreenPageLimit);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
    }

    public void setOffscreenPageLimit(int limit) {
        // Only -1 or a value of at least 1 is accepted; 0 throws.
        if (limit < 1 && limit != OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            throw new IllegalArgumentException(
                    "Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        mOffscreenPageLimit = limit;
    }

    public int getOffscreenPageLimit() {
        return mOffscreenPageLimit;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        if (mOffscreenPageLimit == OFFSCREEN_PAGE_LIMIT_DEFAULT || mRecyclerView == null) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            return;
        }

        final int pageSize = getPageSize();
        // A 1000 px inner height with a limit of 2 adds 2000 px before and after the visible area.
        final int offscreenSpace = pageSize * mOffscreenPageLimit;

        extraLayoutSpace[0] = offscreenSpace;
        extraLayoutSpace[1] = offscreenSpace;
    }

    int getPageSize() {
        RecyclerView rv = mRecyclerView;
        return getOrientation() == HORIZONTAL ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
    }
}
