/*
 * Binds one ReadDataPage to an article card showing a thumbnail, title, brief, source with time, a
 * play icon for type "1" and a like button. Tapping the card or the comment icon opens the article
 * through SelvezoCardGroups.navigation, and the comment icon asks for comments. Liking needs a
 * login, done through one-key login when logged out, and then posts through SelvezoMyLikeService.
 * The heart is marked only when the reply reports success. mData records the latest bound page so
 * that a late like reply for an earlier page is dropped.
 */
package com.selvezo.stackcardmodule.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvezo.basemodule.base.SelvezoBaseViewHolder;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.service.SelvezoLikeUtils;
import com.selvezo.basemodule.service.LoginOneKeyService;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.commentmodule.dialog.OnlyShareDialog;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.cms.cardlist.Photo;
import com.selvezo.entity_module.cms.cardread.ReadDataPage;
import com.selvezo.entity_module.hd.mylike.MyLikeEntity;
import com.selvezo.entity_module.hd.mylike.params.MyLikeParams;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.mylike.service.SelvezoMyLikeService;
import com.selvezo.stackcardmodule.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CardStackArticle extends SelvezoBaseViewHolder<ReadDataPage> {

    private ConstraintLayout mLayout;
    private ImageView mImg, mPlayImg, mLike, mComment , mShare;
    private TextView mTitle, mBrief, mSource, mTime;
    private MyLikeParams params;
    /**
     * 当前绑定的数据
     */
    private ReadDataPage mData;
    /**
     * 是否点赞
     */
    private boolean isLike;
    /**
     * 点赞动画 view
     */
    private RelativeLayout mIvLikeAnim;

    public CardStackArticle(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_stack_card_read);
    }

    public CardStackArticle(View view) {
        super(view);
    }

    @Override
    public void findView(View itemView) {
        mLayout = itemView.findViewById(R.id.cl_stack_card_read_layout);
        mImg = itemView.findViewById(R.id.item_stack_card_read_img);
        mPlayImg = itemView.findViewById(R.id.item_stack_card_play_img);
        mTitle = itemView.findViewById(R.id.item_stack_card_read_title);
        mBrief = itemView.findViewById(R.id.item_stack_card_read_brief);
        mSource = itemView.findViewById(R.id.item_stack_card_read_source);
        mComment = itemView.findViewById(R.id.stack_card_comment);
        mLike = itemView.findViewById(R.id.stack_card_like);
        mShare = itemView.findViewById(R.id.stack_card_share);
        mIvLikeAnim = itemView.findViewById(R.id.iv_like_anim);
    }

    @Override
    public void setData(ReadDataPage data) {
        // A null page leaves the holder showing whatever it was last bound to.
        if (data == null) return;
        mData = data;
        // The same 16:9 default drawable is used for the placeholder, error and fallback images.
        SelvezoImageLoader.builder(mContext)
                .placeholder(com.selvezo.cardlistmodule.R.drawable.default_recrangle16_9)
                .error(com.selvezo.cardlistmodule.R.drawable.default_recrangle16_9)
                .fallback(com.selvezo.cardlistmodule.R.drawable.default_recrangle16_9)
                .load(data.getThumb()).into(mImg);
        //新闻标题
        mTitle.setText(data.getTitle());
        //简介
        String brief_1 = data.getBrief().replace("　", "");
        // Full-width spaces are removed anywhere in the brief, and then trim drops ordinary
        // leading and trailing whitespace.
        mBrief.setText(brief_1.trim());
        //来源+发布时间
        String source_1 = data.getSource();
        // Shows the publish time without seconds. An unparseable time shows no time.
        String time_1 = strToDateLong(data.getPublishDate());
        // Two spaces separate the source and the time, so when parsing fails the text ends with
        // those spaces.
        mSource.setText(source_1 + "  " + time_1);
        mPlayImg.setVisibility("1".equals(data.getType()) ? View.VISIBLE : View.GONE);
        // ifZan 1 means liked; any other value shows the unliked icon.
        setLikeStatus(1 == data.getIfZan());

        mLayout.setOnClickListener(v -> {
            SelvezoLogUtils.i("card getId --> " + data.getId());
            SelvezoLogUtils.i("card getType --> " + data.getType());
            toDetails(data, false);
        });
        // The comment icon opens the same details page with hasComment set to true.
        mComment.setOnClickListener(v -> {
            toDetails(data, true);
        });
        mLike.setOnClickListener(v -> {
            clickLike(data);
        });
        mShare.setOnClickListener(v -> {
                    Card card1 = new Card();
                    card1.setLink("app://" + data.getId());
                    card1.setId(data.getId());
                    card1.setTitle(data.getTitle());
                    card1.setContent(data.getContent());
                    Photo photo = new Photo();
                    photo.setThumb(data.getThumb());
                    card1.setPhoto(photo);
                    // 显示分享弹窗
                    OnlyShareDialog.showShareDialog(mContext, card1);
                }
        );
    }

    private void toDetails(ReadDataPage entity, boolean hasComment) {
        String link = entity.getId();
        SelvezoLogUtils.i("card link --> " + link);
        if (!link.startsWith("http") && !link.startsWith("app://"))//自定义外链
            link = "app://" + link;
        SelvezoCardGroups.navigation(link, entity.getTitle(), hasComment);
    }

    /**
     * 设置点赞的状态
     */
    private void setLikeStatus(boolean status) {
        // isLike is set only when the icon can be updated, so a missing like view leaves the flag
        // as it was.
        if (mLike == null) return;
        if (status) {
            isLike = true;
            mLike.setImageResource(R.drawable.like_hl_short_video);
        } else {
            isLike = false;
            mLike.setImageResource(R.drawable.icon_stack_card_like_black);
        }
    }


    /**
     * 点赞 点击事件
     */
    public void clickLike(ReadDataPage data) {
        // A tap only adds likes: when isLike is already true it does nothing, so there is no
        // unlike path. When the user is logged out, the like is sent only after one-key login
        // succeeds, and a failed login is ignored.
        if (SelvezoUserInfo.isLogin()) {
            if (data == null) return;
            if (!isLike) {
                addLike(data);
            }
        } else {
            new LoginOneKeyService().oneKeyLogin(mContext, new OneKeyLoginListener() {
                @Override
                public void success() {
                    if (!isLike) {
                        addLike(data);
                    }
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * 初始化参数
     */
    private void initParam(ReadDataPage data) {
        // A null page leaves params untouched.
        if (data == null) {
            return;
        }
        // params is built once per holder, at the first like made while logged in, and its uid is
        // refreshed on every like made while logged in. While logged out params stays null.
        if (SelvezoUserInfo.isLogin()) {
            if (params == null) {
                params = new MyLikeParams();
            }
            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
        }
        // the holder is reused for other pages, so the article id is refreshed each time
        if (params != null) {
            params.setArticle_id(data.getId());
        }
    }

    /**
     * 点赞
     */
    private void addLike(ReadDataPage data) {
        // initParam runs before the request so that the uid and article id match this page.
        initParam(data);
        final ReadDataPage page = data;
        new SelvezoMyLikeService().execute(params, new SelvezoHDSimpleCallback<MyLikeEntity>() {
            @Override
            public void onSuccess(MyLikeEntity data) {
                super.onSuccess(data);
                if (data == null) {
                    return;
                }
                // The holder may have been rebound to another page while the request ran. In that
                // case the reply is dropped so the heart is not set on the wrong article.
                if (mData != page) {
                    return;
                }
                // Only a succeed value of "1" sets the heart and plays the animation, but the
                // server message is shown as a toast either way.
                if ("1".equals(data.getSucceed())) {
                    setLikeStatus(true);
                    SelvezoLikeUtils.showLikeAnima(mContext, mIvLikeAnim);
                }
                SelvezoToast.makeNormal(data.getMessage()).show();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                // On error a fixed like-failed string is shown, and the heart stays as it was.
                SelvezoToast.makeNormal(SelvezoResUtils.getString(com.selvezo.basemodule.R.string.like_failed)).show();
            }
        });
    }

    /**
     * 日期转换
     * @param dateString String
     * @return String
     */
    public String strToDateLong(String dateString){
        // Input must match yyyy-MM-dd HH:mm:ss. The result keeps the date, hour and minute and
        // drops the seconds, and a parse failure gives an empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date strtodate;
        try {
            strtodate = format.parse(dateString);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(strtodate);
        } catch (ParseException e) {
            return "";
        }
    }
}
