/*
 * Typed response that carries the loginParams field; construction fails with JSONException if the
 * body is not JSON or lacks that field.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数签名
 */
public class RequestResultGetParamsSign extends BaseResult {
    private final String loginParams;

    public RequestResultGetParamsSign(String content) throws JSONException {
        super(content);
        loginParams = new JSONObject(content).getString("loginParams");
    }

    public String getLoginParams() {
        return loginParams;
    }
}
