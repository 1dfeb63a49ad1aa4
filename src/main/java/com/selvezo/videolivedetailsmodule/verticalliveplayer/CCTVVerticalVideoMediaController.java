/*
 * Extends the shared player controller with live-room widgets. It inflates its own layout into
 * itself, hands the views to the hosting player, and shows or hides them by orientation and by the
 * comment and gift bans. The danmu on/off flag lives in shared preferences. The switch flips that
 * flag, redraws its icon, and asks the player's danmu manager to apply visibility again for the
 * current orientation. The raffle entry keeps the most recently opened web dialog, which is
 * dismissed when the entry is hidden or the controller is destroyed; setJs reaches the dialog only
 * while it is showing.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvezo.basemodule.receiver.SelvezoNetStateReceiver;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.hd.push.LiveRaffleEntity;
import com.selvezo.player_module.CCTVVideoMediaController;
import com.selvezo.player_module.dialog.LiveVideoWebDialog;
import com.selvezo.player_module.utils.DensityUtils;
import com.selvezo.videolivedetailsmodule.R;

/**
 * <p>描述：竖屏直播控制器：直播标记、在线人数、横屏时的弹幕开关/发弹幕/礼物/点赞，以及抽奖入口</p>
 */
public class CCTVVerticalVideoMediaController extends CCTVVideoMediaController {
    /*弹幕开关，与SelvezoDanmuManager读取的是同一个值*/
    private static final String DANMU_OFF_NO = "DANMU_OFF_NO";

    private TextView mLiveType;
    private View mLiveTypeLandscape;
    private TextView mPvViewLandscape;
    private View mInteractLayout;
    private ImageView mDanmuSwitch;
    private View mDanmuSendLayout;
    private View mGiftView;
    private ImageView mLikeView;
    private View mChoujiangLayout;
    private LiveVideoWebDialog mLiveVideoWebDialog;

