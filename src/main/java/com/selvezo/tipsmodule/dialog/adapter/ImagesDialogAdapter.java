/*
 * Pages through a list of image entries, binding each to a view that shows its place as "n/total"
 * and loads the picture from the entry's getImages value. Long-pressing a picture opens a
 * BottomDialog whose only option saves that picture through PhotoUtils.savePhoto. Choosing the
 * option, choosing another row or cancelling all dismiss the dialog. setData swaps the list and
 * redraws every page.
 */
package com.selvezo.tipsmodule.dialog.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.hd.push.LiveImagesListEntity;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.dialog.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 画廊adapter
 */
public class ImagesDialogAdapter extends RecyclerView.Adapter<ImagesDialogAdapter.ImagesViewHolder> {
    /**
     * Rows of the long-press dialog; index 0 is the save action that showBottomDialog checks for.
     */
    private final String dialogData[] = new String[]{"保存图片"};
    private List<LiveImagesListEntity.LiveImagesListData> list;
    private int selectPosition;
    private Context mContext;

    public ImagesDialogAdapter(Context context, ArrayList<LiveImagesListEntity.LiveImagesListData> list, int selectPostion) {
        this.mContext = context;
        this.list = list;
        this.selectPosition = selectPostion;
    }

    /**
     * Takes any List, while the constructor requires an ArrayList; both end up in the same field.
     */
    public void setData(List<LiveImagesListEntity.LiveImagesListData> list, int position) {
        this.list = list;
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagesViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_images_dialog, parent, false));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ImagesViewHolder holder, int vpPosition) {
        LiveImagesListEntity.LiveImagesListData liveImagesListData = list.get(vpPosition);
        // One-based place over the current count, e.g. vpPosition 2 in a list of 5 gives "3/5".
        String index = (vpPosition + 1) + "/" + getItemCount();
        holder.iv_big_index.setText(index);
        holder.iv_big_index.setTextColor(SelvezoResUtils.getColor(R.color.color_999999));
        // The same drawable is given as placeholder, error and fallback image, so every one of
        // those cases shows the same picture.
        SelvezoImageLoader.builder(mContext).placeholder(R.drawable.default_recrangle16_9)
                .error(R.drawable.default_recrangle16_9)
                .fallback(R.drawable.default_recrangle16_9)
                .load(liveImagesListData.getImages())
                .into(holder.iv_big_img);

        holder.iv_big_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The URL is read again from the list when the long press happens, rather than
                // taken from the entry bound above.
                String imgUrls= list.get(vpPosition).getImages();
                showBottomDialog(imgUrls);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    /**
     * Builds a new dialog on each long press with dialogData as its rows, and its listener keeps
     * the URL passed in for the save step.
     */
    private void showBottomDialog(String imgUrls) {
        BottomDialog.Builder builder =
                new BottomDialog.Builder(mContext)
                        .setDataList(Arrays.asList(dialogData))
                        .setOnClickListener(new BottomDialog.OnClickListener() {
                            @Override
                            public void onItemClick(BottomDialog dialog, int position, String data) {
                                // Only row 0 saves the picture; any other index just closes the
                                // dialog.
                                if (position==0){
                                    PhotoUtils.savePhoto(mContext,imgUrls);
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(BottomDialog dialog, View view) {
                                // Cancelling closes the dialog without saving.
                                dialog.dismiss();
                            }
                        });
        builder.build().show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    class ImagesViewHolder extends RecyclerView.ViewHolder {

        private TextView iv_big_index;
        private ImageView iv_big_img;

        public ImagesViewHolder(View itemView) {
            super(itemView);
            iv_big_img = itemView.findViewById(R.id.iv_big_img);
            iv_big_index = itemView.findViewById(R.id.iv_big_index);

        }
    }
}
