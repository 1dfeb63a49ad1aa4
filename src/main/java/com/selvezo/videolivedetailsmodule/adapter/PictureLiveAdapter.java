/*
 * Lays out live-stream pictures in two equal columns, sizing each image view to the column width
 * and to a height taken from the loaded bitmap's aspect ratio. Heights from finished loads are
 * cached per position in heightMap and reused on later binds, so a rebound row starts at its known
 * height instead of a square. setData swaps the list and drops the cache, while clear empties both
 * without notifying. Tapping an image opens ImagesDialog with the whole list and that position.
 */
package com.selvezo.videolivedetailsmodule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.selvezo.basemodule.utils.ScreenUtils;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.entity_module.hd.push.LiveImagesListEntity;
import com.selvezo.player_module.utils.DensityUtils;
import com.selvezo.tipsmodule.dialog.ImagesDialog;
import com.selvezo.videolivedetailsmodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PictureLiveAdapter extends RecyclerView.Adapter<PictureLiveAdapter.PictureLiveViewHolder> {
    private final Context context;
    private ArrayList<LiveImagesListEntity.LiveImagesListData> dataList;
    /**
     * Maps adapter position to a computed pixel height. Because it is keyed by position, it only
     * fits the list it was built from, and it is cleared whenever the list is replaced or cleared.
     */
    private Map<Integer, Integer> heightMap = new HashMap<>();

    public PictureLiveAdapter(Context context) {
        this.context = context;
    }

    public PictureLiveAdapter(Context context, ArrayList<LiveImagesListEntity.LiveImagesListData> list) {
        this.context = context;
        this.dataList = list;
    }

    @Override
    public PictureLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PictureLiveViewHolder viewHolder = new PictureLiveViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_picture_live_view, null, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PictureLiveViewHolder holder, int position) {
        LiveImagesListEntity.LiveImagesListData data = dataList.get(position);

        ViewGroup.LayoutParams layoutParams = holder.riv_img.getLayoutParams();
        // 两列布局，每列宽度扣除间距后取一半，先按正方形占位
        int widthPixels = (ScreenUtils.getWidth(context) - DensityUtils.dpToPx(context, 8.0F) * 3) / 2;
        layoutParams.width = widthPixels;
        layoutParams.height = widthPixels;

        // A cached height from an earlier load overrides the square placeholder size.
        Integer height = heightMap.get(position);
        if (height != null) {
            layoutParams.height = height;
        }
        Glide.with(context)
                .asBitmap()
                .placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(data.getImages())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        //原本图片的宽高
                        int width = resource.getWidth();
                        // Scales the bitmap to the column width while keeping its proportions. For
                        // example, a 1000 x 1500 bitmap in a 504 px column gives a factor of 0.504
                        // and a height of 756 px.
                        int height = resource.getHeight();
                        //计算缩放因子:RecyclerView 宽度占比
                        float heightScale = (widthPixels + 0.0f) / width;
                        //按比例计算图片高度
                        int newHeight = (int) ((height * heightScale));
                        // Writes into the same LayoutParams object the view holds, then records
                        // the value so later binds of this position skip the square size.
                        layoutParams.height = newHeight;
                        heightMap.put(position, layoutParams.height);
                        // Returning false here, as in onLoadFailed, lets Glide still deliver the
                        // bitmap or error drawable to the image view.
                        return false;
                    }
                }).into(holder.riv_img);
        holder.riv_img.setOnClickListener(v -> {
                    new ImagesDialog(context, dataList, position).show();
                }
        );
    }

    /**
     * Empties the list in place, which is the caller's own list when one was passed in. It does
     * not notify, so the caller must refresh the RecyclerView.
     */
    public void clear() {
        if (dataList != null) {
            dataList.clear();
        }
        heightMap.clear();
    }

    @Override
    public int getItemCount() {
        // Returns zero when the adapter was built with the context-only constructor and setData
        // has not run yet.
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(ArrayList<LiveImagesListEntity.LiveImagesListData> list) {
        this.dataList = list;
        heightMap.clear();
        notifyDataSetChanged();
    }

    public class PictureLiveViewHolder extends RecyclerView.ViewHolder {
        public SelvezoRoundImageView riv_img;
        public ImageView iv_istop;

        public PictureLiveViewHolder(View itemView) {
            super(itemView);
            riv_img = itemView.findViewById(R.id.riv_img);
            iv_istop = itemView.findViewById(R.id.iv_istop);
        }
    }
}
