/*
 * Builds the top-right share sheet for a card, which besides link sharing can collect, report and
 * request window play. Construction stores the card and context and prepares AddCollectParams
 * once. Each showDialog overload then funnels into createDialog, which hands those params to the
 * dialog through a single ShareInfo and hides items according to its flags. Clicks read curCard
 * and liveData at click time, so setLiveData takes effect as long as it runs before the user taps
 * a share or copy item. INFORM opens an InformDialog for the card, and WINDOW_PLAY posts a
 * FloatWimdowEvent on the default EventBus.
 */
package com.selvezo.commentmodule.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.share.LiveShareStatisticUtils;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.basemodule.service.share.WeiXinShareUtils;
import com.selvezo.basemodule.utils.ClipboardUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.tipsmodule.dialog.InformDialog;
import com.selvezo.tipsmodule.dialog.ShareDialog;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 右上角分享弹窗（分享、收藏、举报等）
 *
 */
public class TopRightDialog {
    /**
     * 要分享的卡片信息
     */
    private Card curCard;
    /**
     * 收藏信息需要的入参实体类
     */
    private AddCollectParams params;

    /**
     * Used to build every dialog and cast to Activity for WINDOW_PLAY, so that item needs an
     * Activity here.
     */
    private Context mContext;

    /**
     * Copied into the collect params only when non-empty.
     */
    private String pageId;
    /**
     * Stays null until setLiveData is called, and while it is null the share and copy actions
     * upload no statistics.
     */
    private LiveEntity.LiveData liveData;

    /**
     * Leaves pageId null, so the collect params get no page id.
     */
    public TopRightDialog(Context mContext, Card curCard, String collectType) {
        this.mContext = mContext;
        this.curCard = curCard;
        pageId = null;
        initParam(collectType, pageId);
    }

    public TopRightDialog(Context mContext, Card curCard, String collectType, String pageId) {
        this.mContext = mContext;
        this.curCard = curCard;
        this.pageId = pageId;
        initParam(collectType, pageId);
    }

    /**
     * 初始化收藏参数
     */
    private void initParam(String collectType, String pageId) {
        // With no card, params stays null and the dialog is later given a ShareInfo holding null
        // params.
        if (curCard == null) {
            return;
        }
        params = new AddCollectParams();
        params.setItemid(curCard.getId());
        params.setTitle(curCard.getTitle());
        // The card must carry a photo here, since getPhoto() is dereferenced without a check.
        params.setLogo(curCard.getPhoto().getThumb());
        params.setUrl(curCard.getLink());
        // Both null and empty page ids are skipped, leaving the page id field unset.
        if (!TextUtils.isEmpty(pageId)) {
            params.setPageid(pageId);
        }
        params.setChannel(curCard.getChannelname());
        // The integer style is stored as text, so style 3 becomes "3".
        params.setStyle(String.valueOf(curCard.getStyle()));
        params.setCollecttype(collectType);
        params.setDeletetype(SelvezoConstants.CollectParams.DELETE_TYPE_ONE);
        params.setCollectlink(curCard.getLink());
    }

    /**
     * 显示弹窗，可选隐藏文字大小选项
     */
    public void showDialog(boolean textSize) {
        // Collect stays visible and window play is hidden; only the three-argument overload can
        // show WINDOW_PLAY.
        createDialog(textSize, false, true);
    }

    public void showDialog(boolean textSize, boolean collect) {
        createDialog(textSize, collect, true);
    }

    public void showDialog(boolean textSize, boolean collect, boolean windowPlay) {
        createDialog(textSize, collect, windowPlay);
    }

    /**
     * 创建对话框
     */
    private void createDialog(boolean textSize, boolean collect, boolean windowPlay) {
        List<ShareInfo> list = new ArrayList<>();
        // The list holds one entry whose only content is the collect params built in the
        // constructor.
        ShareInfo info = new ShareInfo();
        info.setAddCollectParams(params);
        list.add(info);
        ShareDialog.Builder builder = new ShareDialog.Builder(mContext)
                .setOperationList(list)
                .setInvisible("QQ_SPACE")
                .setInvisible("WEI_BO")
                .setInvisible("QQ_FRIEND")
                .setOnClickListener(new ShareDialog.OnClickListener() {

                    @Override
                    public void onItemClick(ShareDialog dialog, int position, String itemKey) {
                        // Without a card the three link actions just close the sheet, while INFORM
                        // and WINDOW_PLAY still run their cases.
                        if (curCard == null && ("WX_FRIEND".equals(itemKey)
                                || "WX_FRIEND_CIRCLE".equals(itemKey) || "COPY".equals(itemKey))) {
                            dialog.dismiss();
                            return;
                        }
                        switch (itemKey) {
                            case "WX_FRIEND":
                                WeiXinShareParam param = new WeiXinShareParam();
                                // Uses the three-argument URL builder, without the title that
                                // OnlyShareDialog passes.
                                param.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(curCard.getLink(), curCard.getId(), HDConstants.SOURCE));
                                param.setTitle(curCard.getTitle());
                                param.setDescription(curCard.getContent());
                                param.setUrlImg(curCard.getPhoto().getThumb());
                                param.setType(0);
                                param.setLink(curCard.getLink());
                                param.setCardId(curCard.getId());
                                new WeiXinShareService().share(mContext, param);
                                if (liveData != null) {
                                    LiveShareStatisticUtils.upload(liveData);
                                }
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND_CIRCLE":
                                WeiXinShareParam param1 = new WeiXinShareParam();
                                param1.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(curCard.getLink(), curCard.getId(), HDConstants.SOURCE));
                                param1.setTitle(curCard.getTitle());
                                param1.setDescription(curCard.getContent());
                                param1.setUrlImg(curCard.getPhoto().getThumb());
                                // Differs from the WX_FRIEND case only in type 1 instead of 0.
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
                                ClipboardUtils.copyText(mContext, WeiXinShareUtils.getWebpageUrl(curCard.getLink(), curCard.getId(), HDConstants.SOURCE));
                                ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.dialog_copy_success));
                                if (liveData != null) {
                                    LiveShareStatisticUtils.upload(liveData);
                                }
                                dialog.dismiss();
                                break;
                            case "INFORM":
                                // The report dialog is shown before the share sheet is dismissed,
                                // and it receives the card as is.
                                InformDialog informDialog = new InformDialog(mContext, curCard);
                                informDialog.show();
                                dialog.dismiss();
                                break;
                            case "WINDOW_PLAY":
                                // The sheet closes first, and the cast throws ClassCastException
                                // if the context is not an Activity.
                                dialog.dismiss();
                                FloatWimdowEvent event = new FloatWimdowEvent((Activity) mContext, true);
                                EventBus.getDefault().post(event);
                                break;
                        }
                    }

                    @Override
                    public void onCancelClick(ShareDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
        // Each flag hides its item when true: showDialog(true, false, false) hides TEXT_SIZE while
        // COLLECT and WINDOW_PLAY stay.
        if (textSize) {
            builder.setInvisible("TEXT_SIZE");
        }
        if (collect) {
            // Hiding COLLECT also replaces the operation list with null, dropping the ShareInfo
            // that carried the collect params.
            builder.setOperationList(null).setInvisible("COLLECT");
        }
        if(windowPlay){
            builder.setInvisible("WINDOW_PLAY");
        }
        builder.build()
                .show();
    }

    /**
     * Must be called before the user taps WX_FRIEND, WX_FRIEND_CIRCLE or COPY for that tap to
     * upload live statistics.
     */
    public void setLiveData(LiveEntity.LiveData liveData) {
        this.liveData = liveData;
    }
}
