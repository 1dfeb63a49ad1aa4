/*
 * Builds the top-right overlay for the vertical live player. It inflates a layout holding the
 * broadcaster's name and logo, a follow button and a share button, all filled from the LiveData
 * passed at construction. A share click reads the current orientation from the
 * BaseVerticalVideoView's media controller and opens either the portrait TopRightDialog or the
 * landscape ShareHorizontalDialog. Both dialogs are built from liveData and the link set through
 * setLink, and link is read at click time, so a share opened before setLink gets null. A follow
 * click runs SelvezoAttentionUtils; on success the new state is written back into liveData and the
 * button icon is swapped.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;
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
 * 直播自定义右上角提示信息View
 */
public class VerticalRightLiveTopCustomTipsView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Live item that supplies the name, logo, ids, titles and follow state. It is read during init
     * and by every click handler, and its follow flag is updated in place after a follow or
     * unfollow succeeds.
     */
    private LiveEntity.LiveData liveData;
    /**
     * Returned by getChangeLayout so the hosting player can show this area in landscape and hide
     * it in portrait.
     */
    private SelvezoRelativeLayout changeLayout;
    private SelvezoRoundImageView changeLogo;
    private SelvezoTextView changeName;
    private ImageView changeBtn;
    private ImageView shareImg;
    /**
     * Player that owns this overlay. Its media controller's orientation decides which share dialog
     * opens, and it is switched back to portrait before a report.
     */
    private BaseVerticalVideoView mVideoView;
    /**
     * Page link used by both share dialogs and as input to the shared web URL. It stays null until
     * setLink is called.
     */
    private String link;

    public VerticalRightLiveTopCustomTipsView(Context context, BaseVerticalVideoView videoView, LiveEntity.LiveData liveData) {
        this(context, null, videoView, liveData);
    }

    public VerticalRightLiveTopCustomTipsView(Context context, AttributeSet attrs, BaseVerticalVideoView videoView, LiveEntity.LiveData liveData) {
        this(context, attrs, 0, videoView, liveData);
    }

    /**
     * Every constructor ends here. liveData and the video view are stored before init runs,
     * because init immediately reads liveData to fill the views.
     */
    public VerticalRightLiveTopCustomTipsView(Context context, AttributeSet attrs, int defStyleAttr, BaseVerticalVideoView videoView, LiveEntity.LiveData liveData) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.liveData = liveData;
        this.mVideoView = videoView;
        init();
    }

    private void init() {
        // Inflates into this view itself, so the findViewById calls below find the inflated
        // children.
        inflate(mContext, R.layout.cctv_liveview_top_right_view, this);
        changeLayout = findViewById(R.id.change_layout);
        changeLogo = findViewById(R.id.change_logo);
        changeName = findViewById(R.id.change_name);
        changeBtn = findViewById(R.id.change_btn_img);
        shareImg = findViewById(R.id.share_view);
        shareImg.setOnClickListener(this);
        changeBtn.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // liveData is dereferenced here, so it must be non-null when the view is built. Name and
        // logo are set once and are not refreshed if liveData changes later.
        changeName.setText(liveData.getTenancyname());
        // The same default round image is given as the placeholder, error and fallback image for
        // the logo load.
        SelvezoImageLoader.builder(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(liveData.getLogo()).into(changeLogo);

        //initial user preference here
        initUserPreference();
    }

    public SelvezoRelativeLayout getChangeLayout() {
        return changeLayout;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Orientation value 2, marked full screen, opens the landscape dialog. Value 1, marked
        // portrait, opens the portrait dialog. Any other value opens nothing.
        if (id == R.id.share_view) {//分享
            if (mVideoView.getMediaController().getOrientation().getCurOrientation() == 2) {//全屏
                showHorDialog();
            } else if (mVideoView.getMediaController().getOrientation().getCurOrientation() == 1) {//竖屏
                showDialog();
            }
        } else if (id == R.id.change_btn_img) {//关注
            setAttentionListener();
        }
    }

    //竖屏分享
    private void showDialog() {
        // The portrait dialog takes a Card, so the live fields are copied into one: uuid as id,
        // cover image as the photo thumb, tenancy name as channel name, plus the current link.
        Card card = new Card();
        card.setId(liveData.getUuid());
        card.setTitle(liveData.getTitle());
        Photo photo = new Photo();
        photo.setThumb(liveData.getImage());
        card.setPhoto(photo);
        card.setLink(link);
        card.setChannelname(liveData.getTenancyname());

        // The item is passed with COLLECT_TYPE_VIDEO. liveData is handed to the dialog after
        // showDialog(true) is called.
        TopRightDialog topRightDialog = new TopRightDialog(mContext, card, SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO);
        topRightDialog.showDialog(true);
        topRightDialog.setLiveData(liveData);
    }

    //横屏分享
    private void showHorDialog() {
        if (liveData == null) {
            return;
        }

        // The landscape dialog's operation list holds a single ShareInfo. It carries
        // AddCollectParams built from the same live fields, with video collect type and delete
        // type one.
        AddCollectParams addCollectParams = new AddCollectParams();
        addCollectParams.setItemid(liveData.getUuid());
        addCollectParams.setTitle(liveData.getTitle());
        addCollectParams.setLogo(liveData.getImage());
        addCollectParams.setUrl(link);
        addCollectParams.setChannel(liveData.getTenancyname());
        addCollectParams.setCollecttype(SelvezoConstants.CollectParams.COLLECT_TYPE_VIDEO);
        addCollectParams.setDeletetype(SelvezoConstants.CollectParams.DELETE_TYPE_ONE);
        List<ShareInfo> operationList = new ArrayList<>();
        ShareInfo item = new ShareInfo();
        item.setAddCollectParams(addCollectParams);
        operationList.add(item);

        // Four entry keys are hidden. The click cases below handle the WeChat moments, WeChat
        // friend, copy and report keys; any other key falls to default and leaves the dialog open.
        ShareHorizontalDialog build = new ShareHorizontalDialog.Builder(mContext).
                setOperationList(operationList).setInvisible("QQ_SPACE")
                .setInvisible("WEI_BO") // 微博
                .setInvisible("QQ_FRIEND")//qq好友
                .setInvisible("TEXT_SIZE")//字号
                .setOnClickListener(new ShareHorizontalDialog.OnClickListener() {
                    @Override
                    public void onItemClick(ShareHorizontalDialog dialog, int position, String item) {
                        switch (item) {
                            case "WX_FRIEND_CIRCLE":
                                // Both WeChat cases build identical parameters except for type,
                                // which is 1 for the moments key and 0 for the friend key. The web
                                // URL is composed from link, uuid and HDConstants.SOURCE through
                                // WeiXinShareUtils.
                                WeiXinShareParam weiXinShareParam = new WeiXinShareParam();
                                weiXinShareParam.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(link, liveData.getUuid(), HDConstants.SOURCE));
                                weiXinShareParam.setTitle(liveData.getTitle());
                                weiXinShareParam.setDescription(liveData.getBrief());
                                weiXinShareParam.setUrlImg(liveData.getImage());
                                weiXinShareParam.setType(1);
                                weiXinShareParam.setLink(link);
                                weiXinShareParam.setCardId(liveData.getUuid());
                                new WeiXinShareService().share(mContext, weiXinShareParam);
                                //统计分享
                                LiveShareStatisticUtils.upload(liveData);
                                dialog.dismiss();
                                break;
                            case "WX_FRIEND":
                                WeiXinShareParam weiXinShareParam_ = new WeiXinShareParam();
                                weiXinShareParam_.setWebpageUrl(WeiXinShareUtils.getWebpageUrl(link, liveData.getUuid(), HDConstants.SOURCE));
                                weiXinShareParam_.setTitle(liveData.getTitle());
                                weiXinShareParam_.setDescription(liveData.getBrief());
                                weiXinShareParam_.setUrlImg(liveData.getImage());
                                weiXinShareParam_.setType(0);
                                weiXinShareParam_.setLink(link);
                                weiXinShareParam_.setCardId(liveData.getUuid());
                                new WeiXinShareService().share(mContext, weiXinShareParam_);
                                //统计分享
                                LiveShareStatisticUtils.upload(liveData);
                                dialog.dismiss();
                                break;
                            case "COPY":
                                // Copies the same composed web URL that the WeChat shares use, not
                                // the bare link.
                                ClipboardUtils.copyText(mContext, WeiXinShareUtils.getWebpageUrl(link, liveData.getUuid(), HDConstants.SOURCE));
                                ToastUtils.showToast(mContext, SelvezoResUtils.getString(R.string.dialog_copy_success));
                                //统计分享
                                LiveShareStatisticUtils.upload(liveData);
                                dialog.dismiss();
                                break;
                            case "INFORM":
                                // When the player is in full screen it is switched to portrait
                                // first, and then the report dialog is opened.
                                if (mVideoView.getMediaController().getOrientation().getCurOrientation() == 2) {
                                    mVideoView.getMediaController().getOrientation().changeToPortrait();
                                }
                                // The report dialog is given a Card with the live id and title.
                                Card card = new Card();
                                card.setId(liveData.getUuid());
                                card.setTitle(liveData.getTitle());
                                InformDialog informDialog = new InformDialog(mContext, card);
                                informDialog.show();
                                dialog.dismiss();
                                break;
                            default:
                                break;

                        }
                    }

                    @Override
                    public void onCancelClick(ShareHorizontalDialog dialog, View viewTag) {
                        // Cancel only dismisses the dialog; nothing is shared or uploaded.
                        dialog.dismiss();
                    }
                }).build();
        build.show();
    }

    private void initUserPreference() {
        // The follow flag is a string. Null leaves the button's layout icon as it is, "0" shows
        // the not-followed state and "1" the followed state; any other value also changes nothing.
        if (liveData.getIfConcrened() == null) {//0:未关注  1:已关注
            return;
        }
        if (liveData.getIfConcrened().equals("0")) {
            setAttentionStatus(false);
        } else if (liveData.getIfConcrened().equals("1")) {
            setAttentionStatus(true);
        }
    }

    /**
     * 设置关注状态
     *
     * @param isAttentioned 是否已经关注
     */
    public void setAttentionStatus(boolean isAttentioned) {
        // true sets live_icon_no_follow and false sets live_icon_follow. The method is public so
        // the icon can be set from outside this view.
        if (isAttentioned) {
            changeBtn.setImageResource(R.drawable.live_icon_no_follow);
        } else {
            changeBtn.setImageResource(R.drawable.live_icon_follow);
        }
    }

    // 开启设置关注监听
    private void setAttentionListener() {
        // A new SelvezoAttentionUtils is created on each click. The Card passed to checkAttention
        // carries only the channel id and the current follow flag.
        SelvezoAttentionUtils utils = new SelvezoAttentionUtils();
        Card card = new Card();
        card.setChannelId(liveData.getChannelid());
        card.setIfConcrened(liveData.getIfConcrened());  //0:未关注  1:已关注

        utils.checkAttention(mContext, card);
        // The success callbacks write "1" or "0" into liveData and update the icon, so the next
        // click sends the updated flag. The login-refresh callback does nothing.
        utils.setOnCheckAttentionListener(new SelvezoAttentionUtils.OnCheckAttentionListener() {
            @Override
            public void loginSucceedRefresh() {
            }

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
        });
    }

}
