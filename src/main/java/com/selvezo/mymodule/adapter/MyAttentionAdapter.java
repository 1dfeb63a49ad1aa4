/*
 * Lists followed channels, each row with a round logo, a title and an image that shows and toggles
 * the follow state. Tapping the row builds a Card from the channel and opens the channel detail
 * route with it. Tapping the toggle hands a Card to SelvezoAttentionUtils.checkAttention. On a
 * successful follow or unfollow, the listener writes "1" or "0" into the bean's ifConcrened field
 * and swaps the image. Because the bean in the list is changed, a later rebind of that row shows
 * the new state.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.channellist.ChannelListEntity;
import com.selvezo.mymodule.R;

import java.util.List;

// 我的关注
public class MyAttentionAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ChannelListEntity.ResultBean> data;

    public MyAttentionAdapter(Context mContext, List<ChannelListEntity.ResultBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(List<ChannelListEntity.ResultBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_attention, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        ChannelListEntity.ResultBean resultBean = data.get(position);
        // "1" means followed; any other value, null included, shows the not-followed image.
        setAttentionStatus(myViewHolder.btn, "1".equals(resultBean.getIfConcrened()));

        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(resultBean.getImage())
                .into(myViewHolder.icon);
        myViewHolder.title.setText(resultBean.getTitle());

        myViewHolder.item.setOnClickListener(view -> {
            // A new Card is built on each tap from the bean's current values, and the title fills
            // both the title and the source.
            Card card = new Card();
            card.setIfConcrened(resultBean.getIfConcrened());
            card.setChannelId(resultBean.getUuid());
            card.setChannelLogo(resultBean.getImage());
            card.setTitle(resultBean.getTitle());
            card.setSource(resultBean.getTitle());
            ARouter
                    .getInstance()
                    .build("/channel_module/details")
                    .withSerializable("channelBean", card)
                    .navigation();
        });

        myViewHolder.btn.setOnClickListener(view -> {
            // Only the channel id and the current follow flag are needed to decide between
            // following and unfollowing.
            Card card = new Card();
            card.setChannelId(resultBean.getUuid());
            card.setIfConcrened(resultBean.getIfConcrened());
            // A new helper is created on each tap, so every tap gets its own listener.
            SelvezoAttentionUtils selvezoAttentionUtils = new SelvezoAttentionUtils();
            selvezoAttentionUtils.checkAttention(mContext, card);
            selvezoAttentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
                @Override
                public void attentionSucceed() {
                    // Writing the flag back into the list's bean keeps the state right when the
                    // row is rebound later.
                    resultBean.setIfConcrened("1");
                    setAttentionStatus(myViewHolder.btn, true);
                }

                @Override
                public void cancelSucceed() {
                    resultBean.setIfConcrened("0");
                    setAttentionStatus(myViewHolder.btn, false);
                }

                @Override
                public void loginSucceedRefresh() {

                }
            });
        });

    }

    /**
     * attention_img2 marks a followed channel and attention_img a channel that is not followed.
     */
    private void setAttentionStatus(ImageView iv_status, boolean attention) {
        if (attention) {
            iv_status.setImageResource(R.drawable.attention_img2);
        } else {
            iv_status.setImageResource(R.drawable.attention_img);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout item;
        private ImageView icon;
        private ImageView btn;
        private TextView title;

        public MyViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.iv_attention_item_bg);
            btn = view.findViewById(R.id.iv_attention_item_attention);
            title = view.findViewById(R.id.tv_attention_item_name);
            item = view.findViewById(R.id.cl_item_attention);
        }
    }
}
