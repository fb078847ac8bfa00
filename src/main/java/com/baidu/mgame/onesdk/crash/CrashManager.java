/*
 * Keeps the stack trace of the last uncaught exception in a file in the app's files folder, and
 * sends it to the crash endpoint on the next init. The file is deleted only after a successful
 * upload, so a failed upload is tried again on the next start. The installed handler writes the
 * trace and then passes the exception to the default handler that was set before, so the usual
 * crash handling still follows.
 */
package com.baidu.mgame.onesdk.crash;

import android.content.Context;

import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * [崩溃监控] 保存未捕获的异常，下次初始化时上传
 */
public class CrashManager {
    /**
     * 崩溃日志，在应用的 files 文件夹中
     */
    public static final String CRASH_FILE = "onesdk_crash.txt";

    public static void init(Context context) {
        final File file = new File(context.getFilesDir(), CRASH_FILE);
        // 上传上次的崩溃日志，服务器收到后删除
        if (file.exists()) {
            NetUtil.getInstance().uploadData(context, NConstants.CRASH_URL, new NetUtil.IRequestListener() {
                @Override
                public void onRequestSuccess(BaseResult baseResult) {
                    file.delete();
                }

                @Override
                public void onRequestError(int requestId, int errorCode, String msg) {
                    LogUtils.e("upload crash: errorCode=" + errorCode + " msg=" + msg);
                }
            });
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // FileWriter opens without append, so each crash overwrites the file and only the
                // most recent trace is kept.
                try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
                    ex.printStackTrace(writer);
                } catch (IOException e) {
                    LogUtils.e("save crash: " + e.getMessage());
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
