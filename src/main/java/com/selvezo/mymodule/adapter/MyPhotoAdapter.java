/*
 * Shows picked photo paths followed by an add slot. The last list element is always drawn as the
 * camera icon without a delete button, whatever it holds, and each earlier element is loaded as an
 * image with a delete button. A delete tap removes the entry from the list, reports the index to
 * PhotoClickListener and redraws. A tap on the last slot's icon asks the listener to add a photo.
 * Rows are capped at size.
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
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.mymodule.R;
import com.selvezo.mymodule.adapter.impl.PhotoClickListener;

import java.util.List;

public class MyPhotoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<String> data;
    private PhotoClickListener listener;
    private int size;//可拍摄张数

    public void setPhotoListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    public MyPhotoAdapter(Context context, List<String> data, int size) {
        this.mContext = context;
        this.data = data;
        this.size = size;
    }

    /**
     * Takes effect only while the current list is non-null; if the constructor got null, calls
     * here change nothing.
     */
    public void setData(List<String> data) {
        if (null != this.data) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tip_off, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // With data [a, b, X], positions 0 and 1 load a and b and position 2 shows the camera, so
        // X is never loaded.
        if (position == data.size() - 1) {
            myViewHolder.delete.setVisibility(View.GONE);
            myViewHolder.icon.setImageDrawable(SelvezoResUtils.getDrawable(R.drawable.icon_tipoff_camera));
        } else {
            myViewHolder.delete.setVisibility(View.VISIBLE);
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_square_img)
                    .error(R.drawable.default_square_img)
                    .fallback(R.drawable.default_square_img)
                    .load(data.get(position))
                    .into(myViewHolder.icon);
        }
        // Removes the entry from the list object held here, which is the one passed in, then tells
        // the listener and redraws every row.
        myViewHolder.delete.setOnClickListener(v -> {
            data.remove(position);
            if (null != listener) {
                listener.onDeleteClick(position);
            }
            notifyDataSetChanged();
        });
        myViewHolder.icon.setOnClickListener(v -> {
            if (null != listener) {
                if (position == data.size() - 1) {
                    listener.onAddClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (null == data) {
            return 0;
        }
        // With size 3 and five elements, only positions 0 to 2 are bound, and each of them is
        // drawn as a photo.
        if (data.size() > size) {
            return size;
        }
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView delete;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_upload_tip_off);
            delete = itemView.findViewById(R.id.iv_del_tip_off);
        }
    }
}
