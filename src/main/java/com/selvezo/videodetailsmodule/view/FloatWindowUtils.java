/*
 * Moves a VideoDetailsView out of its activity into a system overlay window. Overlay permission is
 * checked first; if it is missing, the settings screen is opened and nothing else happens.
 * Otherwise the video is detached from its parent and wrapped in a FloatPlayerView built on the
 * application context. The activity is then finished, and a FloatWindow sized from the video's
 * aspect ratio is shown.
 */
package com.selvezo.videodetailsmodule.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.selvezo.basemodule.floatview.floatUtil.FloatWindow;
import com.selvezo.basemodule.utils.AppUtils;
import com.selvezo.entity_module.cms.cardlist.CardGroup;

import java.math.BigDecimal;

public class FloatWindowUtils {

    /**
     * Set while a player is handed over to or back from the floating window;
     * VideoDetailsView.initPlayerInfo reads it and clears it.
     */
    public static VideoDetailsView videoView;
    /**
     * 请求悬浮窗返回权限
     *
     * @param context
     * @return
     */
    public static boolean requestPremission(Context context) {
        // Returns true only when permission is already granted. Otherwise it opens the per-package
        // overlay settings screen as a new task and returns false, even if the user grants
        // permission there.
        if (!AppUtils.canDrawOverlays(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示悬浮窗口
     * @param activity 上下文
     * @param videoView 播放器
     * @param cardGroup
     * @param pageId
     * @param isVideoColumn 是否是点播专辑
     */
    public static void showFloatWindow(Activity activity, VideoDetailsView videoView, CardGroup cardGroup, String pageId, boolean isVideoColumn) {
        if (!AppUtils.canDrawOverlays(activity)) {
            requestPremission(activity);
            return;
        }
        // Any earlier floating window is destroyed before the new one is built.
        FloatWindow.destroy();
        float videoWidth = videoView.getMediaController().getCCTVVideoView().getPlayerView().getVideoWidth();
        float videoHeight = videoView.getMediaController().getCCTVVideoView().getPlayerView().getVideoHeight();
        // A video whose size is not yet known is not floated.
        if (videoWidth <= 0.0f || videoHeight <= 0.0f) {
            return;
        }
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent == null) {
            return;
        }
        videoView.getMediaController().setFloating(true);
        // Every child of the parent is removed, not just the video view.
        parent.removeAllViews();
        // The application context outlives the activity, which is finished on the next line.
        FloatPlayerView floatPlayerView = new FloatPlayerView(activity.getApplicationContext(), cardGroup, pageId, videoView, isVideoColumn);
        activity.finish();

        float rationWidth = 0;
        float rationHeight = 0;

        // The longer video side gets ratio 0.5 and the other side is scaled to match. For example,
        // 1920x1080 gives width 0.5 and height 0.28125, while 1080x1920 gives width 0.28125 and
        // height 0.5.
        if (videoWidth > videoHeight) {
            rationWidth = 0.5f;
            rationHeight = 0.5f * (videoHeight / videoWidth);
        } else {
            rationWidth = 0.5f * (videoWidth / videoHeight);
            rationHeight = 0.5f;
        }

        //获得屏幕尺寸数据
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = point.y;

        // The Y ratio is rounded half up to one decimal. Example: screen 1080x1920 with
        // rationHeight 0.28125 gives 303.75, then 1 - 303.75/1616.25 ≈ 0.812, stored as 0.8.
        float collY = 1 - rationHeight * width / (height - rationHeight * width);
        BigDecimal collYDecimal = new BigDecimal(collY);
        BigDecimal bigDecimal = collYDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);


        FloatWindow
                .with(activity.getApplicationContext())
                .setView(floatPlayerView)
                .setWidth(0, rationWidth)
                .setHeight(0, rationHeight)
                .setX(0, 0)
                .setY(1, bigDecimal.floatValue())
                .setMoveType(5)
                .setFilter(false)
                .setMoveStyle(500, new BounceInterpolator())
                .build();
        FloatWindow.get().show();
    }


}
