/*
 * Shows saved items in a RecyclerView with title, collection day, source channel and an optional
 * thumbnail, and opens a detail page when a row is tapped. The type given at construction does two
 * things: 2 shows a play badge on every row, and 3 lets the tap handler route by the item's style.
 * With type 3, style "337" goes to the audio detail route and "326" to the video column route,
 * each given link, title and pageId. Every other style, and every other type, goes through
 * SelvezoCardGroups.navigation with the url and title. setData replaces the list and redraws all
 * rows.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.hd.collect.CollectEntity;
import com.selvezo.mymodule.R;

import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder casts the holder; the cast holds because
 * onCreateViewHolder only ever creates MyViewHolder.
 */
public class CollectArticleAndVideoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<CollectEntity.ListBean> data;
    /**
     * 2 turns on the play badge, and 3 turns on style-based routing in toDetail.
     */
    private int type;

    public CollectArticleAndVideoAdapter(Context mContext, List<CollectEntity.ListBean> data, int type) {
        this.mContext = mContext;
        this.data = data;
        this.type = type;
    }

    public void setData(List<CollectEntity.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_collect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        CollectEntity.ListBean listBean = data.get(position);
        myViewHolder.title.setText(listBean.getTitle());
        // collect_date is in seconds and is scaled to milliseconds as a long before formatting it
        // as a day in GMT+08.
        myViewHolder.time.setText(SelvezoTimeUtils.format(listBean.getCollect_date() * 1000L, "yyyy-MM-dd", "GMT+08"));
        myViewHolder.source.setText(listBean.getChannel());
        // Visibility is decided by the url field, while the picture itself is loaded from the logo
        // field.
        if (TextUtils.isEmpty(listBean.getUrl())) {
            myViewHolder.icon.setVisibility(View.GONE);
        } else {
            myViewHolder.icon.setVisibility(View.VISIBLE);
            SelvezoImageLoader.builder(mContext)
                    .placeholder(R.drawable.default_four_three_img)
                    .error(R.drawable.default_four_three_img)
                    .fallback(R.drawable.default_four_three_img)
                    .load(listBean.getLogo())
                    .into(myViewHolder.icon);
        }
        // Both branches set visibility explicitly, because a reused holder may still show the
        // badge from its last row.
        if (type == 2) {
            myViewHolder.play_icon.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.play_icon.setVisibility(View.GONE);
        }
        // Listeners are set again on each bind so the lambdas capture this position's bean. The
        // icon, the title and the whole row all lead to the same page.
        myViewHolder.icon.setOnClickListener(view -> toDetail(listBean));

        myViewHolder.title.setOnClickListener(view -> toDetail(listBean));
        myViewHolder.parent.setOnClickListener(view -> toDetail(listBean));
    }

    private void toDetail(CollectEntity.ListBean listBean) {
        // Audio (337) and video column (326) styles open their own detail pages
        if (type == 3) {
            // The style is compared as a string with the literal first, so a null style just falls
            // through to the default route.
            if ("337".equals(listBean.getStyle())) {
                ARouter.getInstance().build("/audio_module/details")
                        .withString("link", listBean.getUrl())
                        .withString("title", listBean.getTitle())
                        .withString("pageId", listBean.getPageid())
                        .navigation();
            } else if ("326".equals(listBean.getStyle())) {
                ARouter.getInstance().build("/video_module/details_column")
                        .withString("link", listBean.getUrl())
                        .withString("title", listBean.getTitle())
                        .withString("pageId", listBean.getPageid())
                        .navigation();
            } else {
                SelvezoCardGroups.navigation(listBean.getUrl(), listBean.getTitle());
            }
        } else {
            SelvezoCardGroups.navigation(listBean.getUrl(), listBean.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    /**
     * Looks up the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView time;
        private TextView source;
        private ImageView play_icon;
        private ConstraintLayout parent;
        public MyViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.iv_my_collect_icon);
            title = view.findViewById(R.id.tv_item_collect_title);
            time = view.findViewById(R.id.tv_item_collect_time);
            source = view.findViewById(R.id.tv_item_collect_source);
            play_icon = view.findViewById(R.id.iv_my_collect_play);
            parent = view.findViewById(R.id.cl_item_collect);
        }
    }
}
