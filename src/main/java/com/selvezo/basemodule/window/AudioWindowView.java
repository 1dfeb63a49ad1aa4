/*
 * Shows one floating overlay window with a round cover image, a scrolling title, a play/pause
 * button and a close button for the current audio, and holds it in a lazily created singleton. The
 * caller must call setContext first, then showFloatingWindow, which adds the view hidden, and then
 * setAudioWindow, which fills it. Visibility is changed later through setIsShowWindow,
 * setAudioShow or setDisplayShowOrHide. Two static flags are shared with other code: isStarted,
 * which is true while the view is attached, and isStartedMain. A first tap on the image reveals
 * the inner layout for five seconds, and a tap within that time opens the audio's page through
 * ARouter.
 */
package com.selvezo.basemodule.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.RequestBuilder;
import com.selvezo.basemodule.R;
import com.selvezo.basemodule.cardgroups.SelvezoCardGroups;
import com.selvezo.basemodule.cardgroups.RouterPath;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.basemodule.view.SelvezoRelativeLayout;
import com.selvezo.basemodule.widget.SelvezoMarqueeTextView;
import com.selvezo.basemodule.widget.SelvezoRoundImageView;
import com.selvezo.c_imageloader.SelvezoImageLoader;
import com.selvezo.c_utils.SelvezoUtils;
import com.selvezo.c_utils.device.SelvezoDensityUtils;
import com.selvezo.c_utils.device.SelvezoScreenUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;

