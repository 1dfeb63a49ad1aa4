/*
 * Vertical live video view that adds network-change handling on top of CCTVVerticalVideoView,
 * along with a playback speed value and a set of empty hooks. Each construction registers a
 * SelvezoNetStateReceiver observer that forwards connection events to onNetworkConnected() and
 * onNetworkDisConnected(). On a non-Wi-Fi connection playback pauses and a VerticalNetworkView
 * overlay may be placed in the controller's center area. On loss of network a
 * VerticalNoNetworkView overlay is shown, and the keep-play button on either overlay resumes
 * playback and clears the center area.
 */
package com.selvezo.videolivedetailsmodule.verticalliveplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvezo.basemodule.listener.SelvezoNetChangeObserver;
import com.selvezo.basemodule.receiver.SelvezoNetStateReceiver;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.player_module.utils.DeviceUtils;

public class BaseVerticalVideoView extends CCTVVerticalVideoView {

    public BaseVerticalVideoView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so observer registration
        // happens whichever one is used.
        this(context, null);
    }

    public BaseVerticalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVerticalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before addNetworkListener() so the overlays created later are built with the
        // constructing context.
        this.mContext = context;
        // Each instance registers its own observer with SelvezoNetStateReceiver at construction.
        addNetworkListener();
    }

    private Context mContext;
    /**
     * Only stored and returned in this class; 1 is the starting value.
     */
    private float curSpeed = 1;
    public boolean mDlnaSending;

    /**
     * This and the following event and signal methods do nothing in this class.
     */
    public void verify4gPlay(boolean isShowTips) {
    }

    public void setCurSpeed(float curSpeed) {
        this.curSpeed = curSpeed;
    }

    public float getCurSpeed() {
        return curSpeed;
    }

    public void playEvent() {
    }

    public void playStopEvent() {
    }

    public void playRestartEvent() {
    }

    public void setLayoutByLiveStatus(boolean isShowDialog) {
    }

    public void setSignalName(String name) {
    }

    public void setSignal(String signal) {
    }

    public void eventBusPostDlanUpnp() {
    }


    public void exitDlanTv() {
    }

    /**
     * 添加网络状态监听
     */
    public void addNetworkListener() {
        // A new observer is created and registered on each call, so calling this again registers
        // another one.
        mNetChangeObserver = new SelvezoNetChangeObserver() {
            @Override
            public void onNetConnected(String type) {
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                onNetworkDisConnected();
            }
        };
        SelvezoNetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * 网络状态切换时调用
     */
    public void onNetworkConnected(String type) {
        SelvezoLogUtils.i("onNetworkConnected：" + type);
        // Type strings are compared exactly, so any type other than "WIFI" pauses playback.
        if (!"WIFI".equals(type)) {
            // 非wifi网络点击播放视频提示网络不佳
            getPlayerView().onPause();

            // The overlay is added only when DeviceUtils also reports no Wi-Fi; otherwise playback
            // stays paused without it.
            if (!DeviceUtils.isWifi(getContext())) {
                VerticalNetworkView mNetWorkView = new VerticalNetworkView(mContext);
                mNetWorkView.setVideoView(BaseVerticalVideoView.this);
                final ViewGroup.LayoutParams netLp = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT

                );
                // MATCH_PARENT params make the overlay fill the controller's center area.
                getMediaController().addControllerCenterCustomView(mNetWorkView, netLp);


                mNetWorkView.setKeepPlayClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPlayerView().onResume();
                        // Passing null clears the center area, which removes the overlay.
                        getMediaController().addControllerCenterCustomView(null);
                    }
                });


            }
        }
    }

    /**
     * 网络状态切换为没有网络时调用
     */
    public void onNetworkDisConnected() {
        SelvezoLogUtils.i("onNetworkDisConnected");

        // A fresh overlay is created on every disconnect event.
        VerticalNoNetworkView mNoNetWorkView = new VerticalNoNetworkView(mContext);
        mNoNetWorkView.setVideoView(BaseVerticalVideoView.this);
        final ViewGroup.LayoutParams noNetLp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        getMediaController().addControllerCenterCustomView(mNoNetWorkView, noNetLp);

        mNoNetWorkView.setKeepPlayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click resumes playback and clears the center area by passing null.
                getPlayerView().onResume();
                getMediaController().addControllerCenterCustomView(null);
            }
        });

    }
}
