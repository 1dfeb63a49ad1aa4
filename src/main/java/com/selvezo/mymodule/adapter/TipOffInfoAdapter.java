/*
 * Binds a list of tip-off records to RecyclerView rows. Each row shows the poster's round avatar,
 * name, city, title, content and time, plus two nested horizontal lists: image thumbnails and a
 * category tag. Each row holder builds its nested layout managers once. onBindViewHolder reuses
 * the nested adapters across rebinds by swapping in the new record's data. Tapping an image opens
 * an image-viewer route with the whole image list, and tapping the row opens a detail route
 * carrying the record.
 */
package com.selvezo.mymodule.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.utils.PhoneNumUtils;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.time.SelvezoTimeUtils;
import com.selvezo.entity_module.hd.tipoff.TipOffEntity;
import com.selvezo.mymodule.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipOffInfoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Backing list; null is treated as empty by getItemCount. It is held by reference, so a caller
     * that changes it must call setData or a notify method.
     */
    private List<TipOffEntity.DataBean> data;

    /**
     * Replaces the list and redraws every row, since no finer change notification is sent.
     */
    public void setData(List<TipOffEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public TipOffInfoAdapter(Context mContext, List<TipOffEntity.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tip_off_info,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // This local shadows the list field; the click lambdas below capture it, so each listener
        // refers to the record bound at this moment.
        TipOffEntity.DataBean data = this.data.get(position);

        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(data.getUserlogo())
                .into(myViewHolder.icon);

        // createtime is in seconds, so it is scaled to milliseconds and formatted in the GMT+08
        // zone; e.g. 1700000000 becomes 1700000000000 ms before formatting.
        String time = SelvezoTimeUtils.format(data.getCreatetime() * 1000L,
                "yyyy-MM-dd HH:mm:ss",
                "GMT+08");
        myViewHolder.time.setText(time);
        myViewHolder.title.setText(data.getTipstertitle());
        myViewHolder.content.setText(data.getContent());
        // A username that PhoneNumUtils recognises as a phone number is shown through hidePhone;
        // any other name is shown as is.
        myViewHolder.name.setText(PhoneNumUtils.isPhoneNumber(data.getUsername()) ? PhoneNumUtils.hidePhone(data.getUsername()) : data.getUsername());
        // An empty or null city falls back to a fixed unknown-location label; otherwise the city
        // is shown after a "from" prefix.
        myViewHolder.ip.setText(TextUtils.isEmpty(data.getIp_city()) ? "未知归属地" : "来自" + data.getIp_city());



        // A recycled holder keeps its image adapter, so only the first bind creates and attaches
        // one; later binds just swap in this record's image list.
        if (myViewHolder.adapter == null) {
            myViewHolder.adapter = new TipOffItemIconAdapter(mContext, data.getTipsterImg());
            myViewHolder.rvIcon.setAdapter(myViewHolder.adapter);
        } else {
            myViewHolder.adapter.setData(data.getTipsterImg());
        }

        // Re-set on every bind so the tap targets the current record. The tapped index is ignored;
        // the route gets the whole image list in a one-entry map passed as custom.
        myViewHolder.adapter.setOnItemClickListener((position1) -> {
            Map<String, Object> map = new HashMap<>(1);
            map.put("imageList", data.getTipsterImg());
            ARouter.getInstance().build("/atlas_module/details").withObject("custom", map).navigation();
        });


        // Rebuilt on each bind and holds exactly one entry, the record's classify value.
        List<String> tabs = new ArrayList<>();
        // 分类打上标签
        tabs.add(data.getClassify());
        if (myViewHolder.adapterTab == null) {
            myViewHolder.adapterTab = new TipOffItemTabAdapter(this.mContext, tabs);
            myViewHolder.rvTab.setAdapter(myViewHolder.adapterTab);
        } else {
            myViewHolder.adapterTab.setData(tabs);
        }

        // 跳转到爆料详情
        myViewHolder.parent.setOnClickListener(v -> ARouter.getInstance()
                .build("/my_module/tip_off_browse")
                .withSerializable("TIP_OFF_BROWSE", data)
                .navigation());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Non-static inner class so initRV can use the adapter's mContext.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        // 图标
        private ImageView icon;
        // 用户昵称
        private TextView name;
        // ip 信息
        private TextView ip;
        // 爆料标题
        private TextView title;
        // 爆料内容
        private TextView content;
        // 爆料时间
        private TextView time;
        // 爆料类型标识
        private RecyclerView rvTab;
        private TipOffItemTabAdapter adapterTab;
        private LinearLayoutManager layoutManagerTab;

        // 爆料图片
        private RecyclerView rvIcon;
        private TipOffItemIconAdapter adapter;
        private GridLayoutManager layoutManager;

        /**
         * Root layout of the row; its click listener opens the detail route.
         */
        private ConstraintLayout parent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_tip_off_info_icon);
            name = itemView.findViewById(R.id.tv_tip_off_info_name);
            ip = itemView.findViewById(R.id.tv_tip_off_info_ip);
            title = itemView.findViewById(R.id.tv_tip_off_info_title);
            content = itemView.findViewById(R.id.tv_tip_off_info_content);
            time = itemView.findViewById(R.id.tv_tip_off_info_time);
            rvIcon = itemView.findViewById(R.id.rv_item_tip_off_icon);
            rvTab = itemView.findViewById(R.id.rv_item_tip_off_tab);
            parent = itemView.findViewById(R.id.cl_item_tip_off);

            // Runs once per holder, so the layout managers and the tab decoration are attached a
            // single time and never stacked on rebind.
            initRV();
        }

        private void initRV() {
            if (layoutManager == null) {
                // Thumbnails are laid out four per row.
                layoutManager = new GridLayoutManager(mContext, 4);
                rvIcon.setLayoutManager(layoutManager);
            }

            if (layoutManagerTab == null) {
                layoutManagerTab = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);

                rvTab.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);

                        // Every tab except the first gets a left gap of dp_5, so tabs are spaced
                        // apart without a leading margin; e.g. positions 0, 1, 2 get 0, dp_5,
                        // dp_5.
                        if (parent.getChildAdapterPosition(view) != 0) {
                            outRect.left = (int) SelvezoResUtils.getDimension(R.dimen.dp_5);
                        }
                    }
                });

                rvTab.setLayoutManager(layoutManagerTab);
            }
        }
    }
}
