/*
 * Shows every card of a group as a wrapping row of tags in a RecyclerView with a flexbox layout,
 * and keeps one tag marked as selected. A tap on a tag marks it through the adapter's click
 * position and posts a Card343ScrollEvent with the tag's title. A Card343ChangeTagEvent marks the
 * first tag with the same title as the event. The first bind with cards builds the adapter, and
 * later binds only pass it the new list. The row is registered with EventBus when built and on
 * attach, and unregistered on detach.
 */
package com.selvezo.cardlistmodule.remote;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.view.SelvezoConstraintLayout;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.adapter.Card343Adapter;
import com.selvezo.cardlistmodule.entity.Card343ChangeTagEvent;
import com.selvezo.cardlistmodule.entity.Card343ScrollEvent;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Card343 extends SelvezoBaseViewHolder<CardGroup> implements View.OnClickListener, Card343Adapter.Card343ItemClickListener {


    private Card343Adapter adapter;
    private SelvezoConstraintLayout cl_card343;
    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * The group's card list from the latest bind; the adapter is built with it and title lookups
     * search it.
     */
    private List<Card> cardList;


    public Card343(Context context, ViewGroup parent) {
        super(context, parent, R.layout.card_343);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = context;
    }

    @Override
    public void findView(View itemView) {
        cl_card343 = itemView.findViewById(R.id.cl_card343);
        recyclerView = itemView.findViewById(R.id.rv_card343);
        // Receives Card343ChangeTagEvent only while the row is on screen.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(Card343.this)) {
                    EventBus.getDefault().register(Card343.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(Card343.this)) {
                    EventBus.getDefault().unregister(Card343.this);
                }
            }
        });

    }

    private void initRecyclerView() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//设置主轴排列方式
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//设置是否换行
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);//设置项目对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置项目内容
        recyclerView.setLayoutManager(flexboxLayoutManager);
        // The adapter is built once, with the first non-empty list; setData then passes each later
        // list to it.
        adapter = new Card343Adapter(mContext, cardList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void setData(CardGroup bean) {
        if (bean == null) {
            return;
        }
        cardList = bean.getCards();
        // A null or empty list returns before the adapter is touched, so the previous tags stay on
        // screen, but cardList now holds that list and title events are ignored.
        if (cardList == null || cardList.size() <= 0) {return;}
        if (adapter == null) {
            initRecyclerView();
        } else {
            adapter.setData(cardList);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(String title, int position) {
        if (adapter != null) {
            // Marks the tapped tag here first, then posts the title for other subscribers.
            adapter.setClickPosition(position);
        }

        Card343ScrollEvent event = new Card343ScrollEvent();
        event.setTitle(title);
        EventBus.getDefault().post(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAdapterTag(Card343ChangeTagEvent changeTagEvent) {
        SelvezoLogUtils.i("scroll343 " + "changeAdapterTag event = " + changeTagEvent.getTitle());
        // Skips when there are no tags or the event has an empty title.
        if (cardList == null || cardList.size() <= 0 || TextUtils.isEmpty(changeTagEvent.getTitle())) {
            return;
        }
        // The first title match wins, so with duplicate titles the lowest index is selected; with
        // no match the selection stays as it was.
        for (int i = 0; i < cardList.size(); i++) {
            if (changeTagEvent.getTitle().equals(cardList.get(i).getTitle())) {
                if (adapter != null) {
                    adapter.setClickPosition(i);
                }
                return;
            }
        }
    }
}
