/*
 * Drives a single-choice row of text tabs from item_card_343. One index, clickPosition, decides
 * which title gets the selected colour and background; every other row uses the default style.
 * Taps do not change the selection themselves. They report the title and position to the
 * registered Card343ItemClickListener, and the highlight moves only when setClickPosition is
 * called.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;

import java.util.List;

public class Card343Adapter extends RecyclerView.Adapter<Card343Adapter.MyCard343ViewHolder> {
    private Context mContext;
    private List<Card> cardList;
    /**
     * Index of the highlighted row, 0 by default. A value outside 0 to size minus 1 highlights
     * nothing.
     */
    private int clickPosition = 0;
    private Card343ItemClickListener listener;

    public Card343Adapter(Context context, List<Card> cardList) {
        mContext = context;
        this.cardList = cardList;
    }

    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        // A new list resets the highlight to the first row.
        clickPosition = 0;
        notifyDataSetChanged();
    }

    public void setListener(Card343ItemClickListener listener) {
        this.listener = listener;
    }

    public void setClickPosition(int position) {
        // Redraws all rows, since both the old and the new highlighted row must restyle.
        clickPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCard343ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_343, viewGroup, false);
        return new MyCard343ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyCard343ViewHolder myCardHolder, int position) {
        Card card = cardList.get(position);

        myCardHolder.title.setText(card.getTitle());

        // Both branches set colour and background because recycled holders may carry the other
        // style. With clickPosition 2, for example, row 2 gets color_E42417 and the selected
        // shape, while rows 0, 1 and 3 get color_969696 and the plain shape.
        if (position == clickPosition) {
            myCardHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_E42417));
            myCardHolder.title.setBackground(
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_card343_selected_bg, null));
        } else {
            myCardHolder.title.setTextColor(mContext.getResources().getColor(R.color.color_969696));
            myCardHolder.title.setBackground(
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.shape_item_card343_bg, null));
        }

        myCardHolder.title.setOnClickListener(v -> {
            // Without a listener the tap does nothing. The position passed is the row index
            // captured when the row was bound.
            if (listener != null) {
                listener.onItemClick(card.getTitle(), position);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (null == cardList) {
            return 0;
        }
        return cardList.size();
    }

    class MyCard343ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;

        public MyCard343ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_item_card_343);

        }
    }


    /**
     * Callback for tab taps, given the tapped card's title and its row index.
     */
    public interface Card343ItemClickListener {
        void onItemClick(String title, int position);
    }
}
