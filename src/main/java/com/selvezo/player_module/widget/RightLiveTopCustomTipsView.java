/*
 * Full-screen live-player overlay for the top-right corner. It shows the channel's name and logo
 * with a follow toggle and a share button. The three constructors funnel into one that stores the
 * live data and video view, then inflates and fills the layout, so liveData must be present before
 * init runs. All clicks go through onClick. The share button opens a portrait dialog or a
 * landscape share sheet, depending on the player's current orientation. The follow button starts
 * an attention check whose callbacks write the new flag back into liveData and swap the icon.
 */
package com.selvezo.player_module.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvezo.basemodule.SelvezoConstants;
import com.selvezo.basemodule.service.SelvezoAttentionUtils;
import com.selvezo.basemodule.service.share.LiveShareStatisticUtils;
import com.selvezo.basemodule.service.share.WeiXinShareParam;
import com.selvezo.basemodule.service.share.WeiXinShareService;
import com.selvezo.basemodule.service.share.WeiXinShareUtils;
import com.selvezo.basemodule.utils.ClipboardUtils;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.view.SelvezoTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.commentmodule.dialog.TopRightDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.live.LiveEntity;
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
 * 直播全屏顶部 自定义view
 * 右侧 分享
 */
public class RightLiveTopCustomTipsView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private BaseVideoView mVideoView;
    private ImageView shareImg;
    /**
     * Shared by every dialog and by the follow flow. Its follow flag is updated in place after a
     * successful follow or cancel, so later clicks see the new state.
     */
    private LiveEntity.LiveData liveData;
    /**
     * Page link used in the collect params and share URLs. It stays null until setLink is called,
     * and the share paths pass whatever it holds at click time.
     */
    private String link;
    private SelvezoRelativeLayout changeLayout;//换台
    private SelvezoRoundImageView changeLogo;
    private SelvezoTextView changeName;
    private ImageView changeBtn;

    /**
     * Returns the channel-switch container looked up in init, so callers can adjust it directly.
     */
    public SelvezoRelativeLayout getChangeLayout() {
        return changeLayout;
    }

    public RightLiveTopCustomTipsView(Context context, BaseVideoView videoView, LiveEntity.LiveData liveData) {
        this(context, null,videoView,liveData);
    }

    public RightLiveTopCustomTipsView(Context context, AttributeSet attrs, BaseVideoView videoView, LiveEntity.LiveData liveData) {
        this(context, attrs, 0,videoView,liveData);
    }
    /**
     * Stores liveData and the video view before calling init, because initData reads liveData
     * right away while filling the name, logo and follow icon.
     */
    public RightLiveTopCustomTipsView(Context context, AttributeSet attrs, int defStyleAttr, BaseVideoView videoView,LiveEntity.LiveData liveData) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.liveData = liveData;
        mVideoView = videoView;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below search them.
        inflate(mContext, R.layout.cctv_liveview_top_right_view, this);
        changeLayout = findViewById(R.id.change_layout);
        changeLogo = findViewById(R.id.change_logo);
        changeName = findViewById(R.id.change_name);
        changeBtn =  findViewById(R.id.change_btn_img);
        shareImg = findViewById(R.id.share_view);
        // Both buttons share this view's onClick, which tells them apart by id.
        shareImg.setOnClickListener(this);
        changeBtn.setOnClickListener(this);
        initData();
    }

    private void initData() {
        changeName.setText(liveData.getTenancyname());
        // The same round default image covers loading, a failed load and a null logo.
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(liveData.getLogo()).into(changeLogo);
        initUserPreference();

    }
    public void setLink(String link) {
        this.link = link;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_view) {
            // Orientation is read at click time. Landscape gets the horizontal share sheet,
            // portrait gets the top-right dialog, and any other value does nothing.
            if(mVideoView.getMediaController().getOrientation().getCurOrientation() == Configuration.ORIENTATION_LANDSCAPE){
                showHorDialog();
            } else if(mVideoView.getMediaController().getOrientation().getCurOrientation() == Configuration.ORIENTATION_PORTRAIT){
                showDialog();
            }
        }else if(v.getId() == R.id.change_btn_img){
            setAttentionListener();
        }
    }

    /**
     * Wraps the live data in a Card and opens the portrait dialog as a video-type collect. The
     * uuid becomes the id, the image the thumbnail and the tenancy name the channel, and the
     * current link is added.
     */
    private void showDialog() {
        Card card = new Card();
        card.setId(liveData.getUuid());
        card.setTitle(liveData.getTitle());
        Photo photo = new Photo();
        photo.setThumb(liveData.getImage());
        card.setPhoto(photo);
        card.setLink(link);
        card.setChannelname(liveData.getTenancyname());
        TopRightDialog cDialog = new TopRightDialog(mContext, card, SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO);
        cDialog.showDialog(true);
        cDialog.setLiveData(liveData);
    }

    /**
     * Builds the landscape share sheet with a single operation entry carrying the collect params
     * for this live item. The QQ space, Weibo, QQ friend and text-size entries are hidden by their
     * string keys.
     */
    private void showHorDialog() {
        if (liveData == null) {
            return;
        }
        AddCollectParams addCollectParams = new AddCollectParams();
        addCollectParams.setItemid(liveData.getUuid());
        addCollectParams.setTitle(liveData.getTitle());
        addCollectParams.setLogo(liveData.getImage());
        addCollectParams.setUrl(link);
        addCollectParams.setChannel(liveData.getTenancyname());
        addCollectParams.setCollecttype(SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO);
        addCollectParams.setDeletetype(SelvezoConstants.CollectParams.DELETE_TYPE_ONE);
        List<ShareInfo> shareInfos = new ArrayList<>();
        ShareInfo info = new ShareInfo();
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
                        // Keys not listed here leave the sheet open, since only the handled cases
                        // dismiss it.
                        switch (clickDialogType) {
                            case "INFORM":
                                // When the player is in landscape it is switched back to portrait
                                // before the report dialog is shown.
                                if (mVideoView.getMediaController().getOrientation().getCurOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                                    mVideoView.getMediaController().getOrientation().changeToPortrait();
                                }
                                Card card = new Card();
                                card.setId(liveData.getUuid());
                                card.setTitle(liveData.getTitle());
                                InformDialog inform = new InformDialog(mContext, card);
                                inform.show();
                                dialog.dismiss();
                                break;
                            case "COPY":
                                // The copied URL is built from the link, the live uuid and the
                                // fixed source. A share statistic for this live item is then
                                // uploaded, as in both WeChat cases.
                                ClipboardUtils.copyText(mContext, WeiXinShareUtils.getWebpageUrl(link, liveData.getUuid(), HDConstants.SOURCE));
                                ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.dialog_copy_success));
                                LiveShareStatisticUtils.upload(liveData);
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND":
                                WeiXinShareParam wxParam = new WeiXinShareParam();
                                wxParam.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(link, liveData.getUuid(), HDConstants.SOURCE));
                                wxParam.setTitle(liveData.getTitle());
                                wxParam.setDescription(liveData.getBrief());
                                wxParam.setUrlImg(liveData.getImage());
                                // Type 0 is used for the friend target. The circle case below is
                                // identical except for type 1.
                                wxParam.setType(0);
                                wxParam.setLink(link);
                                wxParam.setCardId(liveData.getUuid());
                                WeiXinShareService weiXinShareService = new WeiXinShareService();
                                weiXinShareService.share(mContext, wxParam);
                                LiveShareStatisticUtils.upload(liveData);
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND_CIRCLE":
                                WeiXinShareParam wxParam1 = new WeiXinShareParam();
                                wxParam1.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(link, liveData.getUuid(), HDConstants.SOURCE));
                                wxParam1.setTitle(liveData.getTitle());
                                wxParam1.setDescription(liveData.getBrief());
                                wxParam1.setUrlImg(liveData.getImage());
                                wxParam1.setType(1);
                                wxParam1.setLink(link);
                                wxParam1.setCardId(liveData.getUuid());
                                WeiXinShareService weiXinShareService1 = new WeiXinShareService();
                                weiXinShareService1.share(mContext, wxParam1);
                                LiveShareStatisticUtils.upload(liveData);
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
    /**
     * Maps the follow flag to the icon: "0" shows the follow icon and "1" the no-follow icon. A
     * null flag returns early, and any other value also leaves the layout's default icon.
     */
    private void initUserPreference() {
        if(liveData.getIfConcrened() == null){
            return;
        }else if(liveData.getIfConcrened().equals("0")){
            setAttentionStatus(false);
        }else if(liveData.getIfConcrened().equals("1")){
            setAttentionStatus(true);
        }
    }
    /**
     *
     * @param attentionStatus true 取消关注 false关注
     */
    public void setAttentionStatus(boolean attentionStatus){
        if (attentionStatus) {
            changeBtn.setImageResource(R.drawable.live_icon_no_follow);
        } else {
            changeBtn.setImageResource(R.drawable.live_icon_follow);
        }
    }
    /**
     * Builds a Card holding only the channel id and the current follow flag, and hands it to the
     * attention helper, which chooses between following and cancelling. The listener then stores
     * "1" or "0" back into liveData and refreshes the icon, so the next click starts from the new
     * state.
     */
    private void setAttentionListener() {
        final SelvezoAttentionUtils attentionUtils = new SelvezoAttentionUtils();
        Card card = new Card();
        card.setChannelId(liveData.getChannelid());
        card.setIfConcrened(liveData.getIfConcrened());
        attentionUtils.checkAttention(mContext, card);
        attentionUtils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void attentionSucceed() {
                liveData.setIfConcrened("1");
                setAttentionStatus(true);
            }

            @Override
            public void cancelSucceed() {
                liveData.setIfConcrened("0");
                setAttentionStatus(false);
            }

            @Override
            public void loginSucceedRefresh() {
            }
        });
    }

}
