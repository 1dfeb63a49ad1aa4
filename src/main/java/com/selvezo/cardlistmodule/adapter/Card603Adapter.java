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

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.CCTVListVideoManager;
import com.selvezo.player_module.ListVideoView;

import java.util.List;

/**
 * Shows each card as a thumbnail and title. A tap either opens the short video screen, with a flag
 * saying whether to resume playback, or hands the link to SelvezoCardGroups.
 */
public class Card603Adapter extends RecyclerView.Adapter<Card603Adapter.MyCard603ViewHolder> {
    private Context mContext;
    private List<Card> cardList;
    private String pageID;
    /**
     * Filled from CCTVListVideoManager on each tap made while on the main activity, and only read
     * inside that same click listener.
     */
    private ListVideoView mVideoView;
    /**
     * Position of this whole card list inside its parent list, fixed at construction and sent as
     * videoPosition; it is not the position of a single card.
     */
    private int bindingAdapterPosition;


    public Card603Adapter(Context context, List<Card> list, String pageID, int bindingAdapterPosition) {
        this.mContext = context;
        this.cardList = list;
        this.pageID = pageID;
        this.bindingAdapterPosition = bindingAdapterPosition;
    }

    /**
     * Swaps the list reference and redraws every row; a null list gives zero rows through
     * getItemCount.
     */
    public void setData(List<Card> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCard603ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_card_603, parent, false);
        return new MyCard603ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCard603ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The click lambda captures this card, so a tap acts on the card bound here even after the
        // list is swapped.
        Card card = cardList.get(position);

        // One square default image covers the loading state, a failed load and a null thumbnail
        // URL.
        SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_square_img).
                error(R.drawable.default_square_img).fallback(R.drawable.default_square_img).load(card.getPhoto().getThumb()).into(holder.icon);

        holder.title.setText(card.getTitle());

        holder.root.setOnClickListener(view -> {
            SelvezoLogUtils.i("card style --> " + card.getStyle());

            if (card == null) return;
            SelvezoLogUtils.i("card style --> " + card.getStyle());
            boolean isListPlay = isListPlay();
            boolean isResume = false;
            if (isListPlay) {
                mVideoView = CCTVListVideoManager.getInstance().getVideoView();
                // Resume is true only if every check passes: a shared view exists, the card has a
                // link, an entity is loaded, the links are equal and it is playing. For example,
                // card link L with a playing entity of link L gives true, but a paused entity of
                // link L gives false.
                if (mVideoView != null && card.getLink() != null && mVideoView.getPlayEntity() != null && card.getLink().equals(mVideoView.getPlayEntity().getLink()) && mVideoView.isPlaying() == true) {
                    isResume = true;
                }
            }
            // Only links with this exact case-sensitive prefix open the short video screen; a null
            // link falls through to SelvezoCardGroups.
            if (card.getLink() != null && card.getLink().startsWith("app://VIDE")) {
                // The route gets the link, the page ID, the resume flag and the parent list
                // position as extras.
                ARouter.getInstance().build("/short_video_module/short_video_activity")
                        .withString("link", card.getLink())
                        .withString("pageID",pageID)
                        .withBoolean("isResume", isResume)
                        .withInt("videoPosition", bindingAdapterPosition)
                        .navigation();
            } else {
                SelvezoCardGroups.navigation(card.getLink(), card.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (cardList == null) return 0;
        return cardList.size();
    }

    class MyCard603ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root;
        private ImageView icon;
        private TextView title;
        private TextView time;

        public MyCard603ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.cl_item_card603);
            icon = itemView.findViewById(R.id.riv_item_card603);
            title = itemView.findViewById(R.id.tv_item_card603_title);
            time = itemView.findViewById(R.id.tv_item_card603_time);
        }
    }

    /**
     * True only when the adapter was built with a BaseActivity whose activity type equals the main
     * activity route; any other Context, such as an application context, gives false.
     */
    public boolean isListPlay() {
        if (mContext instanceof BaseActivity) {
            return "/main_module/main_activity".equals(((BaseActivity) mContext).getActivityType());
        }
        return false;
    }
}
