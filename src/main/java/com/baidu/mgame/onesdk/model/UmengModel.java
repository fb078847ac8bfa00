/*
 * Wraps the Umeng analytics SDK in a lazily created singleton. initUmeng configures the SDK and
 * sets a static flag, and the three setMonitor methods send login, order and payment-success
 * events only once that flag is set. So initUmeng must first succeed with a non-null context and a
 * non-empty game ID; events sent before that reach only the local log.
 */
package com.baidu.mgame.onesdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mgame.onesdk.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

/**
 * [友盟] <p>
 */
public class UmengModel {

    private static UmengModel model;

    private UmengModel() {
    }

    private static final String UMENG_TAG = "UMENG_TAG";

    /**
     * Set by a successful initUmeng and never reset here, so once true every later event call is
     * forwarded to MobclickAgent.
     */
    private static boolean isOpenTag = false;

    public static UmengModel getInstance() {
        if (model == null) {
            model = new UmengModel();
        }
        return model;
    }

    /**
     * init key in APP
     */
    public void initUmeng(Context activity, String gameID, String channel) {
        // A null context or empty game ID skips all setup, which leaves isOpenTag false, so later
        // events are dropped.
        if (activity != null && !TextUtils.isEmpty(gameID)) {
            isOpenTag = true;
            LogUtils.i(UMENG_TAG, "initUmeng");

            UMConfigure.init(activity, gameID, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            UMConfigure.setLogEnabled(true);
            //场景类型设置接口
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //禁用错误日志统计
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
    }

    /**
     * 玩家登录
     */
    public void setMonitorLogin(Context activity, Map<String, Object> eventMap) {
        LogUtils.i(UMENG_TAG, "setMonitorLogin");
        if (isOpenTag) {
            // The caller's map is sent as the attributes of the event ID "Login"; the other two
            // methods do the same with their own event IDs.
            MobclickAgent.onEventObject(activity, "Login", eventMap);
        }
    }


    /**
     * 商家下单
     */
    public void setMonitorOrder(Context activity, Map<String, Object> eventMap) {
        LogUtils.i(UMENG_TAG, "setMonitorOrder");
        if (isOpenTag) {
            MobclickAgent.onEventObject(activity, "Sync_Order", eventMap);
        }
    }

    /**
     * 支付成功回调
     */
    public void setMonitorPaySuccess(Context activity, Map<String, Object> eventMap) {
        LogUtils.i(UMENG_TAG, "setMonitorPaySuccess");
        if (isOpenTag) {
            MobclickAgent.onEventObject(activity, "Pay_Success", eventMap);
        }
    }
}
