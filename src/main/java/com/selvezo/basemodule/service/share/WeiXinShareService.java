/*
 * Shares a web page to WeChat. share shows a loading dialog, and a background thread then builds a
 * web page message, attaches a downloaded thumbnail when one decodes, sends the message through
 * the WeChat API and dismisses the dialog. For logo-thumbnail shares, the caller's thread also
 * requests a share bonus chosen from the page URL and posts an interaction event, without waiting
 * for the send.
 */
package com.selvezo.basemodule.service.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selvezo.basemodule.dialog.LoadingDialog;
import com.selvezo.basemodule.service.AddBonusService;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.userpreferencemodule.weixin.SelvezoWeiXin;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WeiXinShareService {

    public void share(Context context, WeiXinShareParam param) {
        share(context, param, false);
    }

    /**
     * isUrlImgThumb picks the thumbnail source: param's image URL when true, the fixed logo when
     * false. When true it also skips the bonus and the event.
     */
    public void share(Context context, WeiXinShareParam param, boolean isUrlImgThumb) {
        Dialog dialog = new LoadingDialog(context);
        dialog.show();
        SelvezoLogUtils.i("WeiXinShareParam = " + param.toString());
        Thread thread = new Thread(() -> {
            String webpageUrl = param.getWebpageUrl();

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = param.getTitle();
            // The description is fixed, and only the title comes from param.
            msg.description = "点击查看更多";

            // 网络图片转Bitmap
            Bitmap bitmap = null;
            try {

                URL url = new URL(isUrlImgThumb ? param.getUrlImg() : WeiXinShareUtils.LOGO_URL);
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in); // 获得Bitmap
                }
            } catch (IOException e) {
                // A failed download or an undecodable stream leaves bitmap null, and the message
                // is then sent without thumbData.
                e.printStackTrace();
            }

            if (bitmap != null) {
                // Scales to 150x150 ignoring aspect ratio. The source is recycled here unless scaling
                // returned it, and the scaled copy inside bmpToByteArray.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, WeiXinShareUtils.THUMB_SIZE, WeiXinShareUtils.THUMB_SIZE, true);
                if (thumbBmp != bitmap) {
                    bitmap.recycle();
                }
                msg.thumbData = WeiXinShareUtils.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WeiXinShareUtils.buildTransaction("webpage");
            req.message = msg;
            // param's type is used directly as the WeChat scene.
            req.scene = param.getType();
            SelvezoWeiXin.getWeChatApi().sendReq(req);

            // The dialog is dismissed only for an Activity context, on that Activity's UI thread.
            if (context instanceof Activity) {
                ((Activity)context).runOnUiThread(dialog::dismiss);
            }
        });
        thread.start();

        // Runs right after the thread starts, before the send finishes and whatever its outcome.
        if (!isUrlImgThumb) {
            addShareBonus(param);
            DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_SHARE, param.getTitle(), param.getLink(), param.getCardId());
        }
    }

    /**
     * The first URL substring that matches picks the bonus type, and photo pages count as
     * SHARE_ARTICLE. A type of 0 means no match, and then no bonus is requested.
     */
    private void addShareBonus(WeiXinShareParam param) {
        if (param != null && !TextUtils.isEmpty(param.getWebpageUrl())) {
            String webpageUrl = param.getWebpageUrl();
            int type = 0;
            if (webpageUrl.contains(WeiXinShareUtils.SHARE_ARTICLE)) {
                type = HDConstants.BonusParamsType.SHARE_ARTICLE;
            } else if (webpageUrl.contains(WeiXinShareUtils.SHARE_PHOTO)) {
                type = HDConstants.BonusParamsType.SHARE_ARTICLE;
            } else if (webpageUrl.contains(WeiXinShareUtils.SHARE_VIDEO)) {
                type = HDConstants.BonusParamsType.SHARE_VIDEO;
            } else if (webpageUrl.contains(WeiXinShareUtils.SHARE_AUDIO)) {
                type = HDConstants.BonusParamsType.SHARE_BROADCAST;
            }
            if (type != 0) {
                new AddBonusService().addBonus(type);
            }
        }
    }
}
