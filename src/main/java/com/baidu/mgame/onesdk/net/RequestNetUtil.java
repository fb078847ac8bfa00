/*
 * Stores the context and OneSDKManager given to its constructor; no code here reads either field.
 */
package com.baidu.mgame.onesdk.net;

import android.content.Context;

import com.baidu.mgame.onesdk.OneSDKManager;

/**
 * [网络请求] <p>
 */
public class RequestNetUtil {
    private OneSDKManager oneSDKManager;
    private Context mContext;

    public RequestNetUtil(Context context, OneSDKManager oneSDK) {
        mContext = context;
        oneSDKManager = oneSDK;
    }
}