public class AudioWindowView {
    /**
     * Set once, under the class lock, by getInstance; volatile so other threads see the fully
     * built object.
     */
    private static volatile AudioWindowView singleton;//单例对象
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    public FrameLayout displayView;
    public SelvezoRelativeLayout relativeLayout;
    private SelvezoRoundImageView mRoundImg;//图片
    private SelvezoMarqueeTextView mTitleView;//内容
    private ImageView mCloseView;//关闭
    private ImageView mPlayPauseView;//播放暂停
    private Context mContext;
    /**
     * Set to true when showFloatingWindow attaches the view and to false in removeWindowView, even
     * when removal throws.
     */
    public static boolean isStarted = false;// 是否已经显示
    // 信息
    private String link;
    private String title;
    private String mImageUrl;// 图片url
    private final String AUDIO_WINDOW_SHOW = "AUDIO_WINDOW_SHOW";
    public static boolean isStartedMain = false;
    /**
     * True during the five seconds after a tap reveals relativeLayout; it decides whether the next
     * tap navigates or only reveals.
     */
    private boolean isShowAudioView = false;
    /**
     * 单例
     *
     * @return
     */
    public static AudioWindowView getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (singleton == null) {
            synchronized (AudioWindowView.class) {
                if (singleton == null) {
                    singleton = new AudioWindowView();
                }
            }
        }
        return singleton;
    }

    // 获取上下文
    public AudioWindowView setContext(Context context) {
        // Every later call uses this context for the window service, inflation, package name and
        // starting activities, so it must be set before showFloatingWindow or requestPremission.
        mContext = context;
        return this;
    }
    public void showFloatingWindow(final View.OnClickListener onClickListener) {
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY, and older versions use
        // TYPE_SYSTEM_ALERT; both need the draw-over-apps permission that requestPremission asks
        // for.
        if (Build.VERSION.SDK_INT >= 26) { // 8.0新特性
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Touches outside the small window reach the apps behind it, it never takes key focus, and
        // it may be placed past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        // Puts the top edge near the bottom of the screen: if getHeight returns 2000 and
        // dpToPx(104f) returns 312, y is 1688.
        layoutParams.y = SelvezoScreenUtils.getHeight() - SelvezoDensityUtils.dpToPx(104f);
        displayView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.audio_window_view, null);
        relativeLayout = displayView.findViewById(R.id.relative_layout);
        mRoundImg = displayView.findViewById(R.id.round_img);
        mTitleView = displayView.findViewById(R.id.title);
        mCloseView = displayView.findViewById(R.id.close);
        mPlayPauseView = displayView.findViewById(R.id.play_pause);
        // The view is attached hidden; it shows only once setIsShowWindow or setDisplayShowOrHide
        // makes it visible.
        displayView.setVisibility(View.GONE);
        windowManager.addView(displayView, layoutParams);
        isStarted = true;
        mCloseView.setOnClickListener(onClickListener);
        mRoundImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Second tap, while the layout is showing, navigates; a null link means there is
                // nowhere to go, as with the three-argument setAudioWindow.
                if (isShowAudioView){
                    if (link ==null)return;
                    if (title ==null)title = "";
                    String routerPath = RouterPath.getPouterPath(link);
                    Postcard postcard = ARouter.getInstance().build(routerPath)
                            .withString("link", link)
                            .withString("title", title)
                            .withString("id", SelvezoCardGroups.linkToId(link))
                            .withObject("custom", null);
                    // Navigation runs only when AppUtils.isFastClick() returns true; otherwise the
                    // tap does nothing.
                    if (AppUtils.isFastClick())
                        postcard.navigation();
                }else {
                    relativeLayout.setVisibility(View.VISIBLE);
                    isShowAudioView = true;
                    // Looper.myLooper() is the main looper here because click callbacks run on the
                    // UI thread. After 5000 ms the layout hides again and the next tap only
                    // reveals it.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            relativeLayout.setVisibility(View.GONE);
                            isShowAudioView = false;
                        }
                    },5_000);
                }
            }
        });
    }

    /**
     * 状态显示或隐藏
     *
     * @param visibility
     */
    public void setDisplayShowOrHide(int visibility) {
        // Does nothing before showFloatingWindow has inflated the view. After removeWindowView the
        // view is still referenced, so this call acts on a detached view.
        if (displayView == null)
            return;
        displayView.setVisibility(visibility);
    }
    /**
     * 销毁
     */
    public void removeWindowView() {
        // Exceptions are caught and printed, such as removing a view that is no longer attached,
        // or a null windowManager when showFloatingWindow never ran.
        try {
            windowManager.removeView(displayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isStarted = false;
    }
    public void setAudioWindow(String url, final String title, final View.OnClickListener onClickListener) {
        // Passes a null link, so taps on the image reveal the layout but never navigate.
        setAudioWindow(null,url,title,onClickListener);
    }
    /**
     * Uses views found in showFloatingWindow, so it must run after that method.
     */
    public void setAudioWindow(String link, String url, final String title, final View.OnClickListener onClickListener){
        this.link = link;
        this.title = title;
        this.mImageUrl = url;
        // The same default image is used while loading, on load error, and as Glide's fallback
        // when the URL is null.
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) SelvezoImageLoader.builder(SelvezoUtils.getContext())
                .placeholder(R.drawable.default_round_img))
                .error(R.drawable.default_round_img))
                .fallback(R.drawable.default_round_img);
        requestBuilder.load(mImageUrl).into(mRoundImg);
        mTitleView.setText(title);
        // Replaces any earlier play/pause listener; setPlayPauseView only swaps the icon.
        mPlayPauseView.setOnClickListener(onClickListener);
    }

    public void setPlayPauseView(boolean isPlay) {
        if (mPlayPauseView != null){
            // True shows the pause icon (audio is playing) and false shows the play icon; nothing
            // happens before the view is inflated.
            if (isPlay){
                mPlayPauseView.setImageResource(R.drawable.audio_window_pause);
            }else {
                mPlayPauseView.setImageResource(R.drawable.audio_window_play);
            }
        }
    }

    /**
     * Stores the static flag and then calls setIsShowWindow(true), so the window shows only when
     * it is attached and the stored flag is true.
     */
    public void setAudioShow(boolean isStartedMain) {
        AudioWindowView.isStartedMain = isStartedMain;
        setIsShowWindow(true);
    }
    public void setIsShowWindow(boolean isStartedMain) {
        if (displayView == null) {
            return;
        }
        // The parameter shadows the static field. The window is visible when attached and either
        // the static isStartedMain is true or the argument is false. For example, with isStarted
        // true, static false and argument true, it is hidden.
        if (isStarted && AudioWindowView.isStartedMain || !isStartedMain && isStarted) {
            displayView.setVisibility(View.VISIBLE);
        } else {
            displayView.setVisibility(View.GONE);
        }
    }
    /**
     * 判断Activity是否Destroy
     * @param activity
     * @return
     */
    public boolean isDestroy(Activity activity) {
        // A null activity counts as destroyed, as does one that is finishing or already destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 请求悬浮窗权限
     * @return
     */
    public boolean requestPremission() {
        // The stored flag defaults to true and is set to false before the settings screen opens,
        // so the prompt appears at most once while the flag stays false.
        boolean isShow = (boolean) SelvezoSPUtils.get(AUDIO_WINDOW_SHOW, true);
        if (!AppUtils.canDrawOverlays(mContext) && isShow) {
            SelvezoSPUtils.put(AUDIO_WINDOW_SHOW,false);
            // FLAG_ACTIVITY_NEW_TASK lets mContext start the settings screen even when it is not
            // an Activity.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + mContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return false;
        }
        // Also returns true when the permission is still missing but the prompt was already shown
        // once.
        return true;
    }
}
