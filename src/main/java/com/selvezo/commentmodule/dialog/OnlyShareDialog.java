/*
 * Shows a share sheet for one card that keeps only the WX_FRIEND, WX_FRIEND_CIRCLE and COPY
 * actions in play, and keeps no state between calls. The short overload forwards to the full one
 * with no live data. The full one builds a ShareDialog, hides seven item keys and installs a click
 * listener that reads the card on each click. The two WX keys fill a WeiXinShareParam and hand it
 * to WeiXinShareService, while COPY puts the share URL on the clipboard and shows a toast. Each of
 * those three actions uploads live statistics when live data was given, then dismisses the dialog.
 */
package com.selvezo.commentmodule.dialog;

import android.content.Context;
import android.view.View;

import com.selvezo.basemodule.service.share.LiveShareStatisticUtils;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.basemodule.service.share.WeiXinShareUtils;
import com.selvezo.basemodule.utils.ClipboardUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.tipsmodule.dialog.ShareDialog;
import com.selvezo.tipsmodule.toast.ToastUtils;

/**
 * 只有分享功能的拓展
 *
 */
public class OnlyShareDialog {
    /**
     * 显示分享对话框
     */
    public static void showShareDialog(Context context, final Card curCard) {
        // Passing null live data means no share statistics are uploaded for any action.
        showShareDialog(context, curCard, null);
    }

    /**
     * Hides the QQ, Weibo, collect, report, text size and window play items, so only the remaining
     * keys are handled below. Logs and shows nothing when curCard is null.
     */
    public static void showShareDialog(final Context mContext, final Card curCard, final LiveEntity.LiveData liveData) {
        if (curCard == null) {
            SelvezoLogUtils.e("card 数据为空");
            return;
        }
        new ShareDialog.Builder(mContext)
                .setInvisible("QQ_SPACE")
                .setInvisible("WEI_BO")
                .setInvisible("QQ_FRIEND")
                .setInvisible("COLLECT")
                .setInvisible("INFORM")
                .setInvisible("TEXT_SIZE")
                .setInvisible("WINDOW_PLAY")
                .setOnClickListener(new ShareDialog.OnClickListener() {
                    @Override
                    public void onItemClick(ShareDialog dialog, int position, String itemKey) {
                        // A key without a case falls through the switch and leaves the dialog
                        // open.
                        switch (itemKey) {
                            case "WX_FRIEND":
                                WeiXinShareParam param = new WeiXinShareParam();
                                // The URL combines the card link, id, title and
                                // HDConstants.SOURCE, and COPY builds it from the same four
                                // values, so the copied link matches the shared one.
                                param.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(curCard.getLink(), curCard.getId(), curCard.getTitle(), HDConstants.SOURCE));
                                param.setTitle(curCard.getTitle());
                                param.setDescription(curCard.getContent());
                                // The image is optional, so a card without a photo is still
                                // shared, just with no image URL set.
                                if (curCard.getPhoto() != null) {
                                    param.setUrlImg(curCard.getPhoto().getThumb());
                                }
                                // This branch and the next differ only in the type passed, 0 here
                                // and 1 there.
                                param.setType(0);
                                param.setLink(curCard.getLink());
                                param.setCardId(curCard.getId());
                                new WeiXinShareService().share(mContext, param);
                                // Statistics are uploaded only after the share call returns, and
                                // only when live data was supplied.
                                if (liveData != null) {
                                    LiveShareStatisticUtils.upload(liveData);
                                }
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND_CIRCLE":
                                WeiXinShareParam param1 = new WeiXinShareParam();
                                param1.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(curCard.getLink(), curCard.getId(), curCard.getTitle(), HDConstants.SOURCE));
                                param1.setTitle(curCard.getTitle());
                                param1.setDescription(curCard.getContent());
                                if (curCard.getPhoto() != null) {
                                    param1.setUrlImg(curCard.getPhoto().getThumb());
                                }
                                param1.setType(1);
                                param1.setLink(curCard.getLink());
                                param1.setCardId(curCard.getId());
                                new WeiXinShareService().share(mContext, param1);
                                if (liveData != null) {
                                    LiveShareStatisticUtils.upload(liveData);
                                }
                                dialog.dismiss();
                                break;
                            case "COPY":
                                ClipboardUtils.copyText(mContext, WeiXinShareUtils.getWebpageUrl(curCard.getLink(), curCard.getId(), curCard.getTitle(), HDConstants.SOURCE));
                                // Copying also counts as a share for statistics, as the upload
                                // below shows.
                                ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.dialog_copy_success));
                                if (liveData != null) {
                                    LiveShareStatisticUtils.upload(liveData);
                                }
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onCancelClick(ShareDialog dialog, View view) {
                        // Cancel only dismisses, so nothing is shared or uploaded.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }
}
