/*
 * Shows browsing-history cards in a RecyclerView: an optional thumbnail, a round channel logo,
 * title, channel name, the day, and a play badge for video links. Tapping the row, the thumbnail
 * or the title calls toDetail. toDetail routes by the card's numeric style: 337 and 326 go to
 * their own routes with link, title and pageId, and any other style goes through
 * SelvezoCardGroups.navigation with link and title. setData replaces the list and redraws all
 * rows, and a null list shows no rows.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.cardgroups.CardType;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.entity_module.cms.history.HistoryEntity;
import com.selvezo.mymodule.R;

import java.util.List;

public class MyHistoryDataAdapter extends RecyclerView.Adapter<MyHistoryDataAdapter.MyViewHolder> {
    private Context mContext;
    private List<HistoryEntity.CardgroupsBean.CardsBean> data;

    public MyHistoryDataAdapter(Context mContext, List<HistoryEntity.CardgroupsBean.CardsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(List<HistoryEntity.CardgroupsBean.CardsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_history_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HistoryEntity.CardgroupsBean.CardsBean cardsBean = data.get(position);
        // getPhoto() is used with no null check, so each card must carry a photo object. An empty
        // thumb URL hides the thumbnail instead of showing a placeholder.
        if (TextUtils.isEmpty(cardsBean.getPhoto().getThumb())) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_four_three_img)
                    .error(R.drawable.default_four_three_img)
                    .fallback(R.drawable.default_four_three_img)
                    .load(cardsBean.getPhoto().getThumb())
                    .into(holder.icon);
        }

        // The channel logo is always loaded, falling back to the round default image.
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(cardsBean.getChannelLogo())
                .into(holder.sourceLogo);
        holder.title.setText(cardsBean.getTitle());
        holder.source.setText(cardsBean.getChannelName());
        // A value like "yyyy-MM-dd HH:mm:ss" keeps only "yyyy-MM-dd". A shorter date string is
        // shown whole, and a missing one as empty.
        holder.time.setText(DateUtils.dayOf(cardsBean.getDate()));
        // Whether a card counts as video is decided from its link, not from its style. Both
        // branches set visibility because holders are reused.
        if (CardType.isVideoCard(cardsBean.getLink())) {
            holder.play_icon.setVisibility(View.VISIBLE);
        } else {
            holder.play_icon.setVisibility(View.GONE);
        }

        // All three targets lead to the same page, so the whole row acts as one button.
        holder.parent.setOnClickListener(view -> toDetail(cardsBean));
        holder.icon.setOnClickListener(view -> toDetail(cardsBean));
        holder.title.setOnClickListener(view -> toDetail(cardsBean));

    }

    private void toDetail(HistoryEntity.CardgroupsBean.CardsBean cardsBean) {
        // Audio (337) and video column (326) styles open their own detail pages
        if (337 == cardsBean.getStyle()) {
            ARouter.getInstance().build("/audio_module/details")
                    .withString("link", cardsBean.getLink())
                    .withString("title", cardsBean.getTitle())
                    .withString("pageId", cardsBean.getPageId())
                    .navigation();
        } else if (326 == cardsBean.getStyle()) {
            ARouter.getInstance().build("/video_module/details_column")
                    .withString("link", cardsBean.getLink())
                    .withString("title", cardsBean.getTitle())
                    .withString("pageId", cardsBean.getPageId())
                    .navigation();
        } else {
            // Any other style, including 0, takes the general card navigation with only link and
            // title.
            SelvezoCardGroups.navigation(cardsBean.getLink(), cardsBean.getTitle());
        }

    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    /**
     * Caches the row's views once per inflated layout so binding does not look them up again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView source;
        private ImageView sourceLogo;
        private ImageView icon;
        private TextView title;
        private TextView time;
        private ImageView play_icon;
        private ConstraintLayout parent;

        public MyViewHolder(@NonNull View view) {
            super(view);
            title = view.findViewById(R.id.tv_item_history_data_title);
            source = view.findViewById(R.id.tv_item_history_dian_name);
            sourceLogo = view.findViewById(R.id.iv_item_history_dian_icon);
            icon = view.findViewById(R.id.iv_item_history_data_icon);
            time = view.findViewById(R.id.tv_item_history_time);
            play_icon = view.findViewById(R.id.iv_item_history_data_play);
            parent = view.findViewById(R.id.cl_item_history);
        }
    }
}
