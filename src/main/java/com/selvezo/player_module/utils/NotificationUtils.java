/*
 * Builds and posts the single ongoing media notification for the audio player, or removes it.
 * sendNotification picks the current card from the player's list, builds a fresh custom
 * RemoteViews with prev, next and play/pause broadcasts, stores it in the static mRemoteViews,
 * then loads the cover with Glide. Every Glide outcome ends in setNotificationData, which fills in
 * the text and icon and posts under one fixed id, so each call replaces the previous notification.
 * Because mRemoteViews is shared static state, only the newest request's callbacks may post.
 */
package com.selvezo.player_module.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selvezo.c_utils.content.SelvezoLogUtils;
import com.selvezo.entity_module.cms.cardlist.Card;
import com.selvezo.player_module.SelvezoAudioManager;
import com.selvezo.player_module.R;
import com.selvezo.player_module.receiver.AudioPlayerReceiver;

import java.util.List;

/**
 * 通知栏处理utils
 * 需要动态获取通知权限,否则Android 13上不显示
 * <uses-permission android:name="android.permission.POST_NOTIFICATIONS" />
 */
public class NotificationUtils {

    /**
     * Holds the views of the most recent sendNotification call; setNotificationData reads it, so
     * it must be assigned before any Glide callback runs.
     */
    private static RemoteViews mRemoteViews;

    /**
     * Using one fixed id means notify replaces, and cancel removes, the same single notification.
     */
    private static final int NOTIFICATION_ID = 240612;

    /**
     * 初始化自定义通知布局
     */
    private static RemoteViews initNotifyView(Context context) {
        String packageName = context.getPackageName();
        RemoteViews mRemoteViews = new RemoteViews(packageName, R.layout.layout_remote_views);

        // Android 12 and later require a mutability flag, so the buttons' PendingIntents are
        // immutable there; earlier versions use one-shot intents, and a fresh set is built each
        // time sendNotification rebuilds the views.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;

        //上一首
        Intent prevIntent = new Intent(context, AudioPlayerReceiver.class);
        prevIntent.setAction(AudioPlayerReceiver.PLAY_PRE);
        // Each button gets its own action and request code, so the system keeps three separate
        // PendingIntents aimed at AudioPlayerReceiver.
        PendingIntent prevPendingIntent = PendingIntent.getBroadcast(context, 1, prevIntent, flags);
        mRemoteViews.setOnClickPendingIntent(R.id.remote_prev, prevPendingIntent);

        //下一首
        Intent nextIntent = new Intent(context, AudioPlayerReceiver.class);
        nextIntent.setAction(AudioPlayerReceiver.PLAY_NEXT);
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, 2, nextIntent, flags);
        mRemoteViews.setOnClickPendingIntent(R.id.remote_next, nextPendingIntent);


        //开始暂停
        Intent pauseIntent = new Intent(context, AudioPlayerReceiver.class);
        pauseIntent.setAction(AudioPlayerReceiver.PLAY_PAUSE);
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, 3, pauseIntent, flags);
        mRemoteViews.setOnClickPendingIntent(R.id.remote_pause, pausePendingIntent);

        return mRemoteViews;
    }


    /**
     * 设置Notification数据
     */
    private static void setNotificationData(Context context, Card card) {

        //设置歌曲名
        String title = card.getTitle();
        mRemoteViews.setTextViewText(R.id.tv_remote, title);

        //设置描述
        mRemoteViews.setTextViewText(R.id.tv_remote2, card.getSource());

        //播放暂停按钮
        mRemoteViews.setImageViewResource(R.id.remote_pause, SelvezoAudioManager.isPlaying()? R.drawable.notification_pause:R.drawable.notification_play);


        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8 onward; this channel is silent and
        // vibration-free, and recreating it with the same id on each post is permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("media", "播放广播", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //在锁屏界面显示通知的内容
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "media");
        builder.setSmallIcon(R.drawable.notification_icon)
                //自定义视图
                .setCustomBigContentView(mRemoteViews)
                .setCustomContentView(mRemoteViews)
                //常驻通知
                .setOngoing(true)
                //铃声和震动
                .setSound(null)
                .setVibrate(null)

                //隐藏通知的时间
                .setShowWhen(false)

                //优先级、可见性、响应模式
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());


    }

    //加载通知封面图片并且发送通知
    public static void sendNotification(final Context context) {
        SelvezoLogUtils.i("AudioPlayerReceiver:sendNotification artAudioView = " + SelvezoAudioManager.getInstance().getPlayerInstance(context));
        List<Card> cardList = SelvezoAudioManager.getInstance().getPlayerInstance(context).getCardList();
        // With no cards nothing is posted, and any notification already showing is left as it is.
        if (cardList == null || cardList.size() == 0) {
            return;
        }
        // The card shown is the one at the manager's current play position in the player's list.
        final Card card = cardList.get(SelvezoAudioManager.getPlayPosition());
        String thumbnails = card.getChannelLogo();

        final RemoteViews views = initNotifyView(context);
        mRemoteViews = views;

        Glide.with(context).asBitmap().load(thumbnails).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // If a later sendNotification has replaced mRemoteViews, this older load must not
                // post its stale data.
                if (views != mRemoteViews) {
                    return;
                }
                mRemoteViews.setImageViewBitmap(R.id.iv_remote, resource);
                setNotificationData(context, card);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (views != mRemoteViews) {
                    return;
                }
                // Cleared or failed loads still post the notification, just without a cover
                // bitmap.
                setNotificationData(context, card);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // 封面加载失败（或没有封面）时同样发送通知
                if (views != mRemoteViews) {
                    return;
                }
                setNotificationData(context, card);
            }
        });
    }

    public static void cancelNotification(Context context){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification by the same id used in notify, whether or not one is showing.
        manager.cancel(NOTIFICATION_ID);
    }
}
