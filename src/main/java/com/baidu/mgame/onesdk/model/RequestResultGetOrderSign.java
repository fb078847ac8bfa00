/*
 * Typed response that carries the orderSign field; the constructor throws JSONException when the
 * body is not JSON or lacks that field.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单签名
 */
public class RequestResultGetOrderSign extends BaseResult {
    private final String orderSign;

    public RequestResultGetOrderSign(String content) throws JSONException {
        super(content);
        orderSign = new JSONObject(content).getString("orderSign");
    }

    public String getOrderSign() {
        return orderSign;
    }
}
