/*
 * Decides whether to show the privacy agreement. checkShowPrivacyProtection allows it only for a
 * non-null activity that is not finishing. checkPrivacyProtectionVersion shows the server's text
 * when its version is newer than the one stored in private preferences, and the stored version
 * changes only when the player taps agree.
 */
package com.baidu.mgame.onesdk.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.baidu.mgame.onesdk.model.RequestResultGetPrivacyMsg;

/**
 * [隐私保护] 服务器的隐私协议版本比玩家同意过的新时弹框
 */
public class PrivacyProtectionUtil {
    private static final String SP_NAME = "onesdk_privacy";
    private static final String KEY_VERSION = "agreed_version";

    public static boolean checkShowPrivacyProtection(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static void checkPrivacyProtectionVersion(Activity activity, final RequestResultGetPrivacyMsg msg) {
        final SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // When nothing is stored, 0 is used, so version 1 shows on first run; with 1 stored,
        // version 1 returns here and version 2 shows.
        if (msg.getVersion() <= sp.getInt(KEY_VERSION, 0)) {
            return;
        }
        // The dialog is not cancelable, so back or an outside tap cannot close it without
        // agreeing.
        new AlertDialog.Builder(activity)
                .setMessage(msg.getContent())
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sp.edit().putInt(KEY_VERSION, msg.getVersion()).apply();
                    }
                })
                .show();
    }
}
