/*
 * Drives a like button for one card. checkStatus fetches like and comment counts plus the liked
 * state and paints them into the supplied TextViews and ImageView, and clickLike sends a like,
 * running one-key login first when needed. The isLike field, set only through setLikeStatus, gates
 * clickLike, so an already-liked card sends nothing. Request parameters are built once by
 * initParam and reused by every request. After a like, the count shown comes from the TextView's
 * current text rather than a refetch, and a static helper plays a floating heart animation gated
 * by a flag shared across all instances.
 */
package com.selvezo.basemodule.service;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvezo.basemodule.R;
import com.selvezo.basemodule.service.impl.OneKeyLoginListener;
import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.basemodule.utils.CountUtils;
import com.selvezo.basemodule.utils.DataCollectionUtils;
import com.selvezo.c_toast.SelvezoToast;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.entity_module.hd.mylike.MyLikeEntity;
import com.selvezo.entity_module.hd.mylike.params.MyLikeParams;
import com.selvezo.entity_module.hd.mylikestatus.MyLikeStatusEntity;
import com.selvezo.service_hd_module.callback.SelvezoHDSimpleCallback;
import com.selvezo.service_hd_module.http.mylike.service.SelvezoMyLikeService;
import com.selvezo.service_hd_module.http.mylikestatus.service.SelvezoMyLikeStatusService;

import org.greenrobot.eventbus.EventBus;

public class SelvezoLikeUtils {
    private TextView like;
    private TextView comment;
    private ImageView imageView;
    private LikeListener mListener;
    private Context mContext;
    /**
     * Null until initParam runs, which happens in checkStatus, addLike or cancelLike.
     */
    private MyLikeParams params;
    private MyLikeStatusEntity LikeStatusResult;
    private boolean isLike;
    private Card curCard;
    /**
     * Static, so the last constructed instance decides whether showLikeAnima plays for every
     * caller.
     */
    private static boolean isShowAnim = true;
    private boolean isHideComment = false;
    /**
     * -1 means no custom icon was given; setLikeStatus then falls back to the default drawables.
     */
    private int attention_hl = -1;
    private int attention_normal = -1;
    private static boolean isAnimEnd = true;

    public SelvezoLikeUtils(Context context, Card card, ImageView imageView) {
        init(context, card, imageView, true);
    }

    public SelvezoLikeUtils(Context context, Card card, ImageView imageView, boolean isShowAnim) {
        init(context, card, imageView, isShowAnim);
    }

    private void init(Context context, Card card, ImageView imageView, boolean isShowAnim) {
        mContext = context;
        curCard = card;
        this.imageView = imageView;
        SelvezoLikeUtils.isShowAnim = isShowAnim;
    }

    /**
     * 点赞
     */
    public void clickLike() {
        // Only adds likes: when isLike is already true, the click does nothing.
        if (SelvezoUserInfo.isLogin()) {
            if (curCard == null) {
                return;
            }
            if (!isLike) {
                //添加喜欢
                if (params != null && SelvezoUserInfo.isLogin()) {
                    params.setUid(SelvezoUserInfo.getUserInfo().getUid());
                }
                addLike();

            }
        } else {
            //一键登录
            LoginOneKeyService oneKeyService = new LoginOneKeyService();
            oneKeyService.oneKeyLogin(mContext, new OneKeyLoginListener() {
                @Override
                public void success() {
                    if (mListener != null) {
                        // The listener hears about the login before the like request is sent, so
                        // it can refresh the card first.
                        mListener.onLoginSuccess();
                    }
                    if (!isLike) {
                        //添加喜欢
                        if (params != null && SelvezoUserInfo.isLogin()) {
                            params.setUid(SelvezoUserInfo.getUserInfo().getUid());
                        }
                        // Status and like requests are started back to back; the like does not
                        // wait for the status result.
                        getLikeStatus();
                        addLike();

                    }
                }

                @Override
                public void failed() {

                }
            });
        }
    }

    /**
     * 是否点赞
     */
    public void setLikeStatus() {
        // Seeds the icon from the card's own flag, "1" meaning liked, without any request.
        setLikeStatus(curCard != null && "1".equals(curCard.getIfZan()));
    }

