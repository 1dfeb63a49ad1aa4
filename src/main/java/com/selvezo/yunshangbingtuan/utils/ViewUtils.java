/*
 * Checks whether an activity class sits at the base or the top of any of this app's tasks, as
 * reported by ActivityManager.getAppTasks.
 */
package com.selvezo.yunshangbingtuan.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * 页面状态工具
 */
public class ViewUtils {

    /**
     * 判断某个 Activity 是否已在任务栈中
     *
     * @param context 上下文
     * @param clazz   Activity 类
     * @return 已启动返回 true
     */
    public static boolean isLaunchedActivity(Context context, Class<?> clazz) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        ComponentName target = new ComponentName(context, clazz);
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            // Only the base and top activity of each task are compared, so an instance in the
            // middle of a task's stack is not found.
            if (target.equals(info.baseActivity) || target.equals(info.topActivity)) {
                return true;
            }
        }
        return false;
    }
}
