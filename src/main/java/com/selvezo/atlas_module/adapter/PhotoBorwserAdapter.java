/*
 * Supplies a ViewPager with one full-size ImageView per Photo and loads each photo's thumb address
 * into it. The host passes the top bar, caption layout, pager and link through setters after
 * construction. Each of these is optional and is checked for null where it is used. A tap shows or
 * hides the bars together. A long press opens a bottom sheet whose single entry saves the image of
 * the current page.
 */
package com.selvezo.atlas_module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.tipsmodule.dialog.BottomDialog;
import com.selvezo.tipsmodule.dialog.utils.PhotoUtils;

import java.util.Arrays;
import java.util.List;

/**
 * <p>描述：图集浏览适配器。单击图片显示/隐藏顶部栏和说明栏，长按弹出“保存图片”</p>
 */
public class PhotoBorwserAdapter extends PagerAdapter {

    /**
     * The sheet has one entry, so index 0 in the click callback below means save.
     */
    private final String[] dialogData = new String[]{"保存图片"};
    private Context mContext;
    private List<Photo> photoList;
    private View atlasLayout;
    private View topView;
    private ViewPager viewPager;
    private String link;

    public PhotoBorwserAdapter(Context context, List<Photo> photoList) {
        this.mContext = context;
        this.photoList = photoList;
    }

    public void setAtlasLayout(View atlasLayout) {
        this.atlasLayout = atlasLayout;
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 图集链接
     */
    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the key object, so identity is the right
        // test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        SelvezoImageLoader.builder(mContext).load(photoList.get(position).getThumb()).into(imageView);
        imageView.setOnClickListener(v -> toggleBars());
        imageView.setOnLongClickListener(v -> {
            // Uses the pager's current item at press time, not the captured position. Without a
            // pager it falls back to the position this page was built for.
            showSaveDialog(photoList.get(viewPager != null ? viewPager.getCurrentItem() : position).getThumb());
            return true;
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view itself, which is why this cast holds.
        container.removeView((View) object);
    }

    /**
     * 单击切换顶部栏和说明栏；没有链接的图集（图片列表模式）不显示说明栏
     */
    private void toggleBars() {
        if (topView == null) {
            return;
        }
        // The new state is the opposite of the top bar's. The caption layout is set to that same
        // value rather than flipped on its own, so both go from VISIBLE to GONE together.
        int visibility = topView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        topView.setVisibility(visibility);
        // With a null or empty link the caption layout keeps whatever visibility it already had.
        if (atlasLayout != null && link != null && !link.isEmpty()) {
            atlasLayout.setVisibility(visibility);
        }
    }

    private void showSaveDialog(String imgUrl) {
        new BottomDialog.Builder(mContext)
                .setDataList(Arrays.asList(dialogData))
                .setOnClickListener(new BottomDialog.OnClickListener() {
                    @Override
                    public void onItemClick(BottomDialog dialog, int position, String data) {
                        // Any other index, and cancel, only close the sheet.
                        if (position == 0) {
                            PhotoUtils.savePhoto(mContext, imgUrl);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(BottomDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
