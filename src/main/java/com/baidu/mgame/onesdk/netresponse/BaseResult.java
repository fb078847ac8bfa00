/*
 * Holds a server response body unchanged, and subclasses parse their fields from the same string.
 * requestID stays 0 until setRequestID is called.
 */
package com.baidu.mgame.onesdk.netresponse;

/**
 * 服务器的应答
 */
public class BaseResult {
    private final String mContent;
    private int requestID;

    public BaseResult(String content) {
        mContent = content;
    }

    public String getmContent() {
        return mContent;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }
}
