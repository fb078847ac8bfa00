/*
 * Dialog helpers. closeAndroidPDialog uses reflection to set the current ActivityThread's
 * hidden-API warning flag, so the platform treats that warning as already shown; if any class,
 * method or field is missing, the failure is only logged. showProgress configures a ProgressDialog
 * but does not show it, so the caller must call show().
 */
package com.baidu.mgame.onesdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    /**
     * android 9 关闭“检测到使用非SDK接口”的弹框
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(current.invoke(null), true);
        } catch (Exception e) {
            LogUtils.i("closeAndroidPDialog: " + e);
        }
    }

    public static ProgressDialog showProgress(Activity activity, String title, String msg,
                                              boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
