/*
 * Receives either the response code and body, or an error code and message.
 */
package com.baidu.mgame.onesdk.callbacks;

/**
 * onesdk网络请求的回调
 */
public interface OneSdkHttpListener {
    void onResponse(int responseCode, String response);

    void onError(int errorCode, String errorMessage);
}
