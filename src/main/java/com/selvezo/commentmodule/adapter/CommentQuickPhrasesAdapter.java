/*
 * Shows quick-phrase entries in a RecyclerView, one trimmed text row each, and reports the tapped
 * phrase to a registered listener. setData swaps the backing list and redraws every row. A null
 * list shows as an empty list.
 */
package com.selvezo.commentmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.commentmodule.R;
import com.selvezo.entity_module.hd.getquickphrases.QuickPhrasesEntity;

import java.util.List;

public class CommentQuickPhrasesAdapter extends RecyclerView.Adapter<CommentQuickPhrasesAdapter.MyViewHolder> {

    private List<QuickPhrasesEntity.DataEntity> data;
    private Context mContext;
    private String vid;

    private OnItemClickListener itemClickListener;

    public CommentQuickPhrasesAdapter(Context mContext, List<QuickPhrasesEntity.DataEntity> data) {
        this.mContext = mContext;
        this.data = data;
        this.vid = vid;
    }

    /**
     * Replaces the list reference and triggers a full rebind; there is no diffing, so every
     * visible row is redrawn.
     */
    public void setData(List<QuickPhrasesEntity.DataEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The row click handler calls this listener directly, so it must be set before rows can be
     * tapped.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comment_quick_rhrase, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final QuickPhrasesEntity.DataEntity entity = data.get(position);
        // The shown text is trimmed but the click reports getContent() untrimmed: a phrase " hi "
        // displays "hi" yet the listener receives " hi ".
        holder.content.setText(entity.getContent().trim());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(entity.getContent());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setData supplies
        // entries.
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private SelvezoLinearLayout item;
        private ImageView icon;
        private TextView content;
        public MyViewHolder(View view) {
            super(view);

            item = view.findViewById(R.id.ll_item_comment_quick_rhrase);
            icon = view.findViewById(R.id.iv_item_comment_quick_rhrase_icon);
            content = view.findViewById(R.id.tv_item_comment_quick_rhrase_content);
        }
    }

    /**
     * Receives the raw content string of the tapped phrase.
     */
    public interface OnItemClickListener {
        void onItemClick(String str);
    }
}
