/*
 * Shows a grid of channels as circular logos with titles and a follow toggle icon. Each bind loads
 * the logo, falling back to a default round image, and picks the checked icon when
 * getIfConcrened() is "1". Tapping the icon hands the channel to the optional
 * Card1717ClickListener, so following or unfollowing is left to the listener's owner. Tapping the
 * logo or the title converts the item into a Card and routes to the channel details page.
 */
package com.selvezo.cardlistmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.cardlistmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.channellist.ChannelListEntity;

import java.util.List;

public class Card1717Adapter extends RecyclerView.Adapter<Card1717Adapter.MyCard1717ViewHolder> {
    private Context mContext;
    private List<ChannelListEntity.ResultBean> data;
    private Card1717ClickListener listener;


    public Card1717Adapter(Context mContext, List<ChannelListEntity.ResultBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Replaces the whole list and redraws every row. Passing null is allowed, and getItemCount
     * then reports 0.
     */
    public void setData(List<ChannelListEntity.ResultBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(Card1717ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyCard1717ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCard1717ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_card_1717, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCard1717ViewHolder holder, int position) {
        ChannelListEntity.ResultBean channelBean = data.get(position);
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(channelBean.getImage())
                .into(holder.icon);
        holder.title.setText(channelBean.getTitle());
        int imageId;
        // Only the exact string "1" counts as followed. null or any other value shows the normal
        // icon.
        if ("1".equals(channelBean.getIfConcrened())){
            imageId = R.drawable.icon_card_attention_check;
        }else{
            imageId = R.drawable.icon_card_attention_normal;
        }
        SelvezoImageLoader.builder(mContext)
                .placeholder(0)
                .error(0)
                .fallback(0)
                .load(imageId)
                .into(holder.attention);

        // Without a listener, a tap on the follow icon has no effect.
        holder.attention.setOnClickListener(v -> {
            if (listener != null){
                listener.itemClick(channelBean);
            }
        });
        holder.icon.setOnClickListener(v -> toDetail(channelBean));
        holder.title.setOnClickListener(v -> toDetail(channelBean));
    }

    /**
     * 跳转频道详情
     */
    private void toDetail(ChannelListEntity.ResultBean data){
        // Copies only the follow flag, id (from uuid), logo and title into the Card. The title
        // also serves as the source, and the details page receives the Card as the "channelBean"
        // extra.
        Card channelBean = new Card();
        channelBean.setIfConcrened(data.getIfConcrened());
        channelBean.setChannelId(data.getUuid());
        channelBean.setChannelLogo(data.getImage());
        channelBean.setTitle(data.getTitle());
        channelBean.setSource(data.getTitle());
        ARouter.getInstance()
                .build("/channel_module/details")
                .withSerializable("channelBean", channelBean)
                .navigation();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Implemented by the adapter's owner to act on a follow-icon tap for the given channel.
     */
    public interface Card1717ClickListener {
        void itemClick(ChannelListEntity.ResultBean channelBean);
    }


    class MyCard1717ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private ImageView attention;

        public MyCard1717ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_card1717);
            title = itemView.findViewById(R.id.tv_item_card1717);
            attention = itemView.findViewById(R.id.iv_item_card1717_attention);
        }
    }
}
