/*
 * Base for a channel integration. init(Activity) stores the activity that every later call relies
 * on. init() ends by calling the abstract initSuccess(), and onCallBack only logs unless a
 * subclass overrides it. The channel and sub-channel are read from the app's manifest meta-data
 * through the stored activity, so init(Activity) must run before them.
 */
package com.baidu.mgame.onesdk.base;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.mgame.onesdk.utils.LogUtils;

/**
 * [渠道基类] 保存当前Activity，读取渠道信息；渠道重写 init()，在其SDK就绪后调用 initSuccess()。
 */
public abstract class Pre {
    private static final String SDK_VERSION = "1.0.0";
    public Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * 渠道的初始化：基类没有渠道，直接初始化成功
     */
    public void init() {
        initSuccess();
    }

    public abstract void initSuccess();

    /**
     * 把结果交给游戏：基类只打日志，游戏的子类重写它
     */
    public void onCallBack(int code, String msg) {
        LogUtils.i("onCallBack code=" + code + " msg=" + msg);
    }

    public String getSdkChannel() {
        String channel = getMetaData("ONESDK_CHANNEL");
        // A missing channel becomes an empty string, whereas getSubSdkChannel returns null for a
        // missing entry.
        return channel == null ? "" : channel;
    }

    public String getSubSdkChannel() {
        return getMetaData("ONESDK_SUBCHANNEL");
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    private String getMetaData(String key) {
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // The meta-data Bundle may hold numbers or booleans, so String.valueOf turns, for
            // example, an integer 5 into "5"; a missing entry stays null.
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
