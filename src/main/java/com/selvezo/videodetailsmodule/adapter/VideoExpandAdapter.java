/*
 * Shows a list of strings in a RecyclerView, one item_expand_title row per string, with each
 * string written into that row's subtitle text view. The adapter holds the caller's list reference
 * rather than a copy, and setData swaps in a new list and redraws every row.
 */
package com.selvezo.videodetailsmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.videodetailsmodule.R;

import java.util.List;

public class VideoExpandAdapter extends RecyclerView.Adapter<VideoExpandAdapter.VideoExpandViewHolder> {

    private Context mContext;
    private List<String> list;


    public VideoExpandAdapter(Context context, List<String> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Replaces the whole list and redraws all rows rather than diffing them. The list must not be
     * null, because getItemCount reads its size.
     */
    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoExpandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent so the row gets the right layout params, but with attachToRoot
        // false, because RecyclerView attaches the row itself.
        return new VideoExpandViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_expand_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoExpandViewHolder holder, int position) {
        String item = list.get(position);
        holder.subtitle.setText(item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class VideoExpandViewHolder extends RecyclerView.ViewHolder {
        private TextView subtitle;

        public VideoExpandViewHolder(@NonNull View itemView) {
            super(itemView);
            subtitle = itemView.findViewById(R.id.item_subtitle);
        }
    }
}
