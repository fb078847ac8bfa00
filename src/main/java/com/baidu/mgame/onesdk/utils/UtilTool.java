/*
 * File and device helpers. getSdkFile resolves names inside an onesdk folder on external storage
 * and creates the folder on each call. appendLine adds one line to such a file. getDeviceId
 * prefers the telephony device id and falls back to the Android id.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class UtilTool {
    /**
     * sdk的文件夹：日志文件、配置文件与订单记录
     */
    private static final String SDK_DIR = "onesdk";

    /**
     * 手机的设备号，取不到时用 Android id
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            // A SecurityException for missing phone permission, or an empty id, leads to the
            // Android-id fallback.
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        } catch (SecurityException e) {
            LogUtils.i("getDeviceId: " + e.getMessage());
        }
        return getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static File getSdkFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), SDK_DIR);
        dir.mkdirs();
        return new File(dir, name);
    }

    public static void appendLine(String name, String line) {
        // The file is opened in append mode and closed on every call; write failures, including a
        // folder that could not be created, are logged and dropped.
        try (FileWriter writer = new FileWriter(getSdkFile(name), true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            LogUtils.e("appendLine " + name + ": " + e.getMessage());
        }
    }
}
