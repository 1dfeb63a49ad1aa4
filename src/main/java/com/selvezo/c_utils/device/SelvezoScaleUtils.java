package com.selvezo.c_utils.device;

/**
 * 类描述：按设计稿比例换算尺寸Util
 */
public class SelvezoScaleUtils {

    /**
     * 设计稿宽 baseWidth 上高 baseHeight 的控件，铺满屏幕宽时的高度(px)
     */
    public static int countScale(int baseWidth, int baseHeight) {
        return SelvezoScreenUtils.getWidth() * baseHeight / baseWidth;
    }

    /**
     * 宽为（屏幕宽 - marginDp）* scale，高按 baseWidth:baseHeight 的比例跟随
     *
     * @return {宽, 高}，单位px
     */
    public static int[] countScale(int baseWidth, int baseHeight, double scale, int marginDp) {
        int width = (int) ((SelvezoScreenUtils.getWidth() - SelvezoDensityUtils.dpToPx(marginDp)) * scale);
        return new int[]{width, width * baseHeight / baseWidth};
    }
}
