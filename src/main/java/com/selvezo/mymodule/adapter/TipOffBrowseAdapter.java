/*
 * Shows a list of image URLs, each stretched to the screen width with a height derived from the
 * loaded image, so rows follow each picture's proportions. Loading goes through
 * SelvezoImageLoader, using the default_recrangle16_9 drawable as placeholder, error image and
 * null fallback. A Glide RequestListener resizes the row's image view once the drawable is ready.
 * The view size is therefore only known after loading; until then the item layout's own size
 * applies.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvezo.basemodule.utils.UiUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.mymodule.R;

import java.util.List;

public class TipOffBrowseAdapter extends RecyclerView.Adapter<TipOffBrowseAdapter.MyViewHolder> {

    private Context mContext;
    private List<String> data;

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public TipOffBrowseAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tip_off_browse, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cast requires the image view's parent in item_tip_off_browse to be a
                        // ConstraintLayout.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
                        layoutParams.width = SelvezoScreenUtils.getWidth();
                        // UiUtils.getScaleHeight receives the drawable's intrinsic width and
                        // height and the screen width; its float result is truncated, e.g. 540.9
                        // becomes 540.
                        layoutParams.height = (int) UiUtils.getScaleHeight(resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), SelvezoScreenUtils.getWidth());
                        holder.icon.setLayoutParams(layoutParams);
                        // Returning false leaves Glide to set the drawable on holder.icon itself.
                        return false;
                    }
                })
                .load(data.get(position))
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_tip_off_browse);
        }
    }
}
