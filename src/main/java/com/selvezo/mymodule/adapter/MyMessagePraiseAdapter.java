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
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.mymessage.MyMessageEntity;
import com.selvezo.mymodule.LoginConstants;
import com.selvezo.mymodule.R;

import java.util.List;

public class MyMessagePraiseAdapter extends RecyclerView.Adapter<MyMessagePraiseAdapter.MyViewHolder> {

    private Context mContext;
    private List<MyMessageEntity.ListBean> data;
    private String mType;

    public void setData(List<MyMessageEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public MyMessagePraiseAdapter(Context context, List<MyMessageEntity.ListBean> data, String type) {
        this.mContext = context;
        this.data = data;
        this.mType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_message_praise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MyMessageEntity.ListBean bean = data.get(position);

        // The same round default image serves as the placeholder while loading, the image on
        // error, and the fallback for a null avatar URL.
        SelvezoImageLoader.builderCircle(mContext).placeholder(R.drawable.default_round_img).error(R.drawable.default_round_img).fallback(R.drawable.default_round_img).load(bean.getUser_head()).into(holder.icon);
        holder.name.setText(bean.getNickname());
        if (LoginConstants.TYPE_MESSAGE_LIKE.equals(mType)) {
            holder.content.setText(SelvezoResUtils.getString(R.string.like_your_comment));
        } else {
            holder.content.setText(SelvezoResUtils.getString(R.string.reply_your_comment));
        }
        // The time is scaled by 1000 into a millisecond string before formatting, e.g. 1600000000
        // becomes "1600000000000". The long literal keeps the product a long even if getTime
        // returns an int.
        holder.time.setText(DateUtils.timeBeforeLongTime(String.valueOf(bean.getTime() * 1000L)));

        // Listeners are set again on every bind, so a recycled holder opens the entry of the row
        // it now shows.
        holder.content.setOnClickListener(v -> {
            toDetail(bean);
        });

        holder.parent.setOnClickListener(v -> {
            toDetail(bean);
        });

        holder.name.setOnClickListener(v -> {
            toDetail(bean);
        });
    }

    /**
     * Style "337" goes to the audio_module details route and "326" to the video_module column
     * details route. Both carry the link, the page id and showCommentDialog set to true. Any other
     * style, including null, is handed to SelvezoCardGroups.navigation with an empty second
     * argument.
     */
    private void toDetail(MyMessageEntity.ListBean bean) {
        String link = "app://" + bean.getVid();
        if ("337".equals(bean.getStyle())) {
            ARouter.getInstance().build("/audio_module/details").withString("link", link).withString("pageId", bean.getPageid()).withBoolean("showCommentDialog", true).navigation();
        } else if ("326".equals(bean.getStyle())) {
            ARouter.getInstance().build("/video_module/details_column").withString("link", link).withString("pageId", bean.getPageid()).withBoolean("showCommentDialog", true).navigation();
        } else {
            SelvezoCardGroups.navigation(link, "", true);
        }
    }

    @Override
    public int getItemCount() {
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView content;
        private TextView time;
        private ConstraintLayout parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_msg_praise_icon);
            name = itemView.findViewById(R.id.tv_msg_praise_name);
            content = itemView.findViewById(R.id.tv_msg_praise_content);
            time = itemView.findViewById(R.id.tv_msg_praise_time);
            parent = itemView.findViewById(R.id.cl_item_my_message);
        }
    }
}
