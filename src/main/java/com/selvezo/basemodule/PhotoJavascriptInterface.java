/*
 * Bridge object exposed to page script. openImage opens the atlas detail page with every image
 * from the list given at construction.
 */
package com.selvezo.basemodule;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：详文图片点击桥（JS 对象名 CCTVNewsImageListener），点击图片后打开图集浏览文章内全部图片</p>
 */
public class PhotoJavascriptInterface {

    private Context mContext;
    private String[] imageUrls;

    public PhotoJavascriptInterface(Context context, String[] imageUrls) {
        this.mContext = context;
        this.imageUrls = imageUrls;
    }

    /**
     * 由 PhotoWebViewClient 注入的脚本在点击 img 时调用
     */
    @JavascriptInterface
    public void openImage(String img) {
        // Needs the annotation above to be callable from script. With no image list it opens
        // nothing.
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>(1);
        // The whole list goes into the custom object under the key imageList, so the same list is
        // sent whichever image was tapped.
        map.put("imageList", Arrays.asList(imageUrls));
        ARouter.getInstance().build("/atlas_module/details").withObject("custom", map).navigation(mContext);
    }
}
