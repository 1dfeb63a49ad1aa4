/*
 * Binds a list of Card objects to item_card_324 rows that show a thumbnail, a title and a play
 * badge. onCreateViewHolder inflates the row and caches its views in MyCard324ViewHolder.
 * onBindViewHolder loads the thumb, sets the title, attaches identical navigation handlers and
 * sets the badge. A tap on the root, the image or the title each logs the card style and calls
 * SelvezoCardGroups.navigation with the card's link and title. The list reference is stored as
 * given, and null means no rows.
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

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card324Adapter extends RecyclerView.Adapter<Card324Adapter.MyCard324ViewHolder> {
    private Context mContext;
    private List<Card> cardList;


    public Card324Adapter(Context context, List<Card> cardList) {
        mContext = context;
        this.cardList = cardList;
    }

    /**
     * Replaces the list and refreshes with notifyDataSetChanged, so every visible row rebinds; no
     * diff is computed.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyCard324ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_324, viewGroup, false);
        return new MyCard324ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyCard324ViewHolder myCard324ViewHolder, int position) {
        Card card = cardList.get(position);
        // Placeholder, error and fallback all use the same 16:9 default drawable, so every
        // missing-image case looks alike.
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(card.getPhoto().getThumb())
                .into(myCard324ViewHolder.icon);

        myCard324ViewHolder.title.setText(card.getTitle());
        // Each lambda captures the card bound now, so a recycled holder always navigates for the
        // card it currently shows.
        myCard324ViewHolder.root.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });
        // The image and the title get their own listeners as well as the root. All three run the
        // same logging and navigation, so the target is the same wherever the row is tapped.
        myCard324ViewHolder.icon.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });
        myCard324ViewHolder.title.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });

        if (card.getLink() != null && (card.getLink().startsWith("app://VIDE") || card.getLink().startsWith("videolive://"))) {
            myCard324ViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            myCard324ViewHolder.playIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list from the constructor or from setData.
        if (null == cardList) {
            return 0;
        }
        return cardList.size();
    }

    class MyCard324ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView title;
        private ConstraintLayout root;
        private ImageView playIcon;

        public MyCard324ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.riv_item_card324);
            title = itemView.findViewById(R.id.tv_item_card324_title);
            root = itemView.findViewById(R.id.cl_item_card324);
            playIcon = itemView.findViewById(R.id.iv_item_card324_play);
        }
    }
}
