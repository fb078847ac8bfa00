/*
 * Gives OneSDKAbstract its lifecycle and statistics behaviour. It keeps a back reference to
 * OneSDKAbstract and that object's activity, read when the manager is built. It exposes channel,
 * version and app key lookups, and maps numeric status codes to TrackingModel and UmengModel
 * calls.
 */
package com.baidu.mgame.onesdk;

import android.app.Activity;

import com.baidu.mgame.onesdk.model.TrackingModel;
import com.baidu.mgame.onesdk.model.UmengModel;
import com.baidu.mgame.onesdk.service.TimerService;
import com.baidu.mgame.onesdk.utils.UtilTool;

import java.util.HashMap;
import java.util.Map;

/**
 * OneSDKAbstract 的生命周期与统计功能，OneSDKAbstract 中只做功能的透传即可。
 */
public class OneSDKManager {
    /**
     * Key in the status-callback argument map; its value must be a string that Float.valueOf can
     * parse.
     */
    public static final String MONEY = "money";
    public static final String ORDER_NUMBER = "orderNumber";
    private Activity mActivity;
    private OneSDKAbstract mOneSDK;

    public OneSDKManager(OneSDKAbstract oneSDKAbstract) {
        mOneSDK = oneSDKAbstract;
        // The activity is read once here, so a later change to OneSDKAbstract.activity is not
        // seen.
        mActivity = mOneSDK.activity;
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        // Destroy is the only lifecycle event with an effect: it stops TimerService.
        TimerService.stopService(mActivity);
    }

    public String getSDKChannel() {
        return mOneSDK.getSdkChannel();
    }

    public String getSubSDKChannel() {
        return mOneSDK.getSubSdkChannel();
    }

    public String getSDKVersion() {
        return mOneSDK.getSdkVersion();
    }

    public String getAppKey() {
        return (String) mOneSDK.data.get("appKey");
    }

    /**
     * 1 登录成功，2 下单成功，3 支付成功，4 退出SDK
     */
    public void osLifeCallBack(int status, Map<String, Object> parms) {
        // Codes 1 to 4 are handled; any other status is ignored. Codes 2 and 3 need a non-null map
        // with both keys.
        switch (status) {
            case 1: {
                TrackingModel.getInstance().setMonitorLogin();
                // 注册统计
                TrackingModel.getInstance().setMonitorRegister();
                // 友盟统计
                Map<String, Object> args = new HashMap<>();
                args.put("androidId", UtilTool.getAndroidId(mActivity));
                UmengModel.getInstance().setMonitorLogin(mActivity, args);
                break;
            }
            case 2: {
                String orderNumber = (String) parms.get(ORDER_NUMBER);
                String money = (String) parms.get(MONEY);
                // For example, a money value of "6.00" is passed as 6.0f; a null or non-numeric
                // value makes Float.valueOf throw.
                TrackingModel.getInstance().setMonitorOrder(orderNumber, Float.valueOf(money));
                UmengModel.getInstance().setMonitorOrder(mActivity,parms);
                break;
            }
            case 3: {
                String orderNumber = (String) parms.get(ORDER_NUMBER);
                String money = (String) parms.get(MONEY);
                TrackingModel.getInstance().setMonitorPaySuccess(orderNumber, Float.valueOf(money));
                UmengModel.getInstance().setMonitorPaySuccess(mActivity,parms);
                break;
            }
            case 4: {
                TrackingModel.getInstance().setMonitorExitSdk();
                break;
            }
        }
    }
}