    /**
     * 查询喜欢/评论数
     *
     * @param comment   评论数
     * @param like      喜欢数
     * @param selectRes 已经点赞图标
     */
    public void checkStatus(TextView comment, TextView like, int selectRes) {
        // Stores the views and the liked icon before querying, because the status callback paints
        // into them.
        this.attention_hl = selectRes;
        this.comment = comment;
        this.like = like;
        initParam();
        getLikeStatus();
    }

    public void setHideComment() {
        isHideComment = true;
    }

    /**
     * @param comment 评论
     * @param like    喜欢
     * @param normal  默认图标
     * @param hl      已经点赞图标
     */
    public void checkStatus(TextView comment, TextView like, int normal, int hl) {
        // The normal icon is stored first, so both icons are known when the shared overload runs
        // the query.
        this.attention_normal = normal;
        checkStatus(comment, like, hl);
    }


    /**
     * 点赞回调监听
     *
     */
    public void setListener(LikeListener listener) {
        mListener = listener;
    }

    /**
     * 初始化接口参数参数
     */
    private void initParam() {
        // Builds params only once per instance, so the uid captured here is later refreshed only
        // by clickLike.
        if (curCard != null && params == null) {
            params = new MyLikeParams();
            if (SelvezoUserInfo.isLogin()) {
                params.setUid(SelvezoUserInfo.getUserInfo().getUid());
            }
            params.setArticle_id(curCard.getId());
        }
    }

