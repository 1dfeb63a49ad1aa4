/*
 * Top-right overlay for the regular video player, offering a single share button for one Card.
 * Tapping it checks the player's current orientation. Portrait opens the top-right dialog, while
 * landscape builds a horizontal share sheet with collect params and share actions. The collect
 * type and page id are set through setters after construction and are read only at click time, so
 * they must be assigned before the user taps.
 */
package com.selvezo.player_module.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.basemodule.service.share.WeiXinShareUtils;
import com.selvezo.basemodule.utils.ClipboardUtils;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.HDConstants;
import com.selvezo.entity_module.hd.addcollect.params.AddCollectParams;
import com.selvezo.player_module.R;
import com.selvezo.tipsmodule.dialog.InformDialog;
import com.selvezo.tipsmodule.dialog.ShareHorizontalDialog;
import com.selvezo.tipsmodule.dialog.bean.ShareInfo;
import com.selvezo.tipsmodule.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部 自定义view
 * 右侧 分享
 */
public class RightTopCustomTipsView extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
    private BaseVideoView videoView;
    private ImageView more;
    /**
     * Selects which dialog constructor is used in portrait and is copied into the collect params
     * in landscape. It stays null until setCollectType is called.
     */
    private String collectType;
    /**
     * Passed to the dialog only for the column and video collect types in portrait, and added to
     * the landscape collect params only when non-empty.
     */
    private String pageId;//专栏页id


    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    private Card card;

    public RightTopCustomTipsView(Context context, BaseVideoView videoView, Card card) {
        this(context, videoView, null,card);
    }

    public RightTopCustomTipsView(Context context, BaseVideoView videoView, AttributeSet attrs, Card card) {
        this(context, videoView, attrs, 0,card);
    }

    /**
     * Assigns the card and the video view before init, since the click handlers read both later.
     */
    public RightTopCustomTipsView(Context context, BaseVideoView videoView, AttributeSet attrs, int defStyleAttr, Card card) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.card = card;
        this.videoView = videoView;
        init();
    }

    private void init() {
        // The layout is inflated into this view, and only the share button is looked up and wired.
        View view = inflate(mContext, R.layout.cctv_videoview_top_right_view, this);
        more = view.findViewById(R.id.share_view);//分享
        more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_view) {
            // Orientation is read at click time, and values other than landscape or portrait do
            // nothing.
            if(videoView.getMediaController().getOrientation().getCurOrientation() == Configuration.ORIENTATION_LANDSCAPE){
                showHorDialog();
            } else if(videoView.getMediaController().getOrientation().getCurOrientation() == Configuration.ORIENTATION_PORTRAIT){
                showDialog();
            }

        }
    }

    private void showDialog() {
        // Column and video collect types get the constructor that also takes the page id, plus the
        // three-flag showDialog. Every other type, including null (the constant's equals returns
        // false for it), uses the shorter constructor and showDialog(true).
        if(SelvezoConstants.CollectParams.COLLECT_TYPE_COLUMN.equals(collectType)){
            TopRightDialog cDialog = new TopRightDialog(mContext, card, collectType, pageId);
            cDialog.showDialog(true,false,false);
        }else if(SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO.equals(collectType)){
            TopRightDialog cDialog = new TopRightDialog(mContext, card, collectType, pageId);
            cDialog.showDialog(true,false,false);
        }else{
            TopRightDialog cDialog = new TopRightDialog(mContext, card, collectType);
            cDialog.showDialog(true);
        }

    }

    /**
     * Copies the card's id, title, thumbnail, link, channel name and style into the collect
     * params. It then opens the share sheet with that single entry and the same four hidden keys
     * as the live view.
     */
    private void showHorDialog() {
        if (card == null) {
            return;
        }

        AddCollectParams addCollectParams = new AddCollectParams();
        addCollectParams.setItemid(card.getId());
        addCollectParams.setTitle(card.getTitle());
        // A card without a photo leaves the logo unset.
        if (card.getPhoto() != null) {
            addCollectParams.setLogo(card.getPhoto().getThumb());
        }
        addCollectParams.setUrl(card.getLink());
        // A null or empty page id is left out of the params.
        if (!TextUtils.isEmpty(pageId)){
            addCollectParams.setPageid(pageId);
        }
        addCollectParams.setChannel(card.getChannelname());
        // Style is passed as text via String.valueOf.
        addCollectParams.setStyle(String.valueOf(card.getStyle()));
        addCollectParams.setCollecttype(collectType);
        addCollectParams.setDeletetype(SelvezoConstants.CollectParams.DELETE_TYPE_ONE);

        List<ShareInfo> shareInfos = new ArrayList<>();
        final ShareInfo info = new ShareInfo();
        info.setAddCollectParams(addCollectParams);
        shareInfos.add(info);
        ShareHorizontalDialog.Builder builder = new ShareHorizontalDialog.Builder(mContext)
                .setOperationList(shareInfos)
                .setInvisible("QQ_SPACE")
                .setInvisible("WEI_BO")
                .setInvisible("QQ_FRIEND")
                .setInvisible("TEXT_SIZE")
                .setOnClickListener(new ShareHorizontalDialog.OnClickListener() {
                    @Override
                    public void onItemClick(ShareHorizontalDialog dialog, int position, String clickDialogType) {
                        // Keys not handled here fall through without dismissing the sheet.
                        switch (clickDialogType) {
                            case "INFORM":
                                if (videoView.getMediaController().getOrientation().getCurOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                                    videoView.getMediaController().getOrientation().changeToPortrait();
                                }
                                InformDialog inform = new InformDialog(mContext, card);
                                inform.show();
                                dialog.dismiss();
                                break;
                            case "COPY":
                                // The URL combines the card's link, its id and the fixed source.
                                // Unlike the live view, copying here uploads no share statistic.
                                ClipboardUtils.copyText(mContext, WeiXinShareUtils.getWebpageUrl(card.getLink(), card.getId(), HDConstants.SOURCE));
                                ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.dialog_copy_success));
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND":
                                WeiXinShareParam wxParam = new WeiXinShareParam();
                                wxParam.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(card.getLink(), card.getId(), HDConstants.SOURCE));
                                wxParam.setTitle(card.getTitle());
                                // The card's content serves as the share description, and the
                                // thumbnail is set only when a photo exists.
                                wxParam.setDescription(card.getContent());
                                if (card.getPhoto() != null) {
                                    wxParam.setUrlImg(card.getPhoto().getThumb());
                                }
                                wxParam.setType(0);
                                wxParam.setLink(card.getLink());
                                wxParam.setCardId(card.getId());
                                WeiXinShareService weiXinShareService = new WeiXinShareService();
                                weiXinShareService.share(mContext, wxParam);
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND_CIRCLE":
                                WeiXinShareParam wxParam1 = new WeiXinShareParam();
                                wxParam1.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(card.getLink(), card.getId(), HDConstants.SOURCE));
                                wxParam1.setTitle(card.getTitle());
                                wxParam1.setDescription(card.getContent());
                                if (card.getPhoto() != null) {
                                    wxParam1.setUrlImg(card.getPhoto().getThumb());
                                }
                                // Type 1 is what separates this case from the friend case above.
                                wxParam1.setType(1);
                                wxParam1.setLink(card.getLink());
                                wxParam1.setCardId(card.getId());
                                WeiXinShareService weiXinShareService1 = new WeiXinShareService();
                                weiXinShareService1.share(mContext, wxParam1);
                                dialog.dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onCancelClick(ShareHorizontalDialog dialog, View view) {
                        dialog.dismiss();
                    }
                });
        ShareHorizontalDialog dialog = builder.build();
        dialog.show();
    }
}
