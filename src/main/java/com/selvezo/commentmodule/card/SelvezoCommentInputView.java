/*
 * A bottom bar with an input field, comment, like and share buttons, and counters, used both on
 * card detail pages and in live rooms (type 0). setData binds a Card, rebuilds the
 * SelvezoLikeUtils helper when the card object changes, refreshes the counters, and can open the
 * comment list right away. Clicks go through onClick. Like goes to the helper, share opens a share
 * dialog, the input field opens a live or regular comment dialog, and the comment icon opens
 * CommentDialog. setType, setHideComment and setProhibitComment only switch visibility and
 * styling. setProhibitComment reads type, so it should follow setType.
 */
package com.selvezo.commentmodule.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.basemodule.view.SelvezoImageView;
import com.selvezo.basemodule.view.SelvezoLinearLayout;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.commentmodule.R;
import com.selvezo.commentmodule.dialog.CommentDialog;
import com.selvezo.commentmodule.dialog.CommentInputDialog;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.live.LiveEntity;
import com.selvezo.entity_module.hd.addcomment.params.AddCommentParams;
import com.selvezo.entity_module.hd.push.params.AddLiveCommentParams;

public class SelvezoCommentInputView extends SelvezoLinearLayout implements View.OnClickListener {

    private SelvezoImageView input_comment_image; //评论按钮
    private TextView input_text; //输入框
    private SelvezoRoundImageView input_head_image; //头像
    private SelvezoImageView input_collect_image; //点赞
    private SelvezoImageView input_share_image; //分享
    private TextView tv_prohibit_comment;    //禁言

    private View mRootView;
    private SelvezoLikeUtils myLikeUtils;
    private Card curCard;
    private String pageId;
    private String style;
    private LiveEntity.LiveData liveData; //直播评论

    private TextView tv_comment_number;    //评论数量
    private TextView tv_like_number;       //点赞数量
    private View divider;                  //分割线

    /**
     * 0 is live (avatar shown, comment icon hidden, dark counters). 5 gets dark counters but keeps
     * the comment icon as it is. Any other value gets the main light style.
     */
    private int type;           //根据type 组件进行样式调整  0 直播
    private String vid, title;  //直播id 标题
    private boolean prohibitComment; //是否禁言
    private boolean isHideComment = false;//隐藏评论入口
    /**
     * A value of 0 or less makes openComment fall back to 67% of the screen height.
     */
    private int mDialogHeight = 0;
    private Context mContext;


    public SelvezoCommentInputView(Context context) {
        this(context, null);
    }

    public SelvezoCommentInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelvezoCommentInputView(Context context, AttributeSet attrs, int attr) {
        super(context, attrs, attr);
        mContext = context;
        ARouter.getInstance().inject(this);
        // initView must run first because initListener attaches to the views it finds.
        initView();
        initListener();
    }

