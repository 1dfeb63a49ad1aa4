/*
 * Restyles the visible cards on each scroll into a stack, using each card's offset from the list
 * top measured in card heights. Cards less than two heights below the top shrink and darken. Cards
 * up to two and a half heights above the top also fade and are pushed back down so they pile near
 * the top. All other cards are reset.
 */
package com.selvezo.stackcardmodule.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.stackcardmodule.R;

public class EasyReadScrolardlTransformer extends RecyclerView.OnScrollListener {
    public EasyReadScrolardlTransformer() {
        super();
    }

    //缩放比例
    private final float MAX_SCALE_RATIO = 0.1f;

    //默认顶部显示数量
    private final int DEF_TOP_SIZE = 2;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child != null || child.getHeight() > 0) {
                float f = getFraction(recyclerView, child);
                transform(child, f, MAX_SCALE_RATIO);
            }

        }
    }

    /**
     * Card top, less margin and padding, in card heights: 300 px down on a 600 px card gives 0.5.
     */
    private float getFraction(RecyclerView parent, View item) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) item.getLayoutParams();
        final int top = item.getTop() - lp.topMargin - parent.getPaddingTop();
        return top * 1.0f / item.getHeight();
    }


    private void transform(@NonNull View page, float f, float maxScaleRatio) {
        float factor = Math.abs(f);
        if (f > 0 && f < DEF_TOP_SIZE) {
            // 此时是touch滑动状态
            page.setPivotX(page.getWidth() * 1.0f / 2);
            page.setPivotY(0);
            // With a ratio of 0.1, a card one height down is drawn at 90% scale, pivoting on its
            // top centre.
            float scaleFactor = 1 - maxScaleRatio * factor;
            page.setScaleY(scaleFactor);
            page.setScaleX(scaleFactor);

            handleMaskView(page, factor * 0.5f);
            page.setAlpha(1.0f);
            //恢复
            page.setTranslationY(0);

        } else if (f > -(DEF_TOP_SIZE + 0.5f) && f < 0) {
            // 此时是touch滑动状态
            page.setPivotX(page.getWidth() * 1.0f / 2);
            page.setPivotY(0);
            float scaleFactor = 1 - maxScaleRatio * factor;
            page.setScaleY(scaleFactor);
            page.setScaleX(scaleFactor);

            handleMaskView(page, caculateMaskAlpha(factor));
            // Fades the card, then the translation cancels most of the scroll: at -1, a card whose
            // top is one height above is moved down by its height less one dp_10, so it sits just
            // above the top.
            page.setAlpha(caculateChildAlpha(factor));
            //设置index的底部上移
            page.setTranslationY(page.getHeight() * factor - factor * (SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_10)));

        } else {
            page.setScaleY(1);
            page.setScaleX(1);
            handleMaskView(page, 0.0f);

            page.setAlpha(1.0f);
            //恢复
            page.setTranslationY(0);
        }
        //滑动的facotr基础上按照比例伸缩
    }

    //处理蒙层
    private void handleMaskView(View maxScaleRatio, float alpha) {
        View mask = maxScaleRatio.findViewById(R.id.mask);
        if (mask != null) {
            mask.setAlpha(alpha);
        }
    }

    //计算page 的 alpha
    private float caculateChildAlpha(float f) {

        // Alpha is 1 up to a factor of 0.5 and falls linearly to 0.24 at 2; the formula gives
        // exactly those values at both ends.
        if (f >= DEF_TOP_SIZE) {
            return 0.24f;
        } else if (f <= DEF_TOP_SIZE / 4f) {
            return 1.0f;
        }
        float a = f * -0.76f / 1.5f + 1.3333334f - 0.08f;
        return a;
    }

    //计算mask alpha
    private float caculateMaskAlpha(float f) {

        // The mask stays clear until half a card has scrolled off, then rises to 1 at one full
        // height.
        if (f < 0.5f) {
            return 0.0f;
        }
        return (f - 0.5f) / 0.5f;
    }
}
