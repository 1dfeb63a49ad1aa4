/*
 * Shows a list of image URLs as square thumbnails in a RecyclerView and reports taps by position
 * to an optional listener. The owner supplies the list through the constructor or setData and
 * registers the listener with setOnItemClickListener. The listener can be set after binding,
 * because it is read only when a tap happens.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.mymodule.R;

import java.util.List;

public class TipOffItemIconAdapter extends RecyclerView.Adapter<TipOffItemIconAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;

    private ItemCLickListener listener;

    /**
     * Swaps the list and refreshes every thumbnail; null yields no items.
     */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public TipOffItemIconAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setOnItemClickListener(ItemCLickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tip_off_icon,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each URL loads into its thumbnail, using the square default image as placeholder, error
        // and fallback.
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_square_img)
                .error(R.drawable.default_square_img)
                .fallback(R.drawable.default_square_img)
                .load(data.get(position))
                .into(holder.icon);

        // Passes on the position captured at bind time; with no listener set, taps do nothing.
        holder.icon.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_tip_off_icon);
        }
    }

    /**
     * Callback for thumbnail taps, given the adapter position of the tapped image.
     */
    public interface ItemCLickListener {
        void onItemClick(int position);
    }
}
