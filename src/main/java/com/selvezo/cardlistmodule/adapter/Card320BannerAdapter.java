/*
 * Adapts Card objects to the youth banner widget. onCreateHolder inflates banner_card_320 through
 * BannerUtils, and onBindView writes each card's time label and title. The list goes to
 * BannerAdapter's constructor, which holds the data from then on; this class keeps no state of its
 * own.
 */
package com.selvezo.cardlistmodule.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class Card320BannerAdapter extends BannerAdapter<Card, Card320BannerAdapter.Card320BannerViewHolder> {

    public Card320BannerAdapter(List<Card> mDatas) {
        super(mDatas);
    }

    @Override
    public Card320BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        return new Card320BannerViewHolder(BannerUtils.getView(parent, R.layout.banner_card_320));
    }

    @Override
    public void onBindView(Card320BannerViewHolder holder, Card data, int position, int size) {

        // A null entry is skipped, and the holder's views keep whatever they showed before.
        if (data == null) {
            return;
        }
        // The fixed label string is shown as it is instead of being parsed. Comparing from the
        // literal side keeps a null date from throwing at this check.
        if ("最新回看".equals(data.getDate())) {
            holder.time.setText(data.getDate());
        } else {
            // Any other date is parsed as a number and shown as "MM/dd HH:mm" in GMT+8. A
            // missing or non-numeric date prints the stack trace and clears the time view.
            try {
                holder.time.setText(SelvezoTimeUtils.format(
                        Long.parseLong(data.getDate()),
                        "MM/dd HH:mm",
                        "GMT+8"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.time.setText("");
            }
        }
        // The title is set on every path, including when the date could not be parsed.
        holder.title.setText(data.getTitle());

    }

    class Card320BannerViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView time;

        public Card320BannerViewHolder(@NonNull View view) {
            super(view);
            time = view.findViewById(R.id.tv_card320_time);
            title = view.findViewById(R.id.tv_card320_title);
        }
    }
}
