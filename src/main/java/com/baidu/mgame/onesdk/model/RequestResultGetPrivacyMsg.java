/*
 * Privacy-agreement response with an integer version and the text shown in the dialog.
 * PrivacyProtectionUtil compares the version with the one the player last agreed to. Both fields
 * are required, and a missing one throws JSONException.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐私协议的版本与内容
 */
public class RequestResultGetPrivacyMsg extends BaseResult {
    private final int version;
    private final String content;

    public RequestResultGetPrivacyMsg(String content) throws JSONException {
        super(content);
        JSONObject json = new JSONObject(content);
        this.version = json.getInt("version");
        this.content = json.getString("content");
    }

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
