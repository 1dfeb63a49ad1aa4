/*
 * Shows Card objects as rows from item_card_330, each with a circular icon and a title. A tap on a
 * row hands the card's raw link and title to ServiceItemLinkUtils.toServiceActivity instead of to
 * SelvezoCardGroups. The views are inflated in onCreateViewHolder and cached in the holder;
 * onBindViewHolder then loads the icon, sets the label and wires the tap. The list is kept by
 * reference, and a null list yields no rows.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.ServiceItemLinkUtils;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card330Adapter extends RecyclerView.Adapter<Card330Adapter.MyCard330ViewHolder> {
    private Context mContext;
    private List<Card> cardList;
    private int cardWidth;

    public Card330Adapter(Context context, List<Card> cardList) {
        mContext = context;
        this.cardList = cardList;
        cardWidth = SelvezoScreenUtils.getWidth();
    }

    /**
     * Replaces the list and redraws all rows.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyCard330ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_330, viewGroup, false);
        return new MyCard330ViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull MyCard330ViewHolder myCard420Holder, int position) {
        Card card = cardList.get(position);
        // builderCircle is paired with a round default drawable, which covers loading, a failed
        // load and a missing thumb.
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(card.getPhoto().getThumb())
                .into(myCard420Holder.icon);

        myCard420Holder.title.setText(card.getTitle());

        myCard420Holder.root.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            ServiceItemLinkUtils.toServiceActivity(card.getLink(), card.getTitle());
        });

    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setData, gives zero rows instead of throwing.
        if (null == cardList) {
            return 0;
        }
        return cardList.size();
    }

    class MyCard330ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private ConstraintLayout root;

        public MyCard330ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_item_card330);
            title = itemView.findViewById(R.id.tv_item_card330_title);
            root = itemView.findViewById(R.id.cl_item_card330);
        }
    }
}
