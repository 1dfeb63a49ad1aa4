/*
 * Shows a video column as tiles, each built from the first card of a group: a 16:9 thumbnail, the
 * title and a play badge for video or live links. Tapping a tile passes the card's link and title
 * to SelvezoCardGroups navigation. setData replaces the list reference and refreshes the view,
 * while addData appends to whatever list is current and refreshes too. Groups without cards are
 * bound as blank tiles with no click action.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.util.List;

/**
 * 视频栏目
 */
public class VideoColumnAdapter extends RecyclerView.Adapter<VideoColumnAdapter.MyCard314ViewHolder> {
    private Context mContext;
    private List<CardGroup> cardList;

    public VideoColumnAdapter(Context context, List<CardGroup> cardGroups) {
        this.mContext = context;
        this.cardList = cardGroups;
    }

    /**
     * Replaces the reference instead of copying. Later addData calls append to the list passed
     * here.
     */
    public void setData(List<CardGroup> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    public void addData(List<CardGroup> mCardList) {
        this.cardList.addAll(mCardList);
        notifyDataSetChanged();
    }

    @Override
    public MyCard314ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_314, parent, false);
        return new MyCard314ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCard314ViewHolder holder, int position) {
        List<Card> cards = cardList.get(position).getCards();
        // A group with no cards clears the holder and returns early.
        if (cards == null || cards.size() < 1) {
            // Clearing through Glide cancels any load still pending from the holder's previous
            // item, so a late image cannot land on the blank tile.
            Glide.with(mContext).clear(holder.icon);
            holder.icon.setImageResource(R.drawable.default_recrangle16_9);
            holder.title.setText("");
            // The listener is removed so that a blank tile does not keep navigating to the card
            // that was bound before.
            holder.root.setOnClickListener(null);
            holder.playIcon.setVisibility(View.GONE);
            return;
        }
        Card card = cards.get(0);
        SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(card.getPhoto().getThumb())
                .into(holder.icon);
        holder.title.setText(card.getTitle());

        // 卡片跳转
        holder.root.setOnClickListener(view -> {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });

        if (card.getLink() != null && (card.getLink().startsWith("app://VIDE") || card.getLink().startsWith("videolive://"))) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which is possible after setData(null), reports zero items.
        if (cardList == null) {
            return 0;
        } else {
            return cardList.size();
        }
    }

    /**
     * Holds the views of item_card_314, looked up once when each item is inflated.
     */
    class MyCard314ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ConstraintLayout root;
        private ImageView playIcon;

        public MyCard314ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.riv_item_card314);
            title = itemView.findViewById(R.id.tv_item_card314_title);
            root = itemView.findViewById(R.id.cl_item_card314);
            playIcon = itemView.findViewById(R.id.iv_item_card314_play);
        }
    }


}