    public CCTVVerticalVideoMediaController(Context context) {
        super(context);
        // Inflates into this view itself, so every findViewById below searches the controller's
        // own layout and must run after this line.
        inflate(context, R.layout.cctv_vertical_video_media_controller, this);
        mLiveType = findViewById(R.id.cctv_live_type);
        mLiveTypeLandscape = findViewById(R.id.cctv_live_type_landscape);
        mPvViewLandscape = findViewById(R.id.cctv_live_pv_landscape);
        mInteractLayout = findViewById(R.id.cctv_live_interact_layout);
        mDanmuSwitch = findViewById(R.id.cctv_live_danmu_switch);
        mDanmuSendLayout = findViewById(R.id.cctv_live_danmu_send);
        mGiftView = findViewById(R.id.cctv_live_gift);
        mLikeView = findViewById(R.id.cctv_live_like);
        mChoujiangLayout = findViewById(R.id.cctv_live_choujiang);
        mDanmuSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the inverse of the current flag. A preference that was never written
                // counts as on, so the first tap turns danmu off.
                SelvezoSPUtils.put(DANMU_OFF_NO, !isDanmuOn());
                // The order matters: both the icon and the danmu manager read the preference, so
                // it has to be written before either of them runs.
                setDanmuONOFF();
                getCCTVVideoView().getDanmuManager().onHideShow(isHorizontal());
            }
        });
    }

    private boolean isDanmuOn() {
        // Falls back to true when the key is missing. The cast assumes the stored value is a
        // boolean.
        return (boolean) SelvezoSPUtils.get(DANMU_OFF_NO, true);
    }

    /**
     * 弹幕开关按钮显示当前开关状态
     */
    public void setDanmuONOFF() {
        mDanmuSwitch.setImageResource(isDanmuOn() ? R.drawable.cctv_danmu_selected : R.drawable.cctv_danmu_nor);
    }

    public void setShowPauseView(boolean showPauseView) {
        isShowPauseView = showPauseView;
    }

    /**
     * 横屏时是否隐藏系统状态栏
     */
    public void setControlSystemStatusBar(boolean controlSystemStatusBar) {
        isControlSystemStatusBar = controlSystemStatusBar;
    }

    public View getRateDlanView() {
        return mRateDlanView;
    }

    public View getTopLayout() {
        return mTopLayout;
    }

    public View setTitleView() {
        return mTitleView;
    }

    public View getLiveType() {
        return mLiveType;
    }

    public View getmLiveTypeLandscape() {
        return mLiveTypeLandscape;
    }

    public TextView getPvViewLandscape() {
        return mPvViewLandscape;
    }

    public View getGiftView() {
        return mGiftView;
    }

    public View getDanmuSendLayout() {
        return mDanmuSendLayout;
    }

    public ImageView getLikeView() {
        return mLikeView;
    }

    /**
     * 禁止评论时不显示发弹幕
     */
    public void setProhibitComment(boolean prohibitComment) {
        mDanmuSendLayout.setVisibility(prohibitComment ? GONE : VISIBLE);
    }

    /**
     * 禁止送礼时不显示礼物
     */
    public void setProhibitGift(boolean prohibitGift) {
        mGiftView.setVisibility(prohibitGift ? GONE : VISIBLE);
    }

    /**
     * 抽奖入口，横屏时放到互动栏上方
     */
    public View getmLive_choujiang_layout(boolean isHorizontal) {
        // The bottom margin is 52 dp in landscape, which lifts the entry above the interaction bar
        // that is visible only then, and 8 dp in portrait. DensityUtils.dpToPx converts the value
        // to pixels. The cast needs the entry's parent to supply MarginLayoutParams.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mChoujiangLayout.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), isHorizontal ? 52 : 8);
        mChoujiangLayout.setLayoutParams(layoutParams);
        return mChoujiangLayout;
    }

    /**
     * 显示或隐藏抽奖入口，点击打开抽奖页
     */
    public void showChoujiangView(boolean isShow, final LiveRaffleEntity.CommandDTO command) {
        mChoujiangLayout.setVisibility(isShow ? VISIBLE : GONE);
        // The listener is replaced on every call, so it always captures the latest command. If the
        // command is null or no activity is available, the click does nothing.
        mChoujiangLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity == null || command == null) {
                    return;
                }
                // Each click builds a new dialog. Only the newest one is kept in the field, and
                // that is the one that hiding, setJs and onDestroy act on.
                mLiveVideoWebDialog = new LiveVideoWebDialog(activity, command);
                mLiveVideoWebDialog.show();
            }
        });
        // Hiding the entry also closes a raffle page that is still open.
        if (!isShow && mLiveVideoWebDialog != null && mLiveVideoWebDialog.isShowing()) {
            mLiveVideoWebDialog.dismiss();
        }
    }

    /**
     * 登录后把用户传给打开着的抽奖页
     */
    public void setJs() {
        // A dialog that is closed, or one that has not been opened yet, receives nothing, and
        // nothing is queued for it.
        if (mLiveVideoWebDialog != null && mLiveVideoWebDialog.isShowing()) {
            mLiveVideoWebDialog.loadJS();
        }
    }

    @Override
    protected void onOrientationChanged(boolean landscape) {
        // The interaction bar is visible only in landscape and gone in portrait.
        mInteractLayout.setVisibility(landscape ? VISIBLE : GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The network observer is a field of the vertical player, so it is unregistered here only
        // when the attached player is of that type.
        if (getCCTVVideoView() instanceof CCTVVerticalVideoView) {
            SelvezoNetStateReceiver.removeRegisterObserver(((CCTVVerticalVideoView) getCCTVVideoView()).mNetChangeObserver);
        }
        if (mLiveVideoWebDialog != null && mLiveVideoWebDialog.isShowing()) {
            mLiveVideoWebDialog.dismiss();
        }
    }
}
