/*
 * Gathers notification settings through chained setters and turns them into a
 * NotificationCompat.Builder only when build is called. On Android O and later, build first
 * creates a channel that carries importance, sound, vibration and description. On older versions
 * it puts priority, sound and vibration on the builder itself. The content fields are then applied
 * in the same way on both paths. A nonzero id also posts the notification through the manager
 * passed to the constructor.
 */
package com.selvezo.us_notification.style;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.selvezo.us_notification.utils.NotificationUtils;

public class NotificationNormal {
    private int icon;
    private String contentTitle;
    private String contentText;
    private PendingIntent contentIntent;
    /**
     * The timestamp is shown and the notification is cancelled on tap unless the caller turns
     * these off.
     */
    private boolean isShowTime = true;
    private boolean isAutoCancel = true;
    private Bitmap bitmap;
    /**
     * Raw resource id of the sound; 0 means no custom sound is set.
     */
    private int sound;
    private boolean isVibrate = false;
    private String channelId;
    private String channelDescription;
    private String channelName;
    /**
     * The same int is used as the channel importance on O and later, and as the builder priority
     * before O.
     */
    private int importance;
    private Context mContext;
    /**
     * build posts the notification with this field, while channel creation fetches its own manager
     * from the context.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder notifyBuilder;
    private boolean isSupportBigText;

    public NotificationNormal(Context context, NotificationManager manage) {
        mContext = context;
        manager = manage;
    }

    public NotificationNormal setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public NotificationNormal setChannelDescription(String channelDescription) {
        this.channelDescription = channelDescription;
        return this;
    }

    public NotificationNormal setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public NotificationNormal setImportanced(int importanced) {
        importance = importanced;
        return this;
    }

    public NotificationNormal setIcon(int resourceId) {
        icon = resourceId;
        return this;
    }

    public NotificationNormal setContentTitle(String title) {
        contentTitle = title;
        return this;
    }

    public NotificationNormal setContentText(String text) {
        contentText = text;
        return this;
    }

    public NotificationNormal setIsShowTime(boolean isShow) {
        isShowTime = isShow;
        return this;
    }

    public NotificationNormal setContentIntent(Class tClass, int code) {
        Intent intent = new Intent(mContext, tClass);
        // NEW_TASK allows the start from a notification context. CLEAR_TOP closes activities above
        // an existing instance of the target in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        setContentIntent(intent, code);
        return this;
    }

    public NotificationNormal setContentIntent(Intent intent, int code) {
        // FLAG_UPDATE_CURRENT makes a later call with the same request code replace the extras of
        // the existing PendingIntent. Different codes keep separate PendingIntents.
        contentIntent = PendingIntent.getActivity(mContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    public NotificationNormal setContentIntents(Intent intent, int code) {
        // Same as setContentIntent, but the tap sends a broadcast instead of starting an activity.
        contentIntent = PendingIntent.getBroadcast(mContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    public NotificationNormal setIsAutoCancel(boolean cancel) {
        isAutoCancel = cancel;
        return this;
    }

    public NotificationNormal setBitmap(Bitmap mBitmap) {
        bitmap = mBitmap;
        return this;
    }

    public NotificationNormal setSound(int id) {
        sound = id;
        return this;
    }

    public NotificationNormal setVibrate(boolean vibrate) {
        isVibrate = vibrate;
        return this;
    }

    public NotificationNormal setSupportBigText(boolean isSupport) {
        isSupportBigText = isSupport;
        return this;
    }

    /**
     * With id 0 the builder is only returned, not posted, so the caller can adjust it and notify
     * it later.
     */
    public NotificationCompat.Builder build(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not change the sound, vibration or
            // importance it already has; only its name and description are updated.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            if (sound != 0) {
                channel.setSound(NotificationUtils.resourceIdToUri(mContext, sound), audioAttributes);
            }

            if (isVibrate) {
                // Pattern in milliseconds: wait 0, vibrate 1000, pause 1000, vibrate 1000.
                channel.setVibrationPattern(new long[]{0L, 1000L, 1000L, 1000L});
            }
            channel.setDescription(channelDescription);
            // The channel is registered before the builder that names it, so the notification has
            // a channel by the time it is posted.
            manager.createNotificationChannel(channel);
            notifyBuilder = new NotificationCompat.Builder(mContext, channelId);
        } else {
            notifyBuilder = new NotificationCompat.Builder(mContext);
            notifyBuilder.setPriority(importance); //设置该通知优先级
            if (sound != 0) {
                notifyBuilder.setSound(NotificationUtils.resourceIdToUri(mContext, sound));
            }

            if (isVibrate) {
                notifyBuilder.setVibrate(new long[]{0L, 1000L, 1000L, 1000L});
            }
        }
        notifyBuilder.setSmallIcon(icon);
        notifyBuilder.setContentTitle(contentTitle);
        notifyBuilder.setContentText(contentText);
        notifyBuilder.setContentIntent(contentIntent);
        notifyBuilder.setAutoCancel(isAutoCancel);
        // The timestamp is the moment build runs, not the moment the notification was requested.
        notifyBuilder.setWhen(System.currentTimeMillis());
        notifyBuilder.setShowWhen(isShowTime);
        notifyBuilder.setLargeIcon(bitmap);
        //使用使用样式的优先级要大于基本样式设置的优先级
        if (isSupportBigText) {
            // When expanded, the notification shows the full contentText under the same title;
            // when collapsed it keeps the plain title and text.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.setBigContentTitle(contentTitle);
            bigTextStyle.bigText(contentText);
            notifyBuilder.setStyle(bigTextStyle);
        }


        // Notifying again with the same id replaces the notification already shown under that id.
        if (id != 0) manager.notify(id, notifyBuilder.build());
        return notifyBuilder;
    }


}
