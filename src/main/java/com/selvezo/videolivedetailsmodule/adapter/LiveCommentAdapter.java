/*
 * Renders live-stream comments, each as an avatar plus one styled line with the user name and the
 * comment in separate font colors. setCommentList replaces the list but does not redraw, so the
 * caller then calls refreshData to rebind everything. Each bind loads the avatar with a round
 * default image for the loading, error and missing-URL cases. It builds the text as HTML and
 * passes it through Html.fromHtml.
 */
package com.selvezo.videolivedetailsmodule.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.entity_module.hd.push.LiveCommentEntity;
import com.selvezo.videolivedetailsmodule.R;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.CommonViewHolder> {
    private List<LiveCommentEntity.LiveCommentData> mList;
    private List<Integer> failedPosition = new ArrayList<>();
    private boolean isBroadcast = false;

    private Context mContext;

    public LiveCommentAdapter(Context context, List<LiveCommentEntity.LiveCommentData> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only swaps the reference. Call refreshData afterwards, or the RecyclerView keeps the row
     * count and rows of the old list.
     */
    public void setCommentList(List<LiveCommentEntity.LiveCommentData> list) {
        mList = list;
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_defaulit_view, null, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        LiveCommentEntity.LiveCommentData data = mList.get(position);
        // A null entry returns early, so the row keeps whatever the recycled holder showed before.
        if (data == null) return;
        SelvezoImageLoader.builder(SelvezoUtils.getContext())
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(data.getUser_head()).into(holder.round_img);
        // 设置文字
        String userName = data.getUser_name()+"：";
        String nameHtml = "<font color = \"#747882\">" + userName + "</font>";
        String comment_content = data.getComment_content();
        String contentHtml = "";
        // Comments whose type is the string "6" get a second font color, and every other type,
        // including null, gets the default one. Calling equals on the literal keeps a null type
        // from throwing.
        if ("6".equals(data.getType())) {
            contentHtml = "<font color = \"#FD8240\">" + comment_content + "</font>";
        } else {
            contentHtml = "<font color = \"#B9BAC0\">" + comment_content + "</font>";
        }
        holder.title.setText(Html.fromHtml(nameHtml + contentHtml));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so an item's id changes whenever rows shift.
        return position;
    }

    public class CommonViewHolder extends RecyclerView.ViewHolder {
        public SelvezoRoundImageView round_img;
        public SelvezoTextView title;

        public CommonViewHolder(View view) {
            super(view);
            round_img = view.findViewById(R.id.round_img);
            title = view.findViewById(R.id.title);
        }
    }
}
