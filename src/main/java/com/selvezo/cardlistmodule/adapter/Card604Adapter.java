/*
 * Binds cards to rows with a 16:9 thumbnail and a title. Every tap goes to
 * SelvezoCardGroups.navigation with the card's link and title. The row, the image and the title
 * each get their own identical listener, so the result is the same whichever of them takes the
 * touch. setData swaps the backing list and redraws all rows.
 */
package com.selvezo.cardlistmodule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card604Adapter extends RecyclerView.Adapter<Card604Adapter.MyCard604ViewHolder> {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<Card> cardList;

    public Card604Adapter(Context context,List<Card> list){
        this.mContext = context;
        this.cardList = list;
    }

    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCard604ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_604,parent,false);
            return new MyCard604ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCard604ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // position must lie within cardList; the three listeners below capture this card.
            Card card = cardList.get(position);
            // The 16:9 default image is shown while loading, on a load error and when the
            // thumbnail URL is null.
            SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_recrangle16_9).
                    error(R.drawable.default_recrangle16_9).fallback(R.drawable.default_recrangle16_9).load(card.getPhoto().getThumb()).into(holder.icon);

            holder.title.setText(card.getTitle());

            // Each listener logs the card style and then navigates.
            holder.root.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> "+card.getStyle());
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            });

            holder.icon.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> "+card.getStyle());
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            });

            holder.title.setOnClickListener(view -> {
                SelvezoLogUtils.i("card style --> "+card.getStyle());
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (cardList == null) return 0;
        return cardList.size();
    }

    /**
     * Looks up the row container, the image and the title by the item_card_604 ids.
     */
    class MyCard604ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private ImageView icon;
        private TextView title;
        private TextView source;
        private TextView data;
        public MyCard604ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.riv_item_card604);
            title = itemView.findViewById(R.id.tv_item_card604_title);
            root = itemView.findViewById(R.id.cl_item_card604);
        }
    }
}
