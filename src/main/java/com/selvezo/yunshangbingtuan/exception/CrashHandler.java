/*
 * Process-wide crash handler: after init() makes the lazily created singleton the default
 * uncaught-exception handler, any thread's uncaught throwable becomes a Base64-encoded stack trace
 * that is logged. The crash time and the encoded trace are then saved through ExceptionUtils
 * before the process is shut down. If saving throws, the error is printed and the app still exits.
 */
package com.selvezo.yunshangbingtuan.exception;

import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.selvezo.basemodule.utils.DateUtils;
import com.selvezo.c_utils.content.SelvezoLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * @Desc 自定义的异常捕捉器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * volatile makes the double-checked locking in getInstance safe, because a second thread
     * cannot see a half-built instance.
     */
    private volatile static CrashHandler singleton = null;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (singleton == null) {
            synchronized (CrashHandler.class) {
                if (singleton == null) {
                    singleton = new CrashHandler();
                }
            }
        }
        return singleton;
    }

    public void init() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 保存异常信息后退出应用
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String appError = getExceptionStack(throwable);
            // An empty encoded trace skips logging and saving and goes straight to exiting.
            if (TextUtils.isEmpty(appError)) {
                exitApp();
            } else {
                SelvezoLogUtils.e("crash appError = " + appError);
                /** 保存异常信息*/
                ExceptionUtils.saveExceptionTime(DateUtils.getDateToString(System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss"));
                ExceptionUtils.saveExceptionInfo(appError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a successful save or a caught save failure, so the process ends on every
        // path.
        exitApp();
    }

    /**
     * 退出应用
     */
    private void exitApp() {
        System.exit(0);
        // System.exit does not return normally, so killProcess is reached only if exit throws.
        Process.killProcess(Process.myPid());
    }

    /**
     * 获取错误日志（Base64编码）
     */
    private String getExceptionStack(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.close();
        String log = stringWriter.toString();
        // NO_WRAP keeps the encoded trace on one line, so it fits in a single preference value.
        return Base64.encodeToString(log.getBytes(), Base64.NO_WRAP);
    }

}
