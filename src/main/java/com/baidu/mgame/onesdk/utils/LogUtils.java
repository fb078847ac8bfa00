/*
 * Logging under the OneSDK tag. Info and debug logs print only while NConstants.DEBUG or
 * Identifier's log flag is on, and errors always print. log_release prints and also appends to the
 * log file that PutLogObject uploads.
 */
package com.baidu.mgame.onesdk.utils;

import android.util.Log;

import com.baidu.mgame.onesdk.net.NConstants;

/**
 * [日志] i、d 只在测试环境或打开日志收集时输出；log_release 总是输出并写入日志文件
 */
public class LogUtils {
    private static final String TAG = "OneSDK";
    /**
     * 日志文件，日志收集时上传
     */
    public static final String LOG_FILE = "onesdk_log.txt";

    private static boolean isDebug() {
        return NConstants.DEBUG || Identifier.isOpenLog();
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log_release(String tag, String msg) {
        Log.i(tag, msg);
        // Each line is the current time in milliseconds, then the tag and the message, separated
        // by spaces.
        UtilTool.appendLine(LOG_FILE, System.currentTimeMillis() + " " + tag + " " + msg);
    }
}
