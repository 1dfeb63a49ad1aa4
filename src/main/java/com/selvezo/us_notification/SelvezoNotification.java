/*
 * Keeps one shared instance that holds a Context and the NotificationManager taken from it, and
 * hands both to each NotificationNormal builder that normal() creates. setContext must run before
 * normal(), otherwise the builder gets null context and manager. The channel-deletion and counting
 * methods return early when no manager is set. The static getNotificationManager reads the manager
 * of that same shared instance.
 */
package com.selvezo.us_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.selvezo.us_notification.style.NotificationNormal;

import java.util.List;

public class SelvezoNotification {
    private NotificationManager manager;
    private Context mContext;

    private static volatile SelvezoNotification singleton;

    /**
     * Double-checked locking: the volatile field makes a fully constructed instance visible to
     * other threads, and the lock is taken only while the instance is still null.
     */
    public static SelvezoNotification getInstance() {
        if (singleton == null) {
            synchronized (SelvezoNotification.class) {
                if (singleton == null) {
                    singleton = new SelvezoNotification();
                }
            }
        }
        return singleton;
    }

    /**
     * Each call replaces the context and manager on the shared instance, so the last caller's
     * context wins. A null context throws NullPointerException at getSystemService.
     */
    public SelvezoNotification setContext(Context context) {
        mContext = context;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        return this;
    }


    /**
     * 初始化一个基本的notification
     */
    public NotificationNormal normal() {
        return new NotificationNormal(mContext, manager);
    }


    /**
     * 删除与给定ID匹配的通知渠道（只剩一个渠道时不删除）
     */
    public void deleteNoNumberNotification(String channelId_one) {
        if (manager == null) {
            return;
        }
        List<NotificationChannel> notificationChannels = manager.getNotificationChannels();
        // With exactly one channel nothing is deleted, so that channel is kept. With zero channels
        // the loop below simply does nothing.
        if (notificationChannels.size() == 1) {
            return;
        }
        for (NotificationChannel channel : notificationChannels) {
            // A channel is deleted when its id equals channelId_one or its id is null.
            if (channel.getId() == null || channel.getId().equals(channelId_one)) {
                manager.deleteNotificationChannel(channel.getId());
            }
        }
    }

    public int getNotificationNumbers(String channelId) {
        // -1 means "no manager or empty id", which keeps it apart from a real count of 0.
        if (manager == null || TextUtils.isEmpty(channelId)) return -1;
        StatusBarNotification[] activeNotifications = manager.getActiveNotifications();
        int count = 0;
        for (StatusBarNotification statusBarNotification : activeNotifications) {
            Notification notification = statusBarNotification.getNotification();
            // Counts only active notifications on the given channel. For example, with three
            // active notifications of which two are on "chat", the result is 2.
            if (notification != null && channelId.equals(notification.getChannelId()))
                count++;
        }
        return count;
    }


    /**
     * Returns null until setContext has been called on the shared instance.
     */
    public static NotificationManager getNotificationManager() {
        return getInstance().manager;
    }

}
