/*
 * Feeds a RecyclerView from a replaceable list of Card objects. onCreateViewHolder inflates
 * item_card_314 and caches its four views in a holder. onBindViewHolder then fills those views
 * from the card at the given position and wires the tap. The adapter stores the list reference it
 * is given without copying it, so changes to that list show only after a notify call. A null list
 * is allowed and counts as zero rows.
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

/**
 * Binds each Card to item_card_314 as a thumbnail, a title and a play badge. Tapping the root
 * passes the card's link and title to SelvezoCardGroups.navigation.
 */
public class Card314Adapter extends RecyclerView.Adapter<Card314Adapter.MyCard314ViewHolder> {
    /**
     * Used both to inflate rows and to start image loads, so it must stay valid for as long as the
     * list is shown.
     */
    private Context mContext;
    private List<Card> cardList;


    public Card314Adapter(Context context, List<Card> cardList) {
        mContext = context;
        this.cardList = cardList;
    }

    /**
     * Swaps in the new list and redraws every row. Null is accepted and empties the list through
     * getItemCount.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyCard314ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's own width and height params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_314, viewGroup, false);
        return new MyCard314ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyCard314ViewHolder myCard314ViewHolder, int position) {
        Card card = cardList.get(position);
        // One default drawable is set for placeholder, error and fallback, so loading, a failed
        // load and a missing thumb all show the same image.
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(card.getPhoto().getThumb())
                .into(myCard314ViewHolder.icon);

        myCard314ViewHolder.title.setText(card.getTitle());
        // The lambda captures this card. Rebinding a recycled holder replaces the listener, so a
        // tap acts on the card the row currently shows.
        myCard314ViewHolder.root.setOnClickListener(v->{
            SelvezoLogUtils.i("card style --> "+card.getStyle());
            SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
        });

        if (card.getLink() != null && (card.getLink().startsWith("app://VIDE") || card.getLink().startsWith("videolive://"))) {
            myCard314ViewHolder.playIcon.setVisibility(View.VISIBLE);
        } else {
            myCard314ViewHolder.playIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Guards against a null list stored by the constructor or by setData.
        if (null == cardList) {
            return 0;
        }
        return cardList.size();
    }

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
