/*
 * Runs a live scrolling-comment (danmaku) overlay on an IDanmakuView from the DanmakuFlameMaster
 * library. setContext and then setDanmakuView must be called first. The view setter builds the
 * DanmakuContext, a cache stuffer that inflates a TextView layout per item, and a parser that
 * yields nothing, then prepares the view, which starts itself once the prepared callback fires.
 * addDanmaku turns each CommentEntity into a danmaku timed just ahead of the view's clock. The
 * remaining methods pass speed, visibility and lifecycle calls to the view and release it on
 * destroy.
 */
package com.selvezo.player_module.danmuku;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvezo.basemodule.usercenter.SelvezoUserInfo;
import com.selvezo.c_utils.app.SelvezoResUtils;
import com.selvezo.c_utils.file.SelvezoSPUtils;
import com.selvezo.entity_module.hd.push.CommentEntity;
import com.selvezo.player_module.R;
import com.selvezo.player_module.danmuku.view.DanmukuSettingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class SelvezoDanmuManager {
    private IDanmakuView danmakuView;
    private Context context;
    private BaseDanmakuParser mParser;
    private DanmakuContext mContext;

    private List<CommentEntity> listAll = new ArrayList<>();
    private Timer timer;
    private TimerTask task;
    private int listSize; // 弹幕总数

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDanmakuView(IDanmakuView danmakuView) {
        this.danmakuView = danmakuView;

        // 防止弹幕重叠的弹幕类型
        HashMap<Integer, Boolean> maxLinesHashMap = new HashMap<Integer, Boolean>();
        // Keys are danmaku type codes and true turns off overlap for that type. Key 1 is also the
        // type that addDanmaku creates.
        maxLinesHashMap.put(1, true);
        maxLinesHashMap.put(5, true);

        mContext = DanmakuContext.create();
        // The scroll speed factor starts from the value saved by DanmukuSettingView and can be
        // changed later through setSpeed.
        mContext.setDanmakuStyle(2, 3)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(DanmukuSettingView.getSpeed())
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {

                    @Override
                    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {

                    }

                    @Override
                    public MyViewHolder onCreateViewHolder(int viewType) {
                        // This inflate uses the context field, so setContext has to come before
                        // any danmaku is drawn.
                        MyViewHolder myViewHolder = new MyViewHolder(View.inflate(context, R.layout.layout_view_cache, null));
                        return myViewHolder;
                    }

                    @Override
                    public void onBindViewHolder(int position, MyViewHolder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint textPaint) {

                        // The tag is the CommentEntity stored by addDanmaku. Without one, the
                        // holder is left with whatever it showed before.
                        CommentEntity commentEntity = (CommentEntity) danmaku.tag;
                        if (commentEntity == null)
                            return;

                        byte priority = danmaku.priority;
                        // Comments of type "6" get the color_FD8240 resource. All others use the
                        // danmaku's own color, which addDanmaku sets to white.
                        if ("6".equals(commentEntity.getType())) {
                            holder.mText.setTextColor(SelvezoResUtils.getColor(R.color.color_FD8240));
                        } else {
                            holder.mText.setTextColor(danmaku.textColor);
                        }
                        holder.mText.setText(danmaku.text);
                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {
                        // TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
                    }
                }, null)
                .setMaximumLines(setLines(5))
                .preventOverlapping(maxLinesHashMap)
                .setDanmakuMargin(40);

        // The parser yields an empty collection, so the view starts with no danmaku and every item
        // arrives through addDanmaku.
        mParser = getDefaultDanmakuParser();

        this.danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // start is called only from this callback, after the prepare call below has
                // finished setting up the view.
                SelvezoDanmuManager.this.danmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {
            }

            @Override
            public void drawingFinished() {

            }
        });

        this.danmakuView.prepare(mParser, mContext);
        this.danmakuView.enableDanmakuDrawingCache(true);
    }

    public static BaseDanmakuParser getDefaultDanmakuParser() {

        return new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };

    }

    public void addDanmaku(CommentEntity dialog) {
        if(dialog == null){
            return;
        }

        // Type 1 is the same key registered in preventOverlapping above. Without a view there is
        // nothing to add to, so the call returns early.
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(1);
        if (danmaku == null || danmakuView == null || dialog == null) {
            return;
        }
        danmaku.tag = dialog;


        danmaku.text = dialog.getComment_content();

        // 当前用户发送的弹幕优先级更高
        if (!TextUtils.isEmpty(dialog.getUid())
                && SelvezoUserInfo.getUserInfo() != null
                && dialog.getUid().equals(SelvezoUserInfo.getUserInfo().getUid())) {
            danmaku.priority = 1;
        } else {
            danmaku.priority = 0;
        }

        danmaku.isLive = true;
        // The time is set 1200 ms past the view's current clock, so a new comment enters shortly
        // after it is added rather than at a time already drawn.
        danmaku.setTime(danmakuView.getCurrentTime() + 1200);
        danmaku.textColor = Color.WHITE;

        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Only the scroll type is limited. With count = 5, scroll danmaku use at most 5 lines and
     * other types keep the library's default. mContext must already exist.
     */
    public HashMap setLines(int count) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, count);// 滚动弹幕最大显示count行

        mContext.setMaximumLines(maxLinesPair);
        return maxLinesPair;
    }

    /**
     * This does nothing until setDanmakuView has created mContext.
     */
    public void setSpeed(float speed) {
        if (mContext != null) {
            mContext.setScrollSpeedFactor(speed);
        }
    }

    public void onHideShow(boolean isShow) {
        // 弹幕开关是否打开
        boolean is = (boolean) SelvezoSPUtils.get("DANMU_OFF_NO", true);
        if(danmakuView != null){
            if(is && isShow){
                danmakuView.show();
            } else {
                danmakuView.hide();
            }
        }
    }

    public void onPause() {
        if (danmakuView != null) {
            danmakuView.pause();
        }
    }

    public void onResume() {
        if (danmakuView != null) {
            danmakuView.resume();
        }
    }

    public void onDestroy() {
        if (danmakuView != null) {
            // dont forget release!
            danmakuView.release();
            // Clearing the field makes the later pause, resume, show and add calls return without
            // effect.
            danmakuView = null;
        }
    }

    public class MyViewHolder extends ViewCacheStuffer.ViewHolder {

        private final TextView mText;

        public MyViewHolder(View itemView) {
            super(itemView);

            // The text view comes from layout_view_cache, inflated in onCreateViewHolder.
            mText = itemView.findViewById(R.id.text);
        }
    }

}
