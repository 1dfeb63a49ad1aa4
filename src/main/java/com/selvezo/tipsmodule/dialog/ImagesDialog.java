/*
 * Shows full-size images in a swipeable ViewPager2 inside a full-width bottom dialog, opened at
 * the chosen image. The image list and the start position go to ImagesDialogAdapter, and the pager
 * is then moved to that position.
 */
package com.selvezo.tipsmodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.selvezo.basemodule.utils.ThemeUtils;
import com.selvezo.entity_module.hd.push.LiveImagesListEntity;
import com.selvezo.tipsmodule.R;
import com.selvezo.tipsmodule.dialog.adapter.ImagesDialogAdapter;

import java.util.ArrayList;

/**
 * 点击图片后展示大图的弹窗
 */
public class ImagesDialog extends Dialog {
    public ImagesDialog(@NonNull Context context, ArrayList<LiveImagesListEntity.LiveImagesListData> dataList, int selectPosition) {
        super(context, com.selvezo.basemodule.R.style.BottomDialog);
        init(context, dataList, selectPosition);
        ThemeUtils.setMournColorStyleDialog(this, null);
    }

    private void init(Context context, ArrayList<LiveImagesListEntity.LiveImagesListData> dataList, int selectPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.images_dialog_layout, null);
        ViewPager2 vp = view.findViewById(R.id.vp_big_img);
        ImagesDialogAdapter adapter = new ImagesDialogAdapter(context, dataList, selectPosition);
        vp.setAdapter(adapter);
        // This must follow setAdapter, because ViewPager2 has no pages to move to before an
        // adapter is set. Passing false jumps straight to the page without a scroll animation.
        vp.setCurrentItem(selectPosition, false);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // Zero decor padding plus the MATCH_PARENT width below make the window span the screen
            // width, anchored at the bottom.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);//消除边距
            //重新设置Window属性
            dialogWindow.setGravity(Gravity.BOTTOM);   //设置对话框显示在屏幕底部，宽度铺满
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        setContentView(view);
    }
}
