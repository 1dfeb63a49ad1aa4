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
import com.selvezo.cardlistmodule.R;
import com.selvezo.cardlistmodule.util.ServiceItemLinkUtils;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card600Adapter extends RecyclerView.Adapter<Card600Adapter.MyCard600ViewHolder> {
    private Context mContext;
    private List<Card> cardList;

    public Card600Adapter(Context context, List<Card> cardList) {
        mContext = context;
        this.cardList = cardList;
    }

    /**
     * Replaces the list. Entries beyond the fifth are still cut off by getItemCount.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCard600ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_600, viewGroup, false);
        return new MyCard600ViewHolder(view);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onBindViewHolder(@NonNull MyCard600ViewHolder myCard600ViewHolder, int position) {
        Card card = cardList.get(position);

        // Round loader with the round default drawable for loading, a failed load and a missing
        // thumb.
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(card.getPhoto().getThumb())
                .into(myCard600ViewHolder.icon);

        myCard600ViewHolder.title.setText(card.getTitle());

        // The style and link are logged before normalising, so the log shows the link as stored on
        // the card.
        myCard600ViewHolder.root.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            SelvezoLogUtils.i("card getLink --> "+card.getLink());
            String link = card.getLink();
            if (!link.startsWith("redirect:watchTV") && !link.startsWith("redirect:listenRadio") && !link.startsWith("http://") && !link.startsWith("https://") && !link.startsWith("videolive://")) {
                link = "app://"+link;
            }
            ServiceItemLinkUtils.toServiceActivity(link, card.getTitle());
        });
    }



    @Override
    public int getItemCount() {
        if (null == cardList) {
            return 0;
        } else if (cardList.size() > 5) {
            return 5;
        }
        return cardList.size();
    }

    class MyCard600ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private ConstraintLayout root;

        public MyCard600ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_item_card600);
            title = itemView.findViewById(R.id.tv_item_card600_title);
            root = itemView.findViewById(R.id.cl_item_card600);
        }
    }
}
