/*
 * Shows service entries as a grid of circular thumbnails with titles. Each tap logs the card's
 * style and passes the card's link and title to ServiceItemLinkUtils.toServiceActivity, which
 * opens the service. The list can be swapped through setData, and a null list is shown as empty.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.ServiceItemLinkUtils;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card313Adapter extends RecyclerView.Adapter<Card313Adapter.MyCard313ViewHolder> {
    private Context mContext;
    private List<Card> cardList;

    public Card313Adapter(Context mContext, List<Card> cardList) {
        this.mContext = mContext;
        this.cardList = cardList;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @Override
    public MyCard313ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCard313ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_313, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCard313ViewHolder holder, int position) {
        Card card = cardList.get(position);
        // Reads card.getPhoto().getThumb(), so each card must carry a photo object. The default
        // round image shows while loading, on error and when the thumb is null.
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(card.getPhoto().getThumb())
                .into(holder.icon);
        holder.title.setText(card.getTitle());
        // The whole cell is the tap target, not just the icon or the title.
        holder.root.setOnClickListener(v -> {
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            ServiceItemLinkUtils.toServiceActivity(card.getLink(), card.getTitle());
        });
    }

    @Override
    public int getItemCount() {
        return cardList == null ? 0 : cardList.size();
    }


    class MyCard313ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ConstraintLayout root;

        public MyCard313ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_card313);
            title = itemView.findViewById(R.id.tv_item_card313_title);
            root = itemView.findViewById(R.id.cl_item_card313);
        }
    }
}