    private void initView() {
        // With this view as the root, the layout is attached here and inflate returns this view,
        // so mRootView is the view itself.
        mRootView = inflate(mContext, R.layout.comment_bommon_input_view, this);
        input_comment_image = mRootView.findViewById(R.id.input_comment_image);
        input_text = mRootView.findViewById(R.id.input_text);
        input_collect_image = mRootView.findViewById(R.id.input_collect_image);
        input_share_image = mRootView.findViewById(R.id.input_share_image);
        tv_comment_number = mRootView.findViewById(R.id.tv_comment_number);
        tv_like_number = mRootView.findViewById(R.id.tv_like_number);
        divider = mRootView.findViewById(R.id.view_divider_comment_input_view);
        tv_prohibit_comment = mRootView.findViewById(R.id.tv_prohibit_comment);
        input_head_image = mRootView.findViewById(R.id.input_head_image);

        input_comment_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        input_collect_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        input_share_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private void initListener() {
        input_collect_image.setOnClickListener(this);
        input_share_image.setOnClickListener(this);
        input_comment_image.setOnClickListener(this);
        input_text.setOnClickListener(this);
    }

    public void setData(Card data, boolean isOpen) {
        setData(data, isOpen, 0);
    }

    /**
     * Cards are compared by reference. A different object, even with equal content, discards the
     * like helper so checkStatus builds a new one for it; the same object keeps it.
     */
    public void setData(Card data, boolean isOpen, int height) {
        if (data != curCard) {
            myLikeUtils = null;
        }
        curCard = data;
        mDialogHeight = height;
        checkStatus();
        if (isOpen) {
            openComment(mDialogHeight);
        }
    }

    /**
     * A one-way flag with no setter to clear it. setType and checkStatus both consult it later so
     * the comment entry stays hidden.
     */
    public void setHideComment() {
        isHideComment = true;
        input_comment_image.setVisibility(GONE);
        tv_comment_number.setVisibility(GONE);
    }

    /**
     * In the default branch a hidden comment entry is left hidden, and the light style is then
     * skipped too.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) {    //直播
            input_comment_image.setVisibility(GONE);
            setCommentAndLikeNumberBg(false);
            setHeadImage();
        } else if (type == 5) {
            setCommentAndLikeNumberBg(false);
        } else {
            if (!isHideComment) {
                input_comment_image.setVisibility(VISIBLE);
                setCommentAndLikeNumberBg(true);
            }
        }
    }

    //只有直播才显示头像框
    private void setHeadImage() {
        input_head_image.setVisibility(VISIBLE);
        // Loads the user's logo URL when logged in, otherwise the default drawable, which also
        // serves as placeholder, error and fallback image.
        SelvezoImageLoader.builderCircle(mContext)
                .placeholder(R.drawable.default_round_img)
                .error(R.drawable.default_round_img)
                .fallback(R.drawable.default_round_img)
                .load(SelvezoUserInfo.isLogin() ? SelvezoUserInfo.getUserInfo().getUserlogo() : R.drawable.default_round_img)
                .into(input_head_image);
    }

    /**
     * 添加直播评论
     */
    public void setLiveParams(String vid, String title) {
        this.vid = vid;
        this.title = title;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * The banner only replaces the input for live (type 0). Other types keep the input visible,
     * and onClick only blocks type 0 as well.
     */
    public void setProhibitComment(boolean prohibitComment) {
        this.prohibitComment = prohibitComment;
        if (prohibitComment) {
            if (type == 0) {
                tv_prohibit_comment.setVisibility(VISIBLE);
                input_text.setVisibility(GONE);
            } else {
                tv_prohibit_comment.setVisibility(GONE);
                input_text.setVisibility(VISIBLE);
            }
        } else {
            tv_prohibit_comment.setVisibility(GONE);
            input_text.setVisibility(VISIBLE);
        }
    }

    /**
     * 直播专用CMS-直播接口返回
     */
    public void setLiveData(LiveEntity.LiveData liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A tap does nothing until setData has created the helper.
        if (i == R.id.input_collect_image) { //点赞
            if (myLikeUtils != null) {
                myLikeUtils.clickLike();
            }

        } else if (i == R.id.input_share_image) {//分享详情页的数据分享入口
            // Live data is added to the share only in live mode and after setLiveData; otherwise
            // only the card is shared.
            if (type == 0 && liveData != null) {
                OnlyShareDialog.showShareDialog(mContext, curCard, liveData);
            } else {
                OnlyShareDialog.showShareDialog(mContext, curCard);
            }

        } else if (i == R.id.input_text) {
            // Live comments use the vid and title from setLiveParams; when banned the tap is
            // ignored.
            if (type == 0) {    //直播
                if (prohibitComment) {
                    return;
                }
                AddLiveCommentParams params = new AddLiveCommentParams();
                params.setVid(vid);
                params.setTitle(title);
                CommentInputDialog dialog = new CommentInputDialog(mContext, params, true);
                dialog.show();
            } else {    //常规评论
                // Needs a card from setData. pageid and style are only added when non-empty. The
                // data-collection JSON is built from the title, the vid passed twice, the tag and
                // 0L, and then attached to the params.
                AddCommentParams params = new AddCommentParams();
                params.setTitle(curCard.getTitle());
                params.setVid(curCard.getId());
                params.setTag(curCard.getTag());
                if (!TextUtils.isEmpty(pageId)) params.setPageid(pageId);
                if (!TextUtils.isEmpty(style)) params.setStyle(style);
                String json = DataCollectionUtils.getDataCollectionParam("interact_operation", "2",
                        params.getTitle(), params.getVid(), params.getVid(), params.getTag(), 0L).toJson();
                params.setJson(json);
                CommentInputDialog dialog = new CommentInputDialog(mContext, params);
                dialog.show();
            }
        } else if (i == R.id.input_comment_image) {
            openComment(mDialogHeight);
        }
    }

    private void checkStatus() {
        // The helper is created with the card current at that time. setData with a different card
        // makes it be created again.
        if (myLikeUtils == null) {
            myLikeUtils = new SelvezoLikeUtils(mContext, curCard, input_collect_image);
        }
        // The helper's setHideComment is called on every refresh whatever isHideComment is. Its
        // checkStatus then fills both counters and uses the given highlighted drawable.
        myLikeUtils.setHideComment();
        myLikeUtils.checkStatus(tv_comment_number, tv_like_number, R.drawable.icon_attention_hl_detail);
        // The helper's checkStatus writes to the comment counter, so it is hidden again afterwards
        // when the flag is set.
        if (isHideComment) {
            tv_comment_number.setVisibility(View.GONE);
        }
    }

    /**
     * mainUI true gives a visible divider and white counter backgrounds; false hides the divider
     * and uses black ones. Text color depends on type instead: white for live, red otherwise, so
     * type 5 gets black backgrounds with red text.
     */
    private void setCommentAndLikeNumberBg(boolean mainUI) {
        if (mainUI) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
        tv_comment_number.setBackground(SelvezoResUtils.getDrawable(mainUI ? R.drawable.shape_comment_like_num_white_bg : R.drawable.shape_comment_like_num_black_bg));
        tv_like_number.setBackground(SelvezoResUtils.getDrawable(mainUI ? R.drawable.shape_comment_like_num_white_bg : R.drawable.shape_comment_like_num_black_bg));
        tv_like_number.setTextColor(SelvezoResUtils.getColor(type == 0 ? R.color.color_FFFFFF : R.color.color_E42417));
    }

    private void openComment(int height) {
        SelvezoLogUtils.i("commentDialogHeight = " + height);

        // For example, a 2400-pixel screen gives (int)(2400 * 0.67) = 1608.
        if (height <= 0) {
            height = (int) (SelvezoScreenUtils.getHeight() * 0.67);
        }
        CommentDialog dialog = new CommentDialog(mContext, curCard, height, pageId, style);
        dialog.show();
    }

    /**
     * Re-runs checkStatus with the existing helper and the current card, without rebuilding
     * anything.
     */
    public void refreshLikeData() {
        checkStatus();
    }
}
