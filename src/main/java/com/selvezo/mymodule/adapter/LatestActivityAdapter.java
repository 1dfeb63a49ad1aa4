/*
 * Shows activity banners, each an image with a title; tapping the image opens the activity's web
 * page on the H5 route with sharing turned on. A logged-out user first goes through
 * LoginLinkUtils.toOneLogin, which is given the target route and URL in a map. If that login
 * succeeds the same navigation runs, and if it fails the tap does nothing. toActivity passes the
 * stored URL through LoginLinkUtils.getH5Url and navigates only when the result is non-empty.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.entity_module.hd.latestactivity.LatestActivityEntity;
import com.selvezo.mymodule.LoginLinkUtils;
import com.selvezo.mymodule.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LatestActivityAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<LatestActivityEntity.DataBean> data;

    public LatestActivityAdapter(Context mContext, List<LatestActivityEntity.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(List<LatestActivityEntity.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_latest_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        LatestActivityEntity.DataBean dataBean = data.get(position);
        myViewHolder.title.setText(dataBean.getTitle());
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_recrangle_ad)
                .error(R.drawable.default_recrangle_ad)
                .fallback(R.drawable.default_recrangle_ad)
                .load(dataBean.getAd_img())
                .into(myViewHolder.icon);
        // Only the image takes taps; the title has no listener.
        myViewHolder.icon.setOnClickListener(view -> {
            if (!SelvezoUserInfo.isLogin()) {
                // This local map hides the adapter's data field inside the lambda; the field
                // itself is not touched.
                Map<String, Object> data = new HashMap<>();
                data.put("MAP_DATA_ROUTER_NAME", "/web_module/h5");
                data.put("MAP_DATA_H5_URL", dataBean.getUrl());
                // The success callback repeats the navigation the user asked for. failed is empty,
                // so a cancelled or failed login leaves the user where they were.
                LoginLinkUtils.toOneLogin(mContext, data, new OneKeyLoginListener() {
                    @Override
                    public void success() {
                        toActivity(dataBean);
                    }

                    @Override
                    public void failed() {

                    }
                });
            } else {
                toActivity(dataBean);
            }
        });
    }

    private void toActivity(LatestActivityEntity.DataBean dataBean) {
        // The raw URL is converted first, and an empty result means no page is opened.
        String url = LoginLinkUtils.getH5Url(dataBean.getUrl());
        if (!TextUtils.isEmpty(url)) {
            // The H5 page gets the converted URL, the activity title as page title and a flag that
            // turns sharing on.
            ARouter.getInstance().build("/web_module/h5")
                    .withString("WEB_VIEW_URL", url)
                    .withString("WEB_VIEW_TITLE", dataBean.getTitle())
                    .withBoolean("WEB_VIEW_SHARE", true)
                    .navigation();
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public MyViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.riv_latest_act_item_icon);
            title = view.findViewById(R.id.tv_latest_act_item_title);
        }
    }
}