    /**
     * 添加喜欢
     */
    private void addLike() {
        initParam();
        if (curCard != null) {
            // The interaction event is posted before the request, so it is logged even if the like
            // then fails.
            DataCollectionUtils.postInteractEvent(DataCollectionUtils.INTERACT_TYPE_PRAISE, curCard.getTitle(), curCard.getLink(), curCard.getId());
        }
        new SelvezoMyLikeService().execute(params,new SelvezoHDSimpleCallback<MyLikeEntity>() {

            @Override
            public void onSuccess(MyLikeEntity result) {
                super.onSuccess(result);
                if (result==null){
                    return;
                }
                if ("1".equals(result.getSucceed())) {
                    //点赞成功
                    setLikeStatus("1".equals(result.getSucceed()));
                    // The count is bumped from the displayed text rather than refetched; for
                    // example, "41" becomes 42.
                    calculateCount(true);
                    if (mListener != null) {
                        mListener.onLikeSuccess();
                    }
                    EventBus.getDefault().post(new LikeEvent());
                }
                // The server's cancel-success message ("取消成功") is not shown; every other message
                // is.
                if (!"取消成功".equals(result.getMessage())) {
                    SelvezoToast.makeNormal(result.getMessage()).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.like_failed)).show();
            }
        });
    }

    /**
     * 查询喜欢/评论数/是否添加点赞
     */
    private void getLikeStatus() {
        new SelvezoMyLikeStatusService().execute(params,new SelvezoHDSimpleCallback<MyLikeStatusEntity>() {
            @Override
            public void onSuccess(MyLikeStatusEntity result) {
                super.onSuccess(result);
                if (result==null){
                    return;
                }
                setCount(result);
                // The status reply's succeed flag drives the icon: "1" shows liked, anything else
                // shows not liked.
                setLikeStatus("1".equals(result.getSucceed()));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 设置点赞、评论数
     *
     */
    private void setCount(MyLikeStatusEntity result) {
        // Without info, counts and views are left unchanged and the result is not stored.
        if (result.getInfo() == null) {
            return;
        }
        LikeStatusResult = result;
        //评论数
        if (mListener != null) {
            mListener.getCommentNumberSuccess(result.getInfo().getComment_count());
        }
        if (comment != null&&!isHideComment) {
            comment.setVisibility(View.VISIBLE);
            // Over 99 shows the number with "+", for example 150 becomes "150+"; 1 to 99 shows the
            // plain number; zero or less hides the view.
            if(result.getInfo().getComment_count()>99) {
                comment.setText(result.getInfo().getComment_count() + "+");
            }else if (result.getInfo().getComment_count() > 0) {
                comment.setText(String.valueOf(result.getInfo().getComment_count()));
            }else {
                comment.setVisibility(View.GONE);
            }
        }
        //点赞数
        if (!TextUtils.isEmpty(result.getInfo().getZan_count())) {
            int likeCount = 0;
            try {
                likeCount = Integer.parseInt(result.getInfo().getZan_count());
            } catch (Exception e) {

            }
            if (mListener != null) {
                mListener.getLikeNumberSuccess(likeCount);
            }
            setLikeCount(likeCount);

        }
    }

    /**
     * 设置点赞数
     *
     */
    private void setLikeCount(int count) {
        if (like == null) {
            return;
        }
        like.setVisibility(View.VISIBLE);
        // For example 250 is formatted by CountUtils.toCountWan, 7 shows "7", and 0 or a negative
        // count hides the view.
        if (count > 99) {
            like.setText(CountUtils.toCountWan(count));
        } else if (count > 0) {
            like.setText(String.valueOf(count));
        }else {
            like.setVisibility(View.GONE);
        }
    }

    /**
     * 取消喜欢
     */
    private void cancelLike() {
        // Reuses the like endpoint with the same params; only the callback handling differs.
        initParam();
        new SelvezoMyLikeService().execute(params,new SelvezoHDSimpleCallback<MyLikeEntity>() {
            @Override
            public void onSuccess(MyLikeEntity result) {
                super.onSuccess(result);
                if (result==null){
                    return;
                }
                // The icon follows the reply's succeed flag, and the displayed count is
                // decremented regardless of that flag.
                setLikeStatus("1".equals(result.getSucceed()));
                calculateCount(false);
                SelvezoToast.makeNormal(result.getMessage()).show();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                SelvezoToast.makeNormal(SelvezoResUtils.getString(R.string.cancel_like_failed)).show();
            }
        });
    }

    /**
     * 是否已经点赞
     *
     */
    private void setLikeStatus(boolean isLike) {
        // With no ImageView the liked state is not recorded either, so isLike stays false and
        // later clicks keep sending likes.
        if (imageView == null) {
            return;
        }
        // A liked state sets isLike and shows hl, or the default when hl is -1. A not-liked state
        // clears isLike and shows normal, or the default when normal is -1.
        if (isLike) {
            this.isLike = true;
            imageView.setImageResource(attention_hl == -1 ? R.drawable.have_collect_img : attention_hl);
        } else {
            this.isLike = false;
            imageView.setImageResource(attention_normal == -1 ? R.drawable.collect_img : attention_normal);
        }
    }

    /**
     * 计算点赞数
     *
     * @param isAdd true:点赞数加一
     *              false:点赞数减一
     */
    private void calculateCount(boolean isAdd) {
        // Parses the visible text. Empty text counts as 0, so a like makes it 1. Text that isn't a
        // plain integer, such as a formatted large count, returns early and leaves the display
        // unchanged.
        if (like == null) {
            return;
        }
        int count = 0;
        if (!TextUtils.isEmpty(like.getText().toString())) {
            try {
                count = Integer.parseInt(like.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
        }
        if (isAdd) {
            count++;
            setLikeCount(count);
        } else {
            count--;
            setLikeCount(count);
        }
    }

    /**
     * 点赞回调
     *
     */
    public interface LikeListener {
        /**
         * 点赞成功
         */
        void onLikeSuccess();

        /**
         * 评论数回调
         *
         */
        void getCommentNumberSuccess(int commentNumber);

        /**
         * 点赞数回调
         *
         */
        void getLikeNumberSuccess(int likeNumber);

        /**
         * 登录成功回调
         */
        void onLoginSuccess();
    }

    /**
     * 显示点赞动画
     *
     */
    public static void showLikeAnima(Context context, RelativeLayout relativeLayout) {
        // Plays only when the shared static flag allows it and a container is given.
        if (!isShowAnim) {
            return;
        }
        if (relativeLayout == null) {
            return;
        }
        final RelativeLayout layoutView = relativeLayout;
        // A new 130dp heart view is created for every call, so rapid taps overlap instead of
        // restarting a single animation.
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.heart_anim);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_130), SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_130)));
        layoutView.addView(imageView);
        int rate = SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_60);
        int translationX = SelvezoResUtils.getDimensionPixelOffset(R.dimen.dp_40);
        // Over 1.5 seconds the heart moves 40dp right and 60dp up while fading to transparent.
        imageView.animate().translationX(translationX).translationY(-rate).alpha(0f).setDuration(1500L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The container is made visible at start, since it may be hidden between
                // animations.
                layoutView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is reset and then removed, so finished hearts don't pile up in the
                // container.
                imageView.setVisibility(View.GONE);
                imageView.setTranslationX(0);
                imageView.setTranslationY(0);
                imageView.setAlpha(1.0F);
                layoutView.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator ainimator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }
}
