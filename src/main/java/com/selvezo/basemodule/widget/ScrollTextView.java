/*
 * Vertical ticker that shows card titles one at a time, sliding the next title up into place every
 * 3 seconds. The TextSwitcher holds two TextViews made by the factory and swaps between them with
 * the in and out animations. A posted runnable advances the index and reposts itself; setList,
 * startScroll and detaching remove it, and attaching restarts it. A click reports the card at the
 * current index.
 */
package com.selvezo.basemodule.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：竖向滚动的标题栏（快讯），每 3 秒向上滚到下一条卡片标题，点击回调当前卡片</p>
 */
public class ScrollTextView extends TextSwitcher {

    private static final long INTERVAL = 3000;
    private static final long DURATION = 500;
    /**
     * setList replaces this with a copy of the caller's list, so later changes to that list do not
     * reach the ticker.
     */
    private List<Card> list = new ArrayList<>();
    private int index;
    private OnItemClickListener onItemClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 after the last card: with 3 cards the index runs 1, 2, 0, 1. startScroll
            // posts this only when there is more than one card, so the modulus does not see zero.
            index = (index + 1) % list.size();
            setText(list.get(index).getTitle());
            postDelayed(this, INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        });
        // Offsets are fractions of the view's own height: the incoming title rises from one height
        // below, the outgoing one leaves one height up, each over 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setOnClickListener(v -> {
            if (onItemClickListener != null && !list.isEmpty()) {
                onItemClickListener.onItemClick(list.get(index), index);
            }
        });
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    /**
     * 滚动的卡片，从第一条开始显示
     */
    public void setList(List<Card> cards) {
        removeCallbacks(scrollTask);
        list = new ArrayList<>(cards);
        index = 0;
        // setCurrentText switches without animation, and an empty list shows an empty string.
        // Scrolling resumes only on startScroll or reattaching.
        setCurrentText(list.isEmpty() ? "" : list.get(0).getTitle());
    }

    public void setTextColor(int color) {
        // The factory created both TextViews when it was set, so this colours the visible one and
        // the one waiting for the next title.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    /**
     * 开始滚动，只有一条时不滚动
     */
    public void startScroll() {
        // Removing first keeps at most one pending task, so repeated calls do not speed up the
        // scroll.
        removeCallbacks(scrollTask);
        if (list.size() > 1) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting task once the view leaves the window.
        removeCallbacks(scrollTask);
    }

    public interface OnItemClickListener {
        void onItemClick(Card data, int position);
    }
}
