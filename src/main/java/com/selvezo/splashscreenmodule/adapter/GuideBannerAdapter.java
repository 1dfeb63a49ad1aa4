/*
 * Binds guide pages to drawable resource IDs, one image per page, and shows an enter button only
 * on the last page. The button opens the main screen, finishes the host activity and stores
 * GUIDE_IS_SHOW as false, so SplashScreenActivity skips the guide on later launches. The context
 * must be a BaseActivity, because the button casts it to one in order to finish it.
 */
package com.selvezo.splashscreenmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.base.BaseActivity;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.splashscreenmodule.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GuideBannerAdapter extends BannerAdapter<Integer, GuideBannerAdapter.BannerViewHolder> {
    private List<Integer> imgList;
    private Context mContext;

    /**
     * @param context
     * @param mDatas  Integer 数据源
     */
    public GuideBannerAdapter(Context context, List<Integer> mDatas) {
        super(mDatas);
        this.mContext = context;
        this.imgList = mDatas;

    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_guidance, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Integer data, int position, int size) {
        holder.mGuidanceImg.setImageResource(data);
        // Visibility is set in both branches because holders are reused across pages; with a
        // single image, position 0 is the last page.
        if (position == imgList.size() - 1) {
            holder.mExperienceBtn.setVisibility(View.VISIBLE);
        } else {
            holder.mExperienceBtn.setVisibility(View.GONE);
        }
        holder.mExperienceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps don't open the main screen more than once.
                v.setEnabled(false);
                ARouter.getInstance().build("/main_module/main_activity").navigation();
                ((BaseActivity) mContext).finish();
                // Stored after finish; initData and toNext read this flag on the next launch.
                SelvezoSPUtils.put("GUIDE_IS_SHOW", false);
            }
        });
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mGuidanceImg;
        private ImageButton mExperienceBtn;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mGuidanceImg = itemView.findViewById(R.id.guidance_img);
            mExperienceBtn = itemView.findViewById(R.id.experience_btn);
        }
    }
}
