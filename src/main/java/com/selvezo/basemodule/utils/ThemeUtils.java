/*
 * Keeps one saved flag that switches a gray rendering on or off, and applies it to the view tree
 * of an activity or a dialog. saveTheme writes the flag and isMourn reads it. The two
 * setMournColorStyle methods read the flag each time they run, so a view shows a changed theme
 * only after one of them is called again.
 */
package com.selvezo.basemodule.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class ThemeUtils {

    /**
     * 是否为哀悼（灰色）主题
     */
    public static boolean isMourn() {
        // When nothing has been saved yet, the normal colors are used.
        return (boolean) SelvezoSPUtils.get(SelvezoConstants.SPKey.IS_MOURN_COLOR,false);
    }

    public static void saveTheme(String theme) {
        // Equality is tested on the constant, so a null theme stores false instead of throwing.
        SelvezoSPUtils.put(
                SelvezoConstants.SPKey.IS_MOURN_COLOR
                ,SelvezoConstants.MOURN_COLOR.equals(theme)
        );
    }

    /**
     * 特色主题色彩变化
     */
    public static void setMournColorStyle(Activity activity,View view){
        if(view == null){
            view = activity.getWindow().getDecorView();
        }
        if(isMourn()) {
            Paint p = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 turns each pixel into a weighted gray; pure red (255,0,0) becomes about
            // (54,54,54).
            cm.setSaturation(0F);
            p.setColorFilter(new ColorMatrixColorFilter(cm));
            // The hardware layer draws the whole subtree through this paint, so every child view
            // is filtered too.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, p);
        }else {
            // Clearing the layer removes any earlier gray filter, and also any other layer type
            // set on this view.
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }

    }

    /**
     * 特色主题色彩变化
     */
    public static void setMournColorStyleDialog(Dialog dialog,View view){
        if(view == null){
            view = dialog.getWindow().getDecorView();
        }
        if(isMourn()) {
            Paint p = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0F);
            p.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, p);
        }else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
