/*
 * Binds a list of card groups to audio episode rows, showing each row's number, title and date
 * from the group's first card. The row at playPosition gets the highlight color and an animated
 * play GIF, while the other rows get black text and a static icon. updataPlayPosition moves the
 * highlight by redrawing the whole list. A click on a row passes its position to the listener
 * given to setAudioLiveListener, so that listener has to be set before rows can be clicked.
 */
package com.selvezo.audiodetailsmodule.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.audiodetailsmodule.R;
import com.selvezo.audiodetailsmodule.listener.OnAudioListPlayListener;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.text.DecimalFormat;
import java.util.List;

public class DetailAudioListAdapter extends RecyclerView.Adapter<DetailAudioListAdapter.ViewHolder> {

    private Context context;
    private List<CardGroup> list;
    private OnAudioListPlayListener audioListPlayListener;//点击选集接口
    //音频当前播放位置
    private int playPosition;

    /**
     * The list is held as given, so later changes to it show up only after a notify call.
     */
    public DetailAudioListAdapter(Context context, List<CardGroup> list, int playPosition) {
        this.context = context;
        this.list = list;
        this.playPosition = playPosition;
    }

    public void setAudioLiveListener(OnAudioListPlayListener audioLiveListener) {
        this.audioListPlayListener = audioLiveListener;
    }

    @Override
    public DetailAudioListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailAudioListAdapter.ViewHolder holder, int position) {

        CardGroup cardgroup = list.get(position);
        // A group with no cards hides its row.
        if (cardgroup.getCards() == null || cardgroup.getCards().isEmpty()) {
            holder.rootView.setVisibility(View.GONE);
            return;
        }
        // The row is made visible again because a recycled holder may have been hidden while bound
        // to an empty group.
        holder.rootView.setVisibility(View.VISIBLE);
        // Only the first card of a group is shown, even when the group has more.
        Card card = cardgroup.getCards().get(0);
        // The number is one-based and padded to two digits: position 0 shows "01" and position 11
        // shows "12". From position 99 on it grows, so that row shows "100".
        String positionStr = new DecimalFormat("00").format(position + 1);
        System.out.println(positionStr);
        holder.mItemAudioListPosition.setText(positionStr);
        holder.mItemAudioListTitle.setText(card.getTitle());
        holder.mItemAudioListTime.setText(SelvezoTimeUtils.format(card.getDate(), "yyyy/MM/dd HH:mm"));
        //匹配正在播放的item
        if (playPosition == position) {
            //播放中
            holder.mItemAudioListPosition.setTextColor(context.getResources().getColor(R.color.color_c1463d));
            holder.mItemAudioListTitle.setTextColor(context.getResources().getColor(R.color.color_c1463d));
            holder.mItemAudioListTime.setTextColor(context.getResources().getColor(R.color.color_c1463d));
            //播放动图
            SelvezoImageLoader.builderGif(context)
                    .load(R.drawable.bofang_dongxiao)
                    .into(holder.mItemAudioListPlay);
        } else {
            // Both branches set every color and the image, so a recycled row never keeps an
            // earlier highlight or animation.
            holder.mItemAudioListPosition.setTextColor(context.getResources().getColor(R.color.color_000000));
            holder.mItemAudioListTitle.setTextColor(context.getResources().getColor(R.color.color_000000));
            holder.mItemAudioListTime.setTextColor(context.getResources().getColor(R.color.color_000000));
            //默认播放图片
            holder.mItemAudioListPlay.setImageResource(R.drawable.icon_bofang);
        }

        // Reports the bound position, the same index used for the list lookup and for matching
        // playPosition.
        holder.rootView.setOnClickListener(v -> audioListPlayListener.changeAudioPlay(position));
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old playing row loses its highlight and the
     * new one gains it in a single pass.
     */
    public void updataPlayPosition(int position) {
        this.playPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views by id once, when the holder is created, so binding reuses them
     * without searching again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        SelvezoRelativeLayout rootView;
        SelvezoTextView mItemAudioListPosition, mItemAudioListTitle, mItemAudioListTime;//集号,标题，时间
        SelvezoImageView mItemAudioListPlay;//播放动效

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.item_audio_list_root_view);
            mItemAudioListPosition = itemView.findViewById(R.id.item_audio_list_position);
            mItemAudioListTitle = itemView.findViewById(R.id.item_audio_list_title);
            mItemAudioListTime = itemView.findViewById(R.id.item_audio_list_time);
            mItemAudioListPlay = itemView.findViewById(R.id.item_audio_list_play);
        }
    }
}
