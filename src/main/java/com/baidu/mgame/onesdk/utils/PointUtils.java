/*
 * Builds statistics points. dataStatistics collects the app key, channel, sub-channel, device id,
 * SDK version and uid from the SDK instance, and can add a code and message. sendPoint packs any
 * data map into the query of a single GET request to the point URL.
 */
package com.baidu.mgame.onesdk.utils;

import android.net.Uri;

import com.baidu.mgame.onesdk.OneSDKAbstract;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.net.NetUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * [统计点] 一次 GET 到 NConstants.POINT_URL
 */
public class PointUtils {

    public static void dataStatistics(OneSDKAbstract sdk, String action, String uid) {
        sendPoint(action, baseData(sdk, uid));
    }

    public static void dataStatistics(OneSDKAbstract sdk, String action, String uid, int code, String msg) {
        Map<String, Object> data = baseData(sdk, uid);
        data.put("code", code);
        data.put("msg", msg);
        sendPoint(action, data);
    }

    public static void sendPoint(String action, Map<String, Object> data) {
        // POINT_URL is filled with the action first and the URL-encoded JSON of the data second;
        // an empty map becomes the encoded text {}.
        String url = String.format(NConstants.POINT_URL, action, Uri.encode(new JSONObject(data).toString()));
        NetUtil.getInstance().dataStatistics(url, null);
    }

    /**
     * sdk.activity must already be set, since the device id is read through it.
     */
    private static Map<String, Object> baseData(OneSDKAbstract sdk, String uid) {
        Map<String, Object> data = new HashMap<>();
        data.put("appKey", sdk.data.get("appKey"));
        data.put("channel", sdk.getSdkChannel());
        data.put("subchannel", sdk.getSubSdkChannel());
        data.put("deviceId", UtilTool.getDeviceId(sdk.activity));
        data.put("sdkVersion", sdk.getSdkVersion());
        data.put("uid", uid);
        return data;
    }
}
